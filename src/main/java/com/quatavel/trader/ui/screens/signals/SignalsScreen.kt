/*
 * Renders a scrollable list of trading signals from SignalsViewModel and recomposes whenever its
 * signals or isLoading state changes. Each signal becomes a tappable card. The card's colour
 * follows the signal type, and confidence, reasoning, target, stop and timeframe appear only when
 * present. Tapping a card hands its stock symbol to onStockClick, so the caller decides what
 * happens next. A heading always comes first, a loading line sits above any cards already loaded,
 * and an empty-state hint appears only after loading finishes with no signals.
 */
package com.quatavel.trader.ui.screens.signals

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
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
import com.quatavel.trader.data.remote.SignalResponse
import com.quatavel.trader.ui.theme.GreenUp
import com.quatavel.trader.ui.theme.RedDown
import com.quatavel.trader.ui.theme.YellowHold
import kotlin.text.replace

@Composable
fun SignalsScreen(
    onStockClick: (String) -> Unit,
    viewModel: SignalsViewModel = hiltViewModel()
) {
    // Both values are read as Compose state, so any new emission from the view model redraws the
    // list.
    val signals by viewModel.signals.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()

    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
        contentPadding = PaddingValues(top = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        item {
            Text("Signals", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
        }

        // The loading line does not hide existing cards, so during a refresh it shows between the
        // heading and the previous signals.
        if (isLoading) {
            item { Text("Loading...", color = MaterialTheme.colorScheme.onSurfaceVariant) }
        }

        // Only the four buy and sell types get green or red; HOLD and any unrecognised or
        // misspelled type fall back to yellow.
        items(signals) { signal: SignalResponse ->
            val signalColor = when (signal.signal_type) {
                "STRONG_BUY", "BUY" -> GreenUp
                "STRONG_SELL", "SELL" -> RedDown
                else -> YellowHold
            }

            // The whole card is the tap target, and it passes only the symbol rather than the full
            // signal.
            Card(
                modifier = Modifier.fillMaxWidth().clickable { onStockClick(signal.stock_symbol) },
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
            ) {
                Column(modifier = Modifier.padding(12.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // weight(1f) lets the name column take the spare width, pushing the type
                        // and confidence to the right edge, while maxLines keeps a long name from
                        // growing the row.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(signal.stock_symbol, fontWeight = FontWeight.Bold, fontSize = 16.sp)
                            Text(signal.stock_name, fontSize = 12.sp, maxLines = 1,
                                color = MaterialTheme.colorScheme.onSurfaceVariant)
                        }
                        Column(horizontalAlignment = Alignment.End) {
                            // Underscores become spaces, so STRONG_SELL reads as STRONG SELL.
                            Text(
                                signal.signal_type.replace("_", " "),
                                fontWeight = FontWeight.Bold, color = signalColor
                            )
                            // toInt drops the fraction rather than rounding, so a confidence of
                            // 87.9 shows as 87%, and a null confidence shows nothing.
                            signal.confidence?.let {
                                Text("${it.toInt()}%", fontSize = 12.sp,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant)
                            }
                        }
                    }
                    // The spacer sits inside the let, so a card without reasoning gets no extra
                    // gap, and reasoning is cut to three lines.
                    signal.ai_reasoning?.let {
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            it, fontSize = 13.sp, maxLines = 3,
                            lineHeight = 18.sp,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                        // Prices get two decimals through String.format with the default locale,
                        // so 12.5 shows as $12.50. Each item is dropped when null, which can leave
                        // this row empty.
                        signal.target_price?.let { Text("Target: \$${"%.2f".format(it)}", fontSize = 11.sp, color = GreenUp) }
                        signal.stop_loss?.let { Text("Stop: \$${"%.2f".format(it)}", fontSize = 11.sp, color = RedDown) }
                        signal.timeframe?.let { Text(it, fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant) }
                    }
                }
            }
        }

        // Checking isLoading as well keeps the hint from showing before the first load finishes.
        if (!isLoading && signals.isEmpty()) {
            item {
                Text("No signals yet. Trigger an analysis from Settings.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}
