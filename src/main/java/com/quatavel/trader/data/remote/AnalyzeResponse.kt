/*
 * Result of analyzing one symbol; only the id, symbol, name and signal type are required.
 */
package com.quatavel.trader.data.remote

/**
 * Snake_case property names match same-spelled JSON keys under name-based conversion; nullable
 * fields may be absent.
 */
data class AnalyzeResponse(
    val signal_id: Int,
    val symbol: String,
    val name: String,
    val signal_type: String,
    val confidence: Double?,
    val price_at_signal: Double?,
    val target_price: Double?,
    val stop_loss: Double?,
    val timeframe: String?,
    val reasoning: String?,
    val technical_score: Double?,
    val ml_prediction: MlPrediction?
)
