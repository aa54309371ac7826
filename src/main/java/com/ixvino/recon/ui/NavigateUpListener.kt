/*
 * Answers each navigate-up request with whatever value the supplied function returns.
 */
package com.ixvino.recon.ui

import androidx.navigation.ui.AppBarConfiguration

class NavigateUpListener(private val function: () -> Boolean) : AppBarConfiguration.OnNavigateUpListener {

    override fun onNavigateUp(): Boolean {
        return function.invoke()
    }

}
