/*
 * Shows a full-screen dialog where the user filters a list of strings by typing and picks one
 * entry to report back. Typing feeds SearchListViewModel.searchList. Its searchedList LiveData
 * drives updateList, which builds or refreshes the SearchListAdapter and sets the save button's
 * tint and enabled state. The view model is scoped to the activity, so the chosen position
 * outlives the dialog. The save button passes that position to the Listener held in the companion
 * and then dismisses.
 */
package com.ixvino.recon.ui.vehiclelist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.ui.BaseDialogFragment
import com.ixvino.recon.ui.afterTextChanged
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

class SearchListDialogFragment : BaseDialogFragment(), SearchListAdapter.Callback {

    companion object {
        const val TAG = "SearchListDialogFragment"

        private const val TITLE = "TITLE"
        private const val HINT = "HINT"
        private const val BUTTON_TEXT = "BUTTON_TEXT"
        /**
         * Held statically rather than in the arguments bundle, so a dialog recreated after a
         * configuration change still reaches the listener from the last newInstance call.
         */
        private var listener: Listener? = null
        /**
         * Optional mapper handed to each new adapter as textMoreInfo, kept statically for the same
         * reason as listener.
         */
        private var onMoreTextInfo: ((String) -> String)? = null

        fun newInstance(
            title: String,
            hint: String,
            btnText: String?,
            listener: Listener,
            onMoreTextInfo: ((String) -> String)? = null,
        ): SearchListDialogFragment = SearchListDialogFragment()
            .apply {
                arguments = Bundle().apply {
                    putString(TITLE, title)
                    putString(HINT, hint)
                    putString(BUTTON_TEXT, btnText)
                }
                // Each newInstance call replaces both static values, so only the most recent
                // dialog's callbacks are reachable.
                SearchListDialogFragment.listener = listener
                SearchListDialogFragment.onMoreTextInfo = onMoreTextInfo
                ownListener = listener
            }

    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var searchListViewModel: SearchListViewModel
    /**
     * Only set by newInstance, so a framework-recreated instance keeps null here and its onDestroy
     * never clears the static listener.
     */
    private var ownListener: Listener? = null

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onDestroy() {
        // Clears the static listener only when this instance installed it and the activity is not
        // being recreated. During rotation the listener must survive for the replacement dialog,
        // and an older dialog must not wipe a newer one's listener.
        if (listener === ownListener && activity?.isChangingConfigurations != true) {
            listener = null
        }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_list_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // Scoped to the activity rather than this fragment, so the list and selectedPosition
            // are shared with the caller and persist across dialog instances.
            searchListViewModel = ViewModelProvider(it, viewModelFactory).get(SearchListViewModel::class.java)
        }

        // Title
        requireView().findViewById<TextView>(R.id.title).text = arguments?.getString(TITLE)

        // Search label
        requireView().findViewById<EditText>(R.id.search).hint = arguments?.getString(HINT)

        // Save button label
        arguments?.getString(BUTTON_TEXT)?.let {
            requireView().findViewById<MaterialButton>(R.id.save_button).text = it
        }

        // Close button
        requireView().findViewById<ConstraintLayout>(R.id.close_area).setOnClickListener {
            dismiss()
        }

        // Restarts the displayed selection from the confirmed one, discarding visibility state
        // left by a filter from an earlier showing.
        searchListViewModel.currentSelectionPosition = searchListViewModel.selectedPosition
        requireView().findViewById<MaterialButton>(R.id.save_button).setOnClickListener {
            // Nothing is reported if no item was ever tapped, but the dialog closes either way.
            searchListViewModel.selectedPosition?.let {
                listener?.onItemSelected(it)
            }
            dismiss()
        }

        // Watch changes to the edit view to search the list
        requireView().findViewById<EditText>(R.id.search).afterTextChanged {
            searchListViewModel.searchList(it)
        }

        // Hide keyboard when search tapped
        requireView().findViewById<EditText>(R.id.search).setOnEditorActionListener(
            TextView.OnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(requireView().findViewById<EditText>(R.id.search).windowToken, 0)
                    requireView().findViewById<CoordinatorLayout>(R.id.layout).requestFocus()
                }
                // Returning false leaves the action unconsumed, so default editor handling still
                // runs after the keyboard is hidden and focus moves away.
                false
            }
        )

        searchListViewModel.searchedList.observe(viewLifecycleOwner) {
            // Passes currentSelectionPosition, which searchList sets to null when the filter hides
            // the selected item, so save is disabled for that filter.
            updateList(it, searchListViewModel.currentSelectionPosition)
        }
    }

    private fun updateList(list: List<Pair<Int, String>>, selectedPosition: Int?) {
        // The first emission creates the adapter with the more-info mapper. Later emissions reuse
        // it and only swap the data.
        if (requireView().findViewById<RecyclerView>(R.id.searched_list).adapter == null) {
            val adapter = SearchListAdapter(this, list, selectedPosition)
            adapter.textMoreInfo = onMoreTextInfo
            requireView().findViewById<RecyclerView>(R.id.searched_list).adapter = adapter
        } else {
            (requireView().findViewById<RecyclerView>(R.id.searched_list).adapter as SearchListAdapter)
                .updateList(list, selectedPosition)
        }
        // Tint and enabled state both follow whether a selection is visible: null gives lightRed
        // and a disabled button, and any position gives documentRed and an enabled one.
        val color = if (selectedPosition == null) R.color.lightRed else R.color.documentRed
        context?.let {
            val button = requireView().findViewById<MaterialButton>(R.id.save_button)
            button.backgroundTintList = ContextCompat.getColorStateList(it, color)
        }
        requireView().findViewById<MaterialButton>(R.id.save_button).isEnabled = selectedPosition != null

    }

    /**
     * A tap makes the row both the visible and the confirmed selection and re-enables save at
     * once, without waiting for a list emission.
     */
    override fun onItemSelected(string: String, position: Int) {
        searchListViewModel.currentSelectionPosition = position
        searchListViewModel.selectedPosition = position
        context?.let {
            val button = requireView().findViewById<MaterialButton>(R.id.save_button)
            button.backgroundTintList = ContextCompat.getColorStateList(it, R.color.documentRed)
            requireView().findViewById<MaterialButton>(R.id.save_button).isEnabled = true
        }
    }

    interface Listener {
        fun onItemSelected(position: Int)
    }
}
