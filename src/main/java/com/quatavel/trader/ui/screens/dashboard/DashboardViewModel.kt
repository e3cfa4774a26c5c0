/*
 * Loads the dashboard's data from four repositories into one state flow, then keeps the scan
 * report fresh while a scan runs. Scan polling is driven by the isScanPolling flag. Both refresh
 * and startScan set the flag before launching a loop, and the loop clears it once the report
 * reaches a final status.
 */
package com.quatavel.trader.ui.screens.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quatavel.trader.data.repository.PortfolioRepository
import com.quatavel.trader.data.repository.ReportRepository
import com.quatavel.trader.data.repository.StockRepository
import com.quatavel.trader.data.repository.WatchlistRepository
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DashboardViewModel @Inject constructor(
    private val stockRepo: StockRepository,
    private val portfolioRepo: PortfolioRepository,
    private val watchlistRepo: WatchlistRepository,
    private val reportRepo: ReportRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(DashboardState())
    val state: StateFlow<DashboardState> = _state.asStateFlow()

    init { refresh() }

    fun refresh() {
        viewModelScope.launch {
            // Copying keeps the previous data on screen while loading shows.
            _state.value = _state.value.copy(isLoading = true)

            // These calls run one after another, not in parallel. getOrNull turns any failure into
            // null, so one failing source does not stop the rest.
            val market = stockRepo.marketStatus().getOrNull()
            val summary = portfolioRepo.getSummary().getOrNull()
            val signals = stockRepo.getSignals().getOrNull() ?: emptyList()
            val watchlist = watchlistRepo.getWatchlist().getOrNull() ?: emptyList()
            val report = reportRepo.getLatestReport().getOrNull()
            val performance = reportRepo.getPerformance().getOrNull()

            // This builds a fresh state rather than copying, so isScanPolling is reset to false
            // here.
            _state.value = DashboardState(
                isLoading = false,
                marketStatus = market,
                summary = summary,
                signals = signals,
                watchlist = watchlist,
                scanReport = report,
                isScanPolling = false,
                performance = performance,
            )

            // Resume polling if a scan is still in progress
            if (report != null && report.status in listOf("PENDING", "SCANNING", "ANALYZING")) {
                _state.value = _state.value.copy(isScanPolling = true)
                pollScanProgress()
            }
        }
    }

    fun startScan() {
        viewModelScope.launch {
            reportRepo.startScan()
            // Keep polling until the backend reports COMPLETE or FAILED
            _state.value = _state.value.copy(isScanPolling = true)
            pollScanProgress()
        }
    }

    /**
     * Each pass waits 3000 ms before fetching, so the first update arrives about three seconds
     * after polling starts. A null report leaves the state unchanged, and the loop keeps going.
     */
    private fun pollScanProgress() {
        viewModelScope.launch {
            while (_state.value.isScanPolling) {
                delay(3000)
                val report = reportRepo.getLatestReport().getOrNull()
                if (report != null) {
                    _state.value = _state.value.copy(scanReport = report)
                    // Only these two statuses end polling; any other status, such as SCANNING,
                    // keeps the loop running.
                    if (report.status == "COMPLETE" || report.status == "FAILED") {
                        _state.value = _state.value.copy(isScanPolling = false)
                    }
                }
            }
        }
    }
}
