/*
 * Backs the watchlist screen with three separate flows: saved items, a loading flag and search
 * results. Each change to the list goes through refresh, which reloads the whole list from the
 * repository, and add and remove call it after their request finishes. Search keeps a single job
 * so that only the latest query can write results, and add cancels that job before clearing them.
 */
package com.quatavel.trader.ui.screens.watchlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quatavel.trader.data.remote.StockSearchResult
import com.quatavel.trader.data.remote.WatchlistItemResponse
import com.quatavel.trader.data.repository.StockRepository
import com.quatavel.trader.data.repository.WatchlistRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class WatchlistViewModel @Inject constructor(
    private val watchlistRepo: WatchlistRepository,
    private val stockRepo: StockRepository,
) : ViewModel() {

    private val _items = MutableStateFlow<List<WatchlistItemResponse>>(emptyList())
    val items: StateFlow<List<WatchlistItemResponse>> = _items.asStateFlow()

    /**
     * Starts true so the screen shows loading before the first refresh from init completes.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _searchResults = MutableStateFlow<List<StockSearchResult>>(emptyList())
    val searchResults: StateFlow<List<StockSearchResult>> = _searchResults.asStateFlow()

    init { refresh() }

    /**
     * Each call launches a new load; when calls overlap, the load that finishes last sets the
     * list.
     */
    fun refresh() {
        viewModelScope.launch {
            _isLoading.value = true
            // A failed load clears the list
            _items.value = watchlistRepo.getWatchlist().getOrDefault(emptyList())
            _isLoading.value = false
        }
    }

    private var searchJob: Job? = null

    fun search(query: String) {
        // Cancels the earlier search, so its late results cannot replace this query's.
        searchJob?.cancel()
        // An empty query clears the results at once and makes no request, but a query of only
        // spaces still goes to the repository.
        if (query.isEmpty()) { _searchResults.value = emptyList(); return }
        searchJob = viewModelScope.launch {
            _searchResults.value = stockRepo.search(query).getOrDefault(emptyList())
        }
    }

    fun add(symbol: String) {
        // A search still running would bring back the results that the add clears.
        searchJob?.cancel()
        viewModelScope.launch {
            // The result of add is not checked, so the results are cleared and the list reloaded
            // even when the add fails.
            watchlistRepo.add(symbol)
            _searchResults.value = emptyList()
            refresh()
        }
    }

    fun remove(id: Int) {
        viewModelScope.launch {
            // Reloads after the removal so the list comes from the repository again instead of
            // being edited in place.
            watchlistRepo.remove(id)
            refresh()
        }
    }
}
