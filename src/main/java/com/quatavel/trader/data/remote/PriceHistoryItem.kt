/*
 * One dated open/high/low/close bar with volume; the date stays an unparsed String.
 */
package com.quatavel.trader.data.remote

data class PriceHistoryItem(
    val date: String,
    val open: Double,
    val high: Double,
    val low: Double,
    val close: Double,
    val volume: Long,
)
