/*
 * Binds the pitch_option layout to typed fields; inflate builds and optionally attaches the tree,
 * then hands it to bind. bind first looks up the child with ID pitch_option, then casts the root,
 * then finds the stake text and its progress bar. Here the root is exposed as
 * pitchOptionContainer, while pitchOption is a child found by ID. A returned binding has every
 * field non-null; otherwise NullPointerException names the first view missing.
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

public final class PitchOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout pitchOption;

  @NonNull
  public final RelativeLayout pitchOptionContainer;

  @NonNull
  public final TextView pitchOptionStake;

  @NonNull
  public final ProgressBar pitchOptionStakeProgressBar2;

  private PitchOptionBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout pitchOption,
      @NonNull RelativeLayout pitchOptionContainer, @NonNull TextView pitchOptionStake,
      @NonNull ProgressBar pitchOptionStakeProgressBar2) {
    this.rootView = rootView;
    this.pitchOption = pitchOption;
    this.pitchOptionContainer = pitchOptionContainer;
    this.pitchOptionStake = pitchOptionStake;
    this.pitchOptionStakeProgressBar2 = pitchOptionStakeProgressBar2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PitchOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PitchOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout's own root is returned; a given parent only supplies layout
    // params, and addView attaches the root below.
    View root = inflater.inflate(R.layout.pitch_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PitchOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The pitch_option lookup comes before the root cast, so a missing pitch_option is reported
      // before the root's type is checked.
      id = R.id.pitch_option;
      RelativeLayout pitchOption = ViewBindings.findChildViewById(rootView, id);
      if (pitchOption == null) {
        break missingId;
      }

      // Same object as rootView; ClassCastException if the root is not a RelativeLayout.
      RelativeLayout pitchOptionContainer = (RelativeLayout) rootView;

      id = R.id.pitch_option_stake;
      TextView pitchOptionStake = ViewBindings.findChildViewById(rootView, id);
      if (pitchOptionStake == null) {
        break missingId;
      }

      id = R.id.pitch_option_stake_progressBar2;
      ProgressBar pitchOptionStakeProgressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (pitchOptionStakeProgressBar2 == null) {
        break missingId;
      }

      // All three lookups succeeded by this point.
      return new PitchOptionBinding((RelativeLayout) rootView, pitchOption, pitchOptionContainer,
          pitchOptionStake, pitchOptionStakeProgressBar2);
    }
    // e.g. "com.meltefen:id/pitch_option_stake_progressBar2" when the progress bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
