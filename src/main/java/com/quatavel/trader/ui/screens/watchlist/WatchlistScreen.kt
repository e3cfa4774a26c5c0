/*
 * Lists the watchlist in one lazy column under a header whose button toggles a search field. While
 * search is open, every keystroke goes to the view model's search, and the results are listed
 * above the watchlist rows. Three view model flows drive what is shown, and the open flag and the
 * query text are local composition state.
 */
package com.quatavel.trader.ui.screens.watchlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.quatavel.trader.ui.theme.GreenUp
import com.quatavel.trader.ui.theme.RedDown

@Composable
fun WatchlistScreen(
    onStockClick: (String) -> Unit,
    viewModel: WatchlistViewModel = hiltViewModel(),
) {
    val items by viewModel.items.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val results by viewModel.searchResults.collectAsState()
    // Plain remember, not rememberSaveable, so the open flag and the query reset when the screen
    // leaves composition or the configuration changes.
    val showSearch = remember { mutableStateOf(false) }
    val searchQuery = remember { mutableStateOf("") }

    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
        contentPadding = PaddingValues(top = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Watchlist", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f))
                // The same flag picks both the icon and its description, so the button shows Close
                // while search is open.
                IconButton(onClick = { showSearch.value = !showSearch.value }) {
                    Icon(if (showSearch.value) Icons.Default.Close else Icons.Default.Search,
                        contentDescription = if (showSearch.value) "Close search" else "Search")
                }
            }
        }

        if (showSearch.value) {
            item {
                OutlinedTextField(
                    value = searchQuery.value,
                    onValueChange = { searchQuery.value = it; viewModel.search(it) },
                    label = { Text("Search stocks") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // Result rows exist only while the search field is open, and their count follows the
            // current results list.
            val content = WatchlistItemsContent(results, viewModel, showSearch, searchQuery)
            items(
                count = results.size,
                contentType = WatchlistItemsContentTypeAt(WatchlistItemsDefaultContentType, results),
            ) { index -> content(this, index) }
        }

        // The spinner sits between the search results and the watchlist rows.
        if (isLoading) {
            item {
                Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
        }

        // No key is given, so rows are tracked by position.
        items(items) { item ->
            Card(
                modifier = Modifier.fillMaxWidth().clickable(onClick = StockClickAction(onStockClick, item)),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            ) {
                Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(item.symbol, fontWeight = FontWeight.Bold)
                        Text(item.name, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp, maxLines = 1)
                    }
                    Column(horizontalAlignment = Alignment.End) {
                        // The leading dollar sign is literal because a percent sign follows it, so
                        // 5.5 shows as $5.50; a missing price shows nothing.
                        item.current_price?.let { Text("$%.2f".format(it), fontWeight = FontWeight.Medium) }
                        item.change_percent?.let {
                            // Negative values already get a minus from the format, so only zero
                            // and positive values need a sign: 10.0 shows as +10.00% in green, 0.0
                            // as +0.00% in green and -2.5 as -2.50% in red.
                            val sign = if (it >= 0) "+" else ""
                            Text("$sign%.2f".format(it) + "%", color = if (it >= 0) GreenUp else RedDown, fontSize = 13.sp)
                        }
                    }
                    IconButton(onClick = RemoveStockAction(viewModel, item)) {
                        Icon(Icons.Default.Delete, contentDescription = "Remove ${item.symbol}",
                            tint = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
            }
        }

        // The empty message waits until loading ends, so it is not shown while the fetch is still
        // running.
        if (!isLoading && items.isEmpty()) {
            item {
                Text("Your watchlist is empty. Search for a stock to add it.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}
