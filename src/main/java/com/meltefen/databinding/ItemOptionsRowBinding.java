/*
 * Binds the item_options_row layout: a LinearLayout root holding two LinearLayout containers for
 * options. Both inflate methods end in bind, which finds the two containers by id, in order, and
 * throws with the resource name of the first missing id. The constructor keeps them in final
 * fields.
 */
package com.meltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltefen.R;

public final class ItemOptionsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout option1Container;

  @NonNull
  public final LinearLayout option2Container;

  /**
   * All three parameters are LinearLayout, so only argument order ties option1Container and
   * option2Container to their fields.
   */
  private ItemOptionsRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout option1Container, @NonNull LinearLayout option2Container) {
    this.rootView = rootView;
    this.option1Container = option1Container;
    this.option2Container = option2Container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout root rather than parent, which bind
    // needs. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_options_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionsRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.option1Container;
      LinearLayout option1Container = ViewBindings.findChildViewById(rootView, id);
      if (option1Container == null) {
        break missingId;
      }

      // Reached only once option1Container was found. If option1Container was absent, the message
      // names it even when option2Container is absent too.
      id = R.id.option2Container;
      LinearLayout option2Container = ViewBindings.findChildViewById(rootView, id);
      if (option2Container == null) {
        break missingId;
      }

      return new ItemOptionsRowBinding((LinearLayout) rootView, option1Container, option2Container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
