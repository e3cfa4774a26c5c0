/*
 * Builds a StockRepository around an ApiService, taken from a provider in get() or passed directly
 * to newInstance.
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
public final class StockRepository_Factory implements Factory<StockRepository> {
  private final Provider<ApiService> apiProvider;

  public StockRepository_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public StockRepository get() {
    // Constructs a new StockRepository on every call, with nothing cached here.
    return newInstance(apiProvider.get());
  }

  public static StockRepository_Factory create(Provider<ApiService> apiProvider) {
    return new StockRepository_Factory(apiProvider);
  }

  // Used directly when an ApiService is already at hand.
  public static StockRepository newInstance(ApiService api) {
    return new StockRepository(api);
  }
}
