/*
 * Holds an access token and its type string, and both are required.
 */
package com.quatavel.trader.data.remote

data class TokenResponse(
    val access_token: String,
    val token_type: String,
)
