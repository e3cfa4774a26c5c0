/*
 * Makes LoginViewModel available to Hilt's view model lookup. BindsModule enters the view model
 * into the ViewModel map under its fully qualified class name. KeyModule contributes that same
 * name to the key set, so both strings must be edited together if the class moves.
 */
package com.quatavel.trader.ui.screens.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.quatavel.trader.ui.screens.login.LoginViewModel")
    public abstract ViewModel binds(LoginViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.quatavel.trader.ui.screens.login.LoginViewModel";
    }
  }
}
