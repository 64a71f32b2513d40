/*
 * Wraps the lock_overlay layout, whose FrameLayout root is its only bound view, so bind just
 * checks for null and casts; inflate builds the tree, attaches it on request and passes it to
 * bind.
 */
package com.meltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltefen.R;

public final class LockOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout lockOverlay;

  private LockOverlayBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout lockOverlay) {
    this.rootView = rootView;
    this.lockOverlay = lockOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lock_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockOverlayBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, so a null argument is caught here and
    // fails with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout; lockOverlay and rootView end up
    // as the same object.
    FrameLayout lockOverlay = (FrameLayout) rootView;

    return new LockOverlayBinding((FrameLayout) rootView, lockOverlay);
  }
}
