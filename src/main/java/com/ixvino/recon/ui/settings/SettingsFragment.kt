/*
 * Fills the settings screen from InternalStorage and wires up its rows. The dealership row shows
 * the stored dealer name and opens the dealer list. The environment row gets an
 * EnvironmentSettingClickListener but is set GONE. The version line is formatted from a fixed
 * string.
 */
package com.ixvino.recon.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import com.ixvino.recon.R
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.BaseFragment
import javax.inject.Inject

class SettingsFragment : BaseFragment() {

    @Inject
    lateinit var internalStorage: InternalStorage

    override fun inject(component: AppComponent) = component.inject(this)

    /**
     * This override gives BaseFragment a fixed screen name.
     */
    override val analyticsScreenName: String
        get() = "Settings"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dealershipValueTextView = requireView().findViewById<TextView>(R.id.dealership_value)
        dealershipValueTextView.text = internalStorage.dealerName
        val dealership = requireView().findViewById<ConstraintLayout>(R.id.dealership_setting)
        dealership.setOnClickListener {
            findNavController().navigate(
                SettingsFragmentDirections.actionSettingsToDealerListFragment()
            )
        }

        // Environment switching is hidden in this build
        val environmentLayout = requireView().findViewById<ConstraintLayout>(R.id.environment_setting)
        environmentLayout.setOnClickListener(EnvironmentSettingClickListener(this))
        // A GONE view takes no taps, so the listener above only matters if this visibility
        // changes.
        environmentLayout.visibility = View.GONE

        val versionTextView = requireView().findViewById<TextView>(R.id.version)
        // The version text is a literal inserted into the R.string.version format, not read from
        // the build at runtime.
        versionTextView.text = getString(R.string.version, "1.41.0 (36287)")
    }
}
