/*
 * Fills MatchLive's injected fields through Hilt when its context is ready. The constructor adds
 * the listener, and inject casts the activity to GeneratedComponentManagerHolder to reach the
 * component and call injectMatchLive.
 */
package com.meltefen.ui.temp.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.meltefen.ui.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MatchLive extends BaseActivity {
  private boolean injected = false;

  Hilt_MatchLive() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Flipped first, so injection happens at most once per instance.
      injected = true;
      ((MatchLive_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectMatchLive(UnsafeCasts.<MatchLive>unsafeCast(this));
    }
  }
}
