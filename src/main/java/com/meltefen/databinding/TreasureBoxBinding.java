/*
 * Turns the treasure_box layout into a typed holder of its views. inflate builds the view tree
 * from R.layout.treasure_box and hands the root to bind; bind looks up each required child by ID
 * and passes them all to the private constructor. Callers can also call bind directly when the
 * tree is already inflated. After that the binding only hands out the same view objects through
 * its final fields and getRoot, keeps no other state and never looks views up again. If any
 * looked-up ID is missing from the layout, bind throws instead of returning a partly filled
 * binding.
 */
package com.meltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltefen.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Instances exist only through bind, called directly or via inflate, since the constructor is
 * private; each one holds the views of one inflated tree.
 */
public final class TreasureBoxBinding implements ViewBinding {
  /**
   * The tree's top view, the one inflate produced or bind was given; it is private and read
   * through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RelativeLayout bannerContainer;

  @NonNull
  public final RelativeLayout bottomSection;

  @NonNull
  public final LinearLayout fifthMilestone;

  @NonNull
  public final LinearLayout firstMilestone;

  @NonNull
  public final LinearLayout fourthMilestone;

  @NonNull
  public final RelativeLayout frame352;

  /**
   * Not found by ID: bind fills it with the root view itself, so it refers to the same object as
   * rootView and getRoot.
   */
  @NonNull
  public final RelativeLayout group312;

  @NonNull
  public final ProgressBar initialLoader;

  @NonNull
  public final LinearLayout initialLoaderSection;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final LinearLayout lowerMilestones;

  @NonNull
  public final LinearLayout middleSection;

  @NonNull
  public final View overlay;

  @NonNull
  public final RelativeLayout progressValley;

  @NonNull
  public final TextView rewardBox;

  @NonNull
  public final LinearLayout secondMilestone;

  @NonNull
  public final LinearLayout sixthMilestone;

  @NonNull
  public final LinearLayout thirdMilestone;

  @NonNull
  public final RelativeLayout topSection;

  @NonNull
  public final LinearProgressIndicator treasureProgressBar;

  @NonNull
  public final LinearLayout upperMilestones;

  @NonNull
  public final TextView watchAdAn;

  @NonNull
  public final RelativeLayout watchButton;

  @NonNull
  public final TextView watchCount;

  @NonNull
  public final TextView watchText;

  /**
   * Stores its arguments as they come; the null checks happen in bind, which calls this only once
   * every lookup has succeeded.
   */
  private TreasureBoxBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton backButton,
      @NonNull RelativeLayout bannerContainer, @NonNull RelativeLayout bottomSection,
      @NonNull LinearLayout fifthMilestone, @NonNull LinearLayout firstMilestone,
      @NonNull LinearLayout fourthMilestone, @NonNull RelativeLayout frame352,
      @NonNull RelativeLayout group312, @NonNull ProgressBar initialLoader,
      @NonNull LinearLayout initialLoaderSection, @NonNull ProgressBar loader,
      @NonNull TextView loadingText, @NonNull LinearLayout lowerMilestones,
      @NonNull LinearLayout middleSection, @NonNull View overlay,
      @NonNull RelativeLayout progressValley, @NonNull TextView rewardBox,
      @NonNull LinearLayout secondMilestone, @NonNull LinearLayout sixthMilestone,
      @NonNull LinearLayout thirdMilestone, @NonNull RelativeLayout topSection,
      @NonNull LinearProgressIndicator treasureProgressBar, @NonNull LinearLayout upperMilestones,
      @NonNull TextView watchAdAn, @NonNull RelativeLayout watchButton,
      @NonNull TextView watchCount, @NonNull TextView watchText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bannerContainer = bannerContainer;
    this.bottomSection = bottomSection;
    this.fifthMilestone = fifthMilestone;
    this.firstMilestone = firstMilestone;
    this.fourthMilestone = fourthMilestone;
    this.frame352 = frame352;
    this.group312 = group312;
    this.initialLoader = initialLoader;
    this.initialLoaderSection = initialLoaderSection;
    this.loader = loader;
    this.loadingText = loadingText;
    this.lowerMilestones = lowerMilestones;
    this.middleSection = middleSection;
    this.overlay = overlay;
    this.progressValley = progressValley;
    this.rewardBox = rewardBox;
    this.secondMilestone = secondMilestone;
    this.sixthMilestone = sixthMilestone;
    this.thirdMilestone = thirdMilestone;
    this.topSection = topSection;
    this.treasureProgressBar = treasureProgressBar;
    this.upperMilestones = upperMilestones;
    this.watchAdAn = watchAdAn;
    this.watchButton = watchButton;
    this.watchCount = watchCount;
    this.watchText = watchText;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use the root as that
   * layout without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout parameters from a parent
   * until it is added to one.
   */
  @NonNull
  public static TreasureBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the tree against parent and, when attachToParent is true, adds it to parent; parent
   * must then be non-null, since addView is called on it.
   */
  @NonNull
  public static TreasureBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent for the root's layout parameters
    // while leaving the adding to the next step, so the root is added at most once.
    View root = inflater.inflate(R.layout.treasure_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a layout missing a view still throws, but the root may
    // already sit inside parent when it does.
    return bind(root);
  }

  /**
   * Checks the given tree for every required ID in a fixed order and returns a binding only if all
   * of them are present; rootView itself must be a RelativeLayout, or the casts below fail with a
   * ClassCastException.
   */
  @NonNull
  public static TreasureBoxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the return and landing on the
    // throw below; id always holds the ID of the view just searched for.
    missingId: {
      id = R.id.back_button;
      // The search runs under rootView, and the result is assigned to the declared type, so a view
      // with this ID but of another class fails the cast at this line.
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.banner_container;
      RelativeLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.bottom_section;
      RelativeLayout bottomSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }

      id = R.id.fifth_milestone;
      LinearLayout fifthMilestone = ViewBindings.findChildViewById(rootView, id);
      if (fifthMilestone == null) {
        break missingId;
      }

      id = R.id.first_milestone;
      LinearLayout firstMilestone = ViewBindings.findChildViewById(rootView, id);
      if (firstMilestone == null) {
        break missingId;
      }

      id = R.id.fourth_milestone;
      LinearLayout fourthMilestone = ViewBindings.findChildViewById(rootView, id);
      if (fourthMilestone == null) {
        break missingId;
      }

      id = R.id.frame_352;
      RelativeLayout frame352 = ViewBindings.findChildViewById(rootView, id);
      if (frame352 == null) {
        break missingId;
      }

      // No lookup and no null check here: the root is reused for this field, so no missing ID can
      // stop the binding on its account.
      RelativeLayout group312 = (RelativeLayout) rootView;

      id = R.id.initial_loader;
      ProgressBar initialLoader = ViewBindings.findChildViewById(rootView, id);
      if (initialLoader == null) {
        break missingId;
      }

      id = R.id.initial_loader_section;
      LinearLayout initialLoaderSection = ViewBindings.findChildViewById(rootView, id);
      if (initialLoaderSection == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.lower_milestones;
      LinearLayout lowerMilestones = ViewBindings.findChildViewById(rootView, id);
      if (lowerMilestones == null) {
        break missingId;
      }

      id = R.id.middle_section;
      LinearLayout middleSection = ViewBindings.findChildViewById(rootView, id);
      if (middleSection == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.progress_valley;
      RelativeLayout progressValley = ViewBindings.findChildViewById(rootView, id);
      if (progressValley == null) {
        break missingId;
      }

      id = R.id.reward_box;
      TextView rewardBox = ViewBindings.findChildViewById(rootView, id);
      if (rewardBox == null) {
        break missingId;
      }

      id = R.id.second_milestone;
      LinearLayout secondMilestone = ViewBindings.findChildViewById(rootView, id);
      if (secondMilestone == null) {
        break missingId;
      }

      id = R.id.sixth_milestone;
      LinearLayout sixthMilestone = ViewBindings.findChildViewById(rootView, id);
      if (sixthMilestone == null) {
        break missingId;
      }

      id = R.id.third_milestone;
      LinearLayout thirdMilestone = ViewBindings.findChildViewById(rootView, id);
      if (thirdMilestone == null) {
        break missingId;
      }

      id = R.id.top_section;
      RelativeLayout topSection = ViewBindings.findChildViewById(rootView, id);
      if (topSection == null) {
        break missingId;
      }

      id = R.id.treasure_progress_bar;
      LinearProgressIndicator treasureProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (treasureProgressBar == null) {
        break missingId;
      }

      id = R.id.upper_milestones;
      LinearLayout upperMilestones = ViewBindings.findChildViewById(rootView, id);
      if (upperMilestones == null) {
        break missingId;
      }

      id = R.id.watch_ad_an;
      TextView watchAdAn = ViewBindings.findChildViewById(rootView, id);
      if (watchAdAn == null) {
        break missingId;
      }

      id = R.id.watch_button;
      RelativeLayout watchButton = ViewBindings.findChildViewById(rootView, id);
      if (watchButton == null) {
        break missingId;
      }

      id = R.id.watch_count;
      TextView watchCount = ViewBindings.findChildViewById(rootView, id);
      if (watchCount == null) {
        break missingId;
      }

      id = R.id.watch_text;
      TextView watchText = ViewBindings.findChildViewById(rootView, id);
      if (watchText == null) {
        break missingId;
      }

      // Reached only when every required lookup returned non-null, which is why each constructor
      // argument can be marked non-null.
      return new TreasureBoxBinding((RelativeLayout) rootView, backButton, bannerContainer,
          bottomSection, fifthMilestone, firstMilestone, fourthMilestone, frame352, group312,
          initialLoader, initialLoaderSection, loader, loadingText, lowerMilestones, middleSection,
          overlay, progressValley, rewardBox, secondMilestone, sixthMilestone, thirdMilestone,
          topSection, treasureProgressBar, upperMilestones, watchAdAn, watchButton, watchCount,
          watchText);
    }
    // Because id was set just before the failing lookup, this names the first missing view in
    // lookup order; for example, if back_button exists but banner_container does not, the message
    // names banner_container and later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException with the resource name instead of returning null, so callers
    // get either a full binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
