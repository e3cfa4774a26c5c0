/*
 * Request body for stock analysis; timeframe defaults to "medium" when omitted.
 */
package com.quatavel.trader.data.remote

data class AnalyzeRequest(
    val timeframe: String = "medium"
)
