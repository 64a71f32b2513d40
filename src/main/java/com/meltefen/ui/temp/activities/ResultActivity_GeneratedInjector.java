/*
 * Declares the one method a Hilt component uses to inject ResultActivity's fields.
 */
package com.meltefen.ui.temp.activities;

public interface ResultActivity_GeneratedInjector {
  void injectResultActivity(ResultActivity resultActivity);
}
