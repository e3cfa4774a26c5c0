/*
 * Opens a stock page from the dashboard's signal and checks the quote, indicators and history it
 * loads. It also covers the analyze flow on success and on a server error, and the request sent by
 * the watchlist button. Every route the page reads is registered in the Before step, before login.
 */
package com.quatavel.trader

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class StockDetailTest {
    @get:Rule(order = 0)
    val backend = TestBackend()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /** Logs in and taps the dashboard's signal for SIG1. */
    @Before
    fun openStock() {
        backend.on("POST /auth/login", TOKEN)
        backend.on("GET /signals", "[${signalJson(1, "SIG1")}]")
        backend.on("GET /stocks/SIG1", """{"symbol":"SIG1","price":123.45,"change":1.5,"change_percent":1.23,
            "volume":1000000,"market_cap":null,"day_high":125.0,"day_low":120.0,"open_price":121.0,"prev_close":121.95}""")
        backend.on("GET /stocks/SIG1/indicators", """{"rsi":55.2,"rsi_signal":"neutral","macd_interpretation":"Bullish",
            "sma_interpretation":"Uptrend","bb_percent":60.0,"volume_ratio":1.2,"technical_score":45.9}""")
        backend.on("GET /stocks/SIG1/history", """{"symbol":"SIG1","period":"6mo","data":[
            {"date":"2026-12-15","open":119.0,"high":121.0,"low":118.0,"close":120.0,"volume":10},
            {"date":"2026-12-16","open":121.0,"high":125.0,"low":120.0,"close":123.45,"volume":12}]}""")
        compose.logIn()
        compose.waitForText("SIG1")
        compose.onNodeWithText("SIG1").performClick()
        compose.waitForText("6-Month History")
    }

    @Test
    fun signalTapOpensStockWithQuoteIndicatorsAndHistory() {
        // technical_score 45.9 is expected as Score: 45/100, so it is truncated; the RSI value is
        // shown with its signal word in brackets.
        compose.onNodeWithText("$123.45").assertExists()
        compose.onNodeWithText("Score: 45/100").assertExists()
        compose.onNodeWithText("55.2 (neutral)").assertExists()
        // The page asks for six months of history through a period query parameter.
        assertEquals("/stocks/SIG1/history?period=6mo", backend.take("GET /stocks/SIG1/history").path)
    }

    @Test
    fun analyzeShowsTheReturnedSignal() {
        backend.on("POST /signals/analyze/SIG1", """{"signal_id":3,"symbol":"SIG1","name":"SIG1 Corp",
            "signal_type":"STRONG_BUY","confidence":82.0,"price_at_signal":123.45,"target_price":140.0,"stop_loss":115.0,
            "timeframe":"medium","reasoning":"Momentum and volume agree","technical_score":45.9,
            "ml_prediction":{"direction":"UP","probability":0.7}}""")
        // The reply's reasoning appearing on screen means the analysis card was added.
        compose.onNodeWithText("Analyze with AI").performClick()
        compose.waitForText("Momentum and volume agree")
        // STRONG_BUY is shown with its underscore replaced by a space, and target 140.0 with two
        // decimals.
        compose.onNodeWithText("STRONG BUY").assertExists()
        compose.onNodeWithText("Target: $140.00").assertExists()
        // The analyze request sends only the timeframe in its body.
        assertEquals("""{"timeframe":"medium"}""", backend.take("POST /signals/analyze/SIG1").body.readUtf8())
    }

    @Test
    fun failingAnalyzeShowsErrorAndEnablesButton() {
        backend.on("POST /signals/analyze/SIG1", """{"detail":"model down"}""", 500)
        compose.onNodeWithText("Analyze with AI").performClick()
        // A 500 reply adds error text containing HTTP 500 at the end of the list, and the analyze
        // button is enabled again afterwards.
        compose.waitForText("HTTP 500", substring = true)
        compose.onNodeWithText("Analyze with AI").assertIsEnabled()
    }

    @Test
    fun addToWatchlistPostsTheSymbol() {
        compose.onNodeWithContentDescription("Add to watchlist").performClick()
        // The star button posts just the page's symbol to the watchlist route.
        assertEquals("""{"symbol":"SIG1"}""", backend.take("POST /watchlist").body.readUtf8())
    }
}
