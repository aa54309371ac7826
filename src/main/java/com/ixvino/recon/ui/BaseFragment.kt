package com.ixvino.recon.ui

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixvino.recon.app.ReconApp
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.firebase.FirebaseAnalyticsHelper
import com.ixvino.recon.gen.models.VehicleLocationQueryResult
import com.google.android.material.snackbar.Snackbar

/**
 * Base fragment that injects its dependencies from the app component when attached.
 */
abstract class BaseFragment : Fragment() {

    /**
     * Ignores the emitted result and calls the no-op dummyCall.
     */
    protected val getDummyObserver = object : Observer<VehicleLocationQueryResult> {
        override fun onChanged(result: VehicleLocationQueryResult?) {
            dummyCall()
        }
    }

    protected var retrySnackbar: Snackbar? = null

    abstract fun inject(component: AppComponent)

    open val analyticsScreenName: String?
        get() = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onCreate, so injected members are ready there. Throws if there is no
        // activity or its application is not a ReconApp.
        inject((activity?.application as ReconApp).appComponent)
    }

    /**
     * Call this to update the loading spinner. Pass in any nullable views.
     *
     * @param showSpinner           whether to show the spinner (may still be hidden by refresh layout)
     * @param swipeRefreshLayout    the refresh layout to hide the indicator from the spinner
     * @param loadingProgress       the spinner that indicates loading
     */
    open fun setLoadingSpinnerVisibility(showSpinner: Boolean, swipeRefreshLayout: SwipeRefreshLayout?, loadingProgress: ProgressBar?) {
        // A running pull-to-refresh already shows progress, so the spinner stays hidden then to
        // avoid two indicators.
        loadingProgress?.visibility = if (showSpinner && (swipeRefreshLayout == null || !swipeRefreshLayout.isRefreshing)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            // Reported on every resume so the analytics screen follows the visible fragment; null
            // by default.
            FirebaseAnalyticsHelper.setCurrentScreen(it, analyticsScreenName)
        }
    }

    open fun onPermissionsGranted(permissions: Array<String>) {}

    fun showSnackbar(message: String, button: String, onClick: () -> Unit) {
        // Only one snackbar at a time: nothing is shown while the previous one is still visible.
        if (context != null && !(retrySnackbar?.isShown ?: false) && activity != null) {
            retrySnackbar = (activity as BaseActivity?)!!.showSnackbar(message, button, View.OnClickListener { onClick() }, 0)
        }
    }

    /**
     * Same single-snackbar rule as showSnackbar.
     */
    fun showSnackbarCustom(view: View, listener: View.OnClickListener) {
        if (context != null && !(retrySnackbar?.isShown ?: false) && activity != null) {
            retrySnackbar = (activity as BaseActivity?)!!.showSnackbarCustom(view, listener)
        }
    }

    /**
     * Invoked by [getDummyObserver]; does nothing.
     */
    private fun dummyCall() {}
}
