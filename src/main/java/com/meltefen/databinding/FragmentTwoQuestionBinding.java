/*
 * Binds the fragment_two_question layout, which pairs an outcome question and a pitch question,
 * each with its own RecyclerView of options, plus ball number and ball players texts. Both inflate
 * methods lead into bind, which looks up the six children by id in a fixed order. It either builds
 * the binding or throws, naming the first id it failed to find. Every field is final and set only
 * by the private constructor.
 */
package com.meltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltefen.R;

public final class FragmentTwoQuestionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView outcomeQuestion;

  @NonNull
  public final TextView pitchQuestion;

  @NonNull
  public final RecyclerView rvOutcomeOptions;

  @NonNull
  public final RecyclerView rvPitchOptions;

  @NonNull
  public final TextView twoQuesBallNo;

  @NonNull
  public final TextView twoQuesBallPlayers;

  /**
   * Four parameters are TextView and two are RecyclerView, so only the order of arguments in bind
   * keeps the outcome and pitch views on the right fields.
   */
  private FragmentTwoQuestionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView outcomeQuestion, @NonNull TextView pitchQuestion,
      @NonNull RecyclerView rvOutcomeOptions, @NonNull RecyclerView rvPitchOptions,
      @NonNull TextView twoQuesBallNo, @NonNull TextView twoQuesBallPlayers) {
    this.rootView = rootView;
    this.outcomeQuestion = outcomeQuestion;
    this.pitchQuestion = pitchQuestion;
    this.rvOutcomeOptions = rvOutcomeOptions;
    this.rvPitchOptions = rvPitchOptions;
    this.twoQuesBallNo = twoQuesBallNo;
    this.twoQuesBallPlayers = twoQuesBallPlayers;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwoQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwoQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout root rather than parent, which bind
    // needs. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_two_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwoQuestionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.outcome_question;
      TextView outcomeQuestion = ViewBindings.findChildViewById(rootView, id);
      if (outcomeQuestion == null) {
        break missingId;
      }

      id = R.id.pitch_question;
      TextView pitchQuestion = ViewBindings.findChildViewById(rootView, id);
      if (pitchQuestion == null) {
        break missingId;
      }

      // The two option lists are separate views with separate ids; neither is given an adapter
      // here.
      id = R.id.rvOutcomeOptions;
      RecyclerView rvOutcomeOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOutcomeOptions == null) {
        break missingId;
      }

      id = R.id.rvPitchOptions;
      RecyclerView rvPitchOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvPitchOptions == null) {
        break missingId;
      }

      // These ids carry a two_ques_ prefix, distinct from the ballNo and ballPlayers ids used by
      // FragmentOneQuestionBinding, so each layout's ball texts resolve on their own.
      id = R.id.two_ques_ballNo;
      TextView twoQuesBallNo = ViewBindings.findChildViewById(rootView, id);
      if (twoQuesBallNo == null) {
        break missingId;
      }

      id = R.id.two_ques_ballPlayers;
      TextView twoQuesBallPlayers = ViewBindings.findChildViewById(rootView, id);
      if (twoQuesBallPlayers == null) {
        break missingId;
      }

      // The cast runs last: a root that is not a FrameLayout throws ClassCastException once all
      // six children are found.
      return new FragmentTwoQuestionBinding((FrameLayout) rootView, outcomeQuestion, pitchQuestion,
          rvOutcomeOptions, rvPitchOptions, twoQuesBallNo, twoQuesBallPlayers);
    }
    // id holds the first entry that failed, for example rvPitchOptions when both question texts
    // and the outcome list were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
