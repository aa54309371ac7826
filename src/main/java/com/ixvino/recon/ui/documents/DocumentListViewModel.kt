/*
 * Backs a screen that uploads, lists, downloads and deletes documents belonging to either a
 * vehicle or a recon task, all through DocumentsRepository. Each operation first checks whether
 * its result holder currently holds Result.InProgress, and if not, attaches the repository's
 * LiveData as a source and forwards every Result it emits with postValue. Callers must set
 * vehicle/vehicleId or task/taskId before uploading or downloading, since those fields choose the
 * target and the repository call. The list helpers at the end change the documentList of a vehicle
 * or task in place, and only when it matches the held one by id.
 */
package com.ixvino.recon.ui.documents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.ixvino.recon.data.Result
import com.ixvino.recon.data.model.DocumentUploadResponse
import com.ixvino.recon.gen.models.DocumentQueryResult
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.repository.DocumentsRepository
import com.ixvino.recon.util.SingleLiveEvent
import java.io.File
import java.util.UUID
import javax.inject.Inject

class DocumentListViewModel @Inject constructor(private val documentsRepository: DocumentsRepository) :
    ViewModel() {

    /*Data*/
    internal val uploadDocumentVehicleResult =
        MediatorLiveData<Result<ArrayList<DocumentUploadResponse>>>()
    /**
     * Like the vehicle upload holder, but fed only by addDocumentsTask.
     */
    internal val uploadDocumentTaskResult =
        MediatorLiveData<Result<ArrayList<DocumentUploadResponse>>>()
    internal val vehicleDocumentsResult = MediatorLiveData<Result<List<DocumentQueryResult>>>()
    internal val taskDocumentsResult = MediatorLiveData<Result<List<DocumentQueryResult>>>()
    /**
     * Download and delete use SingleLiveEvent instead of MediatorLiveData, yet they are driven
     * through addSource in the same way as the others.
     */
    internal val downloadDocumentResult = SingleLiveEvent<Result<Unit>>()
    internal val deleteDocumentResult = SingleLiveEvent<Result<DocumentQueryResult>>()

    /**
     * Set by the caller; getDocumentType needs both the id and the object for a side to count.
     */
    var taskId: String? = null
    var task: ReconTaskQueryResult? = null
    var vehicleId: String? = null
    var vehicle: VehicleQueryResult? = null

    fun getDocumentType(): DocumentType {
        return when {
            // When both the vehicle and the task pair are set, the vehicle wins, so download then
            // uses the vehicle endpoint.
            vehicleId != null && vehicle != null -> DocumentType.VEHICLE_DOCUMENT
            taskId != null && task != null -> DocumentType.TASK_DOCUMENT
            else -> DocumentType.UNKNOWN
        }
    }

    /**
     * The getters return the same instances as the internal fields, so observing either one gives
     * the same stream.
     */
    fun getUploadDocumentVehicleResult(): MediatorLiveData<Result<ArrayList<DocumentUploadResponse>>> {
        return uploadDocumentVehicleResult
    }

    fun getUploadDocumentTaskResult(): MediatorLiveData<Result<ArrayList<DocumentUploadResponse>>> {
        return uploadDocumentTaskResult
    }

    fun getVehicleDocumentsResult(): MediatorLiveData<Result<List<DocumentQueryResult>>> {
        return vehicleDocumentsResult
    }

    fun getTaskDocumentsResult(): MediatorLiveData<Result<List<DocumentQueryResult>>> {
        return taskDocumentsResult
    }

    fun getDownloadDocumentResult(): SingleLiveEvent<Result<Unit>> {
        return downloadDocumentResult
    }

    fun getDeleteDocumentResult(): SingleLiveEvent<Result<DocumentQueryResult>> {
        return deleteDocumentResult
    }

    /*Method - Upload Document*/

    fun addDocumentsVehicle(listPath: List<String>): LiveData<Result<ArrayList<DocumentUploadResponse>>> {
        val value = uploadDocumentVehicleResult.value
        // A call made while the last emitted result is InProgress does nothing and just returns
        // the holder, which stops a second upload from starting on top of a running one.
        if (value == null || value !is Result.InProgress) {
            // The id comes from the vehicle object, not vehicleId; if vehicle is null no request
            // is made and the holder comes back unchanged.
            val id = vehicle?.id
            val data = id?.let {
                documentsRepository.addVehicleDocuments(id, listPath)
            }
            data?.let {
                uploadDocumentVehicleResult.addSource(data) {
                    uploadDocumentVehicleResult.postValue(it)
                }
            }
        }
        return uploadDocumentVehicleResult
    }

    fun addDocumentsTask(listPath: List<String>): LiveData<Result<ArrayList<DocumentUploadResponse>>> {
        val value = uploadDocumentTaskResult.value
        if (value == null || value !is Result.InProgress) {
            // Uses task?.id, so a null task skips the request the same way.
            val id = task?.id
            val data = id?.let {
                documentsRepository.addTaskDocuments(id, listPath)
            }
            data?.let {
                uploadDocumentTaskResult.addSource(data) {
                    uploadDocumentTaskResult.postValue(it)
                }
            }
        }
        return uploadDocumentTaskResult
    }

    /*Method - Get vehicle document*/

    fun getVehicleDocuments(vehicleId: UUID): LiveData<Result<List<DocumentQueryResult>>> {
        val value = vehicleDocumentsResult.value
        if (value == null || value !is Result.InProgress) {
            // Queries by the argument, not by the vehicleId field.
            val data = documentsRepository.getVehicleDocumentsByVehicle(vehicleId)
            vehicleDocumentsResult.addSource(data) {
                vehicleDocumentsResult.postValue(it)
            }
        }
        return vehicleDocumentsResult
    }

    /*Method - Get task document*/

    fun getTaskDocuments(taskId: UUID): LiveData<Result<List<DocumentQueryResult>>> {
        val value = taskDocumentsResult.value
        if (value == null || value !is Result.InProgress) {
            // Task documents come from getVehicleDocumentsByTask, keyed by the task's UUID.
            val data = documentsRepository.getVehicleDocumentsByTask(taskId)
            taskDocumentsResult.addSource(data) {
                taskDocumentsResult.postValue(it)
            }
        }
        return taskDocumentsResult
    }

    fun downloadDocument(document: DocumentQueryResult, folderDownloadPath: String) {
        //Create folder if it doesn't exist
        val folder = File(folderDownloadPath)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        //Create file. Set file name is name downloaded from server
        val file = File(folder, document.originalFileName)
        //Only write inside the download folder
        if (!file.canonicalPath.startsWith(folder.canonicalPath + File.separator)) {
            // For example, an originalFileName of "../x" resolves to a path outside the folder, so
            // the method returns here without posting any result.
            return
        }
        //handle status download
        val value = downloadDocumentResult.value
        if (value == null || value !is Result.InProgress) {
            //Delete old file with same path
            if (file.exists() && getDocumentType() != DocumentType.UNKNOWN) {
                file.delete()
            }
            // UNKNOWN maps to null, so no source is added and observers get nothing.
            val data = when (getDocumentType()) {
                DocumentType.VEHICLE_DOCUMENT -> {
                    documentsRepository.downloadDocumentByVehicle(document.id, file.absolutePath)
                }
                DocumentType.TASK_DOCUMENT -> {
                    documentsRepository.downloadDocumentByTask(document.id, file.absolutePath)
                }
                else -> null
            }
            data?.let {
                downloadDocumentResult.addSource(data) {
                    downloadDocumentResult.postValue(it)
                }
            }
        }
    }

    fun deleteDocument(document: DocumentQueryResult) {
        val value = deleteDocumentResult.value
        if (value == null || value !is Result.InProgress) {
            // Unlike download, this does not depend on the document type; the repository gets the
            // whole DocumentQueryResult.
            val data = documentsRepository.deleteDocument(document)
            deleteDocumentResult.addSource(data) {
                deleteDocumentResult.postValue(it)
            }
        }
    }

    /*Method - Update document lists*/
    fun removeDocumentFromList(
        listDocument: ArrayList<DocumentQueryResult>?,
        documentIdNeedRemove: String?
    ) {
        // Only the first entry whose id string matches is removed. A null id never matches,
        // because toString never returns null.
        listDocument?.let { list ->
            val index = list.indexOfFirst { it.id.toString() == documentIdNeedRemove }
            if (index >= 0) {
                listDocument.removeAt(index)
            }
        }
    }

    fun addDocumentListToVehicle(vehicle: VehicleQueryResult?, listDocument: List<DocumentQueryResult>) {
        // Since elvis binds tighter than comparison, this requires both vehicles to be non-null,
        // the held vehicle's id to be non-null, and the two ids to be equal; otherwise nothing
        // changes.
        if (vehicle != null && this.vehicle!= null && this.vehicle?.id ?: null != null && this.vehicle?.id ?: null ==  vehicle?.id) {
            // Appends in place without checking for duplicates, so anyone who holds this list sees
            // the new entries.
            val list = vehicle.documentList
            if (list != null) {
                list.addAll(listDocument)
            } else {
                // When there is no list yet, a fresh copy of listDocument is assigned rather than
                // the caller's list itself.
                val newList = ArrayList<DocumentQueryResult>()
                newList.addAll(listDocument)
                vehicle.documentList = newList
            }
        }
    }

    fun addDocumentListToTask(task: ReconTaskQueryResult?, listDocument: List<DocumentQueryResult>) {
        // Same id guard as the vehicle version, checked against the held task.
        if (task != null && this.task!= null && this.task?.id ?: null != null && this.task?.id ?: null ==  task?.id) {
            val list = task.documentList
            if (list != null) {
                list.addAll(listDocument)
            } else {
                val newList = ArrayList<DocumentQueryResult>()
                newList.addAll(listDocument)
                task.documentList = newList
            }
        }
    }

    fun replaceDocumentListToVehicle(vehicle: VehicleQueryResult?, listDocument: List<DocumentQueryResult>) {
        if (vehicle != null && this.vehicle!= null && this.vehicle?.id ?: null != null && this.vehicle?.id ?: null ==  vehicle?.id) {
            // If documentList is non-null, it is cleared and refilled, and addAll returns a
            // non-null Boolean, so the run block is skipped. If it is null, both safe calls yield
            // null and the run block creates the list.
            vehicle.documentList?.clear()
            vehicle.documentList?.addAll(listDocument)
                ?: kotlin.run {
                    val newList = ArrayList<DocumentQueryResult>()
                    newList.addAll(listDocument)
                    vehicle.documentList = newList
                }
        }
    }

    fun replaceDocumentListToTask(task: ReconTaskQueryResult?, listDocument: List<DocumentQueryResult>) {
        if (task != null && this.task!= null && this.task?.id ?: null != null && this.task?.id ?: null ==  task?.id) {
            // Same clear-and-refill flow as replaceDocumentListToVehicle, applied to the task.
            task.documentList?.clear()
            task.documentList?.addAll(listDocument)
                ?: kotlin.run {
                    val newList = ArrayList<DocumentQueryResult>()
                    newList.addAll(listDocument)
                    task.documentList = newList
                }
        }
    }
}
