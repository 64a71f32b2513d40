/*
 * Binds the fragment_one_question layout: a FrameLayout root holding a ball number text, a ball
 * players text, a question text and a RecyclerView for options. Either inflate method reaches
 * bind, which resolves the four children by id in order and throws on the first one missing. The
 * constructor then fixes them in final fields.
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

public final class FragmentOneQuestionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView ballNo;

  @NonNull
  public final TextView ballPlayers;

  @NonNull
  public final TextView matchLivequestion;

  @NonNull
  public final RecyclerView rvLiveOptions;

  private FragmentOneQuestionBinding(@NonNull FrameLayout rootView, @NonNull TextView ballNo,
      @NonNull TextView ballPlayers, @NonNull TextView matchLivequestion,
      @NonNull RecyclerView rvLiveOptions) {
    this.rootView = rootView;
    this.ballNo = ballNo;
    this.ballPlayers = ballPlayers;
    this.matchLivequestion = matchLivequestion;
    this.rvLiveOptions = rvLiveOptions;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOneQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOneQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout root rather than parent, which bind
    // needs. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_one_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOneQuestionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.ballNo;
      TextView ballNo = ViewBindings.findChildViewById(rootView, id);
      if (ballNo == null) {
        break missingId;
      }

      id = R.id.ballPlayers;
      TextView ballPlayers = ViewBindings.findChildViewById(rootView, id);
      if (ballPlayers == null) {
        break missingId;
      }

      id = R.id.matchLivequestion;
      TextView matchLivequestion = ViewBindings.findChildViewById(rootView, id);
      if (matchLivequestion == null) {
        break missingId;
      }

      // The RecyclerView is only located here; this class gives it no adapter or layout manager.
      id = R.id.rvLiveOptions;
      RecyclerView rvLiveOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvLiveOptions == null) {
        break missingId;
      }

      // The FrameLayout cast runs after the four lookups, so a wrong root type surfaces as
      // ClassCastException, not as a missing-view error.
      return new FragmentOneQuestionBinding((FrameLayout) rootView, ballNo, ballPlayers,
          matchLivequestion, rvLiveOptions);
    }
    // id still holds the lookup that failed. If matchLivequestion is absent, ballNo and
    // ballPlayers were found and the message names matchLivequestion.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
