package com.ixvino.recon.ui.foreceupdate

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.ixvino.recon.R
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.ui.BaseFragment

/**
 * The screen ForceUpdateActivity shows when the remote minimum version is above the installed one:
 * it tells the user to update, and its button opens the app's page in the store.
 */
class ForceUpdateFragment : BaseFragment() {

    override fun inject(component: AppComponent) = component.inject(this)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_force_update, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.update_button).setOnClickListener {
            openStorePage()
        }
    }

    /**
     * Opens the store app on this package's page, or the store's web page where no store app is
     * installed.
     */
    private fun openStorePage() {
        val packageName = requireContext().packageName
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }
}
