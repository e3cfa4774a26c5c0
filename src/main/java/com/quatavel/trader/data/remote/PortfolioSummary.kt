/*
 * Carries portfolio totals: value, cost, gain in amount and percent, and holding count.
 */
package com.quatavel.trader.data.remote

data class PortfolioSummary(
    val total_value: Double,
    val total_cost: Double,
    val total_gain: Double,
    val total_gain_percent: Double,
    val holdings_count: Int,
)
