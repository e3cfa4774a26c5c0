/*
 * Pairs a report id with a status and a message.
 */
package com.quatavel.trader.data.remote

data class ScanResponse(
    val report_id: Int,
    val status: String,
    val message: String,
)
