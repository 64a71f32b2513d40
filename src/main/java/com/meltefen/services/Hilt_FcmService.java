/*
 * Injects FcmService's fields through a component manager created on first use: onCreate calls
 * inject before the Firebase service's own onCreate, and inject fetches the component from
 * componentManager and calls injectFcmService, guarded by the injected flag so it happens once.
 */
package com.meltefen.services;

import androidx.annotation.CallSuper;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for FcmService (hand-written in hilt-compiler's shape): the fields are injected in
 * onCreate, before the service handles any message or token.
 */
public abstract class Hilt_FcmService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  /**
   * volatile, together with the lock, makes the double-checked creation in componentManager
   * publish a fully built manager to other threads.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_FcmService() {
    super();
  }

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * Protected so a subclass can supply another manager; componentManager calls it only while the
   * field is null.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((FcmService_GeneratedInjector) this.generatedComponent()).injectFcmService(UnsafeCasts.<FcmService>unsafeCast(this));
    }
  }
}
