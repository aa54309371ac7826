/*
 * Base dialog fragment that injects its dependencies from the application component on attach and
 * reports an analytics screen name on every resume. It also offers a keyboard-hiding helper. The
 * file adds an EditText extension that passes the full text to a lambda after each edit.
 */
package com.ixvino.recon.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.fragment.app.DialogFragment

import com.ixvino.recon.app.ReconApp
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.firebase.FirebaseAnalyticsHelper

/**
 * Abstract class which contains the implementation of some basic functions to be implemented in derived class
 */
abstract class BaseDialogFragment : DialogFragment() {
  /**
   * Method to do dependency injection
   *
   * @param appComponent the application component
   */
  abstract fun inject(appComponent: AppComponent)

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Runs after super.onAttach, when the host activity is available; its application must be a
    // ReconApp.
    inject((activity?.application as ReconApp).appComponent)
  }

  override fun onResume() {
    super.onResume()
    activity?.let {
      FirebaseAnalyticsHelper.setCurrentScreen(it, getAnalyticsScreenName())
    }
  }

  fun hideKeyboard() {
    // Hides the soft keyboard using the window token of this fragment's view.
    val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view?.windowToken, 0)
  }

  open fun getAnalyticsScreenName(): String? {
    return null
  }
}

/**
 * Each call adds another watcher, so calling it twice on one EditText runs both lambdas after
 * every change. Only the after-change hook is used; the other two do nothing.
 */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
  addTextChangedListener(object : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
      afterTextChanged.invoke(editable.toString())
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
  })
}
