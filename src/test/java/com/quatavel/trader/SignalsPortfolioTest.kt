/*
 * Logs in, then opens the Signals and Portfolio tabs against canned routes. It checks the rendered
 * signals, the portfolio summary and holdings, the empty portfolio message, and that tapping a
 * holding opens its stock page.
 */
package com.quatavel.trader

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SignalsPortfolioTest {
    @get:Rule(order = 0)
    val backend = TestBackend()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun logIn() {
        backend.on("POST /auth/login", TOKEN)
        compose.logIn()
        compose.waitForText("Dashboard")
    }

    @Test
    fun signalsScreenListsTheServersSignals() {
        // The second signal is a STRONG_SELL, expected on screen as STRONG SELL.
        backend.on("GET /signals", "[${signalJson(1, "SIGA")},${signalJson(2, "SIGB", "STRONG_SELL")}]")
        compose.openTab("Signals")
        compose.waitForText("Reason for SIGB")
        // onFirst is used because each text may match more than one node.
        listOf("SIGA", "STRONG SELL", "80%", "Target: $12.50", "Stop: $9.25").forEach {
            compose.onAllNodesWithText(it).onFirst().assertExists()
        }
    }

    @Test
    fun portfolioShowsSummaryAndHoldingsAndOpensAStock() {
        backend.on("GET /portfolio/summary", """{"total_value":3000.0,"total_cost":2500.0,"total_gain":500.0,
            "total_gain_percent":20.0,"holdings_count":1}""")
        backend.on("GET /portfolio", """[{"id":1,"symbol":"HLD","name":"Held Co","shares":10.0,"avg_cost_basis":250.0,
            "current_price":300.0,"market_value":3000.0,"total_gain":500.0,"total_gain_percent":20.0}]""")
        compose.openTab("Portfolio")
        // 10.0 shares at an average cost of 250.0 are expected as 10.0 shares @ $250.00.
        compose.waitForText("10.0 shares @ $250.00")
        compose.onNodeWithText("+500.00 (+20.00%)").assertExists()
        compose.onNodeWithText("1 holdings").assertExists()
        // The analyze button's text shows that the tap opened the stock page.
        compose.onNodeWithText("HLD").performClick()
        compose.waitForText("Analyze with AI")
    }

    @Test
    fun portfolioWithoutHoldingsSaysSo() {
        backend.on("GET /portfolio", "[]")
        compose.openTab("Portfolio")
        compose.waitForText("No holdings yet")
    }
}
