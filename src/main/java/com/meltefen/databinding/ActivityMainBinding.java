/*
 * Binds the activity_main layout. inflate creates the view tree, and bind finds the
 * loader_background0 ImageView inside the RelativeLayout root. If that view is absent, bind throws
 * NullPointerException carrying its resource name.
 */
package com.meltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltefen.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView loaderBackground0;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView loaderBackground0) {
    this.rootView = rootView;
    this.loaderBackground0 = loaderBackground0;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the layout's root layout attributes get
    // no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the explicit addView below attaches the view, and only
    // when requested.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the shared error path, with id still
    // naming the view that was not found.
    missingId: {
      id = R.id.loader_background0;
      ImageView loaderBackground0 = ViewBindings.findChildViewById(rootView, id);
      if (loaderBackground0 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, loaderBackground0);
    }
    // The error message reads, for example, Missing required view with ID:
    // com.meltefen:id/loader_background0.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
