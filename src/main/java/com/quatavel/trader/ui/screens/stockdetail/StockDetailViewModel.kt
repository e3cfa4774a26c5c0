/*
 * Keeps the detail screen state for one symbol, taken from the saved navigation arguments, and
 * loads its quote, indicators and six months of history once, when the view model is created. Each
 * step runs in viewModelScope and writes to one StateFlow by copying its latest value, so fields
 * set by other coroutines are kept. Analysis and watchlist adds run only when the UI calls them.
 */
package com.quatavel.trader.ui.screens.stockdetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quatavel.trader.data.repository.StockRepository
import com.quatavel.trader.data.repository.WatchlistRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class StockDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val stockRepo: StockRepository,
    private val watchlistRepo: WatchlistRepository,
) : ViewModel() {

    /**
     * Falls back to an empty string when the saved state has no "symbol" entry, and that string is
     * still passed to every repository call.
     */
    val symbol: String = savedStateHandle["symbol"] ?: ""

    private val _state = MutableStateFlow(StockDetailState())
    val state: StateFlow<StockDetailState> = _state.asStateFlow()

    init {
        loadData()
    }

    private fun loadData() {
        viewModelScope.launch {
            _state.value = _state.value.copy(isLoading = true)
            // The three requests run one after another; a failed one leaves its field null, or the
            // history empty, instead of failing the whole load.
            val quote = stockRepo.getQuote(symbol).getOrNull()
            val indicators = stockRepo.getIndicators(symbol).getOrNull()
            val history = stockRepo.getHistory(symbol, "6mo").getOrNull()?.data ?: emptyList()
            // Copies the state, so analysis, error and isAnalyzing set while loading are kept.
            _state.value = _state.value.copy(
                isLoading = false,
                quote = quote,
                indicators = indicators,
                history = history
            )
        }
    }

    fun analyze() {
        viewModelScope.launch {
            // Clears the previous error so that a retry does not show it while the new analysis
            // runs.
            _state.value = _state.value.copy(isAnalyzing = true, error = null)
            stockRepo.analyzeStock(symbol)
                .onSuccess { analysis ->
                    _state.value = _state.value.copy(analysis = analysis, isAnalyzing = false)
                }
                .onFailure { e ->
                    _state.value = _state.value.copy(error = e.message, isAnalyzing = false)
                }
        }
    }

    fun addToWatchlist() {
        viewModelScope.launch {
            // The result of add is not read, so the screen state does not change here.
            watchlistRepo.add(symbol)
        }
    }
}
