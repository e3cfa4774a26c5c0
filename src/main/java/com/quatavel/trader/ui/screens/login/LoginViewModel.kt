/*
 * Turns login and register calls on AuthRepository into a single LoginState flow that the login
 * screen observes. Each call first publishes a loading state. It then replaces that state whole
 * with either a logged-in state or an error carrying the failure's message.
 */
package com.quatavel.trader.ui.screens.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quatavel.trader.data.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

data class LoginState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val isLoggedIn: Boolean = false,
)

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val authRepo: AuthRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(LoginState())
    val state: StateFlow<LoginState> = _state.asStateFlow()

    fun login(email: String, password: String) {
        viewModelScope.launch {
            _state.value = LoginState(isLoading = true)
            // A failure with no message gives a null error, and a null error shows no text on
            // screen.
            _state.value = authRepo.login(email, password).fold(
                onSuccess = { LoginState(isLoggedIn = true) },
                onFailure = { LoginState(error = it.message) },
            )
        }
    }

    /**
     * Registers the account, then logs in with the same email and password.
     */
    fun register(email: String, password: String, name: String) {
        viewModelScope.launch {
            _state.value = LoginState(isLoading = true)
            // A successful registration starts a separate login coroutine, which sets loading
            // again and produces the final state.
            authRepo.register(email, password, name)
                .onSuccess { login(email, password) }
                .onFailure { _state.value = LoginState(error = it.message) }
        }
    }
}
