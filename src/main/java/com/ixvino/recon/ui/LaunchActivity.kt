/*
 * Entry screen that forwards its own intent extras to MainActivity, starts it and finishes itself,
 * leaving the back stack.
 */
package com.ixvino.recon.ui

import android.content.Intent
import android.os.Bundle
import com.ixvino.recon.di.AppComponent

class LaunchActivity : BaseActivity() {

    override fun inject(component: AppComponent) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val i: Intent =
            MainActivity.getIntent(this@LaunchActivity).putExtras(
                intent
            )

        startActivity(i)
        finish()
    }
}
