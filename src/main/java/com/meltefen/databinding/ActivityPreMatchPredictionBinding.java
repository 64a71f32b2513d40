/*
 * Binds the activity_pre_match_prediction layout, whose root is the ComposeView itself. bind
 * stores that one view as both the root and preMatchPredictorContainer without searching children.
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

public final class ActivityPreMatchPredictionBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView preMatchPredictorContainer;

  private ActivityPreMatchPredictionBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView preMatchPredictorContainer) {
    this.rootView = rootView;
    this.preMatchPredictorContainer = preMatchPredictorContainer;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreMatchPredictionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreMatchPredictionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to generate layout params during inflation; attaching is done separately,
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pre_match_prediction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreMatchPredictionBinding bind(@NonNull View rootView) {
    // An explicit null check is needed here, since the cast below passes null through and would
    // otherwise return a binding with null views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ComposeView makes this cast throw ClassCastException.
    ComposeView preMatchPredictorContainer = (ComposeView) rootView;

    // The same object is passed twice, so getRoot and preMatchPredictorContainer always return the
    // identical view.
    return new ActivityPreMatchPredictionBinding((ComposeView) rootView,
        preMatchPredictorContainer);
  }
}
