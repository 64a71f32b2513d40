/*
 * Binds the recent_ball layout: its RelativeLayout root, which doubles as recentBall, plus two
 * children found by ID. bind checks both children and throws a NullPointerException naming the
 * first ID that is missing, so a returned binding never holds a null view.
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

public final class RecentBallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same view as rootView; no separate lookup fills it.
   */
  @NonNull
  public final RelativeLayout recentBall;

  @NonNull
  public final TextView recentBallText;

  @NonNull
  public final RelativeLayout recentBallsDrawable;

  private RecentBallBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout recentBall,
      @NonNull TextView recentBallText, @NonNull RelativeLayout recentBallsDrawable) {
    this.rootView = rootView;
    this.recentBall = recentBall;
    this.recentBallText = recentBallText;
    this.recentBallsDrawable = recentBallsDrawable;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentBallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent but never auto-attached. addView runs only when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static RecentBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recent_ball, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentBallBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Taken straight from the root by cast, since findChildViewById searches only below the
      // root. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout recentBall = (RelativeLayout) rootView;

      id = R.id.recent_ball_text;
      TextView recentBallText = ViewBindings.findChildViewById(rootView, id);
      if (recentBallText == null) {
        break missingId;
      }

      // Checked after recent_ball_text, so if both are missing the error names recent_ball_text.
      id = R.id.recentBalls_drawable;
      RelativeLayout recentBallsDrawable = ViewBindings.findChildViewById(rootView, id);
      if (recentBallsDrawable == null) {
        break missingId;
      }

      return new RecentBallBinding((RelativeLayout) rootView, recentBall, recentBallText,
          recentBallsDrawable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
