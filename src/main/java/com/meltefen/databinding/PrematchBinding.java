/*
 * Holds typed references to the views of the prematch layout, rooted at a RelativeLayout. inflate
 * builds the tree and passes its root to bind. bind takes the root itself as activityQuiz and
 * looks up six children by ID. If any lookup comes back null, bind throws a NullPointerException
 * naming that ID, so a built binding has no null field.
 */
package com.meltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltefen.R;

public final class PrematchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView; bind fills both from the one root view.
   */
  @NonNull
  public final RelativeLayout activityQuiz;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RelativeLayout matchHeader;

  @NonNull
  public final TextView matchName;

  @NonNull
  public final ProgressBar progressBarQ;

  @NonNull
  public final RecyclerView questionsList;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private PrematchBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout activityQuiz,
      @NonNull ImageButton backButton, @NonNull RelativeLayout header,
      @NonNull RelativeLayout matchHeader, @NonNull TextView matchName,
      @NonNull ProgressBar progressBarQ, @NonNull RecyclerView questionsList) {
    this.rootView = rootView;
    this.activityQuiz = activityQuiz;
    this.backButton = backButton;
    this.header = header;
    this.matchHeader = matchHeader;
    this.matchName = matchName;
    this.progressBarQ = progressBarQ;
    this.questionsList = questionsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrematchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it. The inflater
   * itself is always told not to attach.
   */
  @NonNull
  public static PrematchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.prematch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrematchBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The root is cast rather than searched for, because findChildViewById checks only the views
      // below the root. A root that is not a RelativeLayout fails here with ClassCastException,
      // before any ID is checked.
      RelativeLayout activityQuiz = (RelativeLayout) rootView;

      // id tracks the current lookup, so a break leaves it naming the missing view. The order of
      // these steps decides which ID is reported when several are absent.
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.match_header;
      RelativeLayout matchHeader = ViewBindings.findChildViewById(rootView, id);
      if (matchHeader == null) {
        break missingId;
      }

      id = R.id.match_name;
      TextView matchName = ViewBindings.findChildViewById(rootView, id);
      if (matchName == null) {
        break missingId;
      }

      id = R.id.progressBarQ;
      ProgressBar progressBarQ = ViewBindings.findChildViewById(rootView, id);
      if (progressBarQ == null) {
        break missingId;
      }

      id = R.id.questions_list;
      RecyclerView questionsList = ViewBindings.findChildViewById(rootView, id);
      if (questionsList == null) {
        break missingId;
      }

      return new PrematchBinding((RelativeLayout) rootView, activityQuiz, backButton, header,
          matchHeader, matchName, progressBarQ, questionsList);
    }
    // getResourceName turns the int ID back into its full name. For example, a missing match_name
    // gives com.meltefen:id/match_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
