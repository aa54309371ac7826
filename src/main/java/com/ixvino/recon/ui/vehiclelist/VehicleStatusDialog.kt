/*
 * Shows a bottom sheet that lists status events for the one vehicle given at construction.
 * onCreateView inflates the sheet and builds one row per status that applies, each through
 * getItemLayout. It puts the undated recall row first, then the dated rows in ascending timestamp
 * order. getTheme supplies the style that onCreateDialog passes to the BottomSheetDialog, and the
 * close button dismisses the sheet.
 */
package com.ixvino.recon.ui.vehiclelist

import android.graphics.Color
import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixvino.recon.R
import com.ixvino.recon.gen.models.ReconStatus
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.util.VehicleTextHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The default argument gives the fragment the no-argument constructor Android uses to re-create
 * it. That instance holds an empty VehicleQueryResult and is dismissed in onCreate.
 */
class VehicleStatusDialog(private val vehicle: VehicleQueryResult = VehicleQueryResult()) :
    BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (rotation, process restore) without its constructor arguments:
        // it closes instead of showing.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        // this.theme resolves to the getTheme override below, so the sheet is styled with
        // BottomSheetDialogTheme.
        return BottomSheetDialog(requireContext(), this.theme)
}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val dialog = inflater.inflate(R.layout.bottom_sheet_vehicle_status, container, false)
        // Locale.US keeps day and month abbreviations and AM/PM in English, so a time renders like
        // "Tue., Mar. 5 at 3:07 PM".
        val dateTimeFormat = SimpleDateFormat("EE., MMM. d 'at' h:mm a", Locale.US)

        dialog.apply {
            // Inside this apply, getDialog() is the fragment's dialog, not a View method. The safe
            // calls skip the status bar change when there is no dialog or window.
            getDialog()?.window?.apply {
                statusBarColor = Color.TRANSPARENT
            }

            var recallView: View? = null

            // Maps each event time to its row so rows can be ordered by time. A HashMap keeps one
            // row per Date, so two events with an identical timestamp leave only the row assigned
            // later.
            val dateViewMap = HashMap<Date, View?>()
            val itemsLayout: ViewGroup = findViewById(R.id.items_layout)

            // Clears any children the inflated layout already holds, so only the rows built below
            // are shown.
            itemsLayout.removeAllViews()

            if (vehicle.isArchived) {
                val archiveMessage = VehicleTextHelper.getHtmlTextAsSpanned(getString(R.string.archive_status, vehicle.stockNumber))
                val itemView = getItemLayout(archiveMessage, dateTimeFormat.format(vehicle.removedOn), R.drawable.ic_archived)
                dateViewMap[vehicle.removedOn] = itemView
            }

            if (VehicleTextHelper.shouldShowRecall(vehicle.recall)) {
                val recallMessage = VehicleTextHelper.getHtmlTextAsSpanned(getString(R.string.recall_status, vehicle.stockNumber))
                // The recall row has empty date text and is kept out of the map, so it is never
                // sorted with the dated rows.
                recallView = getItemLayout(recallMessage, "", R.drawable.ic_recall)
            }

            if (vehicle.reconStatus == ReconStatus.RETAIL_READY) {
                val completeMessage = VehicleTextHelper.getHtmlTextAsSpanned(getString(R.string.complete_status, vehicle.stockNumber))
                val itemView = getItemLayout(completeMessage, dateTimeFormat.format(vehicle.becameFlrOn), R.drawable.ic_plan_complete)
                dateViewMap[vehicle.becameFlrOn!!] = itemView
            }

            if (vehicle.reconStatus == ReconStatus.EXEMPT) {
                val excludeMessage = VehicleTextHelper.getHtmlTextAsSpanned(getString(R.string.excluded_status, vehicle.stockNumber))
                val itemView = getItemLayout(excludeMessage, dateTimeFormat.format(vehicle.excludedOn), R.drawable.ic_exclude)
                dateViewMap[vehicle.excludedOn!!] = itemView
            }

            if (vehicle.isSold) {
                val soldMessage = VehicleTextHelper.getHtmlTextAsSpanned(getString(R.string.sold_status, vehicle.stockNumber))
                // A sold vehicle without vautoRemovedOn shows an empty date string rather than a
                // formatted one.
                val itemView = getItemLayout(soldMessage, if (vehicle.vautoRemovedOn == null) "" else dateTimeFormat.format(vehicle.vautoRemovedOn), R.drawable.ic_car_blue)
                if (vehicle.vautoRemovedOn != null) {
                    dateViewMap[vehicle.vautoRemovedOn!!] = itemView
                }
                else {
                    // Keyed by the current time, so the row sorts after every earlier timestamp,
                    // for example after an archive row dated yesterday.
                    dateViewMap[Date()] = itemView
                }
            }

            // The recall item goes first, followed by the dated items in chronological order
            if (recallView != null) {
                itemsLayout.addView(recallView)
            }

            // toSortedMap orders the Date keys by their natural order, oldest first, which gives
            // the display order.
            val sortedDateViews = dateViewMap.toSortedMap()
            for (date in sortedDateViews.keys) {
                itemsLayout.addView(sortedDateViews[date])
            }

            findViewById<ImageView>(R.id.button_cancel).setOnClickListener { dismiss() }
        }

        return dialog
    }

    /**
     * Inflates one status row with no parent and fills its label, date text and icon. A null
     * iconId clears the icon background, and the date may be empty. The caller adds the returned
     * view to the items layout.
     */
    private fun getItemLayout(message: Spanned, date: String, iconId: Int?): View {
        val layoutInflater = LayoutInflater.from(context)
        val itemView = layoutInflater.inflate(R.layout.bottom_sheet_vehicle_status_item, null)
        itemView.findViewById<TextView>(R.id.bottom_status_label).apply {
            text = message
        }
        itemView.findViewById<TextView>(R.id.bottom_status_date).apply {
            text = date
        }
        itemView.findViewById<ImageView>(R.id.bottom_status_icon).apply {
            background =
                if (iconId == null) null else ContextCompat.getDrawable(
                    itemView.context,
                    iconId
                )
        }
        return itemView
    }

    /**
     * Read by onCreateDialog through this.theme when it builds the dialog.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }
}
