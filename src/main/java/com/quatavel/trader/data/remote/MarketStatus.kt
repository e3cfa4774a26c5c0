/*
 * Response body telling whether the market is open, which the dashboard colours green or red.
 */
package com.quatavel.trader.data.remote

data class MarketStatus(
    val is_open: Boolean,
)
