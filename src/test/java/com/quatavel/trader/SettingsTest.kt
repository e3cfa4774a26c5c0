/*
 * Logs in, opens the Settings tab and checks that it shows the account from the auth/me route, and
 * that logging out returns to the login screen with no token kept.
 */
package com.quatavel.trader

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SettingsTest {
    @get:Rule(order = 0)
    val backend = TestBackend()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun openSettings() {
        backend.on("POST /auth/login", TOKEN)
        backend.on("GET /auth/me", USER)
        compose.logIn()
        compose.waitForText("Dashboard")
        compose.openTab("Settings")
        // The email comes from the auth/me reply, so waiting for it means that request has
        // finished.
        compose.waitForText("ann@example.com")
    }

    @Test
    fun showsTheSignedInAccount() {
        compose.onNodeWithText("Ann").assertExists()
        assertEquals("Bearer tok-1", backend.take("GET /auth/me").getHeader("Authorization"))
    }

    @Test
    fun logOutShowsLoginAndClearsTheToken() {
        compose.onNodeWithText("Log out").performClick()
        compose.waitForText("Create an account")
        // The Settings tab is gone, and the auth repository no longer reports a login.
        compose.onAllNodesWithText("Settings").assertCountEquals(0)
        assertFalse(runBlocking { compose.activity.authRepository.isLoggedIn() })
    }
}
