/*
 * Shows a full-screen dialog where the user picks one LineItemCatalog entry from a list passed in
 * arguments, and the list is filtered as they type. newInstance puts the title, hint, list and
 * current selection into the arguments and keeps the Listener only in memory. onViewCreated copies
 * those arguments into the view model, and the view model's searchedList LiveData drives
 * updateList and the adapter. Tapping a row makes it the view model's selectedItem and enables the
 * save button. Save hands that selection to the Listener and closes the dialog.
 */
package com.ixvino.recon.ui.lineitems

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ixvino.recon.R
import com.ixvino.recon.data.model.LineItemCatalog
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.ui.BaseDialogFragment
import com.ixvino.recon.ui.afterTextChanged
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

class SearchListLineItemCatalogDialogFragment : BaseDialogFragment(),
    SearchLineItemCatalogAdapter.Callback {

    /**
     * Receives the chosen item when save is tapped while a selection exists.
     */
    interface Listener {
        fun onItemSelected(lineItemCatalogItem: LineItemCatalog)
    }

    /**
     * Each dialog keeps the listener of the caller that opened it. It can't be saved in arguments.
     */
    private var listener: Listener? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned in onViewCreated; every later callback relies on it being set by then.
     */
    private lateinit var searchListLineItemCatalogViewModel: SearchListLineItemCatalogViewModel

    /*
     * Component
     */
    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    /*
     * Lifecycle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Works with onStart, which stretches the window to match_parent on both axes.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
        // Re-created by the system (rotation, process restore) without its caller's listener: it
        // closes instead of showing.
        if (savedInstanceState != null) dismiss()
    }

    override fun onStart() {
        super.onStart()
        // The dialog is null-checked, so the resize is skipped while no dialog window exists.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_list_dialog, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be created before getDataArguments runs, because that method writes the selection
        // and list into this view model.
        searchListLineItemCatalogViewModel = ViewModelProvider(this, viewModelFactory).get(
            SearchListLineItemCatalogViewModel::class.java
        )

        getDataArguments()

        requireView().findViewById<ConstraintLayout>(R.id.close_area).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<MaterialButton>(R.id.save_button).setOnClickListener {

            // With no selection the listener is not called, but the dialog still closes.
            searchListLineItemCatalogViewModel.selectedItem?.let { lineItemCatalogItem ->
                listener?.onItemSelected(lineItemCatalogItem)
            }
            dismiss()
        }

        val searchName = requireView().findViewById<EditText>(R.id.search)
        // Each text change re-filters in the view model, and the result reaches the list only
        // through the searchedList observer below.
        searchName.afterTextChanged {
            searchListLineItemCatalogViewModel.searchList(it)
        }

        // On the keyboard's search action, the keyboard is hidden and focus moves to the root
        // layout. Returning false does not consume the action.
        requireView().findViewById<EditText>(R.id.search)
            .setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(searchName.windowToken, 0)
                    requireView().findViewById<CoordinatorLayout>(R.id.layout).requestFocus()
                }
                return@setOnEditorActionListener false
            }

        // getDataArguments has already published the initial list via the originalList setter, so
        // the first render comes from that stored value.
        searchListLineItemCatalogViewModel.searchedList.observe(
            viewLifecycleOwner,
            Observer {
                updateList(
                    it,
                    searchListLineItemCatalogViewModel.selectedItem
                )
            })
    }

    /*
     * Arguments
     */
    private fun getDataArguments() {
        arguments?.let {
            requireView().findViewById<TextView>(R.id.title).text = it.getString(TITLE)
            val searchName = requireView().findViewById<EditText>(R.id.search)
            searchName.hint = it.getString(HINT)
            // Keeps a selection the view model already holds, otherwise takes the one from
            // arguments. It must run before originalList is assigned, because that setter reads
            // selectedItem to mark or prepend it.
            searchListLineItemCatalogViewModel.selectedItem =
                searchListLineItemCatalogViewModel.selectedItem ?: it.getParcelable<LineItemCatalog>(
                    LINE_ITEM_CATALOG_SELECTED
                )
            searchListLineItemCatalogViewModel.originalList =
                it.getParcelableArrayList<LineItemCatalog>(LIST_LINE_ITEM_CATALOG)?.toList()
        }
    }

    /*
     * Update UI
     */
    private fun updateList(
        list: List<LineItemCatalog>?,
        selectedItem: LineItemCatalog? = null
    ) {
        // Each item passes through clone() before reaching the adapter.
        val updatedList = list?.map { item -> item.clone() }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.searched_list)
        // The first call creates the adapter with the selection, and later calls reuse it through
        // its updateList.
        if (recyclerView.adapter == null) {
            val adapter =
                SearchLineItemCatalogAdapter(
                    this,
                    updatedList,
                    selectedItem
                )
            requireView().findViewById<RecyclerView>(R.id.searched_list).adapter = adapter
        } else {
            val adapter = recyclerView.adapter as SearchLineItemCatalogAdapter
            adapter.updateList(updatedList, selectedItem)
        }

        // The save tint and enabled state both follow the selection: lightRed and disabled when
        // none, documentRed and enabled otherwise.
        val backgroundResource = if (selectedItem == null)
            R.color.lightRed
        else R.color.documentRed

        context?.let {
            requireView().findViewById<MaterialButton>(R.id.save_button).apply {
                backgroundTintList = ContextCompat.getColorStateList(it, backgroundResource)
            }
        }

        requireView().findViewById<MaterialButton>(R.id.save_button).isEnabled =
            selectedItem != null
    }

    /*
     * Search list adapter
     */
    override fun onItemSelected(lineItemCatalogItem: LineItemCatalog) {
        // Called by the adapter for a tapped row; only the selection and save button change here,
        // not the list.
        hideKeyboard()
        searchListLineItemCatalogViewModel.selectedItem = lineItemCatalogItem
        context?.let {
            requireView().findViewById<MaterialButton>(R.id.save_button).apply {
                backgroundTintList = ContextCompat.getColorStateList(it, R.color.documentRed)
                isEnabled = true
            }
        }
    }

    companion object {
        private const val TITLE = "TITLE"
        private const val HINT = "HINT"
        private const val LIST_LINE_ITEM_CATALOG = "LIST_LINE_ITEM_CATALOG"
        private const val LINE_ITEM_CATALOG_SELECTED = "LINE_ITEM_CATALOG_SELECTED"
        val TAG: String = "javaClass"
        /**
         * The list is copied into an ArrayList because putParcelableArrayList takes that type. The
         * selection key is written only when non-null, so it reads back as null. The listener is
         * set as a field, not as an argument.
         */
        fun newInstance(
            title: String,
            hint: String,
            lineItemCatalogList: List<LineItemCatalog>,
            lineItemCatalogSelected: LineItemCatalog?,
            listener: Listener
        ): SearchListLineItemCatalogDialogFragment {
            val searchList = SearchListLineItemCatalogDialogFragment()
            searchList.arguments = Bundle().apply {
                putString(TITLE, title)
                putString(HINT, hint)
                val safeList = ArrayList<LineItemCatalog>()
                safeList.addAll(lineItemCatalogList)
                putParcelableArrayList(LIST_LINE_ITEM_CATALOG, safeList)
                lineItemCatalogSelected?.let {
                    putParcelable(LINE_ITEM_CATALOG_SELECTED, lineItemCatalogSelected)
                }
            }
            searchList.listener = listener
            return searchList
        }


    }

}
