/*
 * Fetches the signal list once, when the view model is created, and exposes it with a loading flag
 * as read-only flows. A failed fetch leaves the list empty, so it looks the same as having no
 * signals, and nothing fetches again.
 */
package com.quatavel.trader.ui.screens.signals

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quatavel.trader.data.remote.SignalResponse
import com.quatavel.trader.data.repository.StockRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SignalsViewModel @Inject constructor(
    private val repo: StockRepository,
) : ViewModel() {

    private val _signals = MutableStateFlow<List<SignalResponse>>(emptyList())
    val signals: StateFlow<List<SignalResponse>> = _signals.asStateFlow()

    /**
     * Starts true, so screens show loading until the launch in init finishes.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    init {
        viewModelScope.launch {
            _signals.value = repo.getSignals().getOrDefault(emptyList())
            _isLoading.value = false
        }
    }
}
