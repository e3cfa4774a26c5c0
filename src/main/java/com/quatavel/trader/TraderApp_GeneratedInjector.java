/*
 * Declares the single method that injects dependencies into a TraderApp instance.
 */
package com.quatavel.trader;

public interface TraderApp_GeneratedInjector {
  void injectTraderApp(TraderApp traderApp);
}
