/*
 * Bottom sheet that offers edit and delete for one line item, with both actions passed in as
 * constructor callbacks. It injects itself from the application's component on attach and closes
 * itself when it is restored from saved state. On each tap it dismisses first and then hands the
 * held line item to the matching callback. The line item type only decides whether the delete card
 * is hidden.
 */
package com.ixvino.recon.ui.lineitems

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.ixvino.recon.R
import com.ixvino.recon.app.ReconApp
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.gen.models.LineItemQueryResult
import com.ixvino.recon.util.LineItemHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class OverflowBottomSheetLineItems(
    private val lineItemType: LineItemHelper.TypeLineItem? = null,
    val lineItem: LineItemQueryResult? = null,
    val editLineItem: (lineItem: LineItemQueryResult?) -> Unit = {},
    val deleteLineItem: (lineItem: LineItemQueryResult?) -> Unit = {}
) : BottomSheetDialogFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Casts the activity's application to ReconApp, which throws if the activity is null or
        // its application is another class.
        inject((activity?.application as ReconApp).appComponent)
    }

    fun inject(component: AppComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process restore) without its constructor arguments:
        // it closes instead of showing.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val layoutView: View = inflater.inflate(R.layout.bottom_sheet_line_item_overflow, container, false)

        val editCard: CardView = layoutView.findViewById(R.id.edit_card)
        val deleteCard: CardView = layoutView.findViewById(R.id.delete_card)

        // Each card dismisses the sheet before running its callback. It passes lineItem as it is,
        // which is null when the sheet was built without one.
        editCard.setOnClickListener {
            dismiss()
            editLineItem.invoke(lineItem)
        }

        deleteCard.setOnClickListener {
            dismiss()
            deleteLineItem.invoke(lineItem)
        }
        // Completed tasks only allow editing, never deleting
        if (lineItemType == LineItemHelper.TypeLineItem.LineItemEditCompletedTask
            || lineItemType == LineItemHelper.TypeLineItem.LineItemCompleteTask
            || lineItemType == LineItemHelper.TypeLineItem.LineItemTDPCompleteTask
        ) {
            // For any other type, including a null type, both cards keep the visibility set in the
            // layout.
            deleteCard.visibility = View.GONE
            editCard.visibility = View.VISIBLE
        }

        return layoutView
    }


    companion object {
        const val TAG = "OverflowBottomSheetLineItems"
    }

}
