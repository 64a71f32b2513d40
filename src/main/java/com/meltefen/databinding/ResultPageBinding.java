/*
 * Binds the result_page layout, rooted at a RelativeLayout, to nine typed child fields. inflate
 * creates the tree and passes its root to bind. bind finds each child by ID in turn and then calls
 * the private constructor with all of them. The first ID whose lookup returns null is turned into
 * its resource name and thrown as a NullPointerException, so a binding is returned only when every
 * field is set.
 */
package com.meltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltefen.R;

public final class ResultPageBinding implements ViewBinding {
  /**
   * Private; callers reach the root through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout RewardFragmentContainer;

  @NonNull
  public final LinearLayout homeButton;

  @NonNull
  public final LinearLayout resultBackButton;

  @NonNull
  public final RelativeLayout resultPrimaryButton;

  @NonNull
  public final TextView resultPrimaryButtonText;

  @NonNull
  public final RelativeLayout resultSecondaryButton;

  @NonNull
  public final TextView resultSecondaryButtonText;

  @NonNull
  public final RelativeLayout rewardOverlay;

  @NonNull
  public final RecyclerView rvMatchLiveLeaderboard;

  /**
   * Private, so instances come only from bind, after each of the nine lookups has returned a view.
   */
  private ResultPageBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout RewardFragmentContainer, @NonNull LinearLayout homeButton,
      @NonNull LinearLayout resultBackButton, @NonNull RelativeLayout resultPrimaryButton,
      @NonNull TextView resultPrimaryButtonText, @NonNull RelativeLayout resultSecondaryButton,
      @NonNull TextView resultSecondaryButtonText, @NonNull RelativeLayout rewardOverlay,
      @NonNull RecyclerView rvMatchLiveLeaderboard) {
    this.rootView = rootView;
    this.RewardFragmentContainer = RewardFragmentContainer;
    this.homeButton = homeButton;
    this.resultBackButton = resultBackButton;
    this.resultPrimaryButton = resultPrimaryButton;
    this.resultPrimaryButtonText = resultPrimaryButtonText;
    this.resultSecondaryButton = resultSecondaryButton;
    this.resultSecondaryButtonText = resultSecondaryButtonText;
    this.rewardOverlay = rewardOverlay;
    this.rvMatchLiveLeaderboard = rvMatchLiveLeaderboard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent.
   */
  @NonNull
  public static ResultPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build the root's layout params for it. Attaching is a
   * separate addView step that needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ResultPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's root rather than parent, so bind
    // receives the view it expects.
    View root = inflater.inflate(R.layout.result_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultPageBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Each step first stores the ID in id, so a break leaves id naming the view that was not
      // found.
      id = R.id.RewardFragmentContainer;
      FrameLayout RewardFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (RewardFragmentContainer == null) {
        break missingId;
      }

      id = R.id.home_button;
      LinearLayout homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.result_BackButton;
      LinearLayout resultBackButton = ViewBindings.findChildViewById(rootView, id);
      if (resultBackButton == null) {
        break missingId;
      }

      id = R.id.result_PrimaryButton;
      RelativeLayout resultPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (resultPrimaryButton == null) {
        break missingId;
      }

      id = R.id.result_PrimaryButtonText;
      TextView resultPrimaryButtonText = ViewBindings.findChildViewById(rootView, id);
      if (resultPrimaryButtonText == null) {
        break missingId;
      }

      id = R.id.result_SecondaryButton;
      RelativeLayout resultSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (resultSecondaryButton == null) {
        break missingId;
      }

      id = R.id.result_SecondaryButtonText;
      TextView resultSecondaryButtonText = ViewBindings.findChildViewById(rootView, id);
      if (resultSecondaryButtonText == null) {
        break missingId;
      }

      id = R.id.reward_overlay;
      RelativeLayout rewardOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rewardOverlay == null) {
        break missingId;
      }

      // Last lookup; if it and an earlier view are both missing, the earlier ID is the one
      // reported.
      id = R.id.rvMatchLiveLeaderboard;
      RecyclerView rvMatchLiveLeaderboard = ViewBindings.findChildViewById(rootView, id);
      if (rvMatchLiveLeaderboard == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout. Any other type throws ClassCastException
      // even when every child is present.
      return new ResultPageBinding((RelativeLayout) rootView, RewardFragmentContainer, homeButton,
          resultBackButton, resultPrimaryButton, resultPrimaryButtonText, resultSecondaryButton,
          resultSecondaryButtonText, rewardOverlay, rvMatchLiveLeaderboard);
    }
    // For example, a missing home_button yields "Missing required view with ID:
    // com.meltefen:id/home_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
