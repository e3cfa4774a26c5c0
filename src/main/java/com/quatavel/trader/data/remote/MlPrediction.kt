package com.quatavel.trader.data.remote

/**
 * The model's call: direction is UP or DOWN, probability in 0..1.
 */
data class MlPrediction(
    val direction: String,
    val probability: Double,
)
