/*
 * Wraps the watchlist calls of ApiService in runCatching, so any exception comes back as a failed
 * Result rather than being thrown: fetch the list, add by symbol, remove by id.
 */
package com.quatavel.trader.data.repository

import com.quatavel.trader.data.remote.ApiService
import com.quatavel.trader.data.remote.WatchlistAddRequest
import com.quatavel.trader.data.remote.WatchlistItemResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WatchlistRepository @Inject constructor(
    private val api: ApiService
) {
    suspend fun getWatchlist(): Result<List<WatchlistItemResponse>> = runCatching {
        api.getWatchlist()
    }

    /**
     * Notes default to null, so callers can add an entry by symbol alone.
     */
    suspend fun add(symbol: String, notes: String? = null): Result<WatchlistItemResponse> = runCatching {
        api.addToWatchlist(WatchlistAddRequest(symbol = symbol, notes = notes))
    }

    suspend fun remove(id: Int): Result<Unit> = runCatching {
        api.removeFromWatchlist(id)
    }
}
