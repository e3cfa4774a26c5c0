package com.quatavel.trader.data.remote

// ── Performance Tracking ────────────────────────────────────────────────────────

data class PerformanceStats(
    val total_picks: Int,
    val open_picks: Int,
    val closed_picks: Int,
    val win_rate: Double,
    val avg_return: Double,
    val best_return: Double,
    val worst_return: Double,
    val total_invested: Double = 0.0,
    val total_simulated_pnl: Double,
)
