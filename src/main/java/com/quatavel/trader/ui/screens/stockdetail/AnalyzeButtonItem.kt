/*
 * Renders a full-width button that starts the view model's AI analysis and shows progress while it
 * runs. On each recomposition it reads isAnalyzing from the shared state. While that flag is true,
 * the button is disabled and shows a spinner with an "AI Analyzing..." label; otherwise it shows
 * an icon and "Analyze with AI".
 */
package com.quatavel.trader.ui.screens.stockdetail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Analytics
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.AnalyzeButtonItem(viewModel: StockDetailViewModel, state: State<StockDetailState>) {
    // Disabling the button while analysis is in progress stops repeated taps from calling
    // analyze() again before the current run finishes.
    Button(
        onClick = { viewModel.analyze() },
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
        enabled = !state.value.isAnalyzing,
        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary),
    ) {
        if (state.value.isAnalyzing) {
            // The spinner uses onSecondary so it contrasts with the secondary-colored container
            // set on the button.
            CircularProgressIndicator(Modifier.size(24.dp), color = MaterialTheme.colorScheme.onSecondary)
            Spacer(modifier = Modifier.width(12.dp))
            Text("AI Analyzing...")
        } else {
            // The icon has a null description because the text next to it already labels the
            // button.
            Icon(Icons.Default.Analytics, contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
            Text("Analyze with AI")
        }
    }
}
