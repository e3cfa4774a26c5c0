/*
 * Builds a SettingsViewModel from a Provider of AuthRepository. The constructor and create only
 * store the Provider. Only get asks it for a repository, which newInstance passes to the view
 * model constructor. Each get therefore yields a new view model.
 */
package com.quatavel.trader.ui.screens.settings;

import com.quatavel.trader.data.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<AuthRepository> authRepoProvider;

  public SettingsViewModel_Factory(Provider<AuthRepository> authRepoProvider) {
    this.authRepoProvider = authRepoProvider;
  }

  @Override
  public SettingsViewModel get() {
    return newInstance(authRepoProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<AuthRepository> authRepoProvider) {
    return new SettingsViewModel_Factory(authRepoProvider);
  }

  public static SettingsViewModel newInstance(AuthRepository authRepo) {
    return new SettingsViewModel(authRepo);
  }
}
