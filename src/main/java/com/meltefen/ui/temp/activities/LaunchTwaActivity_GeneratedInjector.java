/*
 * Contract the Hilt component implements to inject a LaunchTwaActivity.
 */
package com.meltefen.ui.temp.activities;

public interface LaunchTwaActivity_GeneratedInjector {
  void injectLaunchTwaActivity(LaunchTwaActivity launchTwaActivity);
}
