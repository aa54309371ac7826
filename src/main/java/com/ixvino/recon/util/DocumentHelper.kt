package com.ixvino.recon.util

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvino.recon.R
import com.ixvino.recon.gen.models.DocumentQueryResult
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.ui.documents.DocumentPreviewActivity
import com.ixvino.recon.ui.documents.DocumentPreviewActivityArgs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import okhttp3.ResponseBody

object DocumentHelper {
    const val TAG = "DocumentHelper"
    private const val CREATE_ON_DATE_FORMAT = "MM/dd/yyyy, hh:mm a"

    fun addVehicleDocumentsView(
        rootLayout: LinearLayout,
        vehicleDocument: DocumentQueryResult,
        itemClick: (DocumentQueryResult) -> Unit,
        overFlowItemClick: (DocumentQueryResult) -> Unit
    ) {
        val inflater = LayoutInflater.from(rootLayout.context)
        inflater.inflate(R.layout.item_documents, rootLayout)
        // inflate() with a root attaches the new item as the last child, so the last child is the
        // view just added for this document.
        val childView = rootLayout.getChildAt(rootLayout.childCount - 1)
        val txtNameDocument = childView.findViewById<AppCompatTextView>(R.id.txtNameDocument)
        txtNameDocument.text = vehicleDocument.originalFileName
        val txtInfoDocument = childView.findViewById<AppCompatTextView>(R.id.txtInfoDocument)
        txtInfoDocument.text = getDetailDocument(context = rootLayout.context, vehicleDocument = vehicleDocument)
        val rootDocumentView = childView.findViewById<ConstraintLayout>(R.id.rootItemDocument)
        rootDocumentView.setOnClickListener {
            itemClick(vehicleDocument)
        }
        val overFlowDocument = childView.findViewById<AppCompatImageView>(R.id.imgOverflow)
        overFlowDocument.setOnClickListener {
            overFlowItemClick(vehicleDocument)
        }
    }

    /**
     * Opens the document in DocumentPreviewActivity; like the navigation action, it travels as a
     * Gson JSON string under the activity's "documentJson" argument.
     */
    fun openDocument(context: Context, document: DocumentQueryResult) {
        val intent = Intent(context, DocumentPreviewActivity::class.java)
        intent.putExtras(DocumentPreviewActivityArgs(Gson().toJson(document)).toBundle())
        context.startActivity(intent)
    }

    fun getDetailDocument(context: Context, vehicleDocument: DocumentQueryResult) : String {
        val createdOnDate = SimpleDateFormat(CREATE_ON_DATE_FORMAT, Locale.getDefault())
        // The task type and a bullet separator are prefixed only when the flag is on and the
        // document has a type name; otherwise the first placeholder gets an empty string.
        val reconTaskTypeName = if (LaunchDarklyHelper.reconMobileTaskAttachments && vehicleDocument.reconTaskTypeName != null) "${vehicleDocument.reconTaskTypeName} \u2022 " else ""
        return context.getString(R.string.info_document_item,
            reconTaskTypeName,
            vehicleDocument.createdBy,
            createdOnDate.format(vehicleDocument.createdOn)
        )
    }

    fun getDownloadFolderPath(context: Context) : String {
        val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
        // Up to Android 10, files go to a folder named after the app label on shared external
        // storage; later versions use the app-specific external directory, or an empty path when
        // it is unavailable.
        return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            "${Environment.getExternalStorageDirectory().absolutePath}/${appName}"
        }else {
            context.getExternalFilesDir("")?.absolutePath ?: ""
        }
    }

    fun writeDocumentBodyToStorage(body: ResponseBody, inputFilePath: String): Boolean {

        return try {
            val destinationFile = File(inputFilePath)

            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null

            try {
                // Copying in 4096-byte chunks keeps memory use fixed whatever the file size.
                val fileReader = ByteArray(4096)

                // Used only in the progress log; OkHttp reports -1 here when the length is
                // unknown.
                val fileSize = body.contentLength()
                var fileSizeDownloaded: Long = 0

                inputStream = body.byteStream()
                outputStream = FileOutputStream(destinationFile)

                while (true) {
                    val read = inputStream!!.read(fileReader)

                    if (read == -1) {
                        break
                    }

                    outputStream.write(fileReader, 0, read)

                    fileSizeDownloaded += read.toLong()

                    RLog.d(TAG, "file download: $fileSizeDownloaded of $fileSize")
                }

                outputStream.flush()

                true
            } catch (e: IOException) {
                false
            } finally {
                inputStream?.close()

                outputStream?.close()
            }
        } catch (e: IOException) {
            // Reached when close() in the finally block throws, so a failed close also reports
            // false.
            false
        }
    }

    /**
     * A function handles adding/deleting documents on TDP and sync those changes to the linked [VehicleQueryResult] on VDP
     * @param listVehicleQueryResult A list of [VehicleQueryResult] from VDP
     * @param taskQueryResult A [ReconTaskQueryResult] that is shared between VDP and TDP
     * @param documents A list of [DocumentQueryResult] that is changed on TDP and need to sync to VDP
     * @param actionSync enum class of [ActionSyncDocument], what kind of action want to sync [documents] from TDP to VDP
     */
    fun syncDocumentTDPToVDP(
        listVehicleQueryResult: List<VehicleQueryResult>?,
        taskQueryResult: ReconTaskQueryResult?,
        documents: List<DocumentQueryResult>?,
        actionSync: ActionSyncDocument,
    ) {
        if (taskQueryResult == null) return

        // Find the vehicle whose recon plan contains the task
        val vehicleQueryResult = listVehicleQueryResult?.firstOrNull {
            it.reconPlan?.reconTaskGroups?.items?.any { group ->
                group.reconTasks?.items?.any { task ->
                    taskQueryResult.id == task.id
                } == true
            } == true
        }

        // Add or delete the documents on the found vehicle
        vehicleQueryResult?.let { foundVehicle ->
            foundVehicle.documentList?.let { listDocument ->
                documents?.let { updatedDocuments ->
                    when(actionSync){
                        ActionSyncDocument.ADD_DOCUMENT -> {
                            // Round-tripping through Gson yields new document objects, so filling
                            // in reconTaskTypeName below changes only the copies added to the
                            // vehicle and leaves the TDP list untouched.
                            val gson = Gson()
                            val jsonElement = gson.toJson(updatedDocuments)
                            val typeOfT = object : TypeToken<List<DocumentQueryResult>>() {}.type
                            val newDocuments = gson.fromJson<List<DocumentQueryResult>>(jsonElement, typeOfT).map { document ->
                                if (document.reconTaskTypeName == null) {
                                    document.reconTaskTypeName = taskQueryResult.reconTaskTypeName
                                }
                                document
                            }

                            listDocument.addAll(newDocuments.toMutableList())
                        }
                        ActionSyncDocument.DELETE_DOCUMENT -> {
                            // Removes at most one entry per document id; ids not present on the
                            // vehicle are skipped.
                            updatedDocuments.forEach {  updated ->
                                val index = listDocument.indexOfFirst { it.id == updated.id }
                                if (index >= 0) listDocument.removeAt(index)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A function handles adding/deleting documents on VDP and sync those changes to the linked [ReconTaskQueryResult] on TDP
     * @param listTask A list of [ReconTaskQueryResult] from TDP
     * @param vehicle A [VehicleQueryResult] that is shared between VDP and TDP
     * @param documents A list of [DocumentQueryResult] that is changed on VDP and need to sync to TDP
     * @param actionSync enum class of [ActionSyncDocument], what kind of action want to sync [documents] from VDP to TDP
     */
    fun synDocumentVDPToTDP(
        listTask: List<ReconTaskQueryResult>?,
        vehicle: VehicleQueryResult?,
        documents: List<DocumentQueryResult>?,
        actionSync: ActionSyncDocument,
    ) {
        if (vehicle == null) {
            return
        }

        // Every task linked to this vehicle's id is updated, not just the first.
        val foundTasks = listTask?.filter { it.vehicle?.id == vehicle.id }
        foundTasks?.forEach { task ->
            val listDocument = documents?.filter { it.taskId == task.id }
            when(actionSync) {
                ActionSyncDocument.ADD_DOCUMENT -> {
                    // A null documents list adds nothing.
                    task.documentList?.addAll(listDocument ?: listOf())
                }
                ActionSyncDocument.DELETE_DOCUMENT -> {
                    listDocument?.forEach {  document ->
                        val indexDocument = task.documentList?.indexOfFirst { it.id == document.id }
                        indexDocument?.let { index ->
                            if (index >= 0) task.documentList?.removeAt(index)
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses whether a sync appends the given documents or removes entries matching their ids.
     */
    enum class ActionSyncDocument {
        ADD_DOCUMENT,
        DELETE_DOCUMENT
    }
}
