/*
 * Declares the single method the component implements to inject a PreMatchPredictionActivity's
 * fields.
 */
package com.meltefen.ui.features.predict10;

public interface PreMatchPredictionActivity_GeneratedInjector {
  void injectPreMatchPredictionActivity(
      PreMatchPredictionActivity preMatchPredictionActivity);
}
