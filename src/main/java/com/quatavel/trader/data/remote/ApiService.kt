/*
 * Retrofit builds an implementation of this interface, turning each suspend method into an HTTP
 * call whose reply is converted into the declared type. Paths are relative, so they resolve
 * against the base URL the Retrofit instance was built with. For a non-2xx status, a suspend
 * method returning a body type throws instead of returning.
 */
package com.quatavel.trader.data.remote

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    // ── Auth ──
    @POST("auth/register")
    suspend fun register(@Body request: RegisterRequest): UserResponse

    /**
     * Login is form-encoded rather than JSON, and the email is sent under the field name
     * "username".
     */
    @FormUrlEncoded
    @POST("auth/login")
    suspend fun login(
        @Field("username") email: String,
        @Field("password") password: String
    ): TokenResponse

    @GET("auth/me")
    suspend fun me(): UserResponse

    // ── Stocks ──
    @GET("stocks/search")
    suspend fun searchStocks(@Query("q") query: String): List<StockSearchResult>

    @GET("stocks/{symbol}")
    suspend fun getQuote(@Path("symbol") symbol: String): QuoteResponse

    /**
     * Callers omitting period get "6mo", sent verbatim as the query value.
     */
    @GET("stocks/{symbol}/history")
    suspend fun getHistory(
        @Path("symbol") symbol: String,
        @Query("period") period: String = "6mo"
    ): PriceHistoryResponse

    @GET("stocks/{symbol}/indicators")
    suspend fun getIndicators(@Path("symbol") symbol: String): IndicatorsResponse

    // ── Signals ──
    @GET("signals")
    suspend fun getSignals(@Query("active_only") activeOnly: Boolean = true): List<SignalResponse>

    @GET("signals/{id}")
    suspend fun getSignal(@Path("id") id: Int): SignalResponse

    /**
     * Returning Unit means any response body is discarded; only success or failure matters.
     */
    @DELETE("signals/{id}")
    suspend fun dismissSignal(@Path("id") id: Int)

    /**
     * The default body sends timeframe "medium"; the symbol goes in the path, not the body.
     */
    @POST("signals/analyze/{symbol}")
    suspend fun analyzeStock(
        @Path("symbol") symbol: String,
        @Body request: AnalyzeRequest = AnalyzeRequest()
    ): AnalyzeResponse

    // ── Reports ──
    @GET("reports/latest")
    suspend fun getLatestReport(): ReportResponse

    @POST("reports/scan")
    suspend fun startScan(): ScanResponse

    @GET("reports/performance")
    suspend fun getPerformance(): PerformanceResponse

    // ── Portfolio ──
    @GET("portfolio/summary")
    suspend fun getPortfolioSummary(): PortfolioSummary

    @GET("portfolio")
    suspend fun getHoldings(): List<HoldingResponse>

    @POST("portfolio/transaction")
    suspend fun recordTransaction(@Body request: TransactionRequest): TransactionResponse

    // ── Watchlist ──
    @GET("watchlist")
    suspend fun getWatchlist(): List<WatchlistItemResponse>

    @POST("watchlist")
    suspend fun addToWatchlist(@Body request: WatchlistAddRequest): WatchlistItemResponse

    /**
     * Removal takes the watchlist item's id, not the stock symbol.
     */
    @DELETE("watchlist/{id}")
    suspend fun removeFromWatchlist(@Path("id") id: Int)

    // ── Market ──
    @GET("market/status")
    suspend fun marketStatus(): MarketStatus

    @GET("health")
    suspend fun health(): HealthResponse
}
