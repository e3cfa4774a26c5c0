/*
 * Holds the email, password and name sent to register a new account.
 */
package com.quatavel.trader.data.remote

data class RegisterRequest(
    val email: String,
    val password: String,
    val name: String,
)
