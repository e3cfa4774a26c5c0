/*
 * Turns a per-item key function into one that takes a list index instead.
 */
package com.quatavel.trader.ui.screens.watchlist

internal class WatchlistItemsKeyAt(
  private val key: (Any?) -> Any?,
  private val items: List<*>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = key(items[index])
}
