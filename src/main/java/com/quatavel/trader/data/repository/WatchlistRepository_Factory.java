/*
 * Builds a WatchlistRepository around an ApiService, either by pulling the service from a provider
 * in get() or by taking it directly in newInstance.
 */
package com.quatavel.trader.data.repository;

import com.quatavel.trader.data.remote.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WatchlistRepository_Factory implements Factory<WatchlistRepository> {
  private final Provider<ApiService> apiProvider;

  public WatchlistRepository_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public WatchlistRepository get() {
    // Each call asks the provider for an ApiService and wraps it in a new repository.
    return newInstance(apiProvider.get());
  }

  public static WatchlistRepository_Factory create(Provider<ApiService> apiProvider) {
    return new WatchlistRepository_Factory(apiProvider);
  }

  // Static route for callers that already hold an ApiService.
  public static WatchlistRepository newInstance(ApiService api) {
    return new WatchlistRepository(api);
  }
}
