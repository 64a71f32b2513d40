/*
 * Wraps the past_ball_pitch_option layout, whose RelativeLayout root is the only bound view, so
 * bind needs no ID lookups and cannot fail on missing children. inflate builds the tree, attaches
 * it on request, and passes it to bind.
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

public final class PastBallPitchOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout optionFrame;

  private PastBallPitchOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout optionFrame) {
    this.rootView = rootView;
    this.optionFrame = optionFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PastBallPitchOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PastBallPitchOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.past_ball_pitch_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PastBallPitchOptionBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message "rootView", since @NonNull is not enforced at
    // run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException if the root is not a RelativeLayout; optionFrame and rootView are the
    // same object.
    RelativeLayout optionFrame = (RelativeLayout) rootView;

    return new PastBallPitchOptionBinding((RelativeLayout) rootView, optionFrame);
  }
}
