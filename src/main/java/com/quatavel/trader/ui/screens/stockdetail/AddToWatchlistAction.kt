/*
 * Adapts viewModel.addToWatchlist into a plain () -> Unit callback.
 */
package com.quatavel.trader.ui.screens.stockdetail

class AddToWatchlistAction(private val viewModel: StockDetailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.addToWatchlist()
    }
}
