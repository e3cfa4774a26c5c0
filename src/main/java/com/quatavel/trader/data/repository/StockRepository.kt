/*
 * Gives the app one shared entry point to the stock backend: each suspend method forwards its
 * arguments to one ApiService call and returns the outcome. It holds no state besides the injected
 * api, so the methods may be called in any order.
 */
package com.quatavel.trader.data.repository

import com.quatavel.trader.data.remote.AnalyzeRequest
import com.quatavel.trader.data.remote.AnalyzeResponse
import com.quatavel.trader.data.remote.ApiService
import com.quatavel.trader.data.remote.IndicatorsResponse
import com.quatavel.trader.data.remote.MarketStatus
import com.quatavel.trader.data.remote.PriceHistoryResponse
import com.quatavel.trader.data.remote.QuoteResponse
import com.quatavel.trader.data.remote.SignalResponse
import com.quatavel.trader.data.remote.StockSearchResult
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Repository for stock data.
 *
 * Wraps every API call in runCatching and returns Result<T>, so failures are
 * propagated as values instead of thrown exceptions.
 */
@Singleton
class StockRepository @Inject constructor(
    private val api: ApiService,
) {
    suspend fun search(query: String): Result<List<StockSearchResult>> =
        runCatching { api.searchStocks(query) }

    suspend fun getQuote(symbol: String): Result<QuoteResponse> =
        runCatching { api.getQuote(symbol) }

    /**
     * Callers that omit period pass "6mo" straight through to the service.
     */
    suspend fun getHistory(symbol: String, period: String = "6mo"): Result<PriceHistoryResponse> =
        runCatching { api.getHistory(symbol, period) }

    suspend fun getIndicators(symbol: String): Result<IndicatorsResponse> =
        runCatching { api.getIndicators(symbol) }

    /**
     * The timeframe string is wrapped in an AnalyzeRequest body and defaults to "medium" when
     * omitted.
     */
    suspend fun analyzeStock(symbol: String, timeframe: String = "medium"): Result<AnalyzeResponse> =
        runCatching { api.analyzeStock(symbol, AnalyzeRequest(timeframe)) }

    /**
     * Callers that omit activeOnly send true to the service.
     */
    suspend fun getSignals(activeOnly: Boolean = true): Result<List<SignalResponse>> =
        runCatching { api.getSignals(activeOnly) }

    suspend fun getSignal(id: Int): Result<SignalResponse> =
        runCatching { api.getSignal(id) }

    /**
     * A success carries only Unit, so callers learn just whether the dismissal call threw.
     */
    suspend fun dismissSignal(id: Int): Result<Unit> =
        runCatching { api.dismissSignal(id) }

    /**
     * Nothing is cached here, so each call fetches the status again.
     */
    suspend fun marketStatus(): Result<MarketStatus> =
        runCatching { api.marketStatus() }
}
