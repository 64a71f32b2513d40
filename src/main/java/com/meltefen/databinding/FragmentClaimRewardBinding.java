/*
 * Binds the fragment_claim_reward layout, exposing its ConstraintLayout root and eleven required
 * children, among them four LottieAnimationView instances, one PowerCardView and a Button. Both
 * inflate methods end in bind, which looks up each child by id in a fixed order. It either builds
 * the binding with all of them or throws, naming the first id it did not find. The fields are
 * final and set once in the constructor, so the binding holds no other state and never refreshes
 * its references.
 */
package com.meltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.meltefen.R;
import com.meltefen.ui.temp.components.PowerCardView;

public final class FragmentClaimRewardBinding implements ViewBinding {
  /**
   * The same object that getRoot returns; being private, it is reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout animationSection;

  @NonNull
  public final RelativeLayout boxContents;

  @NonNull
  public final Button claimButton;

  @NonNull
  public final LottieAnimationView coinsAnimation;

  @NonNull
  public final LinearLayout coinsReceived;

  @NonNull
  public final TextView coinsReceivedText;

  @NonNull
  public final LottieAnimationView lottieBox;

  @NonNull
  public final PowerCardView powerCard;

  @NonNull
  public final LottieAnimationView rotatingShine;

  @NonNull
  public final LottieAnimationView slotMachine;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which guarantees every argument was found. Several
   * parameters share a type, so the argument order in the bind call is the only thing that ties
   * each view to its field.
   */
  private FragmentClaimRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout animationSection, @NonNull RelativeLayout boxContents,
      @NonNull Button claimButton, @NonNull LottieAnimationView coinsAnimation,
      @NonNull LinearLayout coinsReceived, @NonNull TextView coinsReceivedText,
      @NonNull LottieAnimationView lottieBox, @NonNull PowerCardView powerCard,
      @NonNull LottieAnimationView rotatingShine, @NonNull LottieAnimationView slotMachine,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.animationSection = animationSection;
    this.boxContents = boxContents;
    this.claimButton = claimButton;
    this.coinsAnimation = coinsAnimation;
    this.coinsReceived = coinsReceived;
    this.coinsReceivedText = coinsReceivedText;
    this.lottieBox = lottieBox;
    this.powerCard = powerCard;
    this.rotatingShine = rotatingShine;
    this.slotMachine = slotMachine;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClaimRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClaimRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout root rather than parent, which bind
    // needs. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_claim_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClaimRewardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // The only normal exit from this block is the return; every failed lookup breaks out with id
    // left on the resource that failed.
    missingId: {
      id = R.id.animation_section;
      RelativeLayout animationSection = ViewBindings.findChildViewById(rootView, id);
      if (animationSection == null) {
        break missingId;
      }

      id = R.id.box_contents;
      RelativeLayout boxContents = ViewBindings.findChildViewById(rootView, id);
      if (boxContents == null) {
        break missingId;
      }

      id = R.id.claim_button;
      Button claimButton = ViewBindings.findChildViewById(rootView, id);
      if (claimButton == null) {
        break missingId;
      }

      id = R.id.coins_animation;
      // Four lookups return LottieAnimationView, so only the id picks which animation lands in
      // which field; a mismatched id would still type-check.
      LottieAnimationView coinsAnimation = ViewBindings.findChildViewById(rootView, id);
      if (coinsAnimation == null) {
        break missingId;
      }

      id = R.id.coins_received;
      LinearLayout coinsReceived = ViewBindings.findChildViewById(rootView, id);
      if (coinsReceived == null) {
        break missingId;
      }

      id = R.id.coins_received_text;
      TextView coinsReceivedText = ViewBindings.findChildViewById(rootView, id);
      if (coinsReceivedText == null) {
        break missingId;
      }

      id = R.id.lottie_box;
      LottieAnimationView lottieBox = ViewBindings.findChildViewById(rootView, id);
      if (lottieBox == null) {
        break missingId;
      }

      id = R.id.power_card;
      PowerCardView powerCard = ViewBindings.findChildViewById(rootView, id);
      if (powerCard == null) {
        break missingId;
      }

      id = R.id.rotating_shine;
      LottieAnimationView rotatingShine = ViewBindings.findChildViewById(rootView, id);
      if (rotatingShine == null) {
        break missingId;
      }

      id = R.id.slot_machine;
      LottieAnimationView slotMachine = ViewBindings.findChildViewById(rootView, id);
      if (slotMachine == null) {
        break missingId;
      }

      // R.id.title is also looked up by ItemQuestionBinding; lookups stay within the given
      // rootView, so each layout resolves its own title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs last, so a root that is not a ConstraintLayout fails with ClassCastException
      // only after all eleven children were found.
      return new FragmentClaimRewardBinding((ConstraintLayout) rootView, animationSection,
          boxContents, claimButton, coinsAnimation, coinsReceived, coinsReceivedText, lottieBox,
          powerCard, rotatingShine, slotMachine, title);
    }
    // id holds the entry that failed. For example, if slot_machine is absent, the lookup of title
    // never runs and the message names slot_machine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
