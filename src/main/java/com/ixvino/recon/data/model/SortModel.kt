/*
 * Titled group of sort choices for vehicles or tasks; both lists default to new empty ArrayLists
 * and the group starts enabled.
 */
package com.ixvino.recon.data.model

import com.ixvino.recon.repository.ReconTasksRepository
import com.ixvino.recon.repository.VehiclesRepository

class SortModel(
    val title: String,
    val listSortTypeVehicle: ArrayList<VehiclesRepository.VehicleSortOptionAdvance> = arrayListOf(),
    val listSortTypeTask: ArrayList<ReconTasksRepository.TaskSortByTimeOption> = arrayListOf(),
    var isEnable: Boolean = true,
) {
}
