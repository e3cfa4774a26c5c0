package com.quatavel.trader

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.rules.ExternalResource

/**
 * MockWebServer on the port of api_base_url, answering "METHOD /path" routes (query ignored);
 * anything else is a 404.
 */
class TestBackend : ExternalResource() {
    val server = MockWebServer()
    private val routes = ConcurrentHashMap<String, MockResponse>()

    fun on(route: String, body: String, code: Int = 200) {
        routes[route] = MockResponse().setResponseCode(code).setBody(body)
    }

    /** Takes the recorded requests up to and including the first one for route. */
    fun take(route: String): RecordedRequest {
        while (true) {
            val request = server.takeRequest(10, TimeUnit.SECONDS) ?: error("no request for $route")
            if ("${request.method} ${request.path!!.substringBefore('?')}" == route) return request
        }
    }

    /** Takes every request recorded so far. */
    fun drain(): List<RecordedRequest> = generateSequence { server.takeRequest(200, TimeUnit.MILLISECONDS) }.toList()

    override fun before() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                routes["${request.method} ${request.path!!.substringBefore('?')}"] ?: MockResponse().setResponseCode(404)
        }
        server.start(InetAddress.getByName("localhost"), 8000)
    }

    override fun after() = server.shutdown()
}

const val USER = """{"id":1,"email":"ann@example.com","name":"Ann","created_at":"2026-12-01T10:00:00"}"""

/** Waits until text shows, for screens that wait on the backend. */
fun AndroidComposeTestRule<*, *>.waitForText(text: String, substring: Boolean = false) =
    waitUntil(10_000) {
        onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()
    }

const val TOKEN = """{"access_token":"tok-1","token_type":"bearer"}"""

/** Taps a tab of the bottom bar. */
fun AndroidComposeTestRule<*, *>.openTab(label: String) =
    onNode(hasText(label) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()

/** Logs in through the login screen; the test gives the backend's answer to POST /auth/login. */
fun AndroidComposeTestRule<*, *>.logIn(password: String = "secret") {
    waitForText("Log in")
    onNodeWithText("Email").performTextInput("ann@example.com")
    onNodeWithText("Password").performTextInput(password)
    onNodeWithText("Log in").performClick()
}

fun signalJson(id: Int, symbol: String, type: String = "BUY") =
    """{"id":$id,"stock_symbol":"$symbol","stock_name":"$symbol Corp","signal_type":"$type","confidence":80.0,
    "price_at_signal":10.0,"target_price":12.5,"stop_loss":9.25,"timeframe":"medium","technical_summary":null,
    "ml_prediction":"UP 70%","ai_reasoning":"Reason for $symbol","is_active":true,"created_at":"2026-12-16T10:00:00"}"""
