/*
 * Declares the single method the component implements to inject a MainActivity's fields.
 */
package com.meltefen.ui.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
