/*
 * Hosts a DealerListFragment in frame_view of a shared single-frame layout, with its toolbar as
 * the action bar and the dealer list title; getIntent builds the explicit intent that opens it.
 */
package com.ixvino.recon.ui.dealerlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.ixvino.recon.R
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.ui.BaseActivity

class DealerListActivity : BaseActivity() {

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_single)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // This runs on every creation, including recreation from saved state, so any restored
        // fragment in frame_view is swapped for a fresh one.
        supportFragmentManager.beginTransaction()
                .replace(R.id.frame_view, DealerListFragment())
                .commit()

        setTitle(resources.getString(R.string.dealer_list_title))
    }

    companion object {
        fun getIntent(c: Context): Intent {
            return Intent(c, DealerListActivity::class.java)
        }
    }

}
