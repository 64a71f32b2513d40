/*
 * Binds the ad_confirmation_box layout, whose root LinearLayout is itself the confirmAdsPopover
 * field. bind looks up four children: the popover heading, the close-ad row and its text, and the
 * watch-ad button row and its text. The first one not found ends the lookups with a
 * NullPointerException naming its resource. rootView and confirmAdsPopover always refer to the
 * same object.
 */
package com.meltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltefen.R;

public final class AdConfirmationBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout confirmAdsPopover;

  @NonNull
  public final TextView confirmAdsPopoverHeading;

  @NonNull
  public final LinearLayout confirmCloseAd;

  @NonNull
  public final TextView confirmCloseAdText;

  @NonNull
  public final LinearLayout confirmWatchAdButton;

  @NonNull
  public final TextView confirmWatchad;

  private AdConfirmationBoxBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout confirmAdsPopover, @NonNull TextView confirmAdsPopoverHeading,
      @NonNull LinearLayout confirmCloseAd, @NonNull TextView confirmCloseAdText,
      @NonNull LinearLayout confirmWatchAdButton, @NonNull TextView confirmWatchad) {
    this.rootView = rootView;
    this.confirmAdsPopover = confirmAdsPopover;
    this.confirmAdsPopoverHeading = confirmAdsPopoverHeading;
    this.confirmCloseAd = confirmCloseAd;
    this.confirmCloseAdText = confirmCloseAdText;
    this.confirmWatchAdButton = confirmWatchAdButton;
    this.confirmWatchad = confirmWatchad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdConfirmationBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated view is not attached and its root layout attributes are not
    // turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdConfirmationBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching is a separate step, taken only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ad_confirmation_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdConfirmationBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The popover is the root itself, so this cast is its only check; a root that is not a
      // LinearLayout throws ClassCastException before any lookup.
      LinearLayout confirmAdsPopover = (LinearLayout) rootView;

      // The first assignment of id comes after the root cast, so every break path has id set to
      // the child that was just searched for.
      id = R.id.confirm_ads_popover_heading;
      TextView confirmAdsPopoverHeading = ViewBindings.findChildViewById(rootView, id);
      if (confirmAdsPopoverHeading == null) {
        break missingId;
      }

      // Lookups stop at the first failure. If the close-ad row and the watch-ad button are both
      // missing, only confirm_close_ad appears in the error.
      id = R.id.confirm_close_ad;
      LinearLayout confirmCloseAd = ViewBindings.findChildViewById(rootView, id);
      if (confirmCloseAd == null) {
        break missingId;
      }

      id = R.id.confirm_close_ad_text;
      TextView confirmCloseAdText = ViewBindings.findChildViewById(rootView, id);
      if (confirmCloseAdText == null) {
        break missingId;
      }

      id = R.id.confirm_watch_ad_button;
      LinearLayout confirmWatchAdButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmWatchAdButton == null) {
        break missingId;
      }

      id = R.id.confirm_watchad;
      TextView confirmWatchad = ViewBindings.findChildViewById(rootView, id);
      if (confirmWatchad == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as confirmAdsPopover, so both fields
      // share one object.
      return new AdConfirmationBoxBinding((LinearLayout) rootView, confirmAdsPopover,
          confirmAdsPopoverHeading, confirmCloseAd, confirmCloseAdText, confirmWatchAdButton,
          confirmWatchad);
    }
    // id names the failed lookup, and getResourceName makes a message such as Missing required
    // view with ID: com.meltefen:id/confirm_watchad.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
