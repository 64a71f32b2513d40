/*
 * Hooks this package's OnboardingActivity into Hilt. The listener added by the constructor calls
 * inject when a context is available. inject reaches the component via
 * GeneratedComponentManagerHolder and uses this package's OnboardingActivity_GeneratedInjector,
 * not the one in ui.onboarding.
 */
package com.meltefen.ui.temp.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.meltefen.ui.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_OnboardingActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_OnboardingActivity() {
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
      // Marked before injecting to block a second run.
      injected = true;
      ((OnboardingActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectOnboardingActivity(UnsafeCasts.<OnboardingActivity>unsafeCast(this));
    }
  }
}
