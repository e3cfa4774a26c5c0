/*
 * Reply from the health endpoint: a status string and timestamp.
 */
package com.quatavel.trader.data.remote

data class HealthResponse(
    val status: String,
    val timestamp: String
)
