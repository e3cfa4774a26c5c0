/*
 * Renders a card of technical indicators taken from the shared state, or nothing at all when no
 * indicators are present. The score is colored by fixed bands. RSI, MACD and SMA rows are always
 * listed, while the Bollinger and volume rows appear only when their values exist.
 */
package com.quatavel.trader.ui.screens.stockdetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quatavel.trader.ui.theme.GreenUp
import com.quatavel.trader.ui.theme.RedDown
import com.quatavel.trader.ui.theme.YellowHold

@Composable
fun LazyItemScope.IndicatorsCardItem(state: State<StockDetailState>) {
    // Returning early emits no card, so the list item takes no space until indicators arrive.
    val ind = state.value.indicators ?: return
    Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text("Technical Indicators", fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(8.dp))
            // The bands are strict, so exactly 30 or -30 falls into yellow; 30.5 is green and -31
            // is red.
            val scoreColor = when {
                ind.technical_score > 30 -> GreenUp
                ind.technical_score < -30 -> RedDown
                else -> YellowHold
            }
            // toInt truncates toward zero, so -30.7 displays as -30 yet is colored red, because
            // the color uses the unrounded score.
            Text("Score: ${ind.technical_score.toInt()}/100", color = scoreColor, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(8.dp))
            // A null RSI still yields a row reading N/A; 62.34 with its signal shows as "62.3
            // (signal)". The format uses the default locale, so the decimal separator may be a
            // comma.
            IndicatorRow("RSI (14)", ind.rsi?.let { "${"%.1f".format(it)} (${ind.rsi_signal})" } ?: "N/A")
            IndicatorRow("MACD", ind.macd_interpretation)
            IndicatorRow("SMA Trend", ind.sma_interpretation)
            // Unlike RSI, a null Bollinger or volume value omits the row entirely; a volume ratio
            // of 2.04 shows as "2.0x avg".
            ind.bb_percent?.let { IndicatorRow("Bollinger %B", "${"%.1f".format(it)}%") }
            ind.volume_ratio?.let { IndicatorRow("Volume", "${"%.1f".format(it)}x avg") }
        }
    }
}
