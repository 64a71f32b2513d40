/*
 * Declares the hook that field-injects dependencies into a LiveQuizActivity.
 */
package com.meltefen.ui.features.livequiz;

public interface LiveQuizActivity_GeneratedInjector {
  void injectLiveQuizActivity(LiveQuizActivity liveQuizActivity);
}
