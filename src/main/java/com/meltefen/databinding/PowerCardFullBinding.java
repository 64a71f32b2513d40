/*
 * Holds typed references to the views of the power_card_full layout, whose root is a
 * RelativeLayout. Both inflate overloads build the view tree and hand its root to bind. bind looks
 * up each of twelve child views by ID and passes them all to the private constructor. If any
 * lookup returns null, the chain stops and bind throws a NullPointerException naming that ID, so a
 * binding object exists only when every field holds a view. The fields are final and set once, so
 * each binding stays tied to the one view tree it was built from.
 */
package com.meltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltefen.R;

public final class PowerCardFullBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it already typed as
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView awardedCount;

  @NonNull
  public final LinearLayout buySection;

  @NonNull
  public final LinearLayout detailsSection;

  @NonNull
  public final TextView minus;

  @NonNull
  public final TextView plus;

  @NonNull
  public final TextView powerDescriptionFull;

  @NonNull
  public final ImageView powerIconFull;

  @NonNull
  public final TextView powerNameFull;

  @NonNull
  public final TextView powerRulesFull;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView watchText;

  /**
   * Private, so bind is the only way to build an instance, and it passes only views it has checked
   * are non-null.
   */
  private PowerCardFullBinding(@NonNull RelativeLayout rootView, @NonNull TextView amount,
      @NonNull TextView awardedCount, @NonNull LinearLayout buySection,
      @NonNull LinearLayout detailsSection, @NonNull TextView minus, @NonNull TextView plus,
      @NonNull TextView powerDescriptionFull, @NonNull ImageView powerIconFull,
      @NonNull TextView powerNameFull, @NonNull TextView powerRulesFull, @NonNull TextView price,
      @NonNull TextView watchText) {
    this.rootView = rootView;
    this.amount = amount;
    this.awardedCount = awardedCount;
    this.buySection = buySection;
    this.detailsSection = detailsSection;
    this.minus = minus;
    this.plus = plus;
    this.powerDescriptionFull = powerDescriptionFull;
    this.powerIconFull = powerIconFull;
    this.powerNameFull = powerNameFull;
    this.powerRulesFull = powerRulesFull;
    this.price = price;
    this.watchText = watchText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent.
   */
  @NonNull
  public static PowerCardFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, goes to the inflater only so the root gets layout params suited to it;
   * attaching is a separate addView step. Passing true for attachToParent needs a non-null parent,
   * because addView is then called on it.
   */
  @NonNull
  public static PowerCardFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the layout's root rather than
    // the parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.power_card_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the twelve child views in a fixed order, and the first null ends the lookups. For
   * example, if both minus and plus are absent, the error names minus, since minus is checked
   * first.
   */
  @NonNull
  public static PowerCardFullBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID that was not
      // found.
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.awarded_count;
      TextView awardedCount = ViewBindings.findChildViewById(rootView, id);
      if (awardedCount == null) {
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

      id = R.id.power_description_full;
      TextView powerDescriptionFull = ViewBindings.findChildViewById(rootView, id);
      if (powerDescriptionFull == null) {
        break missingId;
      }

      id = R.id.power_icon_full;
      ImageView powerIconFull = ViewBindings.findChildViewById(rootView, id);
      if (powerIconFull == null) {
        break missingId;
      }

      id = R.id.power_name_full;
      TextView powerNameFull = ViewBindings.findChildViewById(rootView, id);
      if (powerNameFull == null) {
        break missingId;
      }

      id = R.id.power_rules_full;
      TextView powerRulesFull = ViewBindings.findChildViewById(rootView, id);
      if (powerRulesFull == null) {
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

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even when all
      // twelve children were found.
      return new PowerCardFullBinding((RelativeLayout) rootView, amount, awardedCount, buySection,
          detailsSection, minus, plus, powerDescriptionFull, powerIconFull, powerNameFull,
          powerRulesFull, price, watchText);
    }
    // The name is in package:type/entry form. For example, a missing watch_text gives "Missing
    // required view with ID: com.meltefen:id/watch_text".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
