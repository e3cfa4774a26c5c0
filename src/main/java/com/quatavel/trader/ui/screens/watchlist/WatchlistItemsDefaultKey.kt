/*
 * A key function that returns null for any item it is given.
 */
package com.quatavel.trader.ui.screens.watchlist

internal object WatchlistItemsDefaultKey : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? =
        null
}
