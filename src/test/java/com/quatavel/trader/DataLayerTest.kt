/*
 * Each test registers a canned reply, calls a repository or the API, then checks both the parsed
 * result and the request the backend recorded, including its Authorization header and JSON body.
 * The client is assembled in the Before step by calling the provider functions by hand.
 */
package com.quatavel.trader

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quatavel.trader.data.local.TokenStore
import com.quatavel.trader.data.remote.ApiService
import com.quatavel.trader.data.remote.NetworkModule
import com.quatavel.trader.data.repository.PortfolioRepository
import com.quatavel.trader.data.repository.StockRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.HttpException

/**
 * The calls that no screen makes, through the client that NetworkModule provides, with a stored
 * token.
 */
@RunWith(AndroidJUnit4::class)
class DataLayerTest {
    /**
     * There is no activity rule here, so the backend is the only rule and needs no order.
     */
    @get:Rule
    val backend = TestBackend()

    private lateinit var api: ApiService

    @Before
    fun client() {
        val context = ApplicationProvider.getApplicationContext<TraderApp>()
        val tokenStore = TokenStore(context)
        // runBlocking waits for the suspend save to finish, so the token is stored before the
        // client is built and before any request is made.
        runBlocking { tokenStore.saveToken("tok-9") }
        api = NetworkModule.provideApiService(
            NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(tokenStore), context),
        )
    }

    @Test
    fun recordTransactionPostsAndParses() = runBlocking {
        backend.on("POST /portfolio/transaction", """{"id":4,"symbol":"AAPL","transaction_type":"BUY","shares":2.0,
            "price_per_share":150.0,"total_amount":300.0,"notes":"first","executed_at":"2026-12-16T10:00:00",
            "created_at":"2026-12-16T10:00:00"}""")
        val tx = PortfolioRepository(api).recordTransaction("AAPL", "BUY", 2.0, 150.0, "first").getOrThrow()
        assertEquals(300.0, tx.total_amount, 0.0)
        val request = backend.take("POST /portfolio/transaction")
        // The Authorization header carries the token saved in the Before step, prefixed with
        // Bearer.
        assertEquals("Bearer tok-9", request.getHeader("Authorization"))
        // The body uses the snake_case field names and keeps the notes argument.
        assertEquals("""{"symbol":"AAPL","transaction_type":"BUY","shares":2.0,"price_per_share":150.0,"notes":"first"}""",
            request.body.readUtf8())
    }

    @Test
    fun sellingMoreThanHeldComesBackAsFailedResult() = runBlocking {
        backend.on("POST /portfolio/transaction", """{"detail":"Cannot sell more AAPL than held"}""", 400)
        val result = PortfolioRepository(api).recordTransaction("AAPL", "SELL", 99.0, 150.0)
        // A 400 reply comes back as a failed Result holding an HttpException and is not thrown.
        assertEquals(400, (result.exceptionOrNull() as HttpException).code())
    }

    @Test
    fun getSignalAndDismissSignal() = runBlocking {
        backend.on("GET /signals/3", signalJson(3, "SIGC"))
        // A 204 reply with an empty body still has to count as success.
        backend.on("DELETE /signals/3", "", 204)
        val repo = StockRepository(api)
        assertEquals("SIGC", repo.getSignal(3).getOrThrow().stock_symbol)
        assertTrue(repo.dismissSignal(3).isSuccess)
        backend.take("GET /signals/3")
        assertEquals("Bearer tok-9", backend.take("DELETE /signals/3").getHeader("Authorization"))
    }

    @Test
    fun healthCheck() = runBlocking {
        backend.on("GET /health", """{"status":"ok","timestamp":"2026-12-16T10:00:00"}""")
        // health is called on the API directly, with no repository around it.
        assertEquals("ok", api.health().status)
    }
}
