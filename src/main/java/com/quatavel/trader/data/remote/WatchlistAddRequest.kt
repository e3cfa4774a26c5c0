package com.quatavel.trader.data.remote

// --- Watchlist ---

data class WatchlistAddRequest(
    val symbol: String,
    val notes: String? = null,
    val alert_above: Double? = null,
    val alert_below: Double? = null
)
