/*
 * Holds the data for a screen that adds a line item: task types, assignable users and the dealer's
 * line item catalog, each exposed as a MediatorLiveData of Result. Users are requested at
 * construction, while task types and the catalog are requested only when getTaskTypes or
 * getLineItemCatalog is called. Successful results also refresh plain fields (taskTypesList,
 * assigneesList with its name map, lineItemCatalogList), and the selected-position fields hold the
 * screen's current choices.
 */
package com.ixvino.recon.ui.lineitems

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import com.ixvino.recon.data.Result
import com.ixvino.recon.data.mapper.LineItemCatalogMapper
import com.ixvino.recon.data.model.LineItemCatalog
import com.ixvino.recon.gen.models.LineItemCatalogListItemQueryResult
import com.ixvino.recon.gen.models.ReconFeatures
import com.ixvino.recon.gen.models.ReconTaskTypeQueryResult
import com.ixvino.recon.gen.models.UserQueryResult
import com.ixvino.recon.repository.LineItemsRepository
import com.ixvino.recon.repository.ReconTaskTypesRepository
import com.ixvino.recon.repository.UsersRepository
import com.ixvino.recon.storage.InternalStorage

import java.util.UUID

import javax.inject.Inject

class AddLineItemViewModel @Inject constructor(
    private val reconTaskTypesRepository: ReconTaskTypesRepository,
    usersRepository: UsersRepository,
    private val lineItemsRepository: LineItemsRepository,
    private val internalStorage: InternalStorage
) : ViewModel() {
    private val lineItemCatalogMapper = LineItemCatalogMapper()
    val taskTypesCallResult = MediatorLiveData<Result<List<ReconTaskTypeQueryResult>>>()
    val assignedToCallResult = MediatorLiveData<Result<List<UserQueryResult>>>()
    val lineItemCatalogResult =
        MediatorLiveData<Result<LineItemCatalogListItemQueryResult>>()
    val lineItemCatalogList = MediatorLiveData<List<LineItemCatalog>>()
    var taskTypesList: List<ReconTaskTypeQueryResult> = listOf()
    var assigneesListMap: Map<String, UserQueryResult> = mapOf()

    init {
        // Only users with the TASKS_WORK_OWN feature are offered. Storing them through the
        // assigneesList setter also rebuilds assigneesListMap.
        assignedToCallResult.addSource(
            usersRepository.getUsers(hasFeature = ReconFeatures.TASKS_WORK_OWN)
        ) {
            if (it is Result.Success) {
                assigneesList = it.data
            }
            assignedToCallResult.value = it
        }
    }


    fun getTaskTypes(currentTaskTypeId: UUID? = null) {
        // The list is filtered before taskTypesCallResult is updated, so an observer reading
        // taskTypesList sees the filtered list.
        taskTypesCallResult.addSource(reconTaskTypesRepository.getReconTaskTypes(internalStorage.dealerId)) {
            if (it is Result.Success) {
                taskTypesList = filterDeletedTaskTypes(it.data, currentTaskTypeId)
            }
            taskTypesCallResult.value = it
        }
    }

    // Task types scheduled for deletion are dropped unless it is the current one
    private fun filterDeletedTaskTypes(
        list: List<ReconTaskTypeQueryResult>,
        currentTaskTypeId: UUID? = null
    ): List<ReconTaskTypeQueryResult> {
        val newList: MutableList<ReconTaskTypeQueryResult> = mutableListOf()
        list.forEach {
            // With currentTaskTypeId = A, a type A marked for deletion stays, a marked type B is
            // dropped and any unmarked type stays; with null, every marked type is dropped.
            if (!it.isScheduledForDeletion || currentTaskTypeId == it.id) newList.add(it)
        }
        return newList
    }

    var assigneesList: List<UserQueryResult> = listOf()
        set(value) {
            field = value
            val tempMap = mutableMapOf<String, UserQueryResult>()
            value.forEach {
                // Keyed by fullName, so users who share a full name collapse to the last one in
                // the list.
                tempMap[it.fullName] = it
            }
            assigneesListMap = tempMap
        }

    var taskTypesSelectedPosition: Int? = null
    var assignedToSelectedPosition: Int? = null

    var lineItemCatalogSelected: LineItemCatalog? = null

    fun getLineItemCatalog() {
        // No request is made when no dealerId is stored, so lineItemCatalogResult never emits.
        internalStorage.dealerId?.let {
            lineItemCatalogResult.addSource(lineItemsRepository.getLineItemCatalogByDealer(it)) {
                if (it is Result.Success) {
                    // A success with null items leaves lineItemCatalogList as it was.
                    it.data.items?.let { result ->
                        val list: MutableList<LineItemCatalog> = mutableListOf()
                        list.addAll(lineItemCatalogMapper.mapToListModel(result))
                        lineItemCatalogList.value = list
                    }
                }
                // postValue queues the update on the main thread, so it arrives after
                // lineItemCatalogList has been set.
                lineItemCatalogResult.postValue(it)
            }
        }
    }

    /**
     * The catalog load is not counted here.
     */
    fun isLoading() = taskTypesCallResult.value is Result.InProgress ||
            assignedToCallResult.value is Result.InProgress
}
