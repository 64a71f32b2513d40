/*
 * Binds the activity_webview layout under a RelativeLayout root. bind looks up the loader image,
 * the progress bar, the WebView, the no-internet layout and the retry button in that order. The
 * first missing one aborts the lookups with a NullPointerException that names its resource. A
 * successful bind holds all five views, so code using this binding can rely on none of them being
 * null.
 */
package com.meltefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltefen.R;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView loaderBackground;

  @NonNull
  public final ProgressBar loaderProgress;

  @NonNull
  public final WebView myWebView;

  @NonNull
  public final LinearLayout noInternetLayout;

  @NonNull
  public final Button retryButton;

  private ActivityWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView loaderBackground, @NonNull ProgressBar loaderProgress,
      @NonNull WebView myWebView, @NonNull LinearLayout noInternetLayout,
      @NonNull Button retryButton) {
    this.rootView = rootView;
    this.loaderBackground = loaderBackground;
    this.loaderProgress = loaderProgress;
    this.myWebView = myWebView;
    this.noInternetLayout = noInternetLayout;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is not attached and the layout's root layout
    // attributes have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build matching layout params without attaching.
    // The explicit addView below attaches only on request, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before every lookup so the error path always names the lookup that
      // failed. For example, if only myWebView is missing, the two earlier lookups succeed and id
      // holds R.id.myWebView at the break.
      id = R.id.loader_background;
      ImageView loaderBackground = ViewBindings.findChildViewById(rootView, id);
      if (loaderBackground == null) {
        break missingId;
      }

      id = R.id.loader_progress;
      ProgressBar loaderProgress = ViewBindings.findChildViewById(rootView, id);
      if (loaderProgress == null) {
        break missingId;
      }

      id = R.id.myWebView;
      WebView myWebView = ViewBindings.findChildViewById(rootView, id);
      if (myWebView == null) {
        break missingId;
      }

      id = R.id.noInternetLayout;
      LinearLayout noInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLayout == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityWebviewBinding((RelativeLayout) rootView, loaderBackground, loaderProgress,
          myWebView, noInternetLayout, retryButton);
    }
    // getResourceName converts the failing numeric ID into a readable name, such as
    // com.meltefen:id/retryButton, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
