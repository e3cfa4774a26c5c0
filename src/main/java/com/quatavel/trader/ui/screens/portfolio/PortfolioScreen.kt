/*
 * Shows a portfolio as one scrolling lazy list built from the state flow of a Hilt-provided
 * PortfolioViewModel. Each recomposition rebuilds the items in a fixed order: heading, an optional
 * summary card, a spacer, one card per holding, then a loading spinner or an empty-state message.
 * Tapping a holding passes its symbol to the caller's onStockClick, so navigation is decided
 * outside this screen.
 */
package com.quatavel.trader.ui.screens.portfolio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.quatavel.trader.ui.theme.GreenUp
import com.quatavel.trader.ui.theme.RedDown

@Composable
fun PortfolioScreen(
    onStockClick: (String) -> Unit,
    viewModel: PortfolioViewModel = hiltViewModel(),
) {
    // collectAsState subscribes to the view model's state flow, and each new value recomposes the
    // whole list below.
    val state by viewModel.state.collectAsState()

    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
        contentPadding = PaddingValues(top = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            Text("Portfolio", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
        }

        // Summary card
        state.summary?.let { summary ->
            item {
                // The summary card is emitted only when summary is non-null, so the list can show
                // holdings without totals.
                Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
                    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                        Text("Total Value", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 14.sp)
                        // "%,.2f" adds grouping separators and two decimals from the default
                        // locale, so 12345.6 becomes "$12,345.60"; the first dollar sign is a
                        // literal character before the template.
                        Text(
                            "$${String.format("%,.2f", summary.total_value)}",
                            fontSize = 32.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        Row {
                            // A gain of exactly zero is treated as positive, so it shows green
                            // with a "+". A negative value gets no added sign because the
                            // formatted number already carries its minus sign, so -50.5 and -2.1
                            // render as "-50.50 (-2.10%)".
                            val color = if (summary.total_gain >= 0) GreenUp else RedDown
                            val sign = if (summary.total_gain >= 0) "+" else ""
                            Text(
                                "$sign${String.format("%,.2f", summary.total_gain)} ($sign${String.format("%.2f", summary.total_gain_percent)}%)",
                                color = color,
                                fontWeight = FontWeight.Medium,
                            )
                        }
                        Text(
                            "${summary.holdings_count} holdings",
                            fontSize = 12.sp,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
            }
        }

        // Holdings list
        if (state.holdings.isNotEmpty()) {
            // This extra 8dp spacer is added on top of the list's 12dp item spacing and only when
            // there are holdings to separate from the summary.
            item { Spacer(modifier = Modifier.height(8.dp)) }
        }

        // The whole card is clickable and reports the holding's symbol, not its list position.
        items(state.holdings) { holding ->
            Card(
                modifier = Modifier.fillMaxWidth().clickable { onStockClick(holding.symbol) },
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            ) {
                Row(
                    modifier = Modifier.padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the name column all the width left over, which pushes the
                    // value column to the right edge.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(holding.symbol, fontWeight = FontWeight.Bold)
                        Text(
                            holding.name,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 12.sp,
                            maxLines = 1,
                        )
                        Text(
                            "${holding.shares} shares @ $${String.format("%.2f", holding.avg_cost_basis)}",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontSize = 12.sp,
                        )
                    }
                    Column(horizontalAlignment = Alignment.End) {
                        // Market value and gain percent are nullable, and each line is simply left
                        // out when its value is null, with no placeholder.
                        holding.market_value?.let {
                            Text("$${String.format("%,.2f", it)}", fontWeight = FontWeight.Medium)
                        }
                        holding.total_gain_percent?.let {
                            // This uses the same sign and colour rule as the summary, so 0.0 shows
                            // as a green "+0.00%".
                            val color = if (it >= 0) GreenUp else RedDown
                            val sign = if (it >= 0) "+" else ""
                            Text(
                                "$sign${String.format("%.2f", it)}%",
                                color = color,
                                fontWeight = FontWeight.Medium,
                            )
                        }
                    }
                }
            }
        }

        // The spinner is appended after any existing holdings, so it can appear below data that is
        // already shown.
        if (state.isLoading) {
            item {
                Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
        }

        // The empty message requires both loading to be finished and the list to be empty, so a
        // first load shows only the spinner, never both.
        if (!state.isLoading && state.holdings.isEmpty()) {
            item {
                Text("No holdings yet", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}
