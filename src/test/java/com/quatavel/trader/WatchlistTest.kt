/*
 * Drives the watchlist screen through the real activity against a local mock backend. Each test
 * starts logged in with one watchlist item, acts on the UI, and then checks both what is shown and
 * which requests reached the server. Routes are looked up only when a request arrives, so a test
 * can replace the GET /watchlist answer before the action that triggers a reload.
 */
package com.quatavel.trader

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class WatchlistTest {
    /**
     * Order 0 makes the backend the outer rule, so the server is listening before the activity
     * launches and shuts down after it.
     */
    @get:Rule(order = 0)
    val backend = TestBackend()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * current_price 20.0 and change_percent -2.44 are what appear on screen as "$20.00" and
     * "-2.44%".
     */
    private fun item(id: Int, symbol: String) = """{"id":$id,"symbol":"$symbol","name":"$symbol Holdings",
        "current_price":20.0,"change":-0.5,"change_percent":-2.44,"notes":null,"alert_above":null,"alert_below":null,
        "created_at":"2026-12-16T10:00:00"}"""

    @Before
    fun openWatchlist() {
        // These routes are set before logIn because tapping "Log in" posts at once and the
        // dashboard then loads data.
        backend.on("POST /auth/login", TOKEN)
        backend.on("GET /watchlist", "[${item(5, "WAT")}]")
        backend.on("GET /stocks/search", """[{"symbol":"NEWS","name":"News Corp","exchange":"NASDAQ"}]""")
        compose.logIn()
        compose.waitForText("Dashboard")
        compose.openTab("Watchlist")
        compose.waitForText("WAT Holdings")
    }

    @Test
    fun listShowsTheServersItems() {
        compose.onNodeWithText("$20.00").assertExists()
        compose.onNodeWithText("-2.44%").assertExists()
    }

    @Test
    fun searchResultTapAddsTheStockAndReloads() {
        compose.onNodeWithContentDescription("Search").performClick()
        compose.onNodeWithText("Search stocks").performTextInput("new")
        compose.waitForText("News Corp")
        // These routes are swapped in before the tap, so the reload after the add returns the
        // two-item list.
        backend.on("POST /watchlist", item(6, "NEWS"))
        backend.on("GET /watchlist", "[${item(5, "WAT")},${item(6, "NEWS")}]")
        compose.onNodeWithText("News Corp").performClick()
        compose.waitForText("NEWS Holdings")
        compose.onAllNodesWithText("Search stocks").assertCountEquals(0)
        // Routing ignores the query, but the recorded path still carries it, so the typed text can
        // be checked here.
        assertEquals("/stocks/search?q=new", backend.take("GET /stocks/search").path)
        assertEquals("""{"symbol":"NEWS"}""", backend.take("POST /watchlist").body.readUtf8())
        backend.take("GET /watchlist")
    }

    @Test
    fun emptyQueryClearsResultsWithoutRequest() {
        compose.onNodeWithContentDescription("Search").performClick()
        compose.onNodeWithText("Search stocks").performTextInput("n")
        compose.waitForText("News Corp")
        compose.onNodeWithText("Search stocks").performTextClearance()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("News Corp").fetchSemanticsNodes().isEmpty() }
        // drain returns every request since startup, and exactly one search means clearing the
        // field sent none.
        assertEquals(1, backend.drain().count { it.path!!.startsWith("/stocks/search") })
    }

    @Test
    fun removeDeletesByIdAndReloads() {
        backend.on("DELETE /watchlist/5", "", 204)
        backend.on("GET /watchlist", "[]")
        compose.onNodeWithContentDescription("Remove WAT").performClick()
        compose.waitForText("Your watchlist is empty", substring = true)
        backend.take("DELETE /watchlist/5")
    }
}
