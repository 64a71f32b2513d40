/*
 * Binds the power_card layout, exposing fifteen child views by ID alongside the RelativeLayout
 * root, which has no field of its own and is reached through getRoot. inflate builds the view tree
 * from the layout resource, attaches it to a parent only when asked, and always returns through
 * bind. bind looks the children up in a fixed order and either returns a binding whose fields are
 * all non-null or throws NullPointerException naming the first view it did not find. The root is
 * cast only after every lookup has succeeded.
 */
package com.meltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltefen.R;

public final class PowerCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by R.id.Power_amount; the field keeps the capital letter of that ID.
   */
  @NonNull
  public final TextView PowerAmount;

  @NonNull
  public final TextView awardedCount;

  /**
   * An androidx CardView rather than a plain View; bind's lookup casts to this type.
   */
  @NonNull
  public final CardView buyButton;

  @NonNull
  public final LinearLayout buyButtonContents;

  @NonNull
  public final ProgressBar buyButtonLoader;

  @NonNull
  public final LinearLayout buySection;

  @NonNull
  public final LinearLayout detailsSection;

  @NonNull
  public final TextView minus;

  @NonNull
  public final TextView plus;

  @NonNull
  public final TextView powerDescription;

  @NonNull
  public final ImageView powerIcon;

  @NonNull
  public final TextView powerName;

  @NonNull
  public final TextView powerRules;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView watchText;

  private PowerCardBinding(@NonNull RelativeLayout rootView, @NonNull TextView PowerAmount,
      @NonNull TextView awardedCount, @NonNull CardView buyButton,
      @NonNull LinearLayout buyButtonContents, @NonNull ProgressBar buyButtonLoader,
      @NonNull LinearLayout buySection, @NonNull LinearLayout detailsSection,
      @NonNull TextView minus, @NonNull TextView plus, @NonNull TextView powerDescription,
      @NonNull ImageView powerIcon, @NonNull TextView powerName, @NonNull TextView powerRules,
      @NonNull TextView price, @NonNull TextView watchText) {
    this.rootView = rootView;
    this.PowerAmount = PowerAmount;
    this.awardedCount = awardedCount;
    this.buyButton = buyButton;
    this.buyButtonContents = buyButtonContents;
    this.buyButtonLoader = buyButtonLoader;
    this.buySection = buySection;
    this.detailsSection = detailsSection;
    this.minus = minus;
    this.plus = plus;
    this.powerDescription = powerDescription;
    this.powerIcon = powerIcon;
    this.powerName = powerName;
    this.powerRules = powerRules;
    this.price = price;
    this.watchText = watchText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowerCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout's own root comes back even with a parent; the parent only
    // supplies layout params, and addView attaches the root when asked, which requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.power_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowerCardBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup; after a break it still holds the ID whose view was null.
    int id;
    // Fifteen lookups in field order, each breaking out on null; for example with buy_button and
    // price both absent, the message names buy_button, the third lookup, and price is never
    // searched.
    missingId: {
      id = R.id.Power_amount;
      TextView PowerAmount = ViewBindings.findChildViewById(rootView, id);
      if (PowerAmount == null) {
        break missingId;
      }

      id = R.id.awarded_count;
      TextView awardedCount = ViewBindings.findChildViewById(rootView, id);
      if (awardedCount == null) {
        break missingId;
      }

      id = R.id.buy_button;
      // findChildViewById is generic, so the declared type picks the cast: a view with ID
      // buy_button that is not a CardView throws ClassCastException on this line.
      CardView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.buy_button_contents;
      LinearLayout buyButtonContents = ViewBindings.findChildViewById(rootView, id);
      if (buyButtonContents == null) {
        break missingId;
      }

      id = R.id.buy_button_loader;
      ProgressBar buyButtonLoader = ViewBindings.findChildViewById(rootView, id);
      if (buyButtonLoader == null) {
        break missingId;
      }

      id = R.id.buy_section;
      LinearLayout buySection = ViewBindings.findChildViewById(rootView, id);
      if (buySection == null) {
        break missingId;
      }

      id = R.id.details_section;
      LinearLayout detailsSection = ViewBindings.findChildViewById(rootView, id);
      if (detailsSection == null) {
        break missingId;
      }

      id = R.id.minus;
      TextView minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.plus;
      TextView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.power_description;
      TextView powerDescription = ViewBindings.findChildViewById(rootView, id);
      if (powerDescription == null) {
        break missingId;
      }

      id = R.id.power_icon;
      ImageView powerIcon = ViewBindings.findChildViewById(rootView, id);
      if (powerIcon == null) {
        break missingId;
      }

      id = R.id.power_name;
      TextView powerName = ViewBindings.findChildViewById(rootView, id);
      if (powerName == null) {
        break missingId;
      }

      id = R.id.power_rules;
      TextView powerRules = ViewBindings.findChildViewById(rootView, id);
      if (powerRules == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.watch_text;
      TextView watchText = ViewBindings.findChildViewById(rootView, id);
      if (watchText == null) {
        break missingId;
      }

      // The root cast happens only here, so a root that is not a RelativeLayout gets through every
      // lookup and then throws ClassCastException.
      return new PowerCardBinding((RelativeLayout) rootView, PowerAmount, awardedCount, buyButton,
          buyButtonContents, buyButtonLoader, buySection, detailsSection, minus, plus,
          powerDescription, powerIcon, powerName, powerRules, price, watchText);
    }
    // The message reads e.g. "Missing required view with ID: com.meltefen:id/watch_text" when
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
