/*
 * Holds one transaction as returned remotely, with a server-assigned id, total_amount and
 * timestamps; only notes is nullable.
 */
package com.quatavel.trader.data.remote

data class TransactionResponse(
    val id: Int,
    val symbol: String,
    val transaction_type: String,
    val shares: Double,
    val price_per_share: Double,
    val total_amount: Double,
    val notes: String?,
    val executed_at: String,
    val created_at: String
)
