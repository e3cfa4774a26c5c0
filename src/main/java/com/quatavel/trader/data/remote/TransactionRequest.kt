package com.quatavel.trader.data.remote

// --- Transactions ---

data class TransactionRequest(
    val symbol: String,
    val transaction_type: String,
    val shares: Double,
    val price_per_share: Double,
    val notes: String?
)
