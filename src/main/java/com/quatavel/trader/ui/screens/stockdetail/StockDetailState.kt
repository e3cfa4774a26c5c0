/*
 * Holds everything the stock page draws. The defaults describe the moment before any load:
 * loading, nothing fetched, no analysis, no error and no analysis request running.
 */
package com.quatavel.trader.ui.screens.stockdetail

import com.quatavel.trader.data.remote.AnalyzeResponse
import com.quatavel.trader.data.remote.IndicatorsResponse
import com.quatavel.trader.data.remote.PriceHistoryItem
import com.quatavel.trader.data.remote.QuoteResponse

data class StockDetailState(
    val isLoading: Boolean = true,
    val quote: QuoteResponse? = null,
    val indicators: IndicatorsResponse? = null,
    val history: List<PriceHistoryItem> = emptyList(),
    val analysis: AnalyzeResponse? = null,
    val error: String? = null,
    val isAnalyzing: Boolean = false,
)
