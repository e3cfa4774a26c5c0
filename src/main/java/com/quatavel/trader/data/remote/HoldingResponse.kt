/*
 * One portfolio position; the current price and the market-value and gain figures may be null.
 */
package com.quatavel.trader.data.remote

data class HoldingResponse(
    val id: Int,
    val symbol: String,
    val name: String,
    val shares: Double,
    val avg_cost_basis: Double,
    val current_price: Double?,
    val market_value: Double?,
    val total_gain: Double?,
    val total_gain_percent: Double?
)
