/*
 * Declares the one method a component implements to fill in the injected fields of an existing
 * RoutingActivity.
 */
package com.meltefen.deeplink;

public interface RoutingActivity_GeneratedInjector {
  void injectRoutingActivity(RoutingActivity routingActivity);
}
