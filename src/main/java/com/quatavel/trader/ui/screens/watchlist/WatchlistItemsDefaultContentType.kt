/*
 * A content-type function that ignores its argument and always returns null.
 */
package com.quatavel.trader.ui.screens.watchlist

internal object WatchlistItemsDefaultContentType : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? =
        null
}
