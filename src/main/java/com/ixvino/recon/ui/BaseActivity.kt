/*
 * Base activity that injects dependencies from the application component before the framework's
 * onCreate, follows connectivity through a LiveData observer, and checks Google Play services on
 * create and on every resume. It holds one error dialog and one snackbar in fields, dismisses the
 * old one before showing a new one, and dismisses both in onDestroy. Permissions are requested
 * through hasPermissions, and onRequestPermissionsResult checks the answer against the list that
 * call built, so the two work as a pair. Subclasses supply inject and may override the analytics
 * screen name and the permission callbacks.
 */
package com.ixvino.recon.ui

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.ixvino.recon.R
import com.ixvino.recon.app.ReconApp
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.firebase.FirebaseAnalyticsHelper
import com.ixvino.recon.net.NetworkConnectionLiveData
import com.ixvino.recon.util.RLog
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

/**
 * Abstract class which contains the implementation of some basic functions to be implemented in derived class
 */
abstract class BaseActivity : AppCompatActivity() {
  /**
   * Last value from the connectivity LiveData; it stays true until the first emission arrives.
   */
  protected var isConnected = true

  /**
   * Instance of Dialog to show Error Message
   */
  private var errorDialog: Dialog? = null
  /**
   * Current snackbar; the show methods normally dismiss the previous one before replacing it here.
   */
  open var snackbarError: Snackbar? = null

  var networkConnectionLiveData: NetworkConnectionLiveData? = null

  /**
   * Method to do dependency injection
   *
   * @param appComponent the application component
   */
  abstract fun inject(appComponent: AppComponent)

  /**
   * Defines notification priority
   */

  enum class NotificationPriority {
    HIGH,
    LOW
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection comes before super.onCreate so injected fields are set before the framework
    // restores state, such as fragments, during creation; the application must be a ReconApp or
    // the cast throws.
    inject((application as ReconApp).appComponent)
    super.onCreate(savedInstanceState)
    handleGooglePlayServicesCheck()
    networkConnectionLiveData = NetworkConnectionLiveData(applicationContext)

    // This activity is the lifecycle owner, so values arrive only while it is at least started and
    // delivery stops at destroy; each value is copied into isConnected.
    networkConnectionLiveData?.observe(
      this,
      object : Observer<Boolean> {
        override fun onChanged(isConnected: Boolean) {
          RLog.i("is connected = $isConnected")
          this@BaseActivity.isConnected = isConnected
        }
      }
    )
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume as well as in onCreate, so the check runs twice on a first launch.
    handleGooglePlayServicesCheck()
    FirebaseAnalyticsHelper.setCurrentScreen(this, getAnalyticsScreenName())
  }

  override fun onDestroy() {
    super.onDestroy()
    dismissErrorDialog()
    dismissSnackbarError()
    // Removes every observer this activity registered on the connectivity LiveData.
    networkConnectionLiveData?.removeObservers(this)
  }

  /**
   * Resource-based dialog; a null title falls back to R.string.error. The dismiss listener clears
   * errorDialog only if it still refers to this dialog. Otherwise, when an older dialog closes
   * after a newer one has been stored, the newer dialog's reference would be wiped.
   */
  fun showDialog(
    @StringRes titleId: Int? = null,
    @StringRes messageId: Int,
    @StringRes positiveButtonId: Int = R.string.ok,
    onPositivelickListener: DialogInterface.OnClickListener? = null,
    @StringRes negativeButtonId: Int = R.string.cancel,
    onNegativeClickListener: DialogInterface.OnClickListener? = null
  ) {
    dismissErrorDialog()
    val dlg = MaterialAlertDialogBuilder(this, R.style.Theme_Recon_Dialog_Alert)
      .setTitle(titleId ?: R.string.error)
      .setMessage(messageId)
      .setPositiveButton(positiveButtonId, onPositivelickListener)
      .setNegativeButton(negativeButtonId, onNegativeClickListener)
      .setOnDismissListener { if (errorDialog === it) errorDialog = null }
      .create()
    this.errorDialog = dlg
    errorDialog?.show()
  }

  /**
   * String-based variant; a null title shows no title. The cancel listener fires only on cancel,
   * such as back press or an outside tap, not on button clicks. No dismiss listener is set, so
   * errorDialog keeps referring to the closed dialog until the next show or onDestroy.
   */
  fun showDialog(
    title: String? = null,
    message: String,
    positiveButton: String,
    onPositiveClickListener: DialogInterface.OnClickListener? = null,
    negativeButton: String,
    onNegativeClickListener: DialogInterface.OnClickListener? = null,
    onDismissDialog: DialogInterface.OnCancelListener? = null
  ) {
    dismissErrorDialog()
    val dlg = MaterialAlertDialogBuilder(this, R.style.Theme_Recon_Dialog_Alert)
      .setTitle(title)
      .setMessage(message)
      .setPositiveButton(positiveButton, onPositiveClickListener)
      .setNegativeButton(negativeButton, onNegativeClickListener)
      .setOnCancelListener(onDismissDialog)
      .create()
    errorDialog = dlg
    errorDialog?.show()
  }

  /**
   * Indefinite snackbar whose action only dismisses it.
   */
  fun showSnackbar(message: String?, actionButtonText: String?) {
    showSnackbar(message, actionButtonText, Snackbar.LENGTH_INDEFINITE)
  }

  fun showSnackbar(message: String?, actionButtonText: String?, duration: Int) {
    showSnackbar(
      message, actionButtonText,
      View.OnClickListener { snackbarError?.dismiss() }, duration
    )
  }

  /**
   * The snackbar is anchored on the view with id container. If the layout has no such view,
   * snackbarError is not replaced, and the previous snackbar, if there is one, is shown again.
   * Returns whatever snackbarError then holds.
   */
  fun showSnackbar(
    message: String?,
    actionButtonText: String?,
    listener: View.OnClickListener,
    duration: Int
  ): Snackbar? {
    val parentView = findViewById<View>(R.id.container)
    parentView?.let {
      snackbarError = setupAndReturnSnackbar(parentView, message, actionButtonText, listener, duration)
    }
    snackbarError?.show()
    return snackbarError
  }

  /**
   * Dismisses the current snackbar, then builds a new one without showing it. A null message
   * becomes something_went_wrong formatted with the view id, and a null action text becomes the
   * dismiss string. The result is also stored in snackbarError.
   */
  open fun setupAndReturnSnackbar(
    view: View,
    message: String?,
    actionButtonText: String?,
    listener: View.OnClickListener,
    duration: Int
  ): Snackbar? {
    dismissSnackbarError()
    val errorMsg = message ?: getString(R.string.something_went_wrong, "${view.id}")
    view.also {
      snackbarError = Snackbar.make(it, errorMsg, duration)
        .setAction(actionButtonText ?: getString(R.string.dismiss), listener)
    }
    return snackbarError
  }

  /**
   * Builds an indefinite snackbar with empty text and places the inflated snackbar_layout inside
   * it at index 0, stretched to full width. The anchor must give the snackbar a CoordinatorLayout
   * parent, because its layout params are cast to CoordinatorLayout.LayoutParams.
   */
  fun showSnackbarCustom(view: View, listener: View.OnClickListener): Snackbar? {
    dismissSnackbarError()

    snackbarError = Snackbar.make(view, "", Snackbar.LENGTH_INDEFINITE)

    val inflater = layoutInflater
    // Inflated with no parent, so the layout params declared on snackbar_layout's root are not
    // applied.
    val customSnackView: View = inflater.inflate(R.layout.snackbar_layout, null)

    val actionDismiss = customSnackView.findViewById<TextView>(R.id.actionDismiss)

    snackbarError?.let {
      it.view.setBackgroundColor(
        Color.WHITE
      )

      it.view.background = ContextCompat.getDrawable(this, R.drawable.bg_shadow_snackbar_line_item)

      val snackBarLayout: Snackbar.SnackbarLayout = it.view as Snackbar.SnackbarLayout
      val parentParams: ViewGroup.LayoutParams = snackBarLayout.layoutParams

      (parentParams as CoordinatorLayout.LayoutParams).width = ViewGroup.LayoutParams.MATCH_PARENT
      parentParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

      snackBarLayout.layoutParams = parentParams

      // add the custom snack bar layout to snack bar layout
      snackBarLayout.addView(customSnackView, 0)
    }

    // The custom dismiss view closes the snackbar first, then passes itself to the caller's
    // listener.
    actionDismiss.setOnClickListener {
      dismissSnackbarError()
      listener.onClick(actionDismiss)
    }

    snackbarError?.show()
    return snackbarError
  }

  /**
   * Dismisses only a dialog that is showing; the field itself is left set.
   */
  private fun dismissErrorDialog() {
    errorDialog?.let {
      if (it.isShowing) {
        it.dismiss()
      }
    }
  }

  private fun dismissSnackbarError() {
    snackbarError?.let {
      if (it.isShown) it.dismiss()
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>, grantResults: IntArray
  ) {
    // Handles only the request code that hasPermissions uses, and only when the number of results
    // equals the number of permissions that call found missing; otherwise nothing happens.
    if (requestCode == REQUEST_CODE_ASK_PERMISSIONS && grantResults.size == permissionNeededList.size) {
      // AND over all results: for example, [GRANTED, DENIED] gives false and takes the denial
      // path.
      var allPermissionGranted = true
      for (isGranted in grantResults) {
        allPermissionGranted =
          allPermissionGranted and (isGranted == PackageManager.PERMISSION_GRANTED)
      }
      if (allPermissionGranted) {
        RLog.d("onRequestPermissionsResult: permission granted")
        onPermissionsGranted(permissions)
      } else {
        RLog.e("onRequestPermissionsResult : Permissions denied")
        // Sets a cancelled result for any caller that started this activity for a result, then
        // hands off to the subclass hook, which shows a toast by default.
        setResult(Activity.RESULT_CANCELED)
        onFinishNoPermissions()
      }
    }
  }

  /**
   * Rebuilds the shared missing list from scratch, requests only the missing permissions, and
   * returns true only when none were missing. For example, with two permissions of which one is
   * already granted, the list holds one entry and only that one is requested. A false return means
   * the answer arrives later in onRequestPermissionsResult.
   */
  open fun hasPermissions(permissions: Array<String>): Boolean {
    permissionNeededList.clear()
    for (permission in permissions)
      if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
        permissionNeededList.add(permission)

    if (permissionNeededList.isNotEmpty()) {
      ActivityCompat.requestPermissions(
        this, permissionNeededList.toTypedArray(),
        REQUEST_CODE_ASK_PERMISSIONS
      )
    }
    return permissionNeededList.isEmpty()
  }

  open fun onPermissionsGranted(permissions: Array<String>) {}

  /**
   * Checks for, or requests, write access to external storage through hasPermissions.
   */
  open fun isMediaPermission(): Boolean {
    return hasPermissions(
      arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
      )
    )
  }

  open fun onFinishNoPermissions() {
    // Override this method to execute more code if all requested permissions haven't been granted
    Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show()
  }

  /**
   * When Play services are not in a usable state, makeGooglePlayServicesAvailable prompts the user
   * to install, update or enable them.
   */
  protected fun handleGooglePlayServicesCheck() {
    val googleApi = GoogleApiAvailability.getInstance()
    val isGooglePlayServicesAvailable = googleApi.isGooglePlayServicesAvailable(this)
    if (isGooglePlayServicesAvailable != ConnectionResult.SUCCESS) {
      googleApi.makeGooglePlayServicesAvailable(this)
    }
  }

  /**
   * Null by default; the value is passed to analytics on every resume.
   */
  open fun getAnalyticsScreenName(): String? {
    return null
  }

  companion object {
    /**
     * Held in the companion object, so every BaseActivity shares one list, and the most recent
     * hasPermissions call decides what onRequestPermissionsResult compares against.
     */
    private val permissionNeededList = ArrayList<String>()
    private const val REQUEST_CODE_ASK_PERMISSIONS = 1
  }
}
