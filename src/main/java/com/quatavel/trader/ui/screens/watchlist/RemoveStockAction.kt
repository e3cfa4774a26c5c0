/*
 * A no-argument callback that asks the watchlist view model to remove the captured item by its id.
 */
package com.quatavel.trader.ui.screens.watchlist

import com.quatavel.trader.data.remote.WatchlistItemResponse

internal class RemoveStockAction(
  private val viewModel: WatchlistViewModel,
  private val item: WatchlistItemResponse,
) : () -> Unit {
  override fun invoke() {
    viewModel.remove(item.id)
  }
}
