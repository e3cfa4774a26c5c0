/*
 * Fetches the signed-in user once on creation and exposes either that user or an error message. It
 * also performs logout on request.
 */
package com.quatavel.trader.ui.screens.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quatavel.trader.data.remote.UserResponse
import com.quatavel.trader.data.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

data class SettingsState(
    val user: UserResponse? = null,
    val error: String? = null,
)

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val authRepo: AuthRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(SettingsState())
    val state: StateFlow<SettingsState> = _state.asStateFlow()

    init {
        // Success and failure each replace the whole state, so only one of user and error is ever
        // set.
        viewModelScope.launch {
            authRepo.getMe()
                .onSuccess { _state.value = SettingsState(user = it) }
                .onFailure { _state.value = SettingsState(error = it.message) }
        }
    }

    /**
     * Clears the stored token, then calls onLoggedOut.
     */
    fun logout(onLoggedOut: () -> Unit) {
        viewModelScope.launch {
            // Navigation waits for this call to return. Calling onLoggedOut earlier would show the
            // login screen while the token could still be stored and attached to requests.
            authRepo.logout()
            onLoggedOut()
        }
    }
}
