/*
 * Binds the past_ball layout: inflate builds the view tree from the resource, attaches it when
 * asked, and calls bind. bind casts the RelativeLayout root, then requires the drawable container,
 * number and winning views, throwing with the resource name of the first one not found. The root
 * is kept as both rootView and pastBall.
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

public final class PastBallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout pastBall;

  @NonNull
  public final RelativeLayout pastBallDrawable;

  @NonNull
  public final TextView pastBallNumber;

  @NonNull
  public final TextView pastBallWinning;

  private PastBallBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout pastBall,
      @NonNull RelativeLayout pastBallDrawable, @NonNull TextView pastBallNumber,
      @NonNull TextView pastBallWinning) {
    this.rootView = rootView;
    this.pastBall = pastBall;
    this.pastBallDrawable = pastBallDrawable;
    this.pastBallNumber = pastBallNumber;
    this.pastBallWinning = pastBallWinning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PastBallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PastBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the parent, when given, only contributes layout
    // params; attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.past_ball, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PastBallBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup leaves this block by break, skipping the return; for example a tree lacking
    // past_ball_drawable fails on the first lookup, whatever else it lacks.
    missingId: {
      // ClassCastException here if the root is not a RelativeLayout.
      RelativeLayout pastBall = (RelativeLayout) rootView;

      id = R.id.past_ball_drawable;
      RelativeLayout pastBallDrawable = ViewBindings.findChildViewById(rootView, id);
      if (pastBallDrawable == null) {
        break missingId;
      }

      id = R.id.past_ball_number;
      TextView pastBallNumber = ViewBindings.findChildViewById(rootView, id);
      if (pastBallNumber == null) {
        break missingId;
      }

      id = R.id.past_ball_winning;
      TextView pastBallWinning = ViewBindings.findChildViewById(rootView, id);
      if (pastBallWinning == null) {
        break missingId;
      }

      // Only reached when all three lookups succeeded.
      return new PastBallBinding((RelativeLayout) rootView, pastBall, pastBallDrawable,
          pastBallNumber, pastBallWinning);
    }
    // e.g. "com.meltefen:id/past_ball_number" if only the number view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
