/*
 * Declares the one method a Hilt component uses to inject TreasureBoxActivity's fields.
 */
package com.meltefen.ui.temp.activities;

public interface TreasureBoxActivity_GeneratedInjector {
  void injectTreasureBoxActivity(TreasureBoxActivity treasureBoxActivity);
}
