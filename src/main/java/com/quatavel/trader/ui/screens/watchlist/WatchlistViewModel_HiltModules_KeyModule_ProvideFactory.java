/*
 * Exposes the key string from KeyModule.provide as a Dagger Factory. create always returns one
 * shared instance, and both get and the static provide delegate to KeyModule.provide, with
 * checkNotNullFromProvides throwing if that returns null.
 */
package com.quatavel.trader.ui.screens.watchlist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WatchlistViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WatchlistViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(WatchlistViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder on its first use in create, so the shared instance is built
   * lazily and only once.
   */
  private static final class InstanceHolder {
    private static final WatchlistViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WatchlistViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
