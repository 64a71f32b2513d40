/*
 * Wraps an inflated buy_pop_up layout so callers reach its coins balance text and two power cards
 * through typed fields. Both inflate methods end in bind, which resolves every child once; the
 * private constructor then stores them in final fields, so a binding keeps the views found at bind
 * time.
 */
package com.meltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltefen.R;
import com.meltefen.ui.temp.components.PowerCardView;

public final class BuyPopUpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView coinsBalance;

  @NonNull
  public final PowerCardView powerCard1;

  @NonNull
  public final PowerCardView powerCard2;

  private BuyPopUpBinding(@NonNull RelativeLayout rootView, @NonNull TextView coinsBalance,
      @NonNull PowerCardView powerCard1, @NonNull PowerCardView powerCard2) {
    this.rootView = rootView;
    this.coinsBalance = coinsBalance;
    this.powerCard1 = powerCard1;
    this.powerCard2 = powerCard2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyPopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout's own root rather than parent, which
    // bind needs. attachToParent may be true only with a non-null parent, because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.buy_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyPopUpBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.coins_balance;
      TextView coinsBalance = ViewBindings.findChildViewById(rootView, id);
      if (coinsBalance == null) {
        break missingId;
      }

      id = R.id.power_card_1;
      PowerCardView powerCard1 = ViewBindings.findChildViewById(rootView, id);
      if (powerCard1 == null) {
        break missingId;
      }

      id = R.id.power_card_2;
      PowerCardView powerCard2 = ViewBindings.findChildViewById(rootView, id);
      if (powerCard2 == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other type throws ClassCastException here,
      // after all three children were found.
      return new BuyPopUpBinding((RelativeLayout) rootView, coinsBalance, powerCard1, powerCard2);
    }
    // Reached only through a break, so id still holds the lookup that failed; if power_card_1 is
    // absent, the message names power_card_1 and power_card_2 is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
