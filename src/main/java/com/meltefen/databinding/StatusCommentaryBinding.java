/*
 * Binds the view tree of the status_commentary layout: a TextView, a Lottie animation view and the
 * root RelativeLayout. inflate builds the tree and passes its root to bind. bind looks up both
 * children by id and throws a NullPointerException naming the first one that is missing.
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

import com.airbnb.lottie.LottieAnimationView;
import com.meltefen.R;

public final class StatusCommentaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bowlerIsB;

  @NonNull
  public final LottieAnimationView statusAnimation;

  @NonNull
  public final RelativeLayout statusCommentary;

  private StatusCommentaryBinding(@NonNull RelativeLayout rootView, @NonNull TextView bowlerIsB,
      @NonNull LottieAnimationView statusAnimation, @NonNull RelativeLayout statusCommentary) {
    this.rootView = rootView;
    this.bowlerIsB = bowlerIsB;
    this.statusAnimation = statusAnimation;
    this.statusCommentary = statusCommentary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusCommentaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatusCommentaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the layout's own root comes back; the parent, if any, only supplies layout
    // params, and a true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.status_commentary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusCommentaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so a failed one is still named after the break.
      id = R.id.bowler_is_b;
      TextView bowlerIsB = ViewBindings.findChildViewById(rootView, id);
      if (bowlerIsB == null) {
        break missingId;
      }

      id = R.id.status_animation;
      // The result is assigned as a LottieAnimationView, so a view of another class under this id
      // fails with ClassCastException.
      LottieAnimationView statusAnimation = ViewBindings.findChildViewById(rootView, id);
      if (statusAnimation == null) {
        break missingId;
      }

      // Uses the root itself, so statusCommentary and getRoot return the same RelativeLayout; the
      // cast fails if the root is another type.
      RelativeLayout statusCommentary = (RelativeLayout) rootView;

      return new StatusCommentaryBinding((RelativeLayout) rootView, bowlerIsB, statusAnimation,
          statusCommentary);
    }
    // Reached only through a break, this turns id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
