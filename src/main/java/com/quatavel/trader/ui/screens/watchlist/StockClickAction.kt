/*
 * A no-argument callback that passes the captured item's symbol to the supplied click handler.
 */
package com.quatavel.trader.ui.screens.watchlist

import com.quatavel.trader.data.remote.WatchlistItemResponse

internal class StockClickAction(
  private val onStockClick: (String) -> Unit,
  private val item: WatchlistItemResponse,
) : () -> Unit {
  override fun invoke() {
    onStockClick(item.symbol)
  }
}
