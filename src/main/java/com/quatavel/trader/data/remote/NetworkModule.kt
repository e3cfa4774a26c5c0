/*
 * Supplies the app's networking stack as singletons. It builds an OkHttpClient that attaches the
 * stored token, a Retrofit on top of that client with Gson conversion, and the ApiService built
 * from that Retrofit.
 */
package com.quatavel.trader.data.remote

import android.content.Context
import com.quatavel.trader.R
import com.quatavel.trader.data.local.TokenStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Every request carries "Authorization: Bearer <token>" while a token is stored.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(tokenStore: TokenStore): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = runBlocking { tokenStore.getToken().first() }
                // The token is read on each request by blocking the interceptor's thread until
                // DataStore returns. Every call therefore uses the latest stored token, and once
                // the token is cleared, requests go out without the header.
                val request = chain.request().newBuilder()
                token?.let { request.header("Authorization", "Bearer $it") }
                chain.proceed(request.build())
            }
            .build()

    /**
     * The base URL is the string resource api_base_url.
     */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient, @ApplicationContext context: Context): Retrofit =
        Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_base_url))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    /**
     * Retrofit builds the interface implementation from ApiService's declarations.
     */
    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)
}
