package com.quatavel.trader.data.remote

/**
 * rsi, bb_percent and volume_ratio are null when there are too few bars to compute them.
 */
data class IndicatorsResponse(
    val rsi: Double?,
    val rsi_signal: String?,
    val macd_interpretation: String,
    val sma_interpretation: String,
    val bb_percent: Double?,
    val volume_ratio: Double?,
    val technical_score: Double,
)
