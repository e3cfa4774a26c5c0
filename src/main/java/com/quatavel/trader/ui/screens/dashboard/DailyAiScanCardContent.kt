/*
 * Renders one report top pick as card content: a header row with symbol, whole-number score and
 * name on the left, price, signal and optional investment amount on the right, then optional
 * reasoning and a footer row of target price and buy counts. The caller chooses the signal color;
 * the other colors come from the theme or GreenUp.
 */
package com.quatavel.trader.ui.screens.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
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
import com.quatavel.trader.data.remote.ReportTopPick
import com.quatavel.trader.ui.theme.GreenUp

@Composable
fun ColumnScope.DailyAiScanCardContent(pick: ReportTopPick, signalColor: Color) {
    Column(modifier = Modifier.padding(10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Weight makes this column take the width left after the price column, so long names
            // are cut to one line instead of pushing the price out.
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(pick.symbol, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                    // toInt drops the fraction, so a score of 87.9 shows as "87/100".
                    Text("${pick.opportunity_score.toInt()}/100", fontSize = 11.sp,
                        color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)
                }
                Text(pick.name, fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 1)
            }
            Column(horizontalAlignment = Alignment.End) {
                // The first $ is a literal dollar sign before the template, so 12.5 shows as
                // "$12.50".
                Text("$${"%.2f".format(pick.current_price)}", fontSize = 14.sp, fontWeight = FontWeight.Medium)
                // Underscores become spaces, so "STRONG_BUY" shows as "STRONG BUY".
                Text(pick.signal_type.replace("_", " "), fontSize = 12.sp, color = signalColor, fontWeight = FontWeight.Bold)
                if (pick.recommended_amount > 0) {
                    // The comma flag groups thousands and .0 rounds to whole units, so 1500.4
                    // shows as "Invest $1,500".
                    Text("Invest $${"%,.0f".format(pick.recommended_amount)}", fontSize = 10.sp,
                        color = MaterialTheme.colorScheme.secondary)
                }
            }
        }

        // The spacer sits inside the check, so blank or whitespace-only reasoning leaves no gap.
        if (pick.reasoning.isNotBlank()) {
            Spacer(Modifier.height(4.dp))
            Text(pick.reasoning, fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 2, lineHeight = 15.sp)
        }

        // Target + insider/congress activity
        Row(
            modifier = Modifier.padding(top = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // If all three values are absent the row stays empty but still adds its 4dp top
            // padding.
            pick.target_price?.let { tgt ->
                Text("Target: $${"%.2f".format(tgt)}", fontSize = 10.sp, color = GreenUp)
            }
            if (pick.insider_buys > 0) {
                Text("Insiders: ${pick.insider_buys} buys", fontSize = 10.sp,
                    color = MaterialTheme.colorScheme.secondary)
            }
            if (pick.congress_buys > 0) {
                Text("Congress: ${pick.congress_buys} buys", fontSize = 10.sp,
                    color = MaterialTheme.colorScheme.secondary)
            }
        }
    }
}
