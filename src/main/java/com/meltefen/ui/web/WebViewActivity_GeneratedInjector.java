/*
 * Declares how a component sets WebViewActivity's injected members.
 */
package com.meltefen.ui.web;

public interface WebViewActivity_GeneratedInjector {
  void injectWebViewActivity(WebViewActivity webViewActivity);
}
