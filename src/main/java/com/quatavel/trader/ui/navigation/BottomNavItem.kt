/*
 * Pairs a Screen with the label and icon of one bottom-bar entry.
 */
package com.quatavel.trader.ui.navigation

import androidx.compose.ui.graphics.vector.ImageVector

data class BottomNavItem(
    val screen: Screen,
    val label: String,
    val icon: ImageVector,
)
