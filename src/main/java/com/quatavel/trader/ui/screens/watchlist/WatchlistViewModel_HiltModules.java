/*
 * Registers WatchlistViewModel with Hilt's view-model lookup under its fully qualified class name.
 * BindsModule puts the instance binding into a map keyed by that string, and KeyModule adds the
 * same string to a key set, so the two literals must stay identical.
 */
package com.quatavel.trader.ui.screens.watchlist;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WatchlistViewModel_HiltModules {
  /**
   * The private constructor keeps this holder class from being instantiated.
   */
  private WatchlistViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * As a Binds method it has no body, and Dagger uses the existing WatchlistViewModel binding as
     * the map value.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.quatavel.trader.ui.screens.watchlist.WatchlistViewModel")
    public abstract ViewModel binds(WatchlistViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.quatavel.trader.ui.screens.watchlist.WatchlistViewModel";
    }
  }
}
