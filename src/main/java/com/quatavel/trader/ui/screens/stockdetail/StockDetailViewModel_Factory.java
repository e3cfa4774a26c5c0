/*
 * Builds a StockDetailViewModel from three Providers: a SavedStateHandle, a StockRepository and a
 * WatchlistRepository. The constructor and create only store the Providers. get asks each Provider
 * for a value once per call and hands the values to newInstance, which calls the view model
 * constructor and so yields a new instance every time.
 */
package com.quatavel.trader.ui.screens.stockdetail;

import androidx.lifecycle.SavedStateHandle;

import com.quatavel.trader.data.repository.StockRepository;
import com.quatavel.trader.data.repository.WatchlistRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StockDetailViewModel_Factory implements Factory<StockDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<StockRepository> stockRepoProvider;

  private final Provider<WatchlistRepository> watchlistRepoProvider;

  public StockDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StockRepository> stockRepoProvider,
      Provider<WatchlistRepository> watchlistRepoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.stockRepoProvider = stockRepoProvider;
    this.watchlistRepoProvider = watchlistRepoProvider;
  }

  @Override
  public StockDetailViewModel get() {
    // The arguments go in constructor order: saved state handle, then stock repository, then
    // watchlist repository. The three types differ, so swapping them would fail to compile rather
    // than silently misassign.
    return newInstance(savedStateHandleProvider.get(), stockRepoProvider.get(), watchlistRepoProvider.get());
  }

  public static StockDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<StockRepository> stockRepoProvider,
      Provider<WatchlistRepository> watchlistRepoProvider) {
    return new StockDetailViewModel_Factory(savedStateHandleProvider, stockRepoProvider, watchlistRepoProvider);
  }

  public static StockDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      StockRepository stockRepo, WatchlistRepository watchlistRepo) {
    return new StockDetailViewModel(savedStateHandle, stockRepo, watchlistRepo);
  }
}
