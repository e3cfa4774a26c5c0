/*
 * Holds one watchlist entry returned remotely; its price, change figures, notes and both alert
 * thresholds are nullable, while name is not.
 */
package com.quatavel.trader.data.remote

data class WatchlistItemResponse(
    val id: Int,
    val symbol: String,
    val name: String,
    val current_price: Double?,
    val change: Double?,
    val change_percent: Double?,
    val notes: String?,
    val alert_above: Double?,
    val alert_below: Double?,
    val created_at: String
)
