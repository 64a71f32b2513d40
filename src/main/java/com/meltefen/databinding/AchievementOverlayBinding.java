/*
 * Binds the achievement_overlay layout to typed fields. inflate builds the view tree and
 * optionally attaches it to a parent, then bind finds the Lottie animation and the text child by
 * ID and wraps them together with the RelativeLayout root. bind throws NullPointerException naming
 * the first missing view. A layout edit that drops or renames either ID therefore fails at bind
 * time rather than later at use.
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

public final class AchievementOverlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView achievementAnimation;

  @NonNull
  public final TextView achievementText;

  private AchievementOverlayBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView achievementAnimation, @NonNull TextView achievementText) {
    this.rootView = rootView;
    this.achievementAnimation = achievementAnimation;
    this.achievementText = achievementText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AchievementOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the layout's
    // root layout attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AchievementOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent but passing false lets the inflater build layout params from the parent
    // without attaching. Attaching happens just below, only when asked, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.achievement_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievementOverlayBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the ID that was not found.
    missingId: {
      id = R.id.achievement_animation;
      LottieAnimationView achievementAnimation = ViewBindings.findChildViewById(rootView, id);
      if (achievementAnimation == null) {
        break missingId;
      }

      id = R.id.achievement_text;
      TextView achievementText = ViewBindings.findChildViewById(rootView, id);
      if (achievementText == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout; any other root type fails this cast with
      // ClassCastException.
      return new AchievementOverlayBinding((RelativeLayout) rootView, achievementAnimation,
          achievementText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. A missing text view,
    // for example, yields the message ending in com.meltefen:id/achievement_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
