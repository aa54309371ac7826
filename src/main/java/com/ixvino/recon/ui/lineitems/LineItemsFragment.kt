/*
 * Shows line item groups in the RecyclerView with ID lineItemsExpand. newInstance copies the
 * groups into the argument Bundle and sets the type supplier and callbacks directly on fields.
 * Once the activity is created, the list is read back from arguments and either handed to a new
 * LineItemsAdapter or pushed into the existing one. inject passes the fragment to AppComponent to
 * fill the @Inject fields.
 */
package com.ixvino.recon.ui.lineitems

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.ixvino.recon.R
import com.ixvino.recon.data.model.LineItemGroups
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.util.LineItemHelper

import javax.inject.Inject

/**
 * Shows the line item groups passed in its arguments.
 */
class LineItemsFragment : BaseFragment() {

    companion object {
        private const val KEY_DATA = "KEY_DATA"

        fun newInstance(
            getTypeItem: () -> LineItemHelper.TypeLineItem,
            lineItems: List<LineItemGroups>,
            lineItemChildrenCallback: LineItemChildrenAdapter.CallBack,
            lineItemCallback: LineItemsAdapter.CallBack
        ): LineItemsFragment {
            // putParcelableArrayList takes an ArrayList of Parcelable values, so the list is
            // copied into one.
            val lineItemData: ArrayList<LineItemGroups> = lineItems.toCollection(ArrayList())
            val args = Bundle()
            val fragment = LineItemsFragment()
            // Only the list goes into the arguments; the supplier and callbacks are kept in fields
            // of this instance alone.
            fragment.getTypeItem = getTypeItem
            fragment.lineItemCallback = lineItemCallback
            fragment.lineItemChildrenCallback = lineItemChildrenCallback
            args.putParcelableArrayList(KEY_DATA, lineItemData)
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var viewModelFactory : ViewModelProvider.Factory

    @Inject
    lateinit var internalStorage: InternalStorage

    /**
     * Used when newInstance has not set a supplier, making rows use the TDP line item type.
     */
    private var getTypeItem: () -> LineItemHelper.TypeLineItem = {
        LineItemHelper.TypeLineItem.LineItemTDP
    }
    private var lineItemCallback: LineItemsAdapter.CallBack? = null
    private var lineItemChildrenCallback: LineItemChildrenAdapter.CallBack? = null


    private var lineItems: List<LineItemGroups>? = null
    private var adapter: LineItemsAdapter? = null

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_line_item, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Returns null if no arguments are present, and then initDataLineItems does nothing.
        lineItems = arguments?.getParcelableArrayList(KEY_DATA)
        initDataLineItems()
    }

    private fun initDataLineItems(){
        lineItems?.let { item->
            if (adapter != null) {
                adapter?.updateList(item)
                // onCreateView inflates a fresh layout, so the reused adapter is attached again to
                // this view's RecyclerView. view is set here because onActivityCreated runs after
                // onCreateView.
                view!!.findViewById<RecyclerView>(R.id.lineItemsExpand).adapter = adapter
            } else {
                adapter = LineItemsAdapter(context, getTypeItem, lineItemCallback, lineItemChildrenCallback, item, internalStorage)
                val rv: RecyclerView = view!!.findViewById(R.id.lineItemsExpand)
                rv.adapter = adapter
            }
        }

    }

    override val analyticsScreenName: String
        get() = "LineItems"
}
