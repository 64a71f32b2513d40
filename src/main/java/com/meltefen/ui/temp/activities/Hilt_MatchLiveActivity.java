/*
 * Runs Hilt injection for MatchLiveActivity once. The constructor registers an
 * OnContextAvailableListener, and its callback runs inject. inject then obtains the component from
 * the activity itself and calls MatchLiveActivity_GeneratedInjector.
 */
package com.meltefen.ui.temp.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.meltefen.ui.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MatchLiveActivity extends BaseActivity {
  /**
   * Records that injection already ran; inject checks it so the component is called at most once.
   */
  private boolean injected = false;

  Hilt_MatchLiveActivity() {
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
      injected = true;
      ((MatchLiveActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectMatchLiveActivity(UnsafeCasts.<MatchLiveActivity>unsafeCast(this));
    }
  }
}
