/*
 * Renders the stock page from the view model's single state flow, inside a top bar with back and
 * watchlist buttons. The lazy list always holds the stock item, the indicators and the analyze
 * button. The spinner, the price chart, the analysis card and the error text are added only when
 * the current state carries them. PriceHistoryCard scales closing prices into a line chart, and
 * AnalysisCard colours and formats the returned signal.
 */
package com.quatavel.trader.ui.screens.stockdetail

import androidx.compose.foundation.Canvas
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.quatavel.trader.data.remote.AnalyzeResponse
import com.quatavel.trader.data.remote.PriceHistoryItem
import com.quatavel.trader.ui.theme.GreenUp
import com.quatavel.trader.ui.theme.RedDown
import com.quatavel.trader.ui.theme.YellowHold

/**
 * The stock of the route stock/{symbol}: quote, price history, indicators and AI analysis.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StockDetailScreen(
    onBack: () -> Unit,
    viewModel: StockDetailViewModel = hiltViewModel(),
) {
    // This stays a State holder and is not unwrapped, so the rest of the function reads
    // state.value and the holder itself can be passed on to the item builders.
    val state = viewModel.state.collectAsState()
    // Keyed on the view model, so one action object is kept across recompositions.
    val addToWatchlist = remember(viewModel) { AddToWatchlistAction(viewModel) }
    // The key is the State holder, which stays the same object across emissions, so this is not
    // rebuilt when only the value changes.
    val stockItem = remember(state) { StockDetailItem(state) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(viewModel.symbol, fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    IconButton(onClick = addToWatchlist) {
                        Icon(Icons.Default.StarBorder, contentDescription = "Add to watchlist")
                    }
                },
            )
        },
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
            contentPadding = PaddingValues(top = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            if (state.value.isLoading) {
                item {
                    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }
            }
            item { with(stockItem) { Content() } }
            // PriceHistoryCard calls first, last, min and max on the closes, which throw on an
            // empty list, so the card is added only when history has entries.
            if (state.value.history.isNotEmpty()) {
                item { PriceHistoryCard(state.value.history) }
            }
            item { IndicatorsCardItem(state) }
            item { AnalyzeButtonItem(viewModel, state) }
            state.value.analysis?.let { analysis -> item { AnalysisCard(analysis) } }
            state.value.error?.let { error ->
                item { Text(error, color = MaterialTheme.colorScheme.error) }
            }
        }
    }
}

/**
 * Closing prices as a plain line, oldest on the left.
 */
@Composable
private fun PriceHistoryCard(history: List<PriceHistoryItem>) {
    Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text("6-Month History", fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(8.dp))
            val closes = history.map { it.close }
            // Green when the last close is at or above the first, so an unchanged period is also
            // green.
            val color = if (closes.last() >= closes.first()) GreenUp else RedDown
            Canvas(modifier = Modifier.fillMaxWidth().height(140.dp)) {
                val low = closes.min()
                // In a flat series max equals min; the fallback range of 1.0 avoids dividing by
                // zero and puts every point on the bottom edge.
                val range = (closes.max() - low).takeIf { it > 0 } ?: 1.0
                // Points are spread evenly over the full width; with one close the step is 0 and
                // zipWithNext yields no pairs, so nothing is drawn.
                val stepX = if (closes.size > 1) size.width / (closes.size - 1) else 0f
                // Each adjacent pair becomes one segment, with y flipped so higher prices sit
                // nearer the top. Closes 120.0 and 123.45 give low 120.0, range 3.45 and stepX
                // equal to the width, so the segment runs from the bottom-left corner to the
                // top-right corner.
                closes.zipWithNext().forEachIndexed { i, (a, b) ->
                    drawLine(
                        color,
                        Offset(i * stepX, (size.height * (1 - (a - low) / range)).toFloat()),
                        Offset((i + 1) * stepX, (size.height * (1 - (b - low) / range)).toFloat()),
                        strokeWidth = 2.dp.toPx(),
                    )
                }
            }
        }
    }
}

@Composable
private fun AnalysisCard(analysis: AnalyzeResponse) {
    // Any other signal type falls through to the yellow colour.
    val color = when (analysis.signal_type) {
        "STRONG_BUY", "BUY" -> GreenUp
        "STRONG_SELL", "SELL" -> RedDown
        else -> YellowHold
    }
    Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Underscores become spaces, so STRONG_BUY reads STRONG BUY; the weight pushes the
                // confidence text to the right end of the row.
                Text(analysis.signal_type.replace("_", " "), color = color, fontSize = 20.sp,
                    fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                // toInt truncates, so a confidence of 82.9 shows as 82% confidence.
                analysis.confidence?.let { Text("${it.toInt()}% confidence", fontSize = 13.sp) }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // The first dollar sign is literal text and the second starts a template, so a
                // target of 140.0 shows as Target: $140.00; a null target or stop is left out.
                analysis.target_price?.let { Text("Target: $${"%.2f".format(it)}", fontSize = 12.sp, color = GreenUp) }
                analysis.stop_loss?.let { Text("Stop: $${"%.2f".format(it)}", fontSize = 12.sp, color = RedDown) }
            }
            // The spacer is inside the let, so no gap is left when there is no reasoning.
            analysis.reasoning?.let {
                Spacer(modifier = Modifier.height(8.dp))
                Text(it, fontSize = 13.sp, lineHeight = 18.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}
