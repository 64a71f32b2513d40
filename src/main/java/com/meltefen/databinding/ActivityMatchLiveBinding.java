/*
 * Binds the activity_match_live layout, whose root view is the ComposeView matchLiveContainer. The
 * binding therefore holds one object under two fields, and bind performs no child lookups.
 */
package com.meltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.meltefen.R;

public final class ActivityMatchLiveBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView matchLiveContainer;

  private ActivityMatchLiveBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView matchLiveContainer) {
    this.rootView = rootView;
    this.matchLiveContainer = matchLiveContainer;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent for layout params but not attached; addView runs only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_match_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchLiveBinding bind(@NonNull View rootView) {
    // Guards against a null root, because the cast below would accept null and produce a binding
    // with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ComposeView makes this cast throw ClassCastException.
    ComposeView matchLiveContainer = (ComposeView) rootView;

    return new ActivityMatchLiveBinding((ComposeView) rootView, matchLiveContainer);
  }
}
