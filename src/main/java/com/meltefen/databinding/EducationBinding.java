/*
 * Binds the education layout, whose root RelativeLayout is also exposed as matchLiveAdsOverlay; no
 * children are searched, so bind only null-checks and casts the given view.
 */
package com.meltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltefen.R;

public final class EducationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout matchLiveAdsOverlay;

  private EducationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout matchLiveAdsOverlay) {
    this.rootView = rootView;
    this.matchLiveAdsOverlay = matchLiveAdsOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EducationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EducationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the layout root, not parent. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.education, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The overlay is the root view itself, so matchLiveAdsOverlay and getRoot() return the same
    // object, and changes made through one show on the other.
    RelativeLayout matchLiveAdsOverlay = (RelativeLayout) rootView;

    return new EducationBinding((RelativeLayout) rootView, matchLiveAdsOverlay);
  }
}
