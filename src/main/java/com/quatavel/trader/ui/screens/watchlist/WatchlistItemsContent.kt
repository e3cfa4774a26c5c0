/*
 * Draws one stock search result as a tappable card in a lazy list, with its symbol, its name and
 * an add icon. A tap adds the symbol to the watchlist through the view model, then hides the
 * search and empties the query. Both of those values live in mutable state that the caller
 * supplies and reads.
 */
package com.quatavel.trader.ui.screens.watchlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quatavel.trader.data.remote.StockSearchResult

internal class WatchlistItemsContent(
  private val items: List<StockSearchResult>,
  private val viewModel: WatchlistViewModel,
  private val showSearch: MutableState<Boolean>,
  private val searchQuery: MutableState<String>,
) {
  @Composable
  operator fun invoke(itemScope: LazyItemScope, index: Int) {
    // The index comes from the lazy list and must fall inside items, or this lookup throws.
    val result = items[index]
    Card(
      modifier = Modifier.fillMaxWidth().clickable {
        viewModel.add(result.symbol)
        // Writing to the caller's shared state closes the search and clears the typed query for
        // every reader of that state.
        showSearch.value = false
        searchQuery.value = ""
      },
      colors = CardDefaults.cardColors(containerColor =
          MaterialTheme.colorScheme.surfaceVariant),
    ) {
      Row(
        modifier = Modifier.padding(all = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // The weight gives the text column the width left in the row, so the icon keeps its
        // natural size.
        Column(modifier = Modifier.weight(1f)) {
          Text(result.symbol, fontWeight = FontWeight.Bold)
          // Long names are cut to one line, so the name never makes the card taller.
          Text(
            text = result.name,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 12.sp,
            maxLines = 1,
          )
        }
        Icon(
          imageVector = Icons.Default.Add,
          contentDescription = "Add",
          tint = MaterialTheme.colorScheme.primary,
        )
      }
    }
  }
}
