/*
 * Holds one stock search match, and exchange may be null.
 */
package com.quatavel.trader.data.remote

data class StockSearchResult(
    val symbol: String,
    val name: String,
    val exchange: String?,
)
