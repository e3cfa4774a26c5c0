/*
 * Shows the login form and passes the typed values to LoginViewModel, switching between login and
 * register with a local flag. Field values and that flag are held with remember, so they survive
 * recomposition but not leaving the screen. Navigation happens only through an effect keyed on the
 * view model's isLoggedIn, and a spinner replaces the buttons while a request is loading.
 */
package com.quatavel.trader.ui.screens.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Email and password with Log in; register mode adds a name field. onLoggedIn runs once the token
 * is stored.
 */
@Composable
fun LoginScreen(
    onLoggedIn: () -> Unit,
    viewModel: LoginViewModel = hiltViewModel(),
) {
    // Each new LoginState replaces the whole state, so an error from the last attempt stays shown
    // until the next request starts.
    val state by viewModel.state.collectAsState()
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var name by remember { mutableStateOf("") }
    var registering by remember { mutableStateOf(false) }

    // Keyed on the flag, so onLoggedIn runs once when the flag turns true, not on every
    // recomposition. A false value does nothing.
    LaunchedEffect(state.isLoggedIn) {
        if (state.isLoggedIn) onLoggedIn()
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("TraderAI", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
        // The name field appears only in register mode, and its typed value is kept while it is
        // hidden.
        if (registering) {
            OutlinedTextField(name, { name = it }, label = { Text("Name") }, singleLine = true,
                modifier = Modifier.fillMaxWidth())
        }
        OutlinedTextField(email, { email = it }, label = { Text("Email") }, singleLine = true,
            modifier = Modifier.fillMaxWidth())
        OutlinedTextField(password, { password = it }, label = { Text("Password") }, singleLine = true,
            visualTransformation = PasswordVisualTransformation(), modifier = Modifier.fillMaxWidth())
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Hiding the buttons while loading stops a second request from starting while one is still
        // running.
        if (state.isLoading) {
            CircularProgressIndicator()
        } else {
            Button(
                onClick = {
                    if (registering) viewModel.register(email, password, name) else viewModel.login(email, password)
                },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(if (registering) "Register" else "Log in")
            }
            // Switching mode leaves the typed email and password in place.
            TextButton(onClick = { registering = !registering }) {
                Text(if (registering) "Have an account? Log in" else "Create an account")
            }
        }
    }
}
