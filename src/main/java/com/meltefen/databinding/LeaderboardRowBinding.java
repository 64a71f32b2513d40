/*
 * Turns the leaderboard_row layout into a holder of typed view references. Either inflate overload
 * builds the view tree from the layout resource, attaches it to a parent only when asked, and
 * always finishes in bind, which collects the root and six child views by ID. bind either returns
 * a complete binding or throws, so every public field is non-null in a returned object. The root
 * LinearLayout is stored twice, as rootView behind getRoot and as leaderboardTopRank.
 */
package com.meltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltefen.R;

public final class LeaderboardRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final LinearLayout leaderboardTopRank;

  @NonNull
  public final ImageView rowPlayerImage;

  @NonNull
  public final TextView rowPlayerInitial;

  @NonNull
  public final TextView rowPlayerName;

  @NonNull
  public final TextView rowPlayerScore;

  @NonNull
  public final TextView rowPlayerWinning;

  @NonNull
  public final TextView rowRank;

  private LeaderboardRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout leaderboardTopRank, @NonNull ImageView rowPlayerImage,
      @NonNull TextView rowPlayerInitial, @NonNull TextView rowPlayerName,
      @NonNull TextView rowPlayerScore, @NonNull TextView rowPlayerWinning,
      @NonNull TextView rowRank) {
    this.rootView = rootView;
    this.leaderboardTopRank = leaderboardTopRank;
    this.rowPlayerImage = rowPlayerImage;
    this.rowPlayerInitial = rowPlayerInitial;
    this.rowPlayerName = rowPlayerName;
    this.rowPlayerScore = rowPlayerScore;
    this.rowPlayerWinning = rowPlayerWinning;
    this.rowRank = rowRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when a parent is given, so the parent only supplies layout params
    // and bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.leaderboard_row, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardRowBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that came back
    // null.
    int id;
    // Each null lookup breaks out of this labeled block past the return to the throw below;
    // lookups run in field order, so if both row_PlayerName and row_PlayerScore are absent the
    // message names row_PlayerName only.
    missingId: {
      // Throws ClassCastException before any lookup if the view passed in is not a LinearLayout.
      LinearLayout leaderboardTopRank = (LinearLayout) rootView;

      id = R.id.row_PlayerImage;
      ImageView rowPlayerImage = ViewBindings.findChildViewById(rootView, id);
      if (rowPlayerImage == null) {
        break missingId;
      }

      id = R.id.row_PlayerInitial;
      TextView rowPlayerInitial = ViewBindings.findChildViewById(rootView, id);
      if (rowPlayerInitial == null) {
        break missingId;
      }

      id = R.id.row_PlayerName;
      TextView rowPlayerName = ViewBindings.findChildViewById(rootView, id);
      if (rowPlayerName == null) {
        break missingId;
      }

      id = R.id.row_PlayerScore;
      TextView rowPlayerScore = ViewBindings.findChildViewById(rootView, id);
      if (rowPlayerScore == null) {
        break missingId;
      }

      id = R.id.row_PlayerWinning;
      TextView rowPlayerWinning = ViewBindings.findChildViewById(rootView, id);
      if (rowPlayerWinning == null) {
        break missingId;
      }

      id = R.id.row_rank;
      TextView rowRank = ViewBindings.findChildViewById(rootView, id);
      if (rowRank == null) {
        break missingId;
      }

      return new LeaderboardRowBinding((LinearLayout) rootView, leaderboardTopRank, rowPlayerImage,
          rowPlayerInitial, rowPlayerName, rowPlayerScore, rowPlayerWinning, rowRank);
    }
    // getResourceName gives "package:type/entry", e.g. "com.meltefen:id/row_rank" when only the
    // rank view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
