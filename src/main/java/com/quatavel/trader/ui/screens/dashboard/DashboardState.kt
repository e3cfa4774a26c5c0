/*
 * One immutable snapshot of the dashboard screen; the defaults describe the first frame: loading,
 * nothing fetched yet, empty lists and no scan polling.
 */
package com.quatavel.trader.ui.screens.dashboard

import com.quatavel.trader.data.remote.MarketStatus
import com.quatavel.trader.data.remote.PerformanceResponse
import com.quatavel.trader.data.remote.PortfolioSummary
import com.quatavel.trader.data.remote.ReportResponse
import com.quatavel.trader.data.remote.SignalResponse
import com.quatavel.trader.data.remote.WatchlistItemResponse

/**
 * A nullable field stays null when its fetch failed, while a list field falls back to empty
 * instead.
 */
data class DashboardState(
    val isLoading: Boolean = true,
    val marketStatus: MarketStatus? = null,
    val summary: PortfolioSummary? = null,
    val signals: List<SignalResponse> = emptyList(),
    val watchlist: List<WatchlistItemResponse> = emptyList(),
    val scanReport: ReportResponse? = null,
    val isScanPolling: Boolean = false,
    val performance: PerformanceResponse? = null,
)
