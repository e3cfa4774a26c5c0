/*
 * Stores a single string token in a preferences DataStore file and exposes it as a flow. Saving
 * overwrites the previous token, and clearing removes the key.
 */
package com.quatavel.trader.data.local

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Keeps the login token in DataStore preferences; null when none is stored.
 */
@Singleton
class TokenStore @Inject constructor(
    @ApplicationContext context: Context,
) {
    /**
     * Only one DataStore may be active per file, so the class is a singleton and creates this
     * store once.
     */
    private val dataStore = PreferenceDataStoreFactory.create {
        context.preferencesDataStoreFile("auth")
    }

    /**
     * Emits the current value and then each change. Callers that need a single value take the
     * first emission.
     */
    fun getToken(): Flow<String?> = dataStore.data.map { it[TOKEN] }

    suspend fun saveToken(token: String) {
        dataStore.edit { it[TOKEN] = token }
    }

    suspend fun clearToken() {
        dataStore.edit { it.remove(TOKEN) }
    }

    private companion object {
        val TOKEN = stringPreferencesKey("access_token")
    }
}
