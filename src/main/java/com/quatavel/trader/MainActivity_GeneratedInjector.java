/*
 * Declares the single method that injects dependencies into a MainActivity instance.
 */
package com.quatavel.trader;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
