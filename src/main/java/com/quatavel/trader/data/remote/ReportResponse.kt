/*
 * Holds one report's status, phase, scan and analysis counts, with nullable results, top picks and
 * completion time.
 */
package com.quatavel.trader.data.remote

data class ReportResponse(
    val id: Int,
    val report_date: String,
    val status: String,
    val phase: Int,
    val total_stocks: Int,
    val scanned_stocks: Int,
    val total_picks: Int,
    val analyzed_picks: Int,
    val results: List<Map<String, Any>>?,
    val top_picks: List<ReportTopPick>?,
    val created_at: String,
    val completed_at: String?,
)
