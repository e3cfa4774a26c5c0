/*
 * Drives the login and registration screens against canned routes. The tests check what is sent,
 * which token later calls carry, and whether the auth repository then counts the user as logged
 * in.
 */
package com.quatavel.trader

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LoginTest {
    /**
     * The backend is the outer rule, so it is up when the activity launches.
     */
    @get:Rule(order = 0)
    val backend = TestBackend()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnLoginWithoutStoredToken() {
        // With no token stored, the app opens on the login screen.
        compose.waitForText("Log in")
        compose.onNodeWithText("Create an account").assertIsDisplayed()
    }

    @Test
    fun loginStoresTokenAndDashboardSendsIt() {
        backend.on("POST /auth/login", TOKEN)
        backend.on("GET /market/status", """{"is_open":true}""")
        compose.logIn()
        compose.waitForText("Market Open")
        val login = backend.take("POST /auth/login")
        // Login is sent form-encoded, with the email as username and its @ escaped as %40.
        assertEquals("username=ann%40example.com&password=secret", login.body.readUtf8())
        // The token from the login reply is sent on the next dashboard request.
        assertEquals("Bearer tok-1", backend.take("GET /market/status").getHeader("Authorization"))
        assertTrue(runBlocking { compose.activity.authRepository.isLoggedIn() })
    }

    @Test
    fun wrongPasswordShowsErrorAndStays() {
        backend.on("POST /auth/login", """{"detail":"Incorrect email or password"}""", 401)
        compose.logIn("wrong")
        // The 401 reply shows as error text containing the status code, and the login screen
        // stays.
        compose.waitForText("401", substring = true)
        compose.onNodeWithText("Log in").assertIsDisplayed()
    }

    @Test
    fun registerSendsNameThenLogsIn() {
        backend.on("POST /auth/register", USER)
        backend.on("POST /auth/login", """{"access_token":"tok-2","token_type":"bearer"}""")
        compose.waitForText("Create an account")
        compose.onNodeWithText("Create an account").performClick()
        compose.onNodeWithText("Name").performTextInput("Ann")
        compose.onNodeWithText("Email").performTextInput("ann@example.com")
        compose.onNodeWithText("Password").performTextInput("secret")
        compose.onNodeWithText("Register").performClick()
        compose.waitForText("Dashboard")
        val register = backend.take("POST /auth/register").body.readUtf8()
        // Registration posts JSON with email, password and name in that order, and the app then
        // calls login by itself.
        assertEquals("""{"email":"ann@example.com","password":"secret","name":"Ann"}""", register)
        backend.take("POST /auth/login")
    }
}
