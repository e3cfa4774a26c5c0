/*
 * Wraps ApiService authentication calls in Result values and keeps the access token in TokenStore,
 * which login fills, logout clears and isLoggedIn reads.
 */
package com.quatavel.trader.data.repository

import com.quatavel.trader.data.local.TokenStore
import com.quatavel.trader.data.remote.ApiService
import com.quatavel.trader.data.remote.RegisterRequest
import com.quatavel.trader.data.remote.UserResponse
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.firstOrNull

@Singleton
class AuthRepository @Inject constructor(
    private val api: ApiService,
    private val tokenStore: TokenStore,
) {
    /**
     * The token is saved only after the login call succeeds; any exception becomes a failed
     * Result.
     */
    suspend fun login(email: String, password: String): Result<Unit> = runCatching {
        val response = api.login(email, password)
        tokenStore.saveToken(response.access_token)
    }

    suspend fun register(email: String, password: String, name: String): Result<UserResponse> = runCatching {
        api.register(RegisterRequest(email, password, name))
    }

    suspend fun getMe(): Result<UserResponse> = runCatching { api.me() }

    /**
     * An empty flow or null first token reads as logged out.
     */
    suspend fun isLoggedIn(): Boolean = tokenStore.getToken().firstOrNull() != null

    suspend fun logout() {
        tokenStore.clearToken()
    }
}
