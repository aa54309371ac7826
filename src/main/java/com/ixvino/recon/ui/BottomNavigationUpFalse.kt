package com.ixvino.recon.ui

internal object BottomNavigationUpFalse : () -> Boolean {
//this method is used by mainActivity.
    override fun invoke(): Boolean {
        return false
    }
}
