/*
 * Pairs aggregate performance stats with the list of tracked picks.
 */
package com.quatavel.trader.data.remote

data class PerformanceResponse(
    val stats: PerformanceStats,
    val picks: List<TrackedPickResponse>,
)
