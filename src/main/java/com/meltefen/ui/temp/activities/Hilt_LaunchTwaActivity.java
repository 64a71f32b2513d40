/*
 * Injects LaunchTwaActivity's dependencies once its context becomes available. A listener added in
 * the constructor calls inject, which looks up the Hilt component through
 * GeneratedComponentManagerHolder and hands the activity to LaunchTwaActivity_GeneratedInjector.
 */
package com.meltefen.ui.temp.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.meltefen.ui.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LaunchTwaActivity extends BaseActivity {
  /**
   * Stays true after the first inject, which makes every later call a no-op.
   */
  private boolean injected = false;

  Hilt_LaunchTwaActivity() {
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
      ((LaunchTwaActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectLaunchTwaActivity(UnsafeCasts.<LaunchTwaActivity>unsafeCast(this));
    }
  }
}
