/*
 * Shows ForceUpdateFragment in a single-fragment layout, with the toolbar installed as the action
 * bar and then hidden; getIntent builds the intent that launches it. onCreate replaces frame_view
 * with a new fragment on every creation, including recreation with a saved state.
 */
package com.ixvino.recon.ui.foreceupdate

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.ixvino.recon.R
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.ui.BaseActivity

class ForceUpdateActivity : BaseActivity() {

    companion object {
        fun getIntent(context: Context): Intent = Intent(context, ForceUpdateActivity::class.java)
    }

    override fun inject(component: AppComponent) = component.inject(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_single)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.hide()

        supportFragmentManager.beginTransaction().apply {
            // The animations are set before replace so that they apply to that operation.
            setCustomAnimations(R.anim.update_slow_fade, R.anim.fragment_fade_exit)
            replace(R.id.frame_view, ForceUpdateFragment())
        }.commit()
    }
}
