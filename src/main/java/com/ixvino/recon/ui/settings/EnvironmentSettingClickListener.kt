/*
 * Opens the environments list on every click by navigating with the given SettingsFragment's
 * NavController along its settings-to-environments-list action.
 */
package com.ixvino.recon.ui.settings

import android.view.View
import androidx.navigation.fragment.findNavController

internal class EnvironmentSettingClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.findNavController().navigate(SettingsFragmentDirections.actionSettingsToEnvironmentsListFragment())
    }
}
