/*
 * Builds the sign-in error alert from the message stored in its arguments, with a single OK
 * button; callers create it only through newInstance and show it under TAG.
 */
package com.ixvino.recon.ui.login

import android.app.Dialog
import android.os.Bundle
import com.ixvino.recon.R
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.ui.BaseDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Shows why a sign-in failed. The message travels in the arguments, so it survives recreation.
 */
class LoginErrorDialogFragment : BaseDialogFragment() {

    override fun inject(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext(), R.style.Theme_Recon_Dialog_Alert)
            .setTitle(R.string.login_error_title)
            .setMessage(requireArguments().getString(ARG_MESSAGE))
            .setPositiveButton(R.string.ok, null)
            .create()
    }

    companion object {
        /**
         * The login screen looks up this tag so it never stacks a second error dialog.
         */
        const val TAG = "LoginErrorDialogFragment"
        private const val ARG_MESSAGE = "message"

        /**
         * A fragment built with the bare constructor has no arguments, so requireArguments in
         * onCreateDialog would throw.
         */
        fun newInstance(message: String): LoginErrorDialogFragment {
            return LoginErrorDialogFragment().apply {
                arguments = Bundle().apply { putString(ARG_MESSAGE, message) }
            }
        }
    }
}
