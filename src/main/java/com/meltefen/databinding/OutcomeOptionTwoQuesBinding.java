/*
 * Binds the outcome_option_two_ques layout, whose bound views have the same types as the outcome
 * option row but use two_ques IDs. Both inflate overloads end in bind, which casts the
 * RelativeLayout root and then requires four children, checked in the order option, stake, outcome
 * text, progress bar. A returned binding holds all its views non-null, the root appearing as both
 * rootView and liveOutcomeOptionTwoQues; otherwise bind throws NullPointerException naming the
 * first view not found.
 */
package com.meltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltefen.R;

public final class OutcomeOptionTwoQuesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout liveOutcomeOptionTwoQues;

  @NonNull
  public final RelativeLayout twoQuesOption;

  @NonNull
  public final TextView twoQuesOptionStake;

  @NonNull
  public final TextView twoQuesOutcomeOptionText;

  @NonNull
  public final ProgressBar twoQuesProgressBar2;

  private OutcomeOptionTwoQuesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout liveOutcomeOptionTwoQues, @NonNull RelativeLayout twoQuesOption,
      @NonNull TextView twoQuesOptionStake, @NonNull TextView twoQuesOutcomeOptionText,
      @NonNull ProgressBar twoQuesProgressBar2) {
    this.rootView = rootView;
    this.liveOutcomeOptionTwoQues = liveOutcomeOptionTwoQues;
    this.twoQuesOption = twoQuesOption;
    this.twoQuesOptionStake = twoQuesOptionStake;
    this.twoQuesOutcomeOptionText = twoQuesOutcomeOptionText;
    this.twoQuesProgressBar2 = twoQuesProgressBar2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutcomeOptionTwoQuesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutcomeOptionTwoQuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root even when parent is set;
    // attachment is done by addView.
    View root = inflater.inflate(R.layout.outcome_option_two_ques, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutcomeOptionTwoQuesBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the ID of the view that was missing.
    int id;
    missingId: {
      // Cast first, so a root of another type fails with ClassCastException before any child is
      // searched.
      RelativeLayout liveOutcomeOptionTwoQues = (RelativeLayout) rootView;

      id = R.id.two_ques_option;
      RelativeLayout twoQuesOption = ViewBindings.findChildViewById(rootView, id);
      if (twoQuesOption == null) {
        break missingId;
      }

      id = R.id.two_ques_option_stake;
      TextView twoQuesOptionStake = ViewBindings.findChildViewById(rootView, id);
      if (twoQuesOptionStake == null) {
        break missingId;
      }

      id = R.id.two_ques_outcome_option_text;
      TextView twoQuesOutcomeOptionText = ViewBindings.findChildViewById(rootView, id);
      if (twoQuesOutcomeOptionText == null) {
        break missingId;
      }

      id = R.id.two_ques_progressBar2;
      ProgressBar twoQuesProgressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (twoQuesProgressBar2 == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as liveOutcomeOptionTwoQues.
      return new OutcomeOptionTwoQuesBinding((RelativeLayout) rootView,
          liveOutcomeOptionTwoQues, twoQuesOption, twoQuesOptionStake, twoQuesOutcomeOptionText,
          twoQuesProgressBar2);
    }
    // e.g. "com.meltefen:id/two_ques_option_stake" when that TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
