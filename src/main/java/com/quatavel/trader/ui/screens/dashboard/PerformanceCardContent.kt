/*
 * Renders the body of a dashboard card for one tracked pick: a header with the symbol, signal type
 * and scaled investment amount, a right-aligned gain block with percent and dollar P&L, and a
 * footer with the price move, status and date. The caller chooses the gain sign, colour and status
 * label and passes them in. Both the invested amount and the P&L go through scaleBudget, so the
 * two dollar figures stay consistent.
 */
package com.quatavel.trader.ui.screens.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quatavel.trader.data.remote.TrackedPickResponse
import com.quatavel.trader.ui.theme.GreenUp

/**
 * Declared as an extension on ColumnScope, so it can only be called from inside a Column's
 * content.
 */
@Composable
fun ColumnScope.PerformanceCardContent(
    pick: TrackedPickResponse,
    gainSign: String,
    gainColor: Color,
    statusLabel: String,
) {
    Column(modifier = Modifier.padding(10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) takes all the width the gain column leaves free, which pushes the gain
            // figures to the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        pick.symbol,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // Underscores become spaces, e.g. "A_B" displays as "A B".
                    Text(
                        pick.signal_type.replace("_", " "),
                        color = GreenUp,
                        fontSize = 10.sp,
                    )
                }
                // "%,.0f" rounds to whole dollars with grouping in the default locale, e.g. 1234.6
                // shows as "1,235".
                val investAmount = "%,.0f".format(scaleBudget(pick.recommended_amount))
                Text(
                    "Invest $$investAmount",
                    color = MaterialTheme.colorScheme.secondary,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
            Column(horizontalAlignment = Alignment.End) {
                // P&L on the scaled investment amount
                val myPnl = scaleBudget(pick.recommended_amount) * pick.current_gain_pct / 100.0
                // The caller supplies the prefix, and "%%" prints a literal percent sign; with a
                // prefix of "+", 3.46 shows as "+3.5%".
                Text(
                    "$gainSign%.1f%%".format(pick.current_gain_pct),
                    color = gainColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
                // Only non-negative P&L gets "+". A negative value carries its minus after the
                // dollar sign, e.g. 70.0 shows as "+$70.00" and -70.0 as "$-70.00".
                val pnlSign = if (myPnl >= 0) "+" else ""
                Text(
                    "$pnlSign$${"%,.2f".format(myPnl)}",
                    color = gainColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
        Row(
            modifier = Modifier.padding(top = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // A null current_price falls back to the entry price, so the line reads e.g. "$10.00
            // -> $10.00".
            Text(
                "$${"%.2f".format(pick.entry_price)} -> $${"%.2f".format(pick.current_price ?: pick.entry_price)}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 10.sp,
            )
            Text(
                statusLabel,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 10.sp,
            )
            // The date string is shown exactly as the response provides it.
            Text(
                pick.recommended_date,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 10.sp,
            )
        }
    }
}
