/*
 * Describes one picked stock by price, score, signal, confidence and reasoning, with nullable
 * sector, target and stop.
 */
package com.quatavel.trader.data.remote

/**
 * The last four values take their defaults when a caller omits them.
 */
data class ReportTopPick(
    val symbol: String,
    val name: String,
    val sector: String?,
    val current_price: Double,
    val opportunity_score: Double,
    val signal_type: String,
    val confidence: Double,
    val target_price: Double?,
    val stop_loss: Double?,
    val reasoning: String,
    val recommended_amount: Double = 1000.0,
    val insider_buys: Int = 0,
    val congress_buys: Int = 0,
    val short_pct: Double? = null,
)
