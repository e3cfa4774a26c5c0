/*
 * Small composables that each draw one part of the dashboard from a DashboardState. A section
 * whose data is still null draws nothing: the market line, the performance card and the portfolio
 * card each skip themselves until their value arrives. The scan section forwards the scan report
 * and polling flag to DailyAiScanCard and routes its scan button to the view model's startScan.
 */
package com.quatavel.trader.ui.screens.dashboard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quatavel.trader.ui.theme.GreenUp
import com.quatavel.trader.ui.theme.RedDown

@Composable
fun DashboardHeader(state: DashboardState) {
    Column {
        Text("Dashboard", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
        state.marketStatus?.let {
            Text(
                if (it.is_open) "Market Open" else "Market Closed",
                color = if (it.is_open) GreenUp else RedDown,
                fontSize = 13.sp,
            )
        }
    }
}

@Composable
fun DashboardBudget() {
    BudgetSlider()
}

@Composable
fun DashboardScan(onStockClick: (String) -> Unit, state: DashboardState, viewModel: DashboardViewModel) {
    DailyAiScanCard(state.scanReport, state.isScanPolling, onScan = { viewModel.startScan() }, onStockClick)
}

@Composable
fun DashboardPerformance(state: DashboardState, onStockClick: (String) -> Unit) {
    state.performance?.let { PerformanceCard(it, onStockClick) }
}

@Composable
fun DashboardPortfolio(state: DashboardState) {
    // Returning early leaves the slot empty instead of drawing a card full of zeros.
    val summary = state.summary ?: return
    Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text("Portfolio Value", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 14.sp)
            // Formats with thousands separators and two decimals in the default locale. For
            // example, 12345.6 shows as $12,345.60 where commas group digits.
            Text("$${String.format("%,.2f", summary.total_value)}", fontSize = 28.sp, fontWeight = FontWeight.Bold)
            // Zero counts as a gain, so 0.0 gets a plus sign and green. A negative value carries
            // its own minus from formatting, so sign stays empty: a total_gain of -50.5 with a
            // percent of -1.234 shows -50.50 (-1.23%).
            val sign = if (summary.total_gain >= 0) "+" else ""
            Text(
                "$sign${String.format("%,.2f", summary.total_gain)} ($sign${String.format("%.2f", summary.total_gain_percent)}%)",
                color = if (summary.total_gain >= 0) GreenUp else RedDown,
            )
        }
    }
}

@Composable
fun SignalsHeading() {
    Text("Active Signals", fontSize = 18.sp, fontWeight = FontWeight.Bold)
}

@Composable
fun WatchlistHeading() {
    Text("Watchlist", fontSize = 18.sp, fontWeight = FontWeight.Bold)
}

@Composable
fun LoadingIndicator() {
    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}
