/*
 * Turns a per-item content-type function into a lookup by list index over the given items.
 */
package com.quatavel.trader.ui.screens.watchlist

internal class WatchlistItemsContentTypeAt(
  private val contentType: (Any?) -> Any?,
  private val items: List<*>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
