/*
 * Shows the documents attached to one vehicle or one task, and lets the user refresh, upload,
 * download, delete and preview them. onViewCreated reads a vehicle id or a task id from the
 * navigation arguments and takes the entity from this screen's view model. If that view model has
 * none, it uses a JSON copy of the entity the detail view model holds, then fills the header
 * fields and the adapter. Results of each operation arrive through LiveData observed in
 * observeViewModel. Each success is applied to up to three copies of the entity: this screen's,
 * the matching item in the shared list view model and the shared detail view model's. Files picked
 * in chooseFile come back through onActivityResult, which resolves them to local paths and passes
 * them to uploadDocuments for count and size checks.
 */
package com.ixvino.recon.ui.documents

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.NavArgsLazy
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.data.model.DocumentUploadResponse
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.gen.models.DocumentQueryResult
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.BaseActivity
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.ui.taskslist.TaskDetailsViewModel
import com.ixvino.recon.ui.taskslist.TasksListViewModel
import com.ixvino.recon.ui.vehiclelist.VehicleDetailsViewModel
import com.ixvino.recon.ui.vehiclelist.VehicleListViewModel
import com.ixvino.recon.util.DocumentHelper
import com.ixvino.recon.util.FileImagesHelper
import com.ixvino.recon.util.PathHelper
import com.ixvino.recon.util.RLog
import com.ixvino.recon.util.VehicleTextHelper
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import java.io.File
import javax.inject.Inject

class DocumentListFragment : BaseFragment() {
    /**
     * Scoped to this fragment and assigned in onViewCreated; it holds the id and the entity this
     * screen works on. Reading it before onViewCreated throws because it is lateinit.
     */
    internal lateinit var documentListViewModel: DocumentListViewModel

    /**
     * Filled through inject(component). It must be set before onViewCreated, which uses it to
     * build all five view models.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Only loggedInDealer is read from it, and that value is passed to the adapter.
     */
    @Inject
    lateinit var internalStorage: InternalStorage

    /**
     * vehicleId and taskId are both nullable. When both are set, onViewCreated uses vehicleId
     * because that branch of its when is tested first.
     */
    private val args: DocumentListFragmentArgs by NavArgsLazy(DocumentListFragmentArgs::class, NavArgsLookup(this))
    /**
     * Stays null until updateView receives a non-null document list, so every notifyDataSetChanged
     * call below is a no-op until then.
     */
    private var documentListAdapter: DocumentListAdapter? = null

    /**
     * These four are scoped to the activity, so this screen shares their state with the task and
     * vehicle list and detail screens. They are assigned only in onViewCreated, and only while an
     * activity is attached.
     */
    private lateinit var taskListViewModel: TasksListViewModel
    private lateinit var taskDetailsViewModel: TaskDetailsViewModel
    private lateinit var vehicleListViewModel: VehicleListViewModel
    private lateinit var vehicleDetailsViewModel: VehicleDetailsViewModel

    companion object {
        /**
         * The request code chooseFile passes to startActivityForResult. onActivityResult handles a
         * result only when this code comes back.
         */
        const val CHOOSE_FILE_REQUEST = 100
    }

    override fun inject(component: AppComponent) {
        // Fills the @Inject fields, viewModelFactory and internalStorage, from the app component.
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be called for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The items are looked up rather than inflated here, so the menu must already contain both
        // ids. If it does not, findItem returns null and setting isVisible throws.
        menu.findItem(R.id.action_logout).isVisible = true
        menu.findItem(R.id.action_refresh).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The container is passed only for layout parameters. Attaching is left to the fragment
        // manager, which is why attachToRoot is false.
        return inflater.inflate(R.layout.fragment_document_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing this (the fragment) as owner gives the screen its own instance. Passing the
        // activity, as below, gives the instances shared with other screens.
        documentListViewModel = ViewModelProvider(this, viewModelFactory)
            .get(DocumentListViewModel::class.java)
        activity?.let {
            vehicleDetailsViewModel = ViewModelProvider(it, viewModelFactory)
                .get(VehicleDetailsViewModel::class.java)
            vehicleListViewModel = ViewModelProvider(it, viewModelFactory)
                .get(VehicleListViewModel::class.java)
            taskListViewModel = ViewModelProvider(it, viewModelFactory)
                .get(TasksListViewModel::class.java)
            taskDetailsViewModel = ViewModelProvider(it, viewModelFactory)
                .get(TaskDetailsViewModel::class.java)
        }

        // Observers are registered before the entity is set below. Because they are bound to
        // viewLifecycleOwner, which has not yet started, no cached value is delivered until after
        // this method finishes and the entity is in place.
        observeViewModel()

        // With neither id present, no id or entity is set on the view model.
        when {
            args.vehicleId != null -> {
                documentListViewModel.vehicleId = args.vehicleId
                // An entity already in the view model, for example one retained across a
                // configuration change, wins. Otherwise the detail vehicle is used only if its id
                // matches. The Gson round trip makes a separate object, so list edits to this copy
                // do not reach the detail copy, and the observers update each copy on their own.
                // Example: with vehicleId "42", a detail vehicle with id 42 is copied, but one
                // with id 7 gives null and the header stays blank.
                val vehicle = documentListViewModel.vehicle
                    ?: getCurrentVehicleFromVehicleDetail()?.let { vehicleQueryResult ->
                        val vehicleJsonString = Gson().toJson(vehicleQueryResult)
                        Gson().fromJson(vehicleJsonString, VehicleQueryResult::class.java)
                    }
                vehicle?.let {
                    documentListViewModel.vehicle = it
                }
            }
            args.taskId != null -> {
                documentListViewModel.taskId = args.taskId
                // Same choice as for the vehicle: keep the view model's task, or use a JSON copy
                // of the detail task when its id string equals taskId.
                val task = documentListViewModel.task
                    ?: getCurrentTaskFromTaskDetail()?.let { taskQueryResult ->
                        val taskJsonString = Gson().toJson(taskQueryResult)
                        Gson().fromJson(taskJsonString, ReconTaskQueryResult::class.java)
                    }
                task?.let {
                    documentListViewModel.task = it
                }
            }
        }

        // Each value stays null unless an entity is found. updateView leaves the matching text
        // view unchanged for a null value, and builds no adapter for a null list.
        var name: String? = null
        var stockNumber: String? = null
        var vin: String? = null
        var odometer: String? = null
        var documentList: ArrayList<DocumentQueryResult>? = null

        when (documentListViewModel.getDocumentType()) {
            // For a task, the header shows the task's vehicle, but the rows come from the task's
            // own document list.
            DocumentType.TASK_DOCUMENT -> {
                val vehicle = documentListViewModel.task?.vehicle
                if (vehicle != null) {
                    name = vehicle?.let { VehicleTextHelper.getYmmsString(it).toString() }
                    stockNumber = vehicle?.stockNumber
                    vin = vehicle?.vin
                    odometer = vehicle?.let {
                        VehicleTextHelper.getOdometerTextShort(requireContext(), vehicle).toString()
                    }
                }

                documentList = documentListViewModel.task?.documentList
            }
            DocumentType.VEHICLE_DOCUMENT -> {
                val vehicle = documentListViewModel.vehicle
                if (vehicle != null) {
                    name = vehicle.let { VehicleTextHelper.getYmmsString(it).toString() }
                    stockNumber = vehicle.stockNumber
                    vin = vehicle.vin
                    odometer = vehicle.let {
                        VehicleTextHelper.getOdometerTextShort(requireContext(), vehicle).toString()
                    }
                }
                // The list is null when no vehicle was found, so no adapter or refresh listener is
                // set up.
                documentList = vehicle?.documentList
            }
            else -> {}
        }
        updateView(name, stockNumber, vin, odometer, documentList)
    }

    /**
     * Sets only the text views whose value is non-null. It builds the adapter only when a list
     * exists.
     */
    private fun updateView(
        name: String?,
        stockNumber: String?,
        vin: String?,
        odometer: String?,
        documentList: ArrayList<DocumentQueryResult>?,
    ) {

        name?.let { requireView().findViewById<TextView>(R.id.txtName).text = it }
        stockNumber?.let { requireView().findViewById<TextView>(R.id.txtStockNumber).text = it }
        vin?.let { requireView().findViewById<TextView>(R.id.txtVin).text = it }
        odometer?.let { requireView().findViewById<TextView>(R.id.txtMiles).text = it }

        documentList?.let {
            // The adapter is given the entity's list object itself. The observers change that same
            // entity list in place and then call notifyDataSetChanged.
            documentListAdapter =
                DocumentListAdapter(it,
                    requireContext(),
                    internalStorage.loggedInDealer,
                    {
                        // A row tap opens the preview screen; the overflow callback below opens
                        // the bottom sheet with download and delete options.
                        openDocumentPreview(it)
                    },
                    {
                        displayDocumentOverFlowDialog(it)
                    })

            documentListAdapter?.let { adapter ->
                requireView().findViewById<RecyclerView>(R.id.rvDocument).adapter = adapter
            }
            // Pull to refresh is wired only when a list exists. loadDocument's result then comes
            // back through the documents observers.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshListLayout)
                .setOnRefreshListener {
                    loadDocument()
                }
        }

        // The attach button is shown for any type except UNKNOWN, so with neither id there is no
        // way to upload.
        requireView().findViewById<MaterialButton>(R.id.btnAttachFiles).isVisible =
            documentListViewModel.getDocumentType() != DocumentType.UNKNOWN
        requireView().findViewById<MaterialButton>(R.id.btnAttachFiles).setOnClickListener {
            // The host activity must be a BaseActivity, or the cast throws. The picker opens only
            // when isMediaPermission returns true.
            if ((activity as BaseActivity).isMediaPermission()) {
                chooseFile()
            }
        }
    }

    /**
     * Opens a bottom sheet for one document. Its download callback saves to the folder path from
     * DocumentHelper, but only when isMediaPermission returns true. The outcome arrives through
     * downloadDocumentResult.
     */
    private fun displayDocumentOverFlowDialog(document: DocumentQueryResult) {
        OverflowBottomSheetDocuments(
            document,
            OverFlowDialogHandler(this),
            {
                val destPath: String = DocumentHelper.getDownloadFolderPath(requireContext())
                if ((activity as BaseActivity).isMediaPermission()) {
                    documentListViewModel.downloadDocument(it, destPath)
                }
            },
            documentListViewModel.getDocumentType()
        ).show(childFragmentManager, "OverflowBottomSheetDocuments")
    }

    /**
     * Empties the vehicle list and the task list on this screen's view model, whatever the
     * document type. The list and detail copies are not touched here; they are rewritten when the
     * fetch succeeds.
     */
    private fun clearDocumentList() {
        this.documentListViewModel.vehicle?.documentList?.clear()
        this.documentListViewModel.task?.documentList?.clear()
        documentListAdapter?.notifyDataSetChanged()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_refresh -> {
                loadDocument()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The elvis return leaves without any request when the entity or its id is null. UNKNOWN does
     * nothing.
     */
    private fun loadDocument() {
        when (documentListViewModel.getDocumentType()) {
            DocumentType.VEHICLE_DOCUMENT -> {
                this.documentListViewModel.getVehicleDocuments(
                    this.documentListViewModel.vehicle?.id ?: return
                )
            }
            DocumentType.TASK_DOCUMENT -> {
                this.documentListViewModel.getTaskDocuments(
                    this.documentListViewModel.task?.id ?: return
                )
            }
            DocumentType.UNKNOWN -> {
            }
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so callbacks run only while the view exists,
     * which is what the requireView calls inside them need. InProgress, Success, Failure and Error
     * are each handled in every observer.
     */
    private fun observeViewModel() {
        this.documentListViewModel.vehicleDocumentsResult.observe(viewLifecycleOwner, {
            // InProgress shows the spinner and clears the rows. Success writes the fetched list
            // into each copy of the vehicle. Failure and Error only stop the spinner, so the rows
            // cleared at InProgress stay empty.
            when (it) {
                is Result.InProgress -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshListLayout).isRefreshing =
                        true
                    clearDocumentList()
                }
                is Result.Success -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshListLayout).isRefreshing =
                        false

                    // Three copies are updated with the same data: the detail view model's current
                    // vehicle, the matching item in the vehicle list, and this screen's vehicle.
                    this.documentListViewModel.replaceDocumentListToVehicle(
                        vehicleDetailsViewModel.vehicle.value,
                        it.data
                    )
                    this.documentListViewModel.replaceDocumentListToVehicle(
                        getCurrentVehicleFromList(),
                        it.data
                    )
                    this.documentListViewModel.replaceDocumentListToVehicle(
                        this.documentListViewModel.vehicle,
                        it.data
                    )
                    // Republishes this screen's list as a new Success on the detail view model,
                    // but only when the detail holds the vehicle with the same id. The detail
                    // screen's observers then see the refreshed documents.
                    if (getCurrentVehicleFromVehicleDetail() != null) {
                        this.documentListViewModel.vehicle?.documentList?.let { documentList ->
                            this.vehicleDetailsViewModel.vehicleDocumentsResult.value =
                                Result.Success(documentList)
                        }
                    }
                    documentListAdapter?.notifyDataSetChanged()
                }
                is Result.Failure -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshListLayout).isRefreshing =
                        false
                }
                is Result.Error -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshListLayout).isRefreshing =
                        false
                }
            }
        })
        // Same flow as the vehicle observer, applied to the task copies in the detail, the task
        // list and this screen, and republished to taskDetailsViewModel.
        this.documentListViewModel.taskDocumentsResult.observe(viewLifecycleOwner, {
            when (it) {
                is Result.InProgress -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshListLayout).isRefreshing =
                        true
                    clearDocumentList()
                }
                is Result.Success -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshListLayout).isRefreshing =
                        false

                    this.documentListViewModel.replaceDocumentListToTask(
                        taskDetailsViewModel.task.value,
                        it.data
                    )
                    this.documentListViewModel.replaceDocumentListToTask(
                        getCurrentTaskFromList(),
                        it.data
                    )
                    this.documentListViewModel.replaceDocumentListToTask(
                        this.documentListViewModel.task,
                        it.data
                    )
                    if (getCurrentTaskFromTaskDetail() != null) {
                        this.documentListViewModel.task?.documentList?.let { documentList ->
                            this.taskDetailsViewModel.taskDocumentsResult.value =
                                Result.Success(documentList)
                        }
                    }
                    documentListAdapter?.notifyDataSetChanged()
                }
                is Result.Failure -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshListLayout).isRefreshing =
                        false
                }
                is Result.Error -> {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshListLayout).isRefreshing =
                        false
                }
            }
        })
        // Splits the per-file responses. A response counts as a success when it has a
        // documentResult and as an error when it has an error, so one with both counts twice and
        // one with neither is not counted. Example: responses A(doc), B(error), C(doc) give two
        // successes, one error and listDocument [A, C].
        this.documentListViewModel.uploadDocumentVehicleResult.observe(viewLifecycleOwner, {
            when (it) {
                is Result.InProgress -> {
                    showLoading(true)
                }
                is Result.Success -> {
                    showLoading(false)
                    val listResult: List<DocumentUploadResponse> = it.data
                    val listResultSuccess = listResult.filter { res -> res.documentResult != null }
                    val listResultError = listResult.filter { res -> res.error != null }
                    val listDocument = listResultSuccess.mapNotNull { d -> d.documentResult }
                    val vehicle = this.documentListViewModel.vehicle

                    // The new documents are added to this screen's vehicle, the matching vehicle
                    // in the list, and the detail vehicle when its id matches.
                    this.documentListViewModel.addDocumentListToVehicle(vehicle, listDocument)
                    this.documentListViewModel.addDocumentListToVehicle(
                        getCurrentVehicleFromList(),
                        listDocument
                    )
                    this.documentListViewModel.addDocumentListToVehicle(
                        getCurrentVehicleFromVehicleDetail(),
                        listDocument
                    )
                    if (getCurrentVehicleFromVehicleDetail() != null) {
                        this.documentListViewModel.vehicle?.documentList?.let { documentList ->
                            this.vehicleDetailsViewModel.vehicleDocumentsResult.value =
                                Result.Success(
                                    documentList
                                )
                        }
                    }
                    documentListAdapter?.notifyDataSetChanged()
                    // Scrolls to the last row, itemCount minus one. For example, five rows scroll
                    // to position 4.
                    documentListAdapter?.apply {
                        val lastPosition = this.itemCount
                        requireView().findViewById<RecyclerView>(R.id.rvDocument)
                            .scrollToPosition(lastPosition - 1)
                    }

                    showMessageResultUploadDocuments(listResultSuccess, listResultError)

                    // Runs only after a Success result; the Failure and Error branches just hide
                    // the loading view.
                    PathHelper.trimCache(requireContext())
                }
                is Result.Failure -> {
                    showLoading(false)
                }
                is Result.Error -> {
                    showLoading(false)
                }
            }
        })

        // Same flow as the vehicle upload, applied to the task copies. It also passes the new
        // documents to syncDocumentTDPToVDP with ADD_DOCUMENT, along with the shared vehicle list.
        this.documentListViewModel.uploadDocumentTaskResult.observe(viewLifecycleOwner, {
            when (it) {
                is Result.InProgress -> {
                    showLoading(true)
                }
                is Result.Success -> {
                    showLoading(false)

                    val listResult: List<DocumentUploadResponse> = it.data
                    val listResultSuccess = listResult.filter { res -> res.documentResult != null }
                    val listResultError = listResult.filter { res -> res.error != null }
                    val listDocument = listResultSuccess.mapNotNull { d -> d.documentResult }
                    val task = this.documentListViewModel.task

                    this.documentListViewModel.addDocumentListToTask(task, listDocument)
                    this.documentListViewModel.addDocumentListToTask(getCurrentTaskFromList(),
                        listDocument)
                    this.documentListViewModel.addDocumentListToTask(getCurrentTaskFromTaskDetail(),
                        listDocument)
                    if (getCurrentTaskFromTaskDetail() != null) {
                        this.documentListViewModel.task?.documentList?.let { documentList ->
                            this.taskDetailsViewModel.taskDocumentsResult.value = Result.Success(
                                documentList
                            )
                        }
                    }

                    documentListAdapter?.notifyDataSetChanged()
                    documentListAdapter?.apply {
                        val lastPosition = this.itemCount
                        requireView().findViewById<RecyclerView>(R.id.rvDocument)
                            .scrollToPosition(lastPosition.minus(1))
                    }

                    // Runs after the task copies are updated and before the message. A null
                    // vehicle list is passed as it is.
                    DocumentHelper.syncDocumentTDPToVDP(
                        vehicleListViewModel.vehiclesList.value?.items,
                        this.documentListViewModel.task,
                        listDocument,
                        DocumentHelper.ActionSyncDocument.ADD_DOCUMENT)
                    showMessageResultUploadDocuments(listResultSuccess, listResultError)
                    PathHelper.trimCache(requireContext())
                }
                is Result.Failure -> {
                    showLoading(false)
                }
                is Result.Error -> {
                    showLoading(false)
                }
            }
        })

        // Every outcome except InProgress shows a snackbar and hides the loading view. Failure and
        // Error use the same message.
        this.documentListViewModel.downloadDocumentResult.observe(viewLifecycleOwner, {
            when (it) {
                is Result.InProgress -> {
                    showLoading(true)
                }
                is Result.Success -> {
                    val message = getString(R.string.message_document_downloaded_successfully)
                    showSnackbar(message,
                        getString(R.string.ok),
                        SnackbarEmptyCallback)
                    showLoading(false)
                }
                is Result.Failure -> {
                    val message = getString(R.string.failed_to_download_document)
                    showSnackbar(message,
                        getString(R.string.ok),
                        SnackbarEmptyCallback)
                    showLoading(false)
                }
                is Result.Error -> {
                    val message = getString(R.string.failed_to_download_document)
                    showSnackbar(message,
                        getString(R.string.ok),
                        SnackbarEmptyCallback)
                    showLoading(false)
                }
            }
        })

        // On success, the deleted document's id, as a string, is removed from this screen's copy,
        // the list copy and the detail copy of the current entity. The other side is then synced
        // with DELETE_DOCUMENT. With type UNKNOWN, success only hides loading and redraws.
        this.documentListViewModel.deleteDocumentResult.observe(viewLifecycleOwner, {
            when (it) {
                is Result.InProgress -> {
                    showLoading(true)
                }
                is Result.Success -> {
                    showLoading(false)

                    if (this.documentListViewModel.getDocumentType() == DocumentType.VEHICLE_DOCUMENT) {
                        val documentsInVehicle = this.documentListViewModel.vehicle?.documentList
                        this.documentListViewModel.removeDocumentFromList(
                            documentsInVehicle,
                            it.data.id?.toString())

                        val currentDocumentListVehicle = getCurrentVehicleFromList()?.documentList
                        this.documentListViewModel.removeDocumentFromList(
                            currentDocumentListVehicle,
                            it.data.id?.toString())

                        val vehicleFromDetail = getCurrentVehicleFromVehicleDetail()
                        val documentListInVehicleDetail = vehicleFromDetail?.documentList
                        this.documentListViewModel.removeDocumentFromList(
                            documentListInVehicleDetail,
                            it.data.id?.toString())

                        if (getCurrentVehicleFromVehicleDetail() != null) {
                            this.documentListViewModel.vehicle?.documentList?.let { documentList ->
                                this.vehicleDetailsViewModel.vehicleDocumentsResult.value =
                                    Result.Success(
                                        documentList
                                    )
                            }
                        }

                        // Vehicle deletions are passed, with the shared task list, to
                        // synDocumentVDPToTDP. listOfNotNull wraps the deleted document as a
                        // one-item list.
                        DocumentHelper.synDocumentVDPToTDP(
                            taskListViewModel.tasksList.value?.items,
                            this.documentListViewModel.vehicle,
                            listOfNotNull(it.data),
                            DocumentHelper.ActionSyncDocument.DELETE_DOCUMENT)
                    } else if (this.documentListViewModel.getDocumentType() == DocumentType.TASK_DOCUMENT) {

                        val documentsInTask = this.documentListViewModel.task?.documentList
                        this.documentListViewModel.removeDocumentFromList(
                            documentsInTask,
                            it.data.id?.toString())

                        val currentDocumentListTask = getCurrentTaskFromList()?.documentList
                        this.documentListViewModel.removeDocumentFromList(
                            currentDocumentListTask,
                            it.data.id?.toString())

                        val taskFromDetail = getCurrentTaskFromTaskDetail()
                        val documentListInTaskDetail = taskFromDetail?.documentList
                        this.documentListViewModel.removeDocumentFromList(
                            documentListInTaskDetail,
                            it.data.id?.toString())

                        if (getCurrentTaskFromTaskDetail() != null) {
                            this.documentListViewModel.task?.documentList?.let { documentList ->
                                this.taskDetailsViewModel.taskDocumentsResult.value =
                                    Result.Success(
                                        documentList
                                    )
                            }
                        }

                        // Task deletions go the other way: to the shared vehicle list through
                        // syncDocumentTDPToVDP.
                        DocumentHelper.syncDocumentTDPToVDP(
                            vehicleListViewModel.vehiclesList.value?.items,
                            this.documentListViewModel.task,
                            listOfNotNull(it.data),
                            DocumentHelper.ActionSyncDocument.DELETE_DOCUMENT)
                    }

                    documentListAdapter?.notifyDataSetChanged()
                }
                is Result.Failure -> {
                    val message = getString(R.string.failed_to_delete_document)
                    showSnackbar(message,
                        getString(R.string.ok),
                        SnackbarEmptyCallback)
                    showLoading(false)
                }
                is Result.Error -> {
                    val message = getString(R.string.failed_to_delete_document)
                    showSnackbar(message,
                        getString(R.string.ok),
                        SnackbarEmptyCallback)
                    showLoading(false)
                }
            }
        })
    }

    /**
     * Finds the task list item whose id equals this screen's task id. It returns null when the
     * list is not loaded or has no match.
     */
    private fun getCurrentTaskFromList(): ReconTaskQueryResult? {
        return taskListViewModel.tasksList.value?.items?.find {
            it.id == documentListViewModel.task?.id
        }
    }

    /**
     * Compares id strings, for example id 15 against taskId "15". A null taskId never matches. The
     * inner return exits the method directly, so a mismatch gives null.
     */
    private fun getCurrentTaskFromTaskDetail(): ReconTaskQueryResult? {
        return taskDetailsViewModel.task.value?.let { task ->
            return if (task.id.toString() == this.documentListViewModel.taskId) {
                task
            } else {
                null
            }
        }
    }

    /**
     * Finds the vehicle list item whose id equals this screen's vehicle id, or returns null.
     */
    private fun getCurrentVehicleFromList(): VehicleQueryResult? {
        return vehicleListViewModel.vehiclesList.value?.items?.find {
            it.id == documentListViewModel.vehicle?.id
        }
    }

    /**
     * Matches only when the detail vehicle's id as a string equals vehicleId. This is the check
     * the observers use to decide whether to republish to the detail view model.
     */
    private fun getCurrentVehicleFromVehicleDetail(): VehicleQueryResult? {
        return vehicleDetailsViewModel.vehicle.value?.let { vehicle ->
            return if (vehicle.id.toString() == this.documentListViewModel.vehicleId) {
                vehicle
            } else {
                null
            }
        }
    }

    /**
     * Picks the text by outcome. All succeeded: success plural with the success count. All failed:
     * failure plural with the error count. Mixed, or both lists empty: the some-failed plural with
     * the error count. Example: 2 successes and 1 error give the some-failed text for 1.
     */
    private fun showMessageResultUploadDocuments(
        listResultSuccess: List<DocumentUploadResponse>,
        listResultError: List<DocumentUploadResponse>,
    ) {
        val text = when {
            listResultSuccess.isNotEmpty() && listResultError.isEmpty() -> {
                resources.getQuantityString(R.plurals.message_document_uploaded_successfully,
                    listResultSuccess.size)
            }
            listResultSuccess.isEmpty() && listResultError.isNotEmpty() -> {
                resources.getQuantityString(R.plurals.message_document_failed_to_upload,
                    listResultError.size)
            }
            else -> {
                resources.getQuantityString(R.plurals.message_some_documents_failed_to_upload,
                    listResultError.size)
            }
        }

        showSnackbar(text, getString(R.string.ok), SnackbarEmptyCallback)
    }

    private fun showLoading(loading: Boolean) {
        // Shows or hides the loading overlay from the layout.
        requireView().findViewById<ConstraintLayout>(R.id.loadingView).isVisible = loading
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only an OK result for CHOOSE_FILE_REQUEST that carries data. A cancelled pick
        // does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == CHOOSE_FILE_REQUEST && data != null) {
            val uriList = mutableListOf<Uri>()
            val clipData = data.clipData
            // clipData is checked first and carries multi-selection. The single-URI data field is
            // used only when clipData is null.
            when {
                clipData != null -> {
                    for (i in 0 until clipData.itemCount) {
                        val item = clipData.getItemAt(i)
                        uriList.add(item.uri)
                    }
                }
                data.data != null -> {
                    data.data?.let {
                        uriList.add(it)
                    }
                }
            }
            val listPath = mutableListOf<String>()
            var failedCount = 0
            for (uri in uriList) {
                var fileUrl: String? = null
                try {
                    val path = PathHelper.getRealPathFromURI(requireContext(), uri)
                    // On Q and below, the real path is used when it exists on disk. Otherwise, and
                    // on every newer version, the file comes from PathHelper.getFileFromUri.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        fileUrl = if (path != null) {
                            val file = File(path)
                            if (file.exists()) {
                                file.absolutePath
                            } else {
                                null
                            }
                        } else {
                            null
                        }

                        if (fileUrl == null) {
                            val file = PathHelper.getFileFromUri(uri, requireContext())
                            fileUrl = file.absolutePath
                        }
                    } else {
                        val file = PathHelper.getFileFromUri(uri, requireContext())
                        fileUrl = file.absolutePath
                    }

                } catch (e: Exception) {
                    // A URI that throws is logged and counted but not added. The remaining URIs
                    // are still processed.
                    RLog.e(Log.getStackTraceString(e))
                    failedCount++
                }
                fileUrl?.let { pathTmp ->
                    listPath.add(pathTmp)
                }
            }
            // Uploads whatever resolved even when some URIs failed. Example: three picked with one
            // throwing sends two paths, and the failure message reports 1.
            uploadDocuments(listPath)
            if (failedCount > 0) {
                showSnackbar(
                    resources.getQuantityString(R.plurals.message_document_failed_to_upload, failedCount),
                    getString(R.string.ok),
                    SnackbarEmptyCallback)
            }
        }
    }

    private fun uploadDocuments(listPath: List<String>) {
        // An empty list returns here with no message. URIs that failed to resolve are reported by
        // the caller.
        if (listPath.isEmpty()) {
            return
        }

        // The checks run in order: more than 10 files, any file over 10 MB, then any file whose
        // size fileSizeInMB reports as 0. The first that applies shows its message, and nothing in
        // the batch is uploaded. Exactly 10 files passes the count check; 11 fails it even when
        // every size is fine.
        val listFile = listPath.map { File(it) }
        val fileLaggerThan10Mb = listFile.find { FileImagesHelper.fileSizeInMB(it) > 10 }
        val fileHas0SizeInMb = listFile.find { FileImagesHelper.fileSizeInMB(it) == 0f }

        if (listPath.size > 10) {
            val text = getString(R.string.number_of_documents_exceeded, 10)
            showSnackbar(text, getString(R.string.ok), SnackbarEmptyCallback)
        } else if (fileLaggerThan10Mb != null) {
            val text = getString(R.string.documents_over_size, 10)
            showSnackbar(text, getString(R.string.ok), SnackbarEmptyCallback)
        } else if (fileHas0SizeInMb != null) {
            val text = getString(R.string.error_empty_file)
            showSnackbar(text, getString(R.string.ok), SnackbarEmptyCallback)
        } else {
            // Results come back through uploadDocumentVehicleResult or uploadDocumentTaskResult.
            // UNKNOWN sends nothing and shows no message.
            when (documentListViewModel.getDocumentType()) {
                DocumentType.VEHICLE_DOCUMENT -> {
                    documentListViewModel.addDocumentsVehicle(listPath)
                }
                DocumentType.TASK_DOCUMENT -> {
                    documentListViewModel.addDocumentsTask(listPath)
                }
                DocumentType.UNKNOWN -> {
                }
            }
        }
    }

    private fun chooseFile() {
        val intent = Intent()
        intent.action = Intent.ACTION_OPEN_DOCUMENT
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        val mimetypes = arrayOf("application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/msword",
            "application/pdf")
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        startActivityForResult(intent, CHOOSE_FILE_REQUEST)
    }

    private fun openDocumentPreview(document: DocumentQueryResult) {
        // The document is passed to the preview activity as a JSON string argument of the
        // navigation action.
        val documentJsonString = Gson().toJson(document)
        val action =
            DocumentListFragmentDirections.actionLandToDocumentPreviewActivity(documentJsonString)
        findNavController().navigate(action)
    }
}
