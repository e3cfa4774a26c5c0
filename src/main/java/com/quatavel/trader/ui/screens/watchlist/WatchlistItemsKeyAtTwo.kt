/*
 * Reads the item at the index and returns the key function's result for it; an index out of range
 * throws.
 */
package com.quatavel.trader.ui.screens.watchlist

internal class WatchlistItemsKeyAtTwo(
  private val key: (Any?) -> Any?,
  private val items: List<*>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = key(items[index])
}
