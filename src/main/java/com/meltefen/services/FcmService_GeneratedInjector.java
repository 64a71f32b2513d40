/*
 * Declares the hook that field-injects dependencies into an FcmService.
 */
package com.meltefen.services;

public interface FcmService_GeneratedInjector {
  void injectFcmService(FcmService fcmService);
}
