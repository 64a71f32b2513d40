/*
 * Entry point through which the component fills a MainActivity's injected fields.
 */
package com.meltefen.ui.temp.activities;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
