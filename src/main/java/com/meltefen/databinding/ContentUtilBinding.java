/*
 * Gives typed access to the content_util layout, whose only bound view is its ConstraintLayout
 * root; both inflate methods end in bind, which just checks and wraps the view.
 */
package com.meltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meltefen.R;

public final class ContentUtilBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentUtilBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentUtilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentUtilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the layout root itself, which bind needs.
    // Attaching is done by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.content_util, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentUtilBinding bind(@NonNull View rootView) {
    // No children are looked up, so this check is the only thing that rejects a null view before
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentUtilBinding((ConstraintLayout) rootView);
  }
}
