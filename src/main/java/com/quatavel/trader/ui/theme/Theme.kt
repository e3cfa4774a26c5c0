/*
 * Wraps composable content in MaterialTheme with one fixed dark color scheme and default
 * typography, and declares three standalone colors outside that scheme.
 */
package com.quatavel.trader.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Color roles not passed here keep the darkColorScheme defaults.
 */
private val DarkColorScheme = darkColorScheme(
    primary = Color(0xFF00D4AA),
    onPrimary = Color(0xFF0A0E17),
    secondary = Color(0xFF0099FF),
    onSecondary = Color.White,
    background = Color(0xFF0A0E17),
    onBackground = Color(0xFFE1E5EB),
    surface = Color(0xFF141824),
    onSurface = Color(0xFFE1E5EB),
    surfaceVariant = Color(0xFF1E2332),
    onSurfaceVariant = Color(0xFF8892A4),
    error = Color(0xFFFF4D4D),
    onError = Color.White,
)

/**
 * GreenUp and RedDown repeat the primary and error values as separate copies, so editing one does
 * not update the other.
 */
val GreenUp = Color(0xFF00D4AA)
val RedDown = Color(0xFFFF4D4D)
val YellowHold = Color(0xFFFFAA00)

@Composable
fun TraderTheme(content: @Composable () -> Unit) {
    // The dark scheme is applied whatever the system theme is.
    MaterialTheme(
        colorScheme = DarkColorScheme,
        typography = Typography(),
        content = content,
    )
}
