/*
 * Describes one tracked stock pick with entry and current prices, gain and loss percentages,
 * status and simulated profit.
 */
package com.quatavel.trader.data.remote

/**
 * recommended_amount is the only field with a default, 1000.0, which applies when a constructor
 * call omits it.
 */
data class TrackedPickResponse(
    val id: Int,
    val symbol: String,
    val name: String,
    val recommended_date: String,
    val entry_price: Double,
    val current_price: Double?,
    val target_price: Double?,
    val stop_loss: Double?,
    val signal_type: String,
    val confidence: Double?,
    val recommended_amount: Double = 1000.0,
    val reasoning: String?,
    val current_gain_pct: Double,
    val peak_gain_pct: Double,
    val worst_loss_pct: Double,
    val status: String,
    val days_held: Int,
    val simulated_pnl: Double,
)
