/*
 * Builds a ReportRepository from an ApiService, either through the instance get(), which pulls
 * from a provider, or through the static newInstance.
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
public final class ReportRepository_Factory implements Factory<ReportRepository> {
  private final Provider<ApiService> apiProvider;

  public ReportRepository_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ReportRepository get() {
    // Constructs a fresh repository on every call; this factory keeps no cached instance.
    return newInstance(apiProvider.get());
  }

  public static ReportRepository_Factory create(Provider<ApiService> apiProvider) {
    return new ReportRepository_Factory(apiProvider);
  }

  // Static path for callers that already hold an ApiService.
  public static ReportRepository newInstance(ApiService api) {
    return new ReportRepository(api);
  }
}
