/*
 * Supplies ResultActivity's dependencies from the Hilt component as soon as the activity's context
 * exists. The constructor wires up the listener, and inject performs the cast to
 * ResultActivity_GeneratedInjector.
 */
package com.meltefen.ui.temp.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.meltefen.ui.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ResultActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_ResultActivity() {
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
      // Set before the component call, so any inject call after the first returns at once.
      injected = true;
      ((ResultActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectResultActivity(UnsafeCasts.<ResultActivity>unsafeCast(this));
    }
  }
}
