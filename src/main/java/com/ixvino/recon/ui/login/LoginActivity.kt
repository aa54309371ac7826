/*
 * Sets the activity_login layout and, on first creation only, places LandingSSOLoginFragment in
 * frame_view, which then runs the whole sign-in flow; getIntent is how other screens open it.
 */
package com.ixvino.recon.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixvino.recon.R
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.firebase.FirebaseAnalyticsConst
import com.ixvino.recon.ui.BaseActivity

/**
 * Hosts the login screen. MainActivity starts it whenever no user is stored.
 */
class LoginActivity : BaseActivity() {

    override fun inject(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the transaction below, since frame_view has to exist when
        // the fragment is placed in it.
        setContentView(R.layout.activity_login)

        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.frame_view, LandingSSOLoginFragment())
                .commit()
        }
    }

    override fun getAnalyticsScreenName(): String = FirebaseAnalyticsConst.SCREEN_LOGIN

    companion object {
        @JvmStatic
        fun getIntent(c: Context): Intent {
            // A plain explicit intent with no extras or flags.
            return Intent(c, LoginActivity::class.java)
        }
    }
}
