/*
 * Turns a Material button into a filter toggle whose look follows isChoose: chosen shows a red
 * check icon with red text and stroke, unchosen shows no icon with gray text and stroke.
 * Construction places the icon at the text start, tints it red, then reads isChoose from the
 * FilterTypeButton XML attributes, defaulting to false. It also holds a vehicle and a task sort
 * option for callers to read.
 */
package com.ixvino.recon.ui.view

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.ixvino.recon.R
import com.ixvino.recon.repository.ReconTasksRepository
import com.ixvino.recon.repository.VehiclesRepository
import com.google.android.material.button.MaterialButton

class FilterTypeButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MaterialButton(context, attrs, defStyleAttr) {

    // Chosen state switches the check icon and the red/gray colouring
    var isChoose = false
        set(value) {
            field = value
            if (value) {
                setIconResource(R.drawable.ic_check_red)
                setTextColor(ContextCompat.getColor(context, R.color.documentRed))
                setStrokeColor(ContextCompat.getColorStateList(context, R.color.documentRed))
            } else {
                icon = null
                setTextColor(ContextCompat.getColor(context, R.color.documentGrayOne))
                setStrokeColor(ContextCompat.getColorStateList(context, R.color.documentGrayOne))
            }
        }

    var sortTypeVehicle = VehiclesRepository.VehicleSortOptionAdvance.AGE
    var sortTypeTask = ReconTasksRepository.TaskSortByTimeOption.TIME_IN_TASK
    
    init {
        iconGravity = ICON_GRAVITY_TEXT_START
        iconTint = ContextCompat.getColorStateList(context, R.color.documentRed)
        val styledAttributes = context.obtainStyledAttributes(
            attrs, R.styleable.FilterTypeButton, defStyleAttr, 0
        )
        // Assigning through the setter after the tint is set applies the full styling at
        // inflation; recycle() then releases the typed array.
        isChoose = styledAttributes.getBoolean(R.styleable.FilterTypeButton_isChoose, false)
        styledAttributes.recycle()
    }
}
