/*
 * Renders the trading dashboard as one scrolling list of cards built from a view model's state,
 * plus the AI scan, signal, budget, performance and watchlist cards it uses. The global userBudget
 * float state is written only by BudgetSlider, and is read by PerformanceCard and scaleBudget to
 * rescale dollar figures. Because it is Compose state, moving the slider recomposes every
 * composable that reads it. Scan cards choose their content from the report's status strings, and
 * signal colors come from the same BUY/SELL mapping in two places.
 */
package com.quatavel.trader.ui.screens.dashboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.quatavel.trader.data.remote.PerformanceResponse
import com.quatavel.trader.data.remote.ReportResponse
import com.quatavel.trader.data.remote.SignalResponse
import com.quatavel.trader.data.remote.WatchlistItemResponse
import com.quatavel.trader.ui.theme.GreenUp
import com.quatavel.trader.ui.theme.RedDown
import com.quatavel.trader.ui.theme.YellowHold

// Global budget state shared across the app
var userBudget = mutableFloatStateOf(1000f)

/**
 * Collects the view model state and lays out fixed sections first, then optional signal and
 * watchlist blocks. Each of onStockClick's callers passes a stock symbol string.
 */
@Composable
fun DashboardScreen(
    onStockClick: (String) -> Unit,
    viewModel: DashboardViewModel = hiltViewModel()
) {
    // collectAsState recomposes this screen each time the view model's state emits, so the whole
    // list rebuilds from the latest snapshot.
    val state by viewModel.state.collectAsState()

    // The item order here is the on-screen order: header, budget, scan, performance and portfolio
    // always come first, and the conditional blocks follow.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        contentPadding = PaddingValues(top = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item { DashboardHeader(state) }
        item { DashboardBudget() }
        item { DashboardScan(onStockClick, state, viewModel) }
        item { DashboardPerformance(state, onStockClick) }
        item { DashboardPortfolio(state) }

        // Trading signals
        if (state.signals.isNotEmpty()) {
            // The heading is added only inside the non-empty check, so an empty signal list leaves
            // no orphan title.
            item { SignalsHeading() }
            // Only the first five signals are shown; take(5) on a shorter list just returns all of
            // them.
            items(state.signals.take(5)) { signal ->
                SignalCard(signal, onClick = onStockClick)
            }
        }

        // Watchlist
        if (state.watchlist.isNotEmpty()) {
            item { WatchlistHeading() }
            // Unlike signals, the watchlist is not capped, so every entry gets a card.
            items(state.watchlist) { item ->
                WatchlistCard(item, onClick = onStockClick)
            }
        }

        // The loading row is appended after any content already present rather than replacing it,
        // so stale data stays visible while a refresh runs.
        if (state.isLoading) {
            item { LoadingIndicator() }
        }
    }
}

/**
 * Picks one of four layouts from the report: a run or retry button, a progress bar, the completed
 * picks, or an empty-result message. A status outside the known strings shows only the title and
 * description.
 */
@Composable
fun DailyAiScanCard(report: ReportResponse?, isPolling: Boolean, onScan: () -> Unit, onStockClick: (String) -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text("Daily AI Market Scan", color = MaterialTheme.colorScheme.primary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                "Scans all stocks to find cheap ones trending up using insider trades, congressional data, news, and AI",
                color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp, lineHeight = 16.sp
            )
            Spacer(modifier = Modifier.height(12.dp))

            // A null report means no scan has run yet; FAILED shares the same button so the user
            // can start again.
            if (report == null || report.status == "FAILED") {
                Button(
                    onClick = onScan,
                    modifier = Modifier.fillMaxWidth().height(48.dp)
                ) {
                    Text(
                        when {
                            report == null -> "Run AI Scan"
                            report.status == "FAILED" -> "Retry Scan"
                            else -> "Run New Scan"
                        },
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                // The safe call is needed because report can be null in this branch.
                if (report?.status == "FAILED") {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text("Last scan failed. Tap to retry.", color = MaterialTheme.colorScheme.error, fontSize = 12.sp)
                }
            } else if (report.status in listOf("PENDING", "SCANNING", "ANALYZING")) {
                // Screening fills the first 60% of the bar, the AI analysis the remaining 40%
                val progress: Float
                val progressText: String
                // SCANNING, or any listed status with phase 1, counts as screening. Example: 300
                // of 1000 stocks scanned gives 0.3 × 0.6 = 0.18.
                if (report.status == "SCANNING" || report.phase == 1) {
                    // The zero check stops division by zero before the total is known, which
                    // leaves the bar empty.
                    progress = if (report.total_stocks > 0) {
                        report.scanned_stocks.toFloat() / report.total_stocks * 0.6f
                    } else {
                        0f
                    }
                    progressText = "Screening stock ${report.scanned_stocks} of ${report.total_stocks}..."
                } else {
                    // The analysis stage starts from 0.6. Example: 2 of 5 picks analyzed gives 0.4
                    // × 0.4 + 0.6 = 0.76. With no picks yet, the bar sits at 0.6.
                    progress = (if (report.total_picks > 0) {
                        report.analyzed_picks.toFloat() / report.total_picks * 0.4f
                    } else {
                        0f
                    }) + 0.6f
                    progressText = "Deep AI analysis: ${report.analyzed_picks} of ${report.total_picks} top picks..."
                }
                // The lambda form of progress reads the value when the bar draws, and it always
                // falls in 0..1 given the scaling above.
                LinearProgressIndicator(
                    progress = { progress },
                    modifier = Modifier.fillMaxWidth().height(8.dp),
                    color = MaterialTheme.colorScheme.primary,
                    trackColor = MaterialTheme.colorScheme.surfaceVariant
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    progressText,
                    color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp
                )
            } else if (report.status == "COMPLETE") {
                val topPicks = report.top_picks
                // isNullOrEmpty covers both a missing list and an empty one, and both lead to the
                // no-opportunities message.
                if (!topPicks.isNullOrEmpty()) {
                    Text("Top Buy Opportunities", color = GreenUp, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    Spacer(modifier = Modifier.height(8.dp))
                    // Each pick gets its own clickable card, which passes pick.symbol to
                    // onStockClick. Buy types are green, sell types red, and anything else yellow.
                    topPicks.forEach { pick ->
                        val signalColor = when (pick.signal_type) {
                            "STRONG_BUY", "BUY" -> GreenUp
                            "STRONG_SELL", "SELL" -> RedDown
                            else -> YellowHold
                        }
                        Card(
                            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable { onStockClick(pick.symbol) },
                            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
                        ) {
                            DailyAiScanCardContent(pick, signalColor)
                        }
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    // take(16) keeps only the first 16 characters of the completion timestamp
                    // string, and a null timestamp leaves the label ending after "completed".
                    Text(
                        "Scan completed ${report.completed_at?.take(16) ?: ""}",
                        color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.sp
                    )
                } else {
                    Text("Scan complete. No strong opportunities found today.", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp)
                }
            }
        }
    }
}

/**
 * Shows one signal's symbol and name on the left, and its type and optional confidence on the
 * right; tapping anywhere passes stock_symbol to onClick.
 */
@Composable
fun SignalCard(signal: SignalResponse, onClick: (String) -> Unit) {
    // This is the same color mapping as the scan picks: STRONG_BUY and BUY are green, STRONG_SELL
    // and SELL are red, and any other string is yellow.
    val color = when (signal.signal_type) {
        "STRONG_BUY", "BUY" -> GreenUp
        "STRONG_SELL", "SELL" -> RedDown
        else -> YellowHold
    }
    Card(
        modifier = Modifier.fillMaxWidth().clickable { onClick(signal.stock_symbol) },
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight makes the name column take the leftover width, which keeps the type and
            // confidence column flush right.
            Column(modifier = Modifier.weight(1f)) {
                Text(signal.stock_symbol, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Text(signal.stock_name, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp, maxLines = 1)
            }
            Column(horizontalAlignment = Alignment.End) {
                // Underscores become spaces, so STRONG_BUY shows as "STRONG BUY".
                Text(
                    signal.signal_type.replace("_", " "),
                    color = color, fontSize = 14.sp, fontWeight = FontWeight.Bold
                )
                signal.confidence?.let {
                    // toInt truncates, so a confidence of 87.9 shows "87% conf". A null confidence
                    // hides the line.
                    Text("${it.toInt()}% conf", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
                }
            }
        }
    }
}

/**
 * Reads and writes the global userBudget directly, so changes show up at once in every composable
 * that reads that state.
 */
@Composable
fun BudgetSlider() {
    // The delegate reads floatValue during composition, which subscribes this card to budget
    // changes.
    val budget by userBudget
    Card(
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "My Daily Budget",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 14.sp
                )
                // "%,.0f" rounds to whole dollars and adds locale grouping, so 1250 shows as
                // "$1,250".
                Text(
                    "$${String.format("%,.0f", budget)}",
                    color = GreenUp,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // With 97 steps across 100 to 5000 there are 99 snap positions, spaced 4900 / 98 = 50
            // dollars apart.
            Slider(
                value = budget,
                onValueChange = { userBudget.floatValue = it },
                valueRange = 100f..5000f,
                steps = 97,
                colors = SliderDefaults.colors(
                    thumbColor = GreenUp,
                    activeTrackColor = GreenUp
                )
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // These labels are fixed text placed by SpaceBetween and are not derived from the
                // slider range.
                Text("$100", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.sp)
                Text("$2,500", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.sp)
                Text("$5,000", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.sp)
            }
        }
    }
}

/**
 * Scales an amount quoted for a 1500-per-day budget to the current budget. Example: with the
 * budget at 3000, an amount of 200 becomes 3000 / 1500 × 200 = 400; at the default 1000 it becomes
 * about 133.33.
 */
fun scaleBudget(origAmount: Double): Double {
    // Base: $1500/day, scale to userBudget
    val baseBudget = 1500.0
    return userBudget.floatValue / baseBudget * origAmount
}

/**
 * Shows win rate, average return, and profit and invested rescaled to the user's budget, then up
 * to ten tracked picks. It emits nothing when there are no picks.
 */
@Composable
fun PerformanceCard(perf: PerformanceResponse, onStockClick: (String) -> Unit) {
    val stats = perf.stats
    val picks = perf.picks
    // The budget is read before the early return, so the card still recomposes on budget changes
    // even while it renders nothing.
    val budget by userBudget
    // Returning before the Card means an empty stats block takes no space in the list.
    if (stats.total_picks == 0) return

    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text("AI Accuracy Tracker", fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Text("Simulated investments based on AI recommendations", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.sp)
            Spacer(modifier = Modifier.height(12.dp))

            // Scale stats to budget
            val scaleFactor = if (stats.total_invested > 0) (budget * stats.total_picks) / stats.total_invested else 1.0
            // The scale factor treats each pick as if it were funded with one full budget.
            // Example: budget 1000, 4 picks and 2000 invested give a factor of 2, so a 150 profit
            // shows as 300 and invested as 4000. With nothing invested the factor is 1 and the raw
            // values are shown.
            val scaledPnl = stats.total_simulated_pnl * scaleFactor
            val scaledInvested = stats.total_invested * scaleFactor

            // Stats row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // toInt truncates the win rate, and exactly 50 counts as green.
                StatBox("Win Rate", "${stats.win_rate.toInt()}%", if (stats.win_rate >= 50) GreenUp else RedDown)
                // Only a plus sign is added by hand, because String.format already prints the
                // minus for negative values. For example, -2.345 shows as "-2.3%".
                StatBox("Avg Return", "${if (stats.avg_return >= 0) "+" else ""}${String.format("%.1f", stats.avg_return)}%", if (stats.avg_return >= 0) GreenUp else RedDown)
                StatBox("Profit", "${if (scaledPnl >= 0) "+" else ""}$${String.format("%,.0f", scaledPnl)}", if (scaledPnl >= 0) GreenUp else RedDown)
                StatBox("Invested", "$${String.format("%,.0f", scaledInvested)}", MaterialTheme.colorScheme.onSurface)
            }

            // Tracked picks (individual recommendations)
            if (picks.isNotEmpty()) {
                Spacer(modifier = Modifier.height(12.dp))
                Text("Recommendations (if you followed the AI)", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp, fontWeight = FontWeight.Medium)
                Spacer(modifier = Modifier.height(6.dp))
                // At most ten picks are listed, even when more are tracked.
                picks.take(10).forEach { pick ->
                    val gainColor = if (pick.current_gain_pct >= 0) GreenUp else RedDown
                    val gainSign = if (pick.current_gain_pct >= 0) "+" else ""
                    // The three closed statuses get fixed labels, and any other status shows days
                    // held, so 3 becomes "3d open".
                    val statusLabel = when (pick.status) {
                        "HIT_STOP" -> "STOPPED"
                        "HIT_TARGET" -> "TARGET HIT"
                        "EXPIRED" -> "EXPIRED"
                        else -> "${pick.days_held}d open"
                    }
                    Card(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp).clickable { onStockClick(pick.symbol) },
                        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
                    ) {
                        PerformanceCardContent(pick, gainSign, gainColor, statusLabel)
                    }
                }
            }
        }
    }
}

/**
 * Stacks a colored bold value above a small muted label, centered in its column.
 */
@Composable
fun StatBox(label: String, value: String, color: Color) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value, color = color, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 10.sp)
    }
}

/**
 * Shows a watchlist entry's symbol and name on the left, and its price and daily change on the
 * right when present; tapping passes item.symbol to onClick.
 */
@Composable
fun WatchlistCard(item: WatchlistItemResponse, onClick: (String) -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable { onClick(item.symbol) },
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(item.symbol, fontWeight = FontWeight.Bold)
                Text(item.name, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp, maxLines = 1)
            }
            Column(horizontalAlignment = Alignment.End) {
                // A null price omits the line instead of showing a placeholder.
                item.current_price?.let {
                    Text("$%.2f".format(it), fontWeight = FontWeight.Medium)
                }
                item.change_percent?.let {
                    val changeColor = if (it >= 0) GreenUp else RedDown
                    val sign = if (it >= 0) "+" else ""
                    // The template puts the sign in front of the format pattern before format
                    // runs, so 1.234 shows as "+1.23%" and -0.5 as "-0.50%". Zero is treated as a
                    // gain.
                    Text("${sign}%.2f".format(it) + "%", color = changeColor, fontSize = 13.sp)
                }
            }
        }
    }
}
