/*
 * Hosts the app's Compose UI. After the login state is read from AuthRepository, it builds a
 * navigation graph that starts at the dashboard for a stored login and at the login screen
 * otherwise. A bottom bar with five tabs shows only while one of those tab routes is current, and
 * tabs switch through navigateToTab. Every tab screen shares one callback that opens the stock
 * detail route. Logging in drops the login route from the back stack, and logging out from
 * settings drops the whole graph.
 */
package com.quatavel.trader

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.ShowChart
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.navArgument
import androidx.navigation.compose.rememberNavController
import com.quatavel.trader.data.repository.AuthRepository
import com.quatavel.trader.ui.navigation.BottomNavItem
import com.quatavel.trader.ui.navigation.Screen
import com.quatavel.trader.ui.screens.dashboard.DashboardScreen
import com.quatavel.trader.ui.screens.login.LoginScreen
import com.quatavel.trader.ui.screens.portfolio.PortfolioScreen
import com.quatavel.trader.ui.screens.settings.SettingsScreen
import com.quatavel.trader.ui.screens.signals.SignalsScreen
import com.quatavel.trader.ui.screens.stockdetail.StockDetailScreen
import com.quatavel.trader.ui.screens.watchlist.WatchlistScreen
import com.quatavel.trader.ui.theme.TraderTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * Set by injection during super.onCreate, before setContent reads it.
     */
    @Inject
    lateinit var authRepository: AuthRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            TraderTheme {
                // The start route waits for the stored token to be read.
                val startRoute by produceState<String?>(null) {
                    // Until this coroutine assigns a value, startRoute stays null.
                    value = if (authRepository.isLoggedIn()) Screen.Dashboard.route else Screen.Login.route
                }
                // NavHost reads its start destination only when it is first built, so it is
                // composed only once the route is known.
                startRoute?.let { TraderNavigation(it) }
            }
        }
    }
}

/**
 * List order is the left-to-right tab order, and the set of routes also decides where the bottom
 * bar appears.
 */
private val bottomNavItems = listOf(
    BottomNavItem(Screen.Dashboard, "Dashboard", Icons.Default.Home),
    BottomNavItem(Screen.Signals, "Signals", Icons.Default.ShowChart),
    BottomNavItem(Screen.Watchlist, "Watchlist", Icons.Default.Star),
    BottomNavItem(Screen.Portfolio, "Portfolio", Icons.Default.AccountBalanceWallet),
    BottomNavItem(Screen.Settings, "Settings", Icons.Default.Settings),
)

@Composable
private fun TraderNavigation(startRoute: String) {
    val navController = rememberNavController()
    // Read as state so that the bar and its selected item recompose on every navigation.
    val backStackEntry by navController.currentBackStackEntryAsState()
    // Null before any destination is on the back stack. Null matches no tab, so the bar stays
    // hidden.
    val currentRoute = backStackEntry?.destination?.route
    // Pushes the detail route built from the tapped symbol on top of the current screen, so back
    // returns to that screen.
    val onStockClick: (String) -> Unit = { navController.navigate(Screen.StockDetail.createRoute(it)) }

    Scaffold(
        bottomBar = {
            if (bottomNavItems.any { it.screen.route == currentRoute }) {
                // Drawn only on the five tab routes, so login and stock detail show without a
                // bottom bar.
                NavigationBar {
                    bottomNavItems.forEach { item ->
                        NavigationBarItem(
                            selected = currentRoute == item.screen.route,
                            onClick = { navController.navigateToTab(item.screen.route) },
                            icon = { Icon(item.icon, contentDescription = null) },
                            label = { Text(item.label) },
                        )
                    }
                }
            }
        },
    ) { padding ->
        NavHost(navController, startDestination = startRoute, modifier = Modifier.padding(padding)) {
            composable(Screen.Login.route) {
                LoginScreen(onLoggedIn = {
                    navController.navigate(Screen.Dashboard.route) {
                        // The inclusive pop removes login itself, so back from the dashboard
                        // leaves the app instead of returning to login.
                        popUpTo(Screen.Login.route) { inclusive = true }
                    }
                })
            }
            composable(Screen.Dashboard.route) { DashboardScreen(onStockClick) }
            composable(Screen.Signals.route) { SignalsScreen(onStockClick) }
            composable(Screen.Watchlist.route) { WatchlistScreen(onStockClick) }
            composable(Screen.Portfolio.route) { PortfolioScreen(onStockClick) }
            composable(Screen.Settings.route) {
                // Clears the whole back stack, so back does not return to the signed-in screens.
                SettingsScreen(onLoggedOut = {
                    navController.navigate(Screen.Login.route) {
                        popUpTo(navController.graph.id) { inclusive = true }
                    }
                })
            }
            // The symbol argument is declared as a string, and the screen itself receives only
            // onBack here.
            composable(
                Screen.StockDetail.route,
                arguments = listOf(navArgument("symbol") { type = NavType.StringType }),
            ) {
                // popBackStack returns to whichever screen opened the detail.
                StockDetailScreen(onBack = { navController.popBackStack() })
            }
        }
    }
}

/**
 * Tabs share one back stack rooted at the dashboard, each tab at most once. No tab state is saved,
 * so a tab never shows an earlier account's data after a new login.
 */
private fun NavHostController.navigateToTab(route: String) {
    navigate(route) {
        // Pops everything above the dashboard without removing it. For example, Dashboard then
        // Signals then Watchlist leaves Dashboard then Watchlist, and back then lands on
        // Dashboard.
        popUpTo(Screen.Dashboard.route)
        // Tapping the tab that is already on top reuses that entry instead of stacking a copy.
        launchSingleTop = true
    }
}
