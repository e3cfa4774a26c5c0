/*
 * Passes portfolio reads and transaction writes through to ApiService, turning any thrown
 * exception into a failed Result instead of letting it reach callers; nothing is cached, so each
 * call goes to the API.
 */
package com.quatavel.trader.data.repository

import com.quatavel.trader.data.remote.ApiService
import com.quatavel.trader.data.remote.HoldingResponse
import com.quatavel.trader.data.remote.PortfolioSummary
import com.quatavel.trader.data.remote.TransactionRequest
import com.quatavel.trader.data.remote.TransactionResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PortfolioRepository @Inject constructor(
    private val api: ApiService,
) {
    suspend fun getHoldings(): Result<List<HoldingResponse>> = runCatching { api.getHoldings() }

    suspend fun getSummary(): Result<PortfolioSummary> = runCatching { api.getPortfolioSummary() }

    /**
     * The arguments are packed into a TransactionRequest in this order; notes defaults to null
     * when omitted.
     */
    suspend fun recordTransaction(
        symbol: String,
        type: String,
        shares: Double,
        price: Double,
        notes: String? = null,
    ): Result<TransactionResponse> = runCatching {
        api.recordTransaction(TransactionRequest(symbol, type, shares, price, notes))
    }
}
