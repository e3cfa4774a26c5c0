/*
 * Lists the app's navigation destinations, each with the route string it is registered under.
 */
package com.quatavel.trader.ui.navigation

sealed class Screen(val route: String) {
    object Login : Screen("login")
    object Dashboard : Screen("dashboard")
    object Signals : Screen("signals")
    object StockDetail : Screen("stock/{symbol}") {
        /**
         * Fills the {symbol} placeholder in the route, so "AAPL" gives "stock/AAPL".
         */
        fun createRoute(symbol: String) = "stock/$symbol"
    }
    object Watchlist : Screen("watchlist")
    object Portfolio : Screen("portfolio")
    object Settings : Screen("settings")
}
