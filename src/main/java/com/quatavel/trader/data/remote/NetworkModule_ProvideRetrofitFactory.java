/*
 * Dagger factory for the Retrofit. Each get() pulls an OkHttpClient and a Context from its
 * providers and passes them to NetworkModule.provideRetrofit.
 */
package com.quatavel.trader.data.remote;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Context> contextProvider;

  // Provider order must match provideRetrofit's parameters: client first, context second.
  public NetworkModule_ProvideRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Context> contextProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(okHttpClientProvider.get(), contextProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideRetrofitFactory(okHttpClientProvider, contextProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient okHttpClient, Context context) {
    // A null from the module method raises an exception here instead of being passed into the
    // graph.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(okHttpClient, context));
  }
}
