/*
 * Application class that receives its component and injection from Hilt_TraderApp.
 */
package com.quatavel.trader

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class TraderApp : Hilt_TraderApp()
