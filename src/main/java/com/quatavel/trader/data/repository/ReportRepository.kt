/*
 * Wraps three suspend ApiService calls so each returns a Result, with any thrown exception held as
 * a failure rather than propagated.
 */
package com.quatavel.trader.data.repository

import com.quatavel.trader.data.remote.ApiService
import com.quatavel.trader.data.remote.PerformanceResponse
import com.quatavel.trader.data.remote.ReportResponse
import com.quatavel.trader.data.remote.ScanResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReportRepository @Inject constructor(
    private val api: ApiService,
) {
    suspend fun startScan(): Result<ScanResponse> = runCatching { api.startScan() }

    suspend fun getLatestReport(): Result<ReportResponse> =
        runCatching { api.getLatestReport() }

    suspend fun getPerformance(): Result<PerformanceResponse> =
        runCatching { api.getPerformance() }
}
