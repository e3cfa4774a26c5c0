/*
 * Holds one user record returned remotely; of its fields, only name may be null.
 */
package com.quatavel.trader.data.remote

data class UserResponse(
    val id: Int,
    val email: String,
    val name: String?,
    val created_at: String
)
