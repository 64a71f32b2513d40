/*
 * Binds the outcome_option layout to typed fields. inflate turns the layout resource into a view
 * tree, attaches it to a parent only when asked, and passes it to bind. bind casts the
 * RelativeLayout root, looks up four required children in a fixed order, and either returns a
 * binding with every field non-null or throws naming the first absent view. The root is exposed
 * twice, through getRoot and as liveOutcomeOption.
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

public final class OutcomeOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout liveOutcomeOption;

  @NonNull
  public final RelativeLayout option;

  @NonNull
  public final TextView optionStake;

  @NonNull
  public final TextView outcomeOptionText;

  @NonNull
  public final ProgressBar progressBar2;

  private OutcomeOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout liveOutcomeOption, @NonNull RelativeLayout option,
      @NonNull TextView optionStake, @NonNull TextView outcomeOptionText,
      @NonNull ProgressBar progressBar2) {
    this.rootView = rootView;
    this.liveOutcomeOption = liveOutcomeOption;
    this.option = option;
    this.optionStake = optionStake;
    this.outcomeOptionText = outcomeOptionText;
    this.progressBar2 = progressBar2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutcomeOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutcomeOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the root's layout params here; the root joins the parent through
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.outcome_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutcomeOptionBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks to the throw; with option_stake and progressBar2 both absent,
    // only option_stake is named, since it is checked first.
    missingId: {
      // Throws ClassCastException for a root that is not a RelativeLayout, before any lookup runs.
      RelativeLayout liveOutcomeOption = (RelativeLayout) rootView;

      id = R.id.option;
      RelativeLayout option = ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      id = R.id.option_stake;
      TextView optionStake = ViewBindings.findChildViewById(rootView, id);
      if (optionStake == null) {
        break missingId;
      }

      id = R.id.outcome_option_text;
      TextView outcomeOptionText = ViewBindings.findChildViewById(rootView, id);
      if (outcomeOptionText == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      // Reached only when all four lookups found their views.
      return new OutcomeOptionBinding((RelativeLayout) rootView, liveOutcomeOption, option,
          optionStake, outcomeOptionText, progressBar2);
    }
    // The name has the form "package:type/entry", e.g. "com.meltefen:id/option_stake".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
