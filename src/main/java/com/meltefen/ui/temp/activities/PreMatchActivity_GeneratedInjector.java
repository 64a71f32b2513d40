/*
 * Contract the component implements to fill a PreMatchActivity's fields.
 */
package com.meltefen.ui.temp.activities;

public interface PreMatchActivity_GeneratedInjector {
  void injectPreMatchActivity(PreMatchActivity preMatchActivity);
}
