/*
 * Draws the price header of a stock detail list as a lazy-list item from the quote held in a State
 * wrapper. Content draws nothing until that quote is non-null. The sign of the change sets both
 * the colour (GreenUp at zero or above, RedDown below) and a leading plus, so the absolute change
 * and its percentage always agree. Day high and low show only when present, but volume always
 * shows.
 */
package com.quatavel.trader.ui.screens.stockdetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quatavel.trader.ui.theme.GreenUp
import com.quatavel.trader.ui.theme.RedDown

class StockDetailItem(private val state: State<StockDetailState>) {

    @Composable
        fun LazyItemScope.Content() {
    // Reading state.value inside the composable ties recomposition to quote changes; a null quote
    // exits early, leaving the item empty.
    val q = state.value.quote ?: return
    val changeColor = if (q.change >= 0) GreenUp else RedDown
    // Negative numbers already format with their own minus, so only non-negative ones need a
    // prefix: 1.5 becomes "+1.50" and -1.5 becomes "-1.50".
    val sign = if (q.change >= 0) "+" else ""

    Column {
        Text(
            text = "$${"%.2f".format(q.price)}",
            fontSize = 36.sp,
            fontWeight = FontWeight.Bold
        )
        Row(verticalAlignment = Alignment.Top) {
            Text(
                text = "$sign${"%.2f".format(q.change)}",
                color = changeColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = " ($sign${"%.2f".format(q.change_percent)}%)",
                color = changeColor,
                fontSize = 16.sp
            )
        }

        Spacer(Modifier.height(4.dp))

        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            q.day_high?.let {
                Text(
                    "H: $${"%.2f".format(it)}",
                    fontSize = 12.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            q.day_low?.let {
                Text(
                    "L: $${"%.2f".format(it)}",
                    fontSize = 12.sp,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            // %,d inserts the default locale's grouping separators, so 1234567 becomes "1,234,567"
            // in an English locale.
            Text(
                "Vol: ${"%,d".format(q.volume)}",
                fontSize = 12.sp,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
        }
}
