/*
 * Creates SignalsViewModel instances from a stored Provider of StockRepository. create and the
 * constructor keep the Provider without calling it. get fetches a repository on every call and
 * passes it to newInstance, which constructs a new view model each time.
 */
package com.quatavel.trader.ui.screens.signals;

import com.quatavel.trader.data.repository.StockRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignalsViewModel_Factory implements Factory<SignalsViewModel> {
  private final Provider<StockRepository> repoProvider;

  public SignalsViewModel_Factory(Provider<StockRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public SignalsViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static SignalsViewModel_Factory create(Provider<StockRepository> repoProvider) {
    return new SignalsViewModel_Factory(repoProvider);
  }

  public static SignalsViewModel newInstance(StockRepository repo) {
    return new SignalsViewModel(repo);
  }
}
