/*
 * Provides a full-screen dialog base for entering an optional cost and a description. Subclasses
 * supply the title and labels, and handle persistence in onSave. The cost field keeps a
 * dollar-sign prefix and is checked against Const.MAX_COST on each edit and again on save. Only a
 * valid value reaches onSave, and a true result dismisses the dialog. Views are looked up by id on
 * each access, so every method here needs the fragment's view to exist.
 */
package com.ixvino.recon.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixvino.recon.R
import com.ixvino.recon.util.Const
import java.util.Locale

abstract class BaseTaskDialogFragment : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so it applies to the dialog
        // window.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }


    override fun onStart() {
        super.onStart()
        // Matching the parent in both directions makes the window cover the screen; the block is
        // skipped when the dialog or its window is null.
        dialog?.window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )

        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Labels come from subclass hooks, so overrides must be able to answer once the view
        // exists.
        requireView().findViewById<TextView>(R.id.title).text = getTitle()
        requireView().findViewById<TextView>(R.id.cost_name).text = getCostName()
        requireView().findViewById<TextView>(R.id.description_name).text = getDescriptionName()
        val desc = requireView().findViewById<EditText>(R.id.description)
        requireView().findViewById<EditText>(R.id.description).hint = getDescriptionHint()

        setupCost()
        // Save goes through save(), which validates before calling onSave; close dismisses without
        // saving anything.
        requireView().findViewById<ConstraintLayout>(R.id.save_area).setOnClickListener {
            save()
        }

        requireView().findViewById<ConstraintLayout>(R.id.close_area).setOnClickListener {
            dismiss()
        }
    }

    abstract fun getTitle(): String

    open fun getCostName(): String = getString(R.string.estimated_cost_input)

    open fun getCostExceedsError(): String = getString(R.string.estimated_cost_can_not_exceed_max_amount)

    open fun getDescriptionName(): String = getString(R.string.description_input)

    open fun getDescriptionHint(): String = getString(R.string.description_hint)

    abstract fun onSave(cost: Double?, description: String): Boolean

    /**
     * Starts the field as the bare prefix and adds listeners that restore the prefix, keep the
     * cursor after it, validate on each edit and move to the description on Done.
     */
    private fun setupCost() {
        requireView().findViewById<EditText>(R.id.cost).setText(getString(R.string.dollar_sign, ""))
        requireView().findViewById<EditText>(R.id.cost).onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    replaceDollarSign()
                    // A cursor at index 0 would put typed digits before the prefix; selection 1
                    // places input after it.
                    if (requireView().findViewById<EditText>(R.id.cost).selectionStart < 1) {
                        requireView().findViewById<EditText>(R.id.cost).onEditorAction(EditorInfo.IME_ACTION_GO)
                        requireView().findViewById<EditText>(R.id.cost).setSelection(1)
                    }
                }
            }

        // The returned pair is ignored here; only the border and error label that getValidCost
        // sets matter while typing.
        requireView().findViewById<EditText>(R.id.cost).afterTextChanged {
            getValidCost()
        }

        requireView().findViewById<EditText>(R.id.cost).setOnClickListener {
            replaceDollarSign()
            if (requireView().findViewById<EditText>(R.id.cost).selectionStart < 1) {
                requireView().findViewById<EditText>(R.id.cost).setSelection(1)
            }
        }

        requireView().findViewById<EditText>(R.id.cost).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                requireView().findViewById<EditText>(R.id.description).requestFocus()
            }
            // Returning false leaves the action unconsumed, so the default keyboard handling still
            // runs.
            false
        }
    }

    /**
     * Restores the prefix when the user has erased the whole field.
     */
    private fun replaceDollarSign() {
        if (requireView().findViewById<EditText>(R.id.cost).text.isNullOrEmpty()) {
            requireView().findViewById<EditText>(R.id.cost).setText(getString(R.string.dollar_sign, ""))
        }
    }


    /**
     * Strips a leading "$", parses the rest and sets the border and error label to match. A value
     * over Const.MAX_COST shows the exceeds error, and non-empty unparseable text shows the
     * invalid-amount error; both return false to null. Otherwise the error is hidden and it
     * returns true with the parsed value: "$12.5" gives true to 12.5, while "$" gives true to
     * null, so an empty cost is accepted.
     */
    private fun getValidCost(): Pair<Boolean, Double?> {
        context?.apply {
            val costString = requireView().findViewById<EditText>(R.id.cost).text.toString().removePrefix("$")
            val costDouble = costString.toDoubleOrNull()
            if (costDouble != null && costDouble > Const.MAX_COST) {
                requireView().findViewById<EditText>(R.id.cost).background =
                    ContextCompat.getDrawable(this, R.drawable.rounded_border_red)
                requireView().findViewById<TextView>(R.id.cost_error).text = getCostExceedsError()
                requireView().findViewById<TextView>(R.id.cost_error).visibility = View.VISIBLE
                return false to null
            }

            if (costString != "" && costDouble == null) {
                requireView().findViewById<EditText>(R.id.cost).background =
                    ContextCompat.getDrawable(this, R.drawable.rounded_border_red)
                requireView().findViewById<TextView>(R.id.cost_error).text = getString(R.string.invalid_amount)
                requireView().findViewById<TextView>(R.id.cost_error).visibility = View.VISIBLE
                return false to null
            }

            requireView().findViewById<EditText>(R.id.cost).background =
                ContextCompat.getDrawable(this, R.drawable.rounded_border_focusable)
            requireView().findViewById<TextView>(R.id.cost_error).visibility = View.GONE

            return true to costDouble
        }
        // Without a context no drawable can be loaded, so the cost is reported invalid.
        return false to null
    }

    private fun save() {
        requireView().findViewById<EditText>(R.id.cost).clearFocus()
        requireView().findViewById<EditText>(R.id.description).clearFocus()
        hideKeyboard()
        // An invalid cost returns early with its error already shown; an onSave result of false
        // keeps the dialog open.
        val costPair = getValidCost()
        if (!costPair.first) return
        if (onSave(costPair.second, requireView().findViewById<EditText>(R.id.description).text.toString())) {
            dismiss()
        }
    }

    /**
     * The close area is not touched, so the dialog can still be dismissed while inputs and save
     * are disabled.
     */
    fun setClickable(clickable: Boolean) {
        requireView().findViewById<EditText>(R.id.cost).isClickable = clickable
        requireView().findViewById<EditText>(R.id.cost).isEnabled = clickable
        requireView().findViewById<EditText>(R.id.description).isClickable = clickable
        requireView().findViewById<EditText>(R.id.description).isEnabled = clickable
        requireView().findViewById<ConstraintLayout>(R.id.save_area).isEnabled = clickable
        requireView().findViewById<ConstraintLayout>(R.id.save_area).isClickable = clickable
    }

    fun setCost(costValue: Double?) {
        if (costValue != null) {
            requireView().findViewById<EditText>(R.id.cost)
                .setText(getString(R.string.dollar_sign, "%.2f".format(Locale.US, costValue)))
        } else {
            requireView().findViewById<EditText>(R.id.cost).setText(getString(R.string.dollar_sign, ""))
        }
    }

    /**
     * Whole amounts are shown without decimals, e.g. 12 gives "12" after the prefix.
     */
    fun setCost(costValue: Int?) {
        if (costValue != null) {
            requireView().findViewById<EditText>(R.id.cost)
                .setText(getString(R.string.dollar_sign, costValue.toString()))
        } else {
            requireView().findViewById<EditText>(R.id.cost).setText(getString(R.string.dollar_sign, ""))
        }
    }

    fun setDescription(descriptionString: String?) {
        requireView().findViewById<EditText>(R.id.description).setText(descriptionString)
    }
}
