/*
 * Shows a full-screen dialog in which the user picks an assignee, whether an internal group, an
 * internal user or a member of a group, from an AssigneeQueryResult, and hands the choice back
 * through Listener.onApply. newInstance puts the data and an optional item to highlight into the
 * arguments Bundle. onActivityCreated reads them, has the view model merge the highlight into the
 * data, and seeds both the view model's original copy and its live data before building the
 * adapter. Adapter taps call view model methods with the adapter's current data, and each new
 * live-data value refreshes the apply button, the empty message and the list.
 */
package com.ixvino.recon.ui.vehiclelist.assignee

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ixvino.recon.R
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.gen.models.AssigneeQueryResult
import com.ixvino.recon.gen.models.InternalGroupQueryResult
import com.ixvino.recon.gen.models.InternalGroupUserQueryResult
import com.ixvino.recon.gen.models.InternalUserQueryResult
import com.ixvino.recon.ui.BaseDialogFragment
import com.ixvino.recon.ui.afterTextChanged
import com.ixvino.recon.util.AssigneeUserHelper
import com.google.android.material.button.MaterialButton
import kotlinx.android.synthetic.main.fragment_assigne.view.*
import javax.inject.Inject

/**
 * callback and typeScreen live only in constructor fields, not in the arguments Bundle. When
 * callback is null, Apply only closes the dialog.
 */
class AssigneeToListDialogFragment(val callback: Listener? = null, var typeScreen: Int? = null) : BaseDialogFragment() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var assigneeToListViewModel: AssigneeToListViewModel
    /**
     * Stays null until initData runs. Its assigneeQueryResult is the data that the selection
     * callbacks and Apply pass to the view model.
     */
    private var adapter: AssigneeListAdapter? = null

    interface Listener {
        /**
         * Receives whatever getItemSelect returns for the current adapter data, which is why it is
         * typed as Any.
         */
        fun onApply(itemSelect: Any)
    }

    companion object {
        const val TAG = "AssigneeToListDialogFragment"
        private const val ASSIGNEES_DATA = "AssigneeUser"
        private const val DATA_HIGH_LIGHT = "DataHighlight"

        /**
         * typeScreen defaults to VEHICLE_DETAIL_SCREEN and is passed straight to the adapter.
         */
        fun newInstance(
            assigneeQueryResult: AssigneeQueryResult,
            anyItem: Any?,
            callback: Listener,
            typeScreen: Int? = AssigneeListAdapter.VEHICLE_DETAIL_SCREEN
        ): AssigneeToListDialogFragment {
            val args = Bundle()
            val fragment = AssigneeToListDialogFragment(callback, typeScreen)
            args.putSerializable(ASSIGNEES_DATA, assigneeQueryResult)
            // Only a group or a user is stored as the highlight. Null or any other type leaves
            // DATA_HIGH_LIGHT unset, so onActivityCreated later uses the data without mapping.
            when (anyItem) {
                is InternalGroupQueryResult -> {
                    args.putSerializable(DATA_HIGH_LIGHT, anyItem)
                }
                is InternalUserQueryResult -> {
                    args.putSerializable(DATA_HIGH_LIGHT, anyItem)
                }
            }

            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
        // Re-created by the system (rotation, process restore) without its constructor arguments:
        // it closes instead of showing.
        if (savedInstanceState != null) dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart so the window exists, stretching the dialog to fill the screen on both
        // axes.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_assigne, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to this fragment, so every call below and in the listeners goes to the same view
        // model instance.
        assigneeToListViewModel = ViewModelProvider(this, viewModelFactory).get(
            AssigneeToListViewModel::class.java
        )
        val args = arguments
        if (args != null) {
            // newInstance always stores this key, so the non-null cast gets a value for dialogs
            // created through it.
            val mAssigneeQueryResult = args.getSerializable(ASSIGNEES_DATA) as AssigneeQueryResult
            val objectDataHighLight = args.getSerializable(DATA_HIGH_LIGHT)

            if (objectDataHighLight != null) {
                // mappingData is called separately for the original copy, the live data and the
                // adapter, each time with the same highlight and data.
                assigneeToListViewModel.originalAssigneeQueryResult =
                    assigneeToListViewModel.mappingData(objectDataHighLight, mAssigneeQueryResult)
                assigneeToListViewModel.assigneeQueryResultLiveData.value =
                    assigneeToListViewModel.mappingData(objectDataHighLight, mAssigneeQueryResult)
                initData(assigneeToListViewModel.mappingData(objectDataHighLight, mAssigneeQueryResult))
            } else {
                assigneeToListViewModel.originalAssigneeQueryResult = mAssigneeQueryResult
                assigneeToListViewModel.assigneeQueryResultLiveData.value = mAssigneeQueryResult
                initData(mAssigneeQueryResult)
            }

            // Listeners and the observer are attached only when arguments exist. The live data is
            // seeded before observe, so the first delivery carries that seeded value.
            action()
            observe()
        }
    }

    private fun observe() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and requireView
        // in the handlers has a view to return.
        assigneeToListViewModel.assigneeQueryResultLiveData.observe(viewLifecycleOwner, Observer {
            statusButtonApply(it)
            updateUI(checkNoItem(it))
            notiAdapter(it)
        })
    }

    /**
     * @param assigneeQueryResult
     * if assigneeQueryResult is null -> return true
     * @func get Object of internalUsers, internalGroups
     * @return true if all objects these are null or empty
     */
    private fun checkNoItem(assigneeQueryResult: AssigneeQueryResult?): Boolean {
        // A null result gives true. With empty groups and a null users list the result is also
        // true, so the No item text shows; one group alone gives false.
        return assigneeQueryResult?.run {
            internalGroups.isNullOrEmpty() && internalUsers.isNullOrEmpty()
        } ?: true
    }

    /**
     * @param isShow if true then show textview: No item
     */
    private fun updateUI(isShow: Boolean) {
        requireView().tvNoItem.visibility = if (isShow) View.VISIBLE else View.GONE
        requireView().assignedList.visibility = if (isShow) View.GONE else View.VISIBLE
    }

    private fun action() {
        // Every text change starts a search in the view model, whose result reaches the list
        // through the live data observer.
        requireView().search.afterTextChanged {
            assigneeToListViewModel.searchAssigneeUser(it)
        }

        requireView().search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // On the keyboard's search key the keyboard is hidden and focus moves to the
                // layout. Returning false leaves the key to its default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(requireView().search.windowToken, 0)
                    requireView().layout.requestFocus()
                }

                return false
            }
        })

        requireView().btnApply.setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View?) {
                // The selection is read from the adapter's data, not from the original. When it is
                // null the callback is skipped, but the dialog still closes.
                val itemSelect =
                    assigneeToListViewModel.getItemSelect(assignerQuery = adapter?.assigneeQueryResult)
                if (itemSelect != null) {
                    callback?.onApply(itemSelect)
                }
                dismiss()
            }
        })

        requireView().close_area.setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

    /**
     * @param assigneeQuery
     * init object Adapter: AssigneeListAdapter
     */
    private fun initData(assigneeQuery: AssigneeQueryResult) {
        // The adapter gets the context, the data, typeScreen and two callbacks. Both callbacks
        // route clicks to the view model together with the adapter's current data.
        adapter = AssigneeListAdapter(
            context,
            assigneeQuery,
            typeScreen,
            object : AssigneeListAdapter.CallBack {
                override fun onClickGroup(item: Any) {
                    // Taps on a group or a user call separate selection methods. Items of any
                    // other type are ignored.
                    when(item) {
                        is InternalGroupQueryResult -> assigneeToListViewModel.selectInternalGroup(
                            item,
                            adapter?.assigneeQueryResult
                        )
                        is InternalUserQueryResult -> assigneeToListViewModel.selectInternalUser(
                            item,
                            adapter?.assigneeQueryResult
                        )
                    }
                }

                /**
                 * @func collapse of an item of an internal group
                 */
                override fun onClickCollapse(item: InternalGroupQueryResult) {
                    assigneeToListViewModel.collapseItemInternalGroup(item, adapter?.assigneeQueryResult)
                }
            },
            object : AssigneeMemberListAdapter.CallBack {
                /**
                 * The member of internal group list called when an item selected
                 */
                override fun onClickItemGroup(internal: InternalGroupQueryResult, item: InternalGroupUserQueryResult) {
                    // Passes both the group and the chosen member, so the view model can tell
                    // which group the member was picked from.
                    assigneeToListViewModel.selectMemberOfInternalGroup(internal, item, adapter?.assigneeQueryResult)
                }
            }
        )

        requireView().assignedList.adapter = adapter
        requireView().btnApply.text = getString(R.string.apply)
        requireView().title.text = getString(R.string.choose_assignee)
        requireView().search.hint = getString(R.string.search_for_assignee)
        // Sets the button state before the first live-data delivery. If the adapter's data is
        // null, it falls back to the original result.
        statusButtonApply(adapter?.assigneeQueryResult ?: assigneeToListViewModel.originalAssigneeQueryResult)
    }

    private fun statusButtonApply(assigneeQueryResult: AssigneeQueryResult?) {
        assigneeQueryResult?.let {
            // One flag drives both tint and enablement: true gives documentRed with the button
            // enabled, false gives lightRed with it disabled. A null result leaves the button
            // untouched.
            val isHighlightButton = AssigneeUserHelper.highlightButton(it)
            val colorResourceId = if (isHighlightButton) R.color.documentRed else R.color.lightRed

            context?.let { cxt ->
                requireView().btnApply.backgroundTintList =ContextCompat.getColorStateList(cxt, colorResourceId)
            }

            requireView().btnApply.isEnabled = isHighlightButton
        }
    }

    /**
     * notification when having a change of data
     */
    private fun notiAdapter(assigneeQueryResult: AssigneeQueryResult) {
        // Does nothing while the adapter is null, which is only the case before initData has run.
        adapter?.updateList(assigneeQueryResult)
    }
}
