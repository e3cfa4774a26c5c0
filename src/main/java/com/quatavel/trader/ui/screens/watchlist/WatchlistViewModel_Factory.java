/*
 * Builds WatchlistViewModel instances for Dagger. The constructor and create only store the two
 * providers, so no repository is fetched when the factory is made. Each get call asks both
 * providers for a repository and passes them to newInstance, which calls the constructor, so every
 * call returns a new view model.
 */
package com.quatavel.trader.ui.screens.watchlist;

import com.quatavel.trader.data.repository.StockRepository;
import com.quatavel.trader.data.repository.WatchlistRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WatchlistViewModel_Factory implements Factory<WatchlistViewModel> {
  private final Provider<WatchlistRepository> watchlistRepoProvider;

  private final Provider<StockRepository> stockRepoProvider;

  public WatchlistViewModel_Factory(Provider<WatchlistRepository> watchlistRepoProvider,
      Provider<StockRepository> stockRepoProvider) {
    this.watchlistRepoProvider = watchlistRepoProvider;
    this.stockRepoProvider = stockRepoProvider;
  }

  @Override
  public WatchlistViewModel get() {
    // The watchlist provider is queried before the stock provider, which is the constructor's
    // parameter order.
    return newInstance(watchlistRepoProvider.get(), stockRepoProvider.get());
  }

  public static WatchlistViewModel_Factory create(
      Provider<WatchlistRepository> watchlistRepoProvider,
      Provider<StockRepository> stockRepoProvider) {
    return new WatchlistViewModel_Factory(watchlistRepoProvider, stockRepoProvider);
  }

  /**
   * Builds the view model directly when the caller already holds both repositories, with no
   * providers involved.
   */
  public static WatchlistViewModel newInstance(WatchlistRepository watchlistRepo,
      StockRepository stockRepo) {
    return new WatchlistViewModel(watchlistRepo, stockRepo);
  }
}
