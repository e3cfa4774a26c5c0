/*
 * Supplies OkHttpClient instances by taking a TokenStore from its provider and delegating to
 * NetworkModule's provideOkHttpClient, rejecting a null result.
 */
package com.quatavel.trader.data.remote;

import com.quatavel.trader.data.local.TokenStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<TokenStore> tokenStoreProvider;

  public NetworkModule_ProvideOkHttpClientFactory(Provider<TokenStore> tokenStoreProvider) {
    this.tokenStoreProvider = tokenStoreProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call fetches the TokenStore from its provider and runs the module method again; this
    // factory caches nothing.
    return provideOkHttpClient(tokenStoreProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<TokenStore> tokenStoreProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(tokenStoreProvider);
  }

  public static OkHttpClient provideOkHttpClient(TokenStore tokenStore) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so
    // callers never receive a null client.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(tokenStore));
  }
}
