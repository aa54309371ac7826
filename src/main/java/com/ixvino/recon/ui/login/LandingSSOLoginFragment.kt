package com.ixvino.recon.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import com.ixvino.recon.R
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.firebase.FirebaseAnalyticsConst
import com.ixvino.recon.firebase.FirebaseAnalyticsHelper
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.ui.MainActivity
import com.ixvino.recon.ui.dealerlist.DealerListActivity
import com.ixvino.recon.util.IntentConstants
import com.ixvino.recon.util.RLog
import javax.inject.Inject
import sso.standin.SsoSignInActivity

/**
 * The login screen: starts the SSO sign-in as it opens (and again from its button), hands the SSO
 * token it returns to LoginViewModel and follows the outcome, to the dealer picker when the user
 * has to choose a dealer and to MainActivity once a dealer is stored.
 */
class LandingSSOLoginFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var loginViewModel: LoginViewModel

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    override val analyticsScreenName: String
        get() = FirebaseAnalyticsConst.SCREEN_SSO_LANDING_LOGIN

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_landing_sso_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loginViewModel = ViewModelProvider(this, viewModelFactory)[LoginViewModel::class.java]

        // The button starts the sign-in again, e.g. after the user backed out of it or it failed.
        view.findViewById<Button>(R.id.sso_login_button).setOnClickListener {
            launchSsoSignIn()
        }
        observeViewModel()

        // The landing screen opens the SSO sign-in right away, once: not again after recreation.
        if (savedInstanceState == null) {
            launchSsoSignIn()
        }
    }

    private fun observeViewModel() {
        // The login result reaches loggedInUserLiveData only while it is observed, so this
        // observer must be in place before loginWithSso is called.
        loginViewModel.loggedInUserLiveData.observe(viewLifecycleOwner) {
            openMainActivity()
        }
        loginViewModel.showProgressLiveData.observe(viewLifecycleOwner) { showProgress ->
            requireView().findViewById<ProgressBar>(R.id.login_progress).visibility =
                if (showProgress == true) View.VISIBLE else View.GONE
            requireView().findViewById<Button>(R.id.sso_login_button).isEnabled = showProgress != true
        }
        loginViewModel.showErrorLiveData.observe(viewLifecycleOwner) { message ->
            // A dialog already showing (e.g. restored after recreation) is not shown twice.
            if (!message.isNullOrEmpty() && parentFragmentManager.findFragmentByTag(LoginErrorDialogFragment.TAG) == null) {
                LoginErrorDialogFragment.newInstance(message).show(parentFragmentManager, LoginErrorDialogFragment.TAG)
            }
        }
        loginViewModel.showDealersLiveData.observe(viewLifecycleOwner) {
            startActivityForResult(DealerListActivity.getIntent(requireContext()), IntentConstants.REQ_DEALER_SELECT)
        }
    }

    private fun launchSsoSignIn() {
        startActivityForResult(Intent(requireContext(), SsoSignInActivity::class.java), IntentConstants.REQ_LAUNCH_SSO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            IntentConstants.REQ_LAUNCH_SSO -> {
                val ssoToken = data?.getStringExtra(SsoSignInActivity.EXTRA_SSO_TOKEN)
                if (resultCode == Activity.RESULT_OK && !ssoToken.isNullOrEmpty()) {
                    loginViewModel.loginWithSso(requireContext(), ssoToken)
                } else {
                    // The user backed out of the SSO sign-in: the screen stays as it is.
                    RLog.e("SSO sign-in returned no token, result $resultCode")
                    FirebaseAnalyticsHelper.logEvent(requireContext(), FirebaseAnalyticsConst.EVENT_SSO_LOGIN_ERROR)
                }
            }
            IntentConstants.REQ_DEALER_SELECT -> {
                // The dealer list stores the picked dealer before it returns RESULT_OK.
                if (resultCode == Activity.RESULT_OK) {
                    openMainActivity()
                } else {
                    // No dealer picked: the tokens are dropped, so no half signed-in user is kept.
                    loginViewModel.loginError()
                }
            }
        }
    }

    private fun openMainActivity() {
        startActivity(MainActivity.getSingleTaskIntent(requireContext()))
        activity?.finish()
    }
}
