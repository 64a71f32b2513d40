/*
 * Binds the view tree of the single_ad layout and keeps typed references to its back and close
 * controls, banner container, loader section, reward and text views. The inflate overloads build
 * the tree from R.layout.single_ad and hand the root to bind. bind looks up each required child by
 * id and stores them through the private constructor. If a child is missing, bind throws a
 * NullPointerException naming the first absent id. group312 is the root view itself, the same
 * object getRoot returns.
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

public final class SingleAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RelativeLayout bannerContainer;

  @NonNull
  public final RelativeLayout closeButton;

  @NonNull
  public final TextView closeText;

  /**
   * Filled by bind with the root view rather than a lookup, so it and getRoot refer to one
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout group312;

  @NonNull
  public final ProgressBar initialLoader;

  @NonNull
  public final LinearLayout initialLoaderSection;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView rewardBox;

  @NonNull
  public final RelativeLayout topSection;

  @NonNull
  public final TextView watchAdAn;

  private SingleAdBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton backButton,
      @NonNull RelativeLayout bannerContainer, @NonNull RelativeLayout closeButton,
      @NonNull TextView closeText, @NonNull RelativeLayout group312, @NonNull ProgressBar initialLoader,
      @NonNull LinearLayout initialLoaderSection, @NonNull TextView loadingText,
      @NonNull TextView rewardBox, @NonNull RelativeLayout topSection,
      @NonNull TextView watchAdAn) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bannerContainer = bannerContainer;
    this.closeButton = closeButton;
    this.closeText = closeText;
    this.group312 = group312;
    this.initialLoader = initialLoader;
    this.initialLoaderSection = initialLoaderSection;
    this.loadingText = loadingText;
    this.rewardBox = rewardBox;
    this.topSection = topSection;
    this.watchAdAn = watchAdAn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's own RelativeLayout root; a
    // given parent only supplies layout params.
    View root = inflater.inflate(R.layout.single_ad, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleAdBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after an early exit it names the view that was not found.
    int id;
    // Lookups run in field order and the first failure breaks out. For example, if back_button,
    // banner_container and close_button are found but close_text is not, id is left at
    // R.id.close_text and the message names it.
    missingId: {
      id = R.id.back_button;
      // The result is assigned as an ImageButton, so a view of another class under this id causes
      // ClassCastException.
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.banner_container;
      RelativeLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.close_button;
      RelativeLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.close_text;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      // The root is used directly instead of searched for; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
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

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.reward_box;
      TextView rewardBox = ViewBindings.findChildViewById(rootView, id);
      if (rewardBox == null) {
        break missingId;
      }

      id = R.id.top_section;
      RelativeLayout topSection = ViewBindings.findChildViewById(rootView, id);
      if (topSection == null) {
        break missingId;
      }

      id = R.id.watch_ad_an;
      TextView watchAdAn = ViewBindings.findChildViewById(rootView, id);
      if (watchAdAn == null) {
        break missingId;
      }

      // All required views were found; the root is passed both as rootView and as group312.
      return new SingleAdBinding((RelativeLayout) rootView, backButton, bannerContainer,
          closeButton, closeText, group312, initialLoader, initialLoaderSection, loadingText,
          rewardBox, topSection, watchAdAn);
    }
    // Reached only through a break; the resource name of the failing id becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
