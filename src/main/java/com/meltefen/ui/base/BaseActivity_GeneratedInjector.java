/*
 * Declares the hook that field-injects dependencies into a BaseActivity.
 */
package com.meltefen.ui.base;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
