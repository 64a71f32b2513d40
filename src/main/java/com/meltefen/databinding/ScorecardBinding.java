/*
 * Wraps the view tree of the scorecard layout and holds typed references to its batter, bowler,
 * team score and recent-balls views, so callers reach them without repeated id lookups. Both
 * inflate overloads build the tree from R.layout.scorecard and pass its root to bind. bind
 * resolves each listed child by id and hands them to the private constructor, which stores them in
 * final fields. If any child is absent, bind throws a NullPointerException naming the first id it
 * could not find. getRoot returns the top RelativeLayout, which is also exposed as
 * scorecardContainer.
 */
package com.meltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltefen.R;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private; every view field is final and set once.
 */
public final class ScorecardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout Batter;

  @NonNull
  public final RelativeLayout ScoreContainer;

  @NonNull
  public final RelativeLayout additionalBatter1;

  @NonNull
  public final RelativeLayout additionalBatter2;

  @NonNull
  public final TextView batter1Name;

  @NonNull
  public final TextView batter1SR;

  @NonNull
  public final TextView batter1balls;

  @NonNull
  public final TextView batter1runs;

  @NonNull
  public final TextView batter2Name;

  @NonNull
  public final TextView batter2SR;

  @NonNull
  public final TextView batter2balls;

  @NonNull
  public final TextView batter2runs;

  @NonNull
  public final RelativeLayout bowler;

  @NonNull
  public final TextView bowlerBalls;

  @NonNull
  public final TextView bowlerRuns;

  @NonNull
  public final TextView bowlerSR;

  @NonNull
  public final RelativeLayout bowlerSection;

  @NonNull
  public final TextView bowlername;

  @NonNull
  public final RelativeLayout recentBalls;

  /**
   * Unlike the other fields, this one is a RecyclerView, so the layout must put the rvRecentBalls
   * id on a RecyclerView or a subclass of it; otherwise the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final RecyclerView rvRecentBalls;

  @NonNull
  public final TextView scorecardBattingTeam;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout scorecardContainer;

  @NonNull
  public final TextView teamOvers;

  @NonNull
  public final TextView teamScore;

  /**
   * Private so that arguments only ever come from bind, which has already null-checked every
   * looked-up view.
   */
  private ScorecardBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout Batter,
      @NonNull RelativeLayout ScoreContainer, @NonNull RelativeLayout additionalBatter1,
      @NonNull RelativeLayout additionalBatter2, @NonNull TextView batter1Name,
      @NonNull TextView batter1SR, @NonNull TextView batter1balls, @NonNull TextView batter1runs,
      @NonNull TextView batter2Name, @NonNull TextView batter2SR, @NonNull TextView batter2balls,
      @NonNull TextView batter2runs, @NonNull RelativeLayout bowler, @NonNull TextView bowlerBalls,
      @NonNull TextView bowlerRuns, @NonNull TextView bowlerSR,
      @NonNull RelativeLayout bowlerSection, @NonNull TextView bowlername,
      @NonNull RelativeLayout recentBalls, @NonNull RecyclerView rvRecentBalls,
      @NonNull TextView scorecardBattingTeam, @NonNull RelativeLayout scorecardContainer,
      @NonNull TextView teamOvers, @NonNull TextView teamScore) {
    this.rootView = rootView;
    this.Batter = Batter;
    this.ScoreContainer = ScoreContainer;
    this.additionalBatter1 = additionalBatter1;
    this.additionalBatter2 = additionalBatter2;
    this.batter1Name = batter1Name;
    this.batter1SR = batter1SR;
    this.batter1balls = batter1balls;
    this.batter1runs = batter1runs;
    this.batter2Name = batter2Name;
    this.batter2SR = batter2SR;
    this.batter2balls = batter2balls;
    this.batter2runs = batter2runs;
    this.bowler = bowler;
    this.bowlerBalls = bowlerBalls;
    this.bowlerRuns = bowlerRuns;
    this.bowlerSR = bowlerSR;
    this.bowlerSection = bowlerSection;
    this.bowlername = bowlername;
    this.recentBalls = recentBalls;
    this.rvRecentBalls = rvRecentBalls;
    this.scorecardBattingTeam = scorecardBattingTeam;
    this.scorecardContainer = scorecardContainer;
    this.teamOvers = teamOvers;
    this.teamScore = teamScore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScorecardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes get no parent to build layout params from
    // and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScorecardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than the parent.
    // The parent, when given, only supplies layout params, and attaching happens in the next step
    // instead.
    View root = inflater.inflate(R.layout.scorecard, parent, false);
    // A true flag requires a non-null parent; with a null parent, parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScorecardBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, when control leaves the labeled block early, id still
    // holds the view that was missing.
    int id;
    // Each break skips the return at the end of this block and falls through to the error path
    // below it. Lookups run in field order, so only the first missing id is reported; for example,
    // if Batter is found but Score_container is not, id equals R.id.Score_container when the block
    // exits.
    missingId: {
      id = R.id.Batter;
      // The result is assigned to the declared type, so a view with this id but a different class
      // fails with ClassCastException instead of the missing-id error.
      RelativeLayout Batter = ViewBindings.findChildViewById(rootView, id);
      if (Batter == null) {
        break missingId;
      }

      id = R.id.Score_container;
      RelativeLayout ScoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (ScoreContainer == null) {
        break missingId;
      }

      id = R.id.additionalBatter1;
      RelativeLayout additionalBatter1 = ViewBindings.findChildViewById(rootView, id);
      if (additionalBatter1 == null) {
        break missingId;
      }

      id = R.id.additionalBatter2;
      RelativeLayout additionalBatter2 = ViewBindings.findChildViewById(rootView, id);
      if (additionalBatter2 == null) {
        break missingId;
      }

      id = R.id.batter1Name;
      TextView batter1Name = ViewBindings.findChildViewById(rootView, id);
      if (batter1Name == null) {
        break missingId;
      }

      id = R.id.batter1SR;
      TextView batter1SR = ViewBindings.findChildViewById(rootView, id);
      if (batter1SR == null) {
        break missingId;
      }

      id = R.id.batter1balls;
      TextView batter1balls = ViewBindings.findChildViewById(rootView, id);
      if (batter1balls == null) {
        break missingId;
      }

      id = R.id.batter1runs;
      TextView batter1runs = ViewBindings.findChildViewById(rootView, id);
      if (batter1runs == null) {
        break missingId;
      }

      id = R.id.batter2Name;
      TextView batter2Name = ViewBindings.findChildViewById(rootView, id);
      if (batter2Name == null) {
        break missingId;
      }

      id = R.id.batter2SR;
      TextView batter2SR = ViewBindings.findChildViewById(rootView, id);
      if (batter2SR == null) {
        break missingId;
      }

      id = R.id.batter2balls;
      TextView batter2balls = ViewBindings.findChildViewById(rootView, id);
      if (batter2balls == null) {
        break missingId;
      }

      id = R.id.batter2runs;
      TextView batter2runs = ViewBindings.findChildViewById(rootView, id);
      if (batter2runs == null) {
        break missingId;
      }

      id = R.id.bowler;
      RelativeLayout bowler = ViewBindings.findChildViewById(rootView, id);
      if (bowler == null) {
        break missingId;
      }

      id = R.id.bowlerBalls;
      TextView bowlerBalls = ViewBindings.findChildViewById(rootView, id);
      if (bowlerBalls == null) {
        break missingId;
      }

      id = R.id.bowlerRuns;
      TextView bowlerRuns = ViewBindings.findChildViewById(rootView, id);
      if (bowlerRuns == null) {
        break missingId;
      }

      id = R.id.bowlerSR;
      TextView bowlerSR = ViewBindings.findChildViewById(rootView, id);
      if (bowlerSR == null) {
        break missingId;
      }

      id = R.id.bowlerSection;
      RelativeLayout bowlerSection = ViewBindings.findChildViewById(rootView, id);
      if (bowlerSection == null) {
        break missingId;
      }

      id = R.id.bowlername;
      TextView bowlername = ViewBindings.findChildViewById(rootView, id);
      if (bowlername == null) {
        break missingId;
      }

      id = R.id.recentBalls;
      RelativeLayout recentBalls = ViewBindings.findChildViewById(rootView, id);
      if (recentBalls == null) {
        break missingId;
      }

      id = R.id.rvRecentBalls;
      RecyclerView rvRecentBalls = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentBalls == null) {
        break missingId;
      }

      id = R.id.scorecard_batting_team;
      TextView scorecardBattingTeam = ViewBindings.findChildViewById(rootView, id);
      if (scorecardBattingTeam == null) {
        break missingId;
      }

      // The root is the container, so no lookup or null check is needed; the cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout scorecardContainer = (RelativeLayout) rootView;

      id = R.id.teamOvers;
      TextView teamOvers = ViewBindings.findChildViewById(rootView, id);
      if (teamOvers == null) {
        break missingId;
      }

      id = R.id.teamScore;
      TextView teamScore = ViewBindings.findChildViewById(rootView, id);
      if (teamScore == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is passed twice, once as rootView and
      // once as scorecardContainer.
      return new ScorecardBinding((RelativeLayout) rootView, Batter, ScoreContainer,
          additionalBatter1, additionalBatter2, batter1Name, batter1SR, batter1balls, batter1runs,
          batter2Name, batter2SR, batter2balls, batter2runs, bowler, bowlerBalls, bowlerRuns,
          bowlerSR, bowlerSection, bowlername, recentBalls, rvRecentBalls, scorecardBattingTeam,
          scorecardContainer, teamOvers, teamScore);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on failure: bind and both inflate overloads pass this exception up to
    // the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
