/*
 * Builds a DashboardViewModel from four repository Providers: stock, portfolio, watchlist and
 * report. The constructor and create only store the Providers and call none of them. Each get call
 * asks every Provider for one value and passes the four values to newInstance. newInstance calls
 * the view model constructor directly, so callers that already hold the repositories can skip the
 * Providers.
 */
package com.quatavel.trader.ui.screens.dashboard;

import com.quatavel.trader.data.repository.PortfolioRepository;
import com.quatavel.trader.data.repository.ReportRepository;
import com.quatavel.trader.data.repository.StockRepository;
import com.quatavel.trader.data.repository.WatchlistRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<StockRepository> stockRepoProvider;

  private final Provider<PortfolioRepository> portfolioRepoProvider;

  private final Provider<WatchlistRepository> watchlistRepoProvider;

  private final Provider<ReportRepository> reportRepoProvider;

  public DashboardViewModel_Factory(Provider<StockRepository> stockRepoProvider,
      Provider<PortfolioRepository> portfolioRepoProvider,
      Provider<WatchlistRepository> watchlistRepoProvider,
      Provider<ReportRepository> reportRepoProvider) {
    this.stockRepoProvider = stockRepoProvider;
    this.portfolioRepoProvider = portfolioRepoProvider;
    this.watchlistRepoProvider = watchlistRepoProvider;
    this.reportRepoProvider = reportRepoProvider;
  }

  @Override
  public DashboardViewModel get() {
    // The values go in constructor order: stock, portfolio, watchlist, report. Each call builds a
    // new view model. Whether the repositories are shared between view models depends only on what
    // each Provider returns.
    return newInstance(stockRepoProvider.get(), portfolioRepoProvider.get(), watchlistRepoProvider.get(), reportRepoProvider.get());
  }

  public static DashboardViewModel_Factory create(Provider<StockRepository> stockRepoProvider,
      Provider<PortfolioRepository> portfolioRepoProvider,
      Provider<WatchlistRepository> watchlistRepoProvider,
      Provider<ReportRepository> reportRepoProvider) {
    return new DashboardViewModel_Factory(stockRepoProvider, portfolioRepoProvider, watchlistRepoProvider, reportRepoProvider);
  }

  public static DashboardViewModel newInstance(StockRepository stockRepo,
      PortfolioRepository portfolioRepo, WatchlistRepository watchlistRepo,
      ReportRepository reportRepo) {
    return new DashboardViewModel(stockRepo, portfolioRepo, watchlistRepo, reportRepo);
  }
}
