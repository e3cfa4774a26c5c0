/*
 * Carries one trading signal from the remote layer, with its prices, confidence and explanatory
 * text.
 */
package com.quatavel.trader.data.remote

/**
 * Only the nullable fields may be left out, and created_at stays a raw string.
 */
data class SignalResponse(
    val id: Int,
    val stock_symbol: String,
    val stock_name: String,
    val signal_type: String,
    val confidence: Double?,
    val price_at_signal: Double?,
    val target_price: Double?,
    val stop_loss: Double?,
    val timeframe: String?,
    val technical_summary: String?,
    val ml_prediction: String?,
    val ai_reasoning: String?,
    val is_active: Boolean,
    val created_at: String,
)
