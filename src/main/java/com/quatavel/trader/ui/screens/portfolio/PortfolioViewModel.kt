/*
 * Loads the portfolio summary and holdings once, when the view model is created. It publishes both
 * together in one PortfolioState.
 */
package com.quatavel.trader.ui.screens.portfolio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quatavel.trader.data.remote.HoldingResponse
import com.quatavel.trader.data.remote.PortfolioSummary
import com.quatavel.trader.data.repository.PortfolioRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * isLoading starts true, so the screen shows loading until the first load completes.
 */
data class PortfolioState(
    val isLoading: Boolean = true,
    val summary: PortfolioSummary? = null,
    val holdings: List<HoldingResponse> = emptyList(),
)

@HiltViewModel
class PortfolioViewModel @Inject constructor(
    private val repo: PortfolioRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(PortfolioState())
    val state: StateFlow<PortfolioState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // The two requests run one after the other. A failed summary becomes null and failed
            // holdings become an empty list, so loading ends even when both requests fail.
            _state.value = PortfolioState(
                isLoading = false,
                summary = repo.getSummary().getOrNull(),
                holdings = repo.getHoldings().getOrDefault(emptyList()),
            )
        }
    }
}
