/*
 * Injects TempOnboardingActivity through Hilt. Construction adds a listener for context
 * availability, and its callback runs inject. inject reads the component from the activity through
 * GeneratedComponentManagerHolder and passes the activity to
 * TempOnboardingActivity_GeneratedInjector.
 */
package com.meltefen.ui.temp.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.meltefen.ui.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TempOnboardingActivity extends BaseActivity {
  /**
   * Guard for one-time injection; it stays true for the rest of the activity's life after the
   * first injection.
   */
  private boolean injected = false;

  Hilt_TempOnboardingActivity() {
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
      ((TempOnboardingActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectTempOnboardingActivity(UnsafeCasts.<TempOnboardingActivity>unsafeCast(this));
    }
  }
}
