/*
 * Current quote for one symbol; market cap, day range, open and previous close are nullable and
 * may be missing.
 */
package com.quatavel.trader.data.remote

data class QuoteResponse(
    val symbol: String,
    val price: Double,
    val change: Double,
    val change_percent: Double,
    val volume: Long,
    val market_cap: Long?,
    val day_high: Double?,
    val day_low: Double?,
    val open_price: Double?,
    val prev_close: Double?,
)
