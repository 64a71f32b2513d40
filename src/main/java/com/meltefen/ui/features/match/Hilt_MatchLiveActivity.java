/*
 * Base class for MatchLiveActivity that runs Hilt field injection once the activity's context
 * becomes available, by casting itself to a component holder and passing itself to the
 * MatchLiveActivity injector.
 */
package com.meltefen.ui.features.match;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.meltefen.ui.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MatchLiveActivity extends BaseActivity {
  /**
   * Guards inject so the component's injector runs at most once per instance, even if inject is
   * called again.
   */
  private boolean injected = false;

  Hilt_MatchLiveActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            Hilt_MatchLiveActivity.this.inject();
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
