/*
 * Declares the injection hook that SingletonC implements to fill in an App.
 */
package com.meltefen;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
