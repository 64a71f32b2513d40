/*
 * Prepares TreasureBoxActivity's injected fields from the Hilt component when the activity's
 * context becomes available. The listener is registered in the constructor so it is in place
 * before that callback fires, and inject calls TreasureBoxActivity_GeneratedInjector.
 */
package com.meltefen.ui.temp.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.meltefen.ui.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TreasureBoxActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_TreasureBoxActivity() {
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
      // The flag is flipped first, so a second callback or call does nothing.
      injected = true;
      ((TreasureBoxActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectTreasureBoxActivity(UnsafeCasts.<TreasureBoxActivity>unsafeCast(this));
    }
  }
}
