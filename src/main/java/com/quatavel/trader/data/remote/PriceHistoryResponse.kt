/*
 * Groups a symbol's price bars under one period label, kept as a String.
 */
package com.quatavel.trader.data.remote

data class PriceHistoryResponse(
    val symbol: String,
    val period: String,
    val data: List<PriceHistoryItem>,
)
