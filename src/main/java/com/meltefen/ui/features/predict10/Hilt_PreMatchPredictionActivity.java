/*
 * Makes the activity inject its own dependencies once a context becomes available: the constructor
 * registers a listener that calls inject, and inject hands this instance to the component's
 * PreMatchPredictionActivity_GeneratedInjector.
 */
package com.meltefen.ui.features.predict10;

public abstract class Hilt_PreMatchPredictionActivity extends com.meltefen.ui.base.BaseActivity {
  /**
   * Guards inject so that repeated calls, whether from the listener or elsewhere, inject only
   * once.
   */
  private boolean injected = false;

  Hilt_PreMatchPredictionActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(android.content.Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((PreMatchPredictionActivity_GeneratedInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectPreMatchPredictionActivity(dagger.hilt.internal.UnsafeCasts.<PreMatchPredictionActivity>unsafeCast(this));
    }
  }
}
