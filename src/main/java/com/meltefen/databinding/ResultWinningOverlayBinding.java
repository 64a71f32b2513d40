/*
 * Binds the result_winning_overlay layout, whose root is a ConstraintLayout, to seven typed child
 * views. Both inflate overloads end in bind, which looks up each child by ID in a fixed order.
 * Once all seven are found, bind hands them to the private constructor. On the first null lookup,
 * bind throws a NullPointerException carrying the missing view's resource name instead of
 * returning a binding.
 */
package com.meltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltefen.R;

public final class ResultWinningOverlayBinding implements ViewBinding {
  /**
   * Unlike the other fields it is private; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cashReward;

  @NonNull
  public final LinearLayout cashRewardSegment;

  @NonNull
  public final RelativeLayout coinRewardContainer;

  @NonNull
  public final TextView coinRewardText;

  @NonNull
  public final RelativeLayout levelRewardContainer;

  @NonNull
  public final LinearLayout levelRewardSegment;

  @NonNull
  public final TextView levelRewardText;

  /**
   * Private; bind calls it only after all seven lookups succeed, so no field is null.
   */
  private ResultWinningOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cashReward, @NonNull LinearLayout cashRewardSegment,
      @NonNull RelativeLayout coinRewardContainer, @NonNull TextView coinRewardText,
      @NonNull RelativeLayout levelRewardContainer, @NonNull LinearLayout levelRewardSegment,
      @NonNull TextView levelRewardText) {
    this.rootView = rootView;
    this.cashReward = cashReward;
    this.cashRewardSegment = cashRewardSegment;
    this.coinRewardContainer = coinRewardContainer;
    this.coinRewardText = coinRewardText;
    this.levelRewardContainer = levelRewardContainer;
    this.levelRewardSegment = levelRewardSegment;
    this.levelRewardText = levelRewardText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultWinningOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is needed when attachToParent is true, as addView is then called on it. With
   * false, the root is returned unattached, but with layout params from parent if one was given.
   */
  @NonNull
  public static ResultWinningOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the layout's root rather than
    // parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.result_winning_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultWinningOverlayBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // id is assigned before every lookup so the code after the block can report which one
      // failed.
      id = R.id.cash_reward;
      TextView cashReward = ViewBindings.findChildViewById(rootView, id);
      if (cashReward == null) {
        break missingId;
      }

      id = R.id.cash_reward_segment;
      LinearLayout cashRewardSegment = ViewBindings.findChildViewById(rootView, id);
      if (cashRewardSegment == null) {
        break missingId;
      }

      id = R.id.coin_reward_container;
      RelativeLayout coinRewardContainer = ViewBindings.findChildViewById(rootView, id);
      if (coinRewardContainer == null) {
        break missingId;
      }

      id = R.id.coin_reward_text;
      TextView coinRewardText = ViewBindings.findChildViewById(rootView, id);
      if (coinRewardText == null) {
        break missingId;
      }

      id = R.id.level_reward_container;
      RelativeLayout levelRewardContainer = ViewBindings.findChildViewById(rootView, id);
      if (levelRewardContainer == null) {
        break missingId;
      }

      id = R.id.level_reward_segment;
      LinearLayout levelRewardSegment = ViewBindings.findChildViewById(rootView, id);
      if (levelRewardSegment == null) {
        break missingId;
      }

      // Checked last; if both it and cash_reward were missing, the error would name cash_reward.
      id = R.id.level_reward_text;
      TextView levelRewardText = ViewBindings.findChildViewById(rootView, id);
      if (levelRewardText == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the root is another type, even
      // when every child was found.
      return new ResultWinningOverlayBinding((ConstraintLayout) rootView, cashReward,
          cashRewardSegment, coinRewardContainer, coinRewardText, levelRewardContainer,
          levelRewardSegment, levelRewardText);
    }
    // For example, a missing level_reward_text gives "Missing required view with ID:
    // com.meltefen:id/level_reward_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
