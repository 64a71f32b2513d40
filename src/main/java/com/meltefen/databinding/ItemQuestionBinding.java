/*
 * Binds the item_question layout: a FrameLayout root with a lock icon, a lock overlay, an options
 * container, a title and two texts for unlocking. Both inflate variants reach bind, which resolves
 * the six children by id in a fixed order. It either constructs the binding or throws, naming the
 * first id it could not find. Every field is final and set once by the private constructor.
 */
package com.meltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltefen.R;

public final class ItemQuestionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView lockIcon;

  /**
   * A FrameLayout like the root, but a separate child found by id, not the root itself.
   */
  @NonNull
  public final FrameLayout lockOverlayQ;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unlockButton;

  @NonNull
  public final TextView unlockText;

  private ItemQuestionBinding(@NonNull FrameLayout rootView, @NonNull ImageView lockIcon,
      @NonNull FrameLayout lockOverlayQ, @NonNull LinearLayout optionsContainer,
      @NonNull TextView title, @NonNull TextView unlockButton, @NonNull TextView unlockText) {
    this.rootView = rootView;
    this.lockIcon = lockIcon;
    this.lockOverlayQ = lockOverlayQ;
    this.optionsContainer = optionsContainer;
    this.title = title;
    this.unlockButton = unlockButton;
    this.unlockText = unlockText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout root rather than parent, which bind
    // needs. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.lock_icon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.lock_overlay_q;
      FrameLayout lockOverlayQ = ViewBindings.findChildViewById(rootView, id);
      if (lockOverlayQ == null) {
        break missingId;
      }

      id = R.id.options_container;
      LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      // R.id.title is shared with FragmentClaimRewardBinding; the search is confined to this
      // rootView, so each binding gets the title in its own layout.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unlock_button;
      TextView unlockButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockButton == null) {
        break missingId;
      }

      id = R.id.unlock_text;
      TextView unlockText = ViewBindings.findChildViewById(rootView, id);
      if (unlockText == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a FrameLayout throws ClassCastException
      // after all six lookups succeed.
      return new ItemQuestionBinding((FrameLayout) rootView, lockIcon, lockOverlayQ,
          optionsContainer, title, unlockButton, unlockText);
    }
    // id holds the entry that failed. If only unlock_text is absent, five lookups succeeded and
    // the message names unlock_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
