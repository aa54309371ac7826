/*
 * Shows a VIN entry field driven by a custom keyboard controller and hands the entered VIN to a
 * listener. The text watcher calls onVinChanged on each edit, which enables OK and shows or hides
 * the error text. OK delivers a valid VIN directly. Otherwise a dialog lets the user confirm the
 * invalid VIN, which is delivered with forced set to true. A click, a focus gain or a window focus
 * change on the field all go through onVinClick, which opens the keyboard when none is showing.
 * The window focus listener is attached only between onStart and onStop.
 */
package com.oblato.vinwrapper.direct.keyboard

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.oblato.vinwrapper.R
import com.oblato.vinwrapper.direct.util.VinUtil
import java.lang.ref.WeakReference
import java.util.Locale

class VinKeyboardFragment : Fragment() {

    /**
     * forced is false for a VIN that passed validation and true when the user confirmed an invalid
     * one in the dialog.
     */
    interface VinEntryListener {
        fun onVinEntry(vin: String, forced: Boolean)
    }

    /**
     * Null until the keyboard is first shown. It is replaced when the previous keyboard was
     * dismissed, and it is dismissed in onDestroy.
     */
    private var vinKeyboard: VinKeyboardController? = null
    /**
     * Read from arguments in onActivityCreated. It decides whether OK stays enabled for a
     * full-length VIN that fails validation.
     */
    private var allowForcingInvalidVin: Boolean = false
    /**
     * Each instance keeps the listener that newInstance gave it. It is not saved in arguments, so an
     * instance re-created by the system has none. Once the listener is collected, OK and the dialog
     * do nothing.
     */
    private var vinEntryCallback: WeakReference<VinEntryListener>? = null
    /**
     * A single instance is kept so onStop removes the same listener that onStart added. Both
     * gaining and losing window focus re-run onVinClick.
     */
    private val windowFocusListener = ViewTreeObserver.OnWindowFocusChangeListener { onVinClick() }

    companion object {
        @JvmStatic
        fun newInstance(callback: WeakReference<VinEntryListener>, allowForcingInvalidVin: Boolean) =
            VinKeyboardFragment().apply {
                vinEntryCallback = callback
                arguments = Bundle().apply {
                    putBoolean(ALLOW_INVALID_VIN, allowForcingInvalidVin)
                }
            }

        private const val ALLOW_INVALID_VIN = "ALLOW_INVALID_VIN"
        const val TAG = "VinKeyboardFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vin_keyboard, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initFields()
        arguments?.apply {
            allowForcingInvalidVin = getBoolean(ALLOW_INVALID_VIN)
        }
        requireView().findViewById<TextView>(R.id.invalid_vin_error).visibility = View.INVISIBLE
    }

    override fun onStart() {
        super.onStart()
        requireView().findViewById<SelectableEditText>(R.id.vin_field).viewTreeObserver.addOnWindowFocusChangeListener(windowFocusListener)
    }

    override fun onStop() {
        view?.findViewById<SelectableEditText>(R.id.vin_field)?.viewTreeObserver?.removeOnWindowFocusChangeListener(windowFocusListener)
        super.onStop()
    }

    private fun initFields() {
        // OK starts disabled and only onVinChanged turns it on.
        requireView().findViewById<Button>(R.id.ok_button).isEnabled = false
        requireView().findViewById<Button>(R.id.ok_button).setOnClickListener { onOkButtonClick() }
        requireView().findViewById<SelectableEditText>(R.id.vin_field).setOnClickListener { onVinClick() }
        requireView().findViewById<SelectableEditText>(R.id.vin_field).onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                onVinClick()
             }
        }
        // Returning true consumes the long click, so the field's own copy/paste popup replaces the
        // default handling.
        requireView().findViewById<SelectableEditText>(R.id.vin_field).setOnLongClickListener {
            requireView().findViewById<SelectableEditText>(R.id.vin_field).showCopyPastePopup()
            return@setOnLongClickListener true
        }
        requireView().findViewById<SelectableEditText>(R.id.vin_field).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onVinChanged(s?.toString())
            }
        })
    }

    /**
     * Checks the raw text, while getVin trims and upper-cases it for OK. A null string counts as
     * length 0. Shorter than VIN_LENGTH: error hidden, OK off. Full length and valid: OK on. Full
     * length and invalid: error shown, and OK is on only when allowForcingInvalidVin is set.
     */
    fun onVinChanged(str: String?) {
        if (str?.length ?: 0 >= VinUtil.VIN_LENGTH) {
            if (VinUtil.isValid(str)) {
                requireView().findViewById<Button>(R.id.ok_button).isEnabled = true
                requireView().findViewById<TextView>(R.id.invalid_vin_error).visibility = View.INVISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.invalid_vin_error).setText(R.string.vin_is_invalid)
                requireView().findViewById<TextView>(R.id.invalid_vin_error).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.ok_button).isEnabled = allowForcingInvalidVin
            }
        } else {
            requireView().findViewById<TextView>(R.id.invalid_vin_error).visibility = View.INVISIBLE
            requireView().findViewById<Button>(R.id.ok_button).isEnabled = false
        }
    }

    /**
     * An English-locale upper-case gives the same letters whatever the device locale is.
     */
    private fun getVin(): String {
        return (requireView().findViewById<SelectableEditText>(R.id.vin_field).text?.toString() ?: "")
            .trim()
            .toUpperCase(Locale.ENGLISH)
    }

    /**
     * Validation runs again because OK can be enabled for an invalid VIN when forcing is allowed.
     * If the listener has been collected, nothing happens.
     */
    private fun onOkButtonClick() {
        vinEntryCallback?.get()?.apply {
            val vin = getVin()
            if (VinUtil.isValid(vin)) {
                onVinEntry(vin, false)
            } else {
                promptInvalidVin()
            }
        }
    }

    /**
     * The positive button reads the field again when tapped and sends that text with forced set to
     * true.
     */
    private fun promptInvalidVin() {
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.invalid_vin)
            .setMessage(R.string.vin_keyboard_invalid_vin_msg)
            .setPositiveButton(R.string.keyboard_ok) { _, _->
                vinEntryCallback?.get()?.onVinEntry(getVin(), true) }
            .setNegativeButton(R.string.keyboard_cancel, null)
            .show()
    }

    override fun onDestroy() {
        vinKeyboard?.dismiss()
        super.onDestroy()
    }

    /**
     * The caret is moved to the end of the text. A new keyboard is shown only when none exists or
     * the last one was dismissed, since a null controller also passes the check. If the fragment
     * has no activity, nothing is shown.
     */
    private fun onVinClick() {
        val len = requireView().findViewById<SelectableEditText>(R.id.vin_field).text?.length ?: 0
        requireView().findViewById<SelectableEditText>(R.id.vin_field).requestFocus()
        requireView().findViewById<SelectableEditText>(R.id.vin_field).setSelection(len)
        if (vinKeyboard?.isDismissed != false) {
            activity?.also {
                vinKeyboard = VinKeyboardController.showKeyboard(
                    it.window,
                    requireView().findViewById<SelectableEditText>(R.id.vin_field))
            }
        }
    }
}
