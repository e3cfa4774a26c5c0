/*
 * Checks the dashboard against canned backend routes: the overview cards, an AI scan going from
 * the button through its progress to the finished picks, retry after a failed scan, and the
 * accuracy tracker's budget scaling. Each test registers replies, logs in through the UI and
 * asserts on visible text. The scan tests swap the report route's reply while the screen polls.
 */
package com.quatavel.trader

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quatavel.trader.ui.screens.dashboard.userBudget
import java.util.concurrent.TimeUnit
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper

@RunWith(AndroidJUnit4::class)
class DashboardTest {
    /**
     * The lower order makes the backend the outer rule, so it is up before the activity starts and
     * stays up until the activity is torn down.
     */
    @get:Rule(order = 0)
    val backend = TestBackend()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun logIn() {
        // userBudget is a top-level state, so it is reset to 1000 before each test; the tracker's
        // expected dollar figures depend on it.
        userBudget.floatValue = 1000f
        backend.on("POST /auth/login", TOKEN)
    }

    /**
     * Only status, phase and the two progress counts vary. total_stocks stays 17 and total_picks
     * stays 5, the denominators in the progress texts. picks is spliced in raw, so its default is
     * the JSON literal null.
     */
    private fun report(status: String, phase: Int, scanned: Int, analyzed: Int, picks: String = "null") =
        """{"id":7,"report_date":"2026-12-16","status":"$status","phase":$phase,"total_stocks":17,
        "scanned_stocks":$scanned,"total_picks":5,"analyzed_picks":$analyzed,"results":null,"top_picks":$picks,
        "created_at":"2026-12-16T09:00:00","completed_at":null}"""

    /** Lets the scan's 3 s polling run while waiting for text. */
    private fun waitPolling(text: String) = compose.waitUntil(10_000) {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun overviewShowsStatusSummaryFiveSignalsAndWatchlist() {
        backend.on("GET /market/status", """{"is_open":true}""")
        backend.on("GET /portfolio/summary",
            """{"total_value":12345.5,"total_cost":10000.0,"total_gain":2345.5,"total_gain_percent":23.46,"holdings_count":2}""")
        // Six signals are served, and the asserts below expect SIG1 to SIG5 but no SIG6, so the
        // dashboard shows at most five.
        backend.on("GET /signals", (1..6).joinToString(",", "[", "]") { signalJson(it, "SIG$it") })
        backend.on("GET /watchlist", """[{"id":1,"symbol":"WAT1","name":"Watch One","current_price":5.5,"change":0.5,
            "change_percent":10.0,"notes":null,"alert_above":null,"alert_below":null,"created_at":"2026-12-16"}]""")
        compose.logIn()
        compose.waitForText("SIG1")
        compose.onNodeWithText("Market Open").assertExists()
        // total_value 12345.5 is expected with a thousands separator and two decimals.
        compose.onNodeWithText("$12,345.50").assertExists()
        compose.onNodeWithText("SIG5").assertExists()
        compose.onAllNodesWithText("SIG6").assertCountEquals(0)
        compose.onNodeWithText("WAT1").assertExists()
        compose.onNodeWithText("+10.00%").assertExists()
    }

    @Test
    fun scanRunsFromButtonThroughProgressToTopPicks() {
        compose.logIn()
        // The scan routes are set only once the button is showing; failedScanOffersRetry shows
        // that a report served at load changes what the dashboard first offers.
        compose.waitForText("Run AI Scan")
        backend.on("POST /reports/scan", """{"report_id":7,"status":"PENDING","message":"Scan started"}""")
        backend.on("GET /reports/latest", report("SCANNING", 1, 4, 0))
        compose.onNodeWithText("Run AI Scan").performClick()
        // take confirms that the click sent the scan request.
        backend.take("POST /reports/scan")
        waitPolling("Screening stock 4 of 17...")
        // Replacing the reply mid-test means the next poll sees the new phase: first 4 of 17
        // screened, then 2 of 5 analysed.
        backend.on("GET /reports/latest", report("ANALYZING", 2, 17, 2))
        waitPolling("Deep AI analysis: 2 of 5 top picks...")
        val pick = """[{"symbol":"PICK","name":"Pick Inc.","sector":"Tech","current_price":42.0,"opportunity_score":87.9,
            "signal_type":"STRONG_BUY","confidence":75.0,"target_price":50.0,"stop_loss":38.0,"reasoning":"Cheap and rising",
            "recommended_amount":600.0,"insider_buys":2,"congress_buys":0,"short_pct":null}]"""
        backend.on("GET /reports/latest", report("COMPLETE", 2, 17, 5, pick))
        waitPolling("Top Buy Opportunities")
        // opportunity_score 87.9 is expected as 87/100, so the score is truncated, not rounded.
        compose.onNodeWithText("87/100").assertExists()
        compose.onNodeWithText("Invest $600").assertExists()
        compose.onNodeWithText("Insiders: 2 buys").assertExists()
    }

    @Test
    fun failedScanOffersRetry() {
        backend.on("GET /reports/latest", report("FAILED", 1, 3, 0))
        compose.logIn()
        compose.waitForText("Retry Scan")
        compose.onNodeWithText("Last scan failed. Tap to retry.").assertExists()
        backend.on("POST /reports/scan", """{"report_id":8,"status":"PENDING","message":"Scan started"}""")
        compose.onNodeWithText("Retry Scan").performClick()
        backend.take("POST /reports/scan")
    }

    @Test
    fun trackerRescalesWithBudget() {
        backend.on("GET /reports/performance", """{"stats":{"total_picks":2,"open_picks":1,"closed_picks":1,"win_rate":50.0,
            "avg_return":2.5,"best_return":5.0,"worst_return":0.0,"total_invested":3000.0,"total_simulated_pnl":150.0},
            "picks":[{"id":1,"symbol":"TRK","name":"Tracked","recommended_date":"2026-12-10","entry_price":100.0,
            "current_price":105.0,"target_price":110.0,"stop_loss":95.0,"signal_type":"BUY","confidence":70.0,
            "recommended_amount":1500.0,"reasoning":null,"current_gain_pct":5.0,"peak_gain_pct":6.0,"worst_loss_pct":-1.0,
            "status":"OPEN","days_held":6,"simulated_pnl":75.0}]}""")
        compose.logIn()
        compose.waitForText("AI Accuracy Tracker")
        // At a budget of 1000 the expected dollar figures are two thirds of the served ones:
        // invested 3000 shows $2,000, amount 1500 shows $1,000, pick P&L 75 shows +$50.00 and
        // total P&L 150 shows +$100.
        listOf("50%", "+2.5%", "+$100", "$2,000", "Invest $1,000", "+$50.00", "6d open").forEach {
            compose.onNodeWithText(it).assertExists()
        }
        // Setting the only node that offers a progress action to 2000 is expected to double every
        // dollar figure, as the list below checks.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(2000f) }
        listOf("+$200", "$4,000", "Invest $2,000", "+$100.00").forEach { compose.onNodeWithText(it).assertExists() }
    }
}
