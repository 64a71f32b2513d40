/*
 * Binds the activity_live_quiz layout, whose root is itself the ComposeView. No child lookup is
 * needed, so the root and liveQuizView fields refer to the same view object.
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

public final class ActivityLiveQuizBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView liveQuizView;

  private ActivityLiveQuizBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView liveQuizView) {
    this.rootView = rootView;
    this.liveQuizView = liveQuizView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params. The view is added to parent afterwards only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_live_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveQuizBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so without this check a binding holding null views
    // could be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is cast; a layout whose root is not a ComposeView throws ClassCastException
    // here.
    ComposeView liveQuizView = (ComposeView) rootView;

    return new ActivityLiveQuizBinding((ComposeView) rootView, liveQuizView);
  }
}
