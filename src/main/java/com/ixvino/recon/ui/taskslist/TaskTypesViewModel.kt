/*
 * Fetches task types for a dealer from the repository and relays them into one long-lived
 * MediatorLiveData, so observers keep a single stream across repeated requests. Each call to
 * findTaskTypes detaches the previous repository LiveData before attaching the new one, unless a
 * load is still in progress. The refine object and dealer id are plain fields that callers set and
 * read directly.
 */
package com.ixvino.recon.ui.taskslist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.ixvino.recon.data.Result
import com.ixvino.recon.gen.models.ReconTaskTypeQueryResult
import com.ixvino.recon.repository.ReconTaskTypesRepository
import javax.inject.Inject

class TaskTypesViewModel  @Inject constructor(
    private val reconTaskTypesRepository: ReconTaskTypesRepository
): ViewModel() {

    val taskTypesResult = MediatorLiveData<Result<List<ReconTaskTypeQueryResult>>>()
    val taskTypesRefineObject = MutableLiveData<TaskTypesRefineObject>()
    var currentDealerId: String? = null
    lateinit var taskTypesList: List<ReconTaskTypeQueryResult>
    private var taskTypesSource: LiveData<Result<List<ReconTaskTypeQueryResult>>>? = null

    fun findTaskTypes(id: String): LiveData<Result<List<ReconTaskTypeQueryResult>>>{
        // While the current value is Result.InProgress the fetch is skipped, so a second call
        // during a load returns the same LiveData without starting a parallel request.
        if(taskTypesResult.value !is Result.InProgress) {
            val result = reconTaskTypesRepository.getReconTaskTypes(id)
            // Detaching the old source stops late results for an earlier id from still posting
            // into taskTypesResult.
            taskTypesSource?.let { taskTypesResult.removeSource(it) }
            taskTypesSource = result
            taskTypesResult.addSource(result, object : Observer<Result<List<ReconTaskTypeQueryResult>>> {
                override fun onChanged(value: Result<List<ReconTaskTypeQueryResult>>) {
                    taskTypesResult.postValue(value)
                }
            })
        }

        return taskTypesResult
    }

    class TaskTypesRefineObject(var taskTypeOption: String? = null, var uuid: String? = null) {
        /**
         * This compares only taskTypeOption with a plain string and ignores uuid; it is an
         * overload, so == between two refine objects still uses identity.
         */
        fun equals(other: String): Boolean {
            return taskTypeOption == other
        }
    }

}
