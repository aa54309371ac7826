/*
 * Shows the details screen for one vehicle: header fields, comments, documents, photos, the last
 * stored location on a map, and a time and cost summary of its recon plan, with the task groups
 * list hosted in a child fragment. onActivityCreated gets the view models, attaches observers,
 * parses the vehicle passed as JSON in the navigation args and asks VehicleDetailsViewModel to
 * load it by id. Each emission of vehicleDetailsViewModel.vehicle rebinds the header and, when
 * non-null, the tasks summary, location upload, documents and photos. Task actions come back
 * through the callback overrides, change the task objects inside that LiveData and repost the same
 * object so every observer redraws. Lifecycle hooks forward to the map view and keep a cloned
 * backupVehicle on the view model.
 */
package com.ixvino.recon.ui.vehiclelist

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.widget.NestedScrollView
import androidx.gridlayout.widget.GridLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.gen.models.CommentQueryResultListQueryResult
import com.ixvino.recon.gen.models.DocumentQueryResult
import com.ixvino.recon.gen.models.PatchOperation
import com.ixvino.recon.gen.models.ReconFeatures
import com.ixvino.recon.gen.models.ReconPlanTemplateQueryResult
import com.ixvino.recon.gen.models.ReconStatus
import com.ixvino.recon.gen.models.ReconTaskGroupQueryResult
import com.ixvino.recon.gen.models.ReconTaskQueryResult
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
import com.ixvino.recon.gen.models.ReconTaskStatus
import com.ixvino.recon.gen.models.VehicleImagesQueryResult
import com.ixvino.recon.gen.models.VehicleImagesQueryResultListQueryResult
import com.ixvino.recon.gen.models.VehicleLocationQueryResult
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.BaseActivity
import com.ixvino.recon.ui.BaseFragment
import com.ixvino.recon.ui.MainViewModel
import com.ixvino.recon.ui.TouchableMapView
import com.ixvino.recon.ui.comments.CommentsViewModel
import com.ixvino.recon.ui.documents.DocumentListViewModel
import com.ixvino.recon.ui.documents.DocumentType
import com.ixvino.recon.ui.documents.OverflowBottomSheetDocuments
import com.ixvino.recon.ui.lineitems.AddOrEditLineItemDialogFragment
import com.ixvino.recon.ui.plan.ReconPlanFragmentFactory
import com.ixvino.recon.ui.plan.ReconPlanGroupsFragment
import com.ixvino.recon.ui.plan.ReconPlanListAdapter
import com.ixvino.recon.ui.taskslist.CompleteTaskDialogFragment
import com.ixvino.recon.ui.taskslist.TaskDetailsFragmentDirections
import com.ixvino.recon.ui.taskslist.TasksListViewModel
import com.ixvino.recon.ui.vehiclephotolist.VehiclePhotoListViewModel
import com.ixvino.recon.util.CommentsHelper
import com.ixvino.recon.util.DocumentHelper
import com.ixvino.recon.util.HeroImageHelper
import com.ixvino.recon.util.LineItemHelper
import com.ixvino.recon.util.MapHelper
import com.ixvino.recon.util.RLog
import com.ixvino.recon.util.TaskHelper
import com.ixvino.recon.util.VehiclePhotosHelper
import com.ixvino.recon.util.VehicleTextHelper
import com.ixvino.recon.util.extensions.clone
import com.ixvino.recon.util.getMillisForStringDuration
import com.google.android.flexbox.FlexboxLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.UUID
import javax.inject.Inject

/**
 * Serves as the callback target for the plan groups fragment, the plan list adapter, the task
 * overflow sheet and both task dialogs; the override methods below are those callbacks, and most
 * of them end by changing or reposting the vehicle held in vehicleDetailsViewModel.
 */
class VehicleDetailsFragment : BaseFragment(), ReconPlanGroupsFragment.Callback,
    ReconPlanListAdapter.Callback,
    OverflowBottomSheetVDP.Listener,
    EditCompletedTaskFragmentGroups.Callback,
    AddOrEditTaskDialogFragmentGroups.Callback {
    /**
     * Only ever dismissed here: dismissTagDialog closes it when showing, both before a new status
     * dialog opens and on pause.
     */
    private var tagDialog: Dialog? = null
    /**
     * The task overflow sheet created by popup; each callback method dismisses it after handling
     * its action, and the next popup replaces the reference.
     */
    private var bottomSheet: OverflowBottomSheetVDP? = null

    /**
     * Assigned in onActivityCreated from the activity's ViewModelProvider, so these instances
     * outlive this fragment and are shared with other fragments of the same activity that use the
     * same factory.
     */
    private lateinit var vehicleListViewModel: VehicleListViewModel
    private lateinit var editTaskViewModel: EditTaskViewModel
    private lateinit var vehiclePhotoListViewModel: VehiclePhotoListViewModel
    /**
     * Unlike the others this one is scoped to this fragment, so its vehicleId and vehicle fields
     * are set again from each vehicle emission in observeViewModel.
     */
    internal lateinit var documentListViewModel: DocumentListViewModel
    /**
     * Holds the loaded vehicle, its documents, photos, templates and the backup copy used by the
     * expand and collapse logic; internal visibility lets other classes in this module reach it.
     */
    internal lateinit var vehicleDetailsViewModel: VehicleDetailsViewModel
    private lateinit var mainViewModel: MainViewModel
    private lateinit var commentsViewModel: CommentsViewModel

    /**
     * Supplies the logged-in dealer and dealer id used for permission checks: template loading,
     * adding tasks, line item editing and the comments button text.
     */
    @Inject
    lateinit var internalStorage: InternalStorage

    private lateinit var tasksListViewModel: TasksListViewModel
    private lateinit var searchListViewModel: SearchListViewModel

    companion object {
        /**
         * Bundle key under which locationRequested is written in onSaveInstanceState and read back
         * in onCreate.
         */
        private const val LOCATION_REQUESTED = "LOCATION_REQUESTED"
    }

    /**
     * Used for every ViewModelProvider call in onActivityCreated, so injection must have run
     * before then.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    /**
     * Navigation arguments, resolved on first access through VehicleDetailsFragmentArgsProvider
     * rather than the default provider.
     */
    private val args: VehicleDetailsFragmentArgs by NavArgsLazy(VehicleDetailsFragmentArgs::class, VehicleDetailsFragmentArgsProvider(this))

    /**
     * Null until getMapAsync delivers the map; setMapLocation checks it and defers through
     * setMapLocationWhenReady while it is null.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Set when a location is asked for before the map is ready; onMapReady reads it and draws the
     * location then.
     */
    private var setMapLocationWhenReady: Boolean = false

    /**
     * Whether the expand-all control currently means collapse; expandAllTask flips it and
     * checkStatusExpandAll derives it from the task states.
     */
    private var isExpand: Boolean = false

    /**
     * One-shot request from the args: when true the comments screen opens on the first non-null
     * vehicle, then openCommentVehicle sets it to false.
     */
    private var isOpenComment: Boolean? = null
    /**
     * One-shot task id from the args; openLineItemFromNotification sets it back to null after the
     * first non-null vehicle, whether or not the task was found.
     */
    private var taskIdNeedOpenLineItem: String? = null
    /**
     * Copied from the args in onActivityCreated, false when the argument is absent.
     */
    private var shouldUploadLocation = false
    /**
     * Survives recreation through the saved bundle under LOCATION_REQUESTED.
     */
    private var locationRequested = false
    /**
     * True only for a creation without saved state; onActivityCreated uses it once to clear stale
     * vehicle data and then sets it to false.
     */
    private var firstStart = true
    /**
     * Gates the initial getVehicleById so a recreated fragment does not reload a vehicle the
     * activity-scoped view model still holds.
     */
    private var firstStartLoadData = true

    /**
     * Installed on childFragmentManager, which instantiates the plan groups fragment in
     * onActivityCreated; it is built with this fragment passed twice.
     */
    private val reconPlanGroupsFragmentFactory =
        ReconPlanFragmentFactory(this, this)
    /**
     * Installed on parentFragmentManager, the manager on which the task and line item dialogs are
     * shown and later instantiated.
     */
    private val vehicleDetailsDialogFragmentsParentFactory =
        VehicleDetailsFragmentParentFactory(this, this)

    // Finds the vehicle in the loaded list that matches the vehicle shown on this screen.
    private fun getCurrentVehicleFromList(): VehicleQueryResult? {
        // Matches by id against the current vehicle; yields null when the list is not loaded, no
        // vehicle is loaded, or the list lacks that id. Its result gets the same photo and
        // document lists as the details vehicle, keeping the list screen's copy in step.
        return vehicleListViewModel.vehiclesList.value?.items?.firstOrNull { vehicleQueryResult ->
            vehicleQueryResult.id == vehicleDetailsViewModel.vehicle.value?.id
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Factories must be installed before super.onCreate, because fragment managers recreate
        // saved fragments during it and would otherwise use the default factory, which cannot
        // build fragments whose factories need this callback.
        childFragmentManager.fragmentFactory = reconPlanGroupsFragmentFactory
        // This replaces the factory of the parent manager for every fragment it creates from now
        // on, not only the dialogs opened here.
        parentFragmentManager.fragmentFactory = vehicleDetailsDialogFragmentsParentFactory
        super.onCreate(savedInstanceState)

        // A null bundle means a fresh navigation; a non-null one means the fragment is being
        // recreated with its saved state.
        firstStart = savedInstanceState == null
        firstStartLoadData = savedInstanceState == null

        // Without this the options menu callbacks below are not called for this fragment.
        setHasOptionsMenu(true)
        // False on a fresh start, since the bundle is null.
        locationRequested = savedInstanceState?.getBoolean(LOCATION_REQUESTED) ?: false
        // These two requests are read once here and consumed later by the vehicle observer, so
        // recreation with the same args asks for them again.
        taskIdNeedOpenLineItem = args?.taskIdNeedOpenLineItem
        isOpenComment = args?.openComment
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Shows a refresh item on a menu inflated elsewhere; the menu must already contain
        // action_refresh, as findItem returns null otherwise.
        val item = menu.findItem(R.id.action_refresh)
        item.isVisible = true

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_refresh) {
            // Setting isStartPlan makes the next checkStatusExpandAll reset the label to
            // expand-all and clear the flag again.
            vehicleDetailsViewModel.isStartPlan = true
            onRefresh()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written after super so the base fragment's state is saved first; restored in onCreate.
        outState.putBoolean(LOCATION_REQUESTED, locationRequested)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_vehicle_details, container, false)
    }



    /**
     * Runs after onCreateView, so requireView is usable here. The order matters: view models
     * first, then the plan groups child fragment, observers, parsing of the args, the first-start
     * reset, the initial load, the map and finally the templates.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)
        // Fragment-scoped, so each instance of this screen gets its own document view model.
        documentListViewModel = ViewModelProvider(this, viewModelFactory)[DocumentListViewModel::class.java]
        // The activity is the ViewModelStoreOwner here, so these are the activity-wide instances.
        activity?.run {
            mainViewModel = ViewModelProvider(this, viewModelFactory)[MainViewModel::class.java]
            vehicleDetailsViewModel = ViewModelProvider(this, viewModelFactory)[VehicleDetailsViewModel::class.java]
            vehicleListViewModel = ViewModelProvider(this, viewModelFactory)[VehicleListViewModel::class.java]
            commentsViewModel = ViewModelProvider(this, viewModelFactory)[CommentsViewModel::class.java]
            editTaskViewModel = ViewModelProvider(this, viewModelFactory)[EditTaskViewModel::class.java]
            tasksListViewModel = ViewModelProvider(this, viewModelFactory)[TasksListViewModel::class.java]
            searchListViewModel = ViewModelProvider(this, viewModelFactory)[SearchListViewModel::class.java]
            vehiclePhotoListViewModel = ViewModelProvider(this, viewModelFactory)[VehiclePhotoListViewModel::class.java]
        }

        with(childFragmentManager) {
            // Builds the plan groups fragment through reconPlanGroupsFragmentFactory; replace runs
            // on every onActivityCreated, so after recreation a restored instance in container_vdp
            // is swapped for a newly built one.
            val fragment = fragmentFactory.instantiate(
                ClassLoader.getSystemClassLoader(),
                ReconPlanGroupsFragment::class.java.name
            )
            beginTransaction()
                .replace(R.id.container_vdp, fragment)
                .commit()
        }

        // Defaults to false when the argument is absent.
        shouldUploadLocation = args?.shouldUploadLocation ?: false

        // Clears the push-notification flag once this screen is reached; the condition plus
        // negation amount to setting it to false.
        if (mainViewModel.isPushNotification) {
            mainViewModel.isPushNotification = !mainViewModel.isPushNotification
        }
        // Observers are bound to viewLifecycleOwner, so they only deliver while the view is at
        // least started and are removed with the view.
        observeViewModel()

        // The vehicle arrives as a JSON string and is parsed with a lenient Gson; a null or empty
        // string gives null, and a string Gson cannot parse throws from fromJson.
        val incomingVehicleAsJson = args?.vehicle
        val incomingVin = args?.vin
        val incomingVehicle =
            if (incomingVehicleAsJson.isNullOrEmpty()) {
                null
            } else {
                GsonBuilder()
                    .setLenient()
                    .create()
                    .fromJson(
                        incomingVehicleAsJson,
                        VehicleQueryResult::class.java
                    )
            }
        RLog.d("VDP: incoming vin = $incomingVin, incomingVehicleAsJson = $incomingVehicleAsJson")

        // Both a vin and a parsed vehicle are needed; these helpers return nothing used here, so
        // any effect is on the objects passed in, before the id is read below.
        if (incomingVin != null && incomingVehicle != null) {
            TaskHelper.defaultTaskGroup(incomingVehicle)
            TaskHelper.moveAllTaskCompletedToTopList(incomingVehicle)

            TaskHelper.calculateSequence(
                incomingVehicle,
                vehicleDetailsViewModel.receivedVehicle,
                passThroughLaunchDarklyFlag = LaunchDarklyHelper.passThroughFlag,
                isUpdatedPlanBottomShowing = vehicleDetailsViewModel.isUpdatedPlanBottomShowing
            )
        }

        // On a fresh start, vehicle data left in the activity-scoped view model by an earlier
        // visit is cleared so the screen does not bind another vehicle while the new one loads.
        if (firstStart) {
            firstStart = false
            vehicleDetailsViewModel.vehicle.value = null
            vehicleDetailsViewModel.vehicleResult.value = null
            vehicleDetailsViewModel.backupVehicle = null
            RLog.d("VDP: first start, clear list result")
        }

        // Marks the bottom state as current; onPause sets this to false and onResume posts
        // updatePlanBottomLiveData when it finds it false.
        vehicleDetailsViewModel.isUpdateBottom = true


        // Only the id of the parsed vehicle is used; its other fields are not bound, and the
        // screen waits for getVehicleById. Without JSON nothing is loaded and an error is logged.
        if (incomingVehicle != null) {
            val vehicleId = incomingVehicle.id.toString()
            vehicleDetailsViewModel.vehicleId = vehicleId

            // Loads once per fresh creation; the flag flips to false right after, so a later
            // onActivityCreated on the same instance skips the load.
            if (firstStartLoadData) {
                vehicleDetailsViewModel.backupVehicle = null
                vehicleDetailsViewModel.getVehicleById(vehicleId)
                firstStartLoadData = !firstStartLoadData
            }

        } else {
            RLog.e("VehicleDetailsFragment: invalid args parameters")
        }

        // Needs the view, which exists by now; it starts with the map hidden and the no-location
        // state shown.
        initMap()

        // Templates are only fetched when none are cached in the view model; onRefresh fetches
        // them again regardless.
        if (vehicleDetailsViewModel.reconPlanTemplatesResultLiveData.value == null) {
            getTemplatesIfPermitted()
        }

        // Sets the expand-all label from backupVehicle when present, otherwise from the current
        // vehicle.
        checkStatusExpandAll()


    }

    /**
     * Opens the document action sheet; the download lambda resolves the download folder and
     * downloads only when the host activity reports media permission, otherwise nothing happens.
     * The host must be a BaseActivity or the cast throws. The outcome arrives through
     * downloadDocumentResult, observed below.
     */
    private fun displayDocumentOverFlowDialog(document: DocumentQueryResult) {
        val overflowBottomSheetDialog = OverflowBottomSheetDocuments(
            document,
            VehicleDetailsOverFlowDialogHandler(this),
            { _document ->
                val downloadPath = DocumentHelper.getDownloadFolderPath(requireContext())
                if ((activity as BaseActivity).isMediaPermission()) {
                    documentListViewModel.downloadDocument(_document, downloadPath)
                }

            },
            DocumentType.VEHICLE_DOCUMENT
        )
        // Shown on the child manager, so the sheet goes away with this fragment.
        overflowBottomSheetDialog.show(
            childFragmentManager,
            "OverflowBottomSheetDocuments"
        )
    }

    /**
     * Uses the lists already stored on the vehicle and fetches only missing ones; fetched results
     * come back through vehicleDocumentsResult and vehiclePhotosResult, whose observers store them
     * on the vehicle so the next call takes the cached branch. With reconMobileAttachments off
     * both sections are hidden and nothing is fetched.
     */
    private fun getDocumentsAndPhotoFromVehicle(vehicle: VehicleQueryResult) {
        if (LaunchDarklyHelper.reconMobileAttachments) {
            requireView().findViewById<View>(R.id.layoutDocument).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.layoutPhoto).visibility = View.VISIBLE
            if (vehicle.documentList != null) {
                displayVehicleDocuments(vehicle.documentList)
            } else {
                vehicleDetailsViewModel.getVehicleDocuments(vehicle.id)
            }

            if (vehicle.photoList != null) {
                displayVehiclePhotos(vehicle.photoList)
            } else {
                vehicleDetailsViewModel.getVehiclePhotos(vehicle.id)
            }
        } else {
            requireView().findViewById<View>(R.id.layoutDocument).visibility = View.GONE
            requireView().findViewById<View>(R.id.layoutPhoto).visibility = View.GONE
        }
    }

    /**
     * Drops the cached photos and reposts the vehicle; the vehicle observer then rebinds, and
     * getDocumentsAndPhotoFromVehicle fetches photos again because photoList is null. postValue
     * delivers on the main thread later, not during this call.
     */
    private fun updateCommentsAndVlp() {
        val vehicleObj = vehicleDetailsViewModel.vehicle.value
        vehicleObj?.photoList = null
        vehicleDetailsViewModel.vehicle.postValue(vehicleObj)
        RLog.d("VDP: updateCommentsAndVlp called")
    }

    /**
     * Refreshes the vehicle, the templates (when permitted) and the documents and photos;
     * getVehicleByVin receives the stored vehicleId and does nothing if none is set.
     */
    private fun onRefresh() {
        vehicleDetailsViewModel.vehicleId?.let {
            getVehicleByVin(it)
        }
        getTemplatesIfPermitted()
        refreshDocumentAndPhoto()
    }

    private fun refreshDocumentAndPhoto() {
        // Works on receivedVehicle, not vehicle.value; clearing both lists forces
        // getDocumentsAndPhotoFromVehicle to fetch again. Anything that is not a
        // VehicleQueryResult, null included, is skipped.
        val vehicle = vehicleDetailsViewModel.receivedVehicle
        if (vehicle is VehicleQueryResult) {
            vehicle.documentList = null
            vehicle.photoList = null
            getDocumentsAndPhotoFromVehicle(vehicle)
        }
    }

    // Wires the view models' live data to the fragment's UI updates.
    private fun observeViewModel() {
        // Loading results for the vehicle are handled by a separate observer class that receives
        // this fragment.
        vehicleDetailsViewModel.vehicleResult.observe(
            viewLifecycleOwner,
            VehicleDetailsVehicleObserver<VehicleQueryResult>(this)
        )

        commentsViewModel.commentsList.observe(
            viewLifecycleOwner,
            object : Observer<CommentQueryResultListQueryResult?> {
                override fun onChanged(result: CommentQueryResultListQueryResult?) {
                    // Reacts only to a non-empty comment list whose first item belongs to this
                    // vehicle; resetting the LiveData to null afterwards means the same result is
                    // not handled again when the observer re-attaches, and the null emission is
                    // ignored by the first check.
                    if (result != null && result.count.toInt() > 0 && result.items[0].vehicleId == vehicleDetailsViewModel.vehicle.value?.id) {
                        RLog.d("VDP: commentslist call result is changed to ${result.count}")
                        updateCommentsAndVlp()

                        commentsViewModel.commentsList.value = null
                    }
                }
            })

        vehiclePhotoListViewModel.photoList.observe(
            viewLifecycleOwner,
            object : Observer<VehicleImagesQueryResultListQueryResult?> {
                override fun onChanged(result: VehicleImagesQueryResultListQueryResult?) {
                    // Only logs and resets the shared list to null; the null emission this causes
                    // fails the null check and does nothing.
                    if (result != null && result.count.toInt() > 0) {
                        RLog.d("VDP: photolist call result is changed to ${result.count}")

                        vehiclePhotoListViewModel.photoList.value = null
                    }
                }
            })

        vehicleDetailsViewModel.vehicle.observe(
            viewLifecycleOwner,
            object : Observer<VehicleQueryResult?> {
                override fun onChanged(result: VehicleQueryResult?) {
                    // The one-shot comment and line item requests run first, then
                    // bindVehicleViews, which also handles a null vehicle, so a null emission
                    // still clears the header before the early return below.
                    openCommentVehicle(result)
                    openLineItemFromNotification(result)
                    bindVehicleViews(result)

                    // With no pending location update the map shows the vehicle's last stored
                    // location; a pending update is uploaded further down instead.
                    if (mainViewModel.locationUpdate == null) {
                        setMapLocation()
                    }

                    if (result == null) {
                        return
                    }

                    bindTasksViews(result)

                    // The pending location is uploaded only when the vehicle already has a
                    // locations list, possibly empty, and is cleared after the call so it is sent
                    // once.
                    if (mainViewModel.locationUpdate != null) {
                        if (vehicleDetailsViewModel.vehicle.value?.locations != null) {
                            vehicleDetailsViewModel.uploadLocation(mainViewModel.locationUpdate)
                            mainViewModel.locationUpdate = null
                        }
                    }

                    // Keeps the fragment's document view model pointed at the vehicle just
                    // emitted, as the delete handler later passes its vehicle to DocumentHelper.
                    documentListViewModel.vehicleId = result.id.toString()
                    documentListViewModel.vehicle = result

                    getDocumentsAndPhotoFromVehicle(result)
                }
            })

        mainViewModel.gettingLocation.observe(
            viewLifecycleOwner
        ) { b -> locationLoading(b) }

        vehicleDetailsViewModel.locationUploadLiveData.observe(viewLifecycleOwner, getDummyObserver)

        tasksListViewModel.vendorTaskUpdateResult.observe(
            viewLifecycleOwner,
            object : Observer<Result<ReconTaskQueryResult>?> {
                override fun onChanged(result: Result<ReconTaskQueryResult>?) {
                    // Task updates for other vehicles in the shared tasks view model are ignored;
                    // one for this vehicle triggers a full onRefresh.
                    if (result is Result.Success
                        && result.data.vehicleId == vehicleDetailsViewModel.vehicle.value?.id
                    ) {
                        onRefresh()
                    }
                }
            })

        vehicleDetailsViewModel.reconPlanTemplatesResultLiveData.observe(
            viewLifecycleOwner,
            object : Observer<Result<List<ReconPlanTemplateQueryResult>>> {
                override fun onChanged(result: Result<List<ReconPlanTemplateQueryResult>>) {
                    // In progress hides both the button and the empty note; success with no
                    // templates shows the note; success with templates shows the button labelled
                    // to apply; failure or error shows the same button labelled to refresh, and
                    // showTemplatePlansOrReloadIt then fetches again because the value is not a
                    // Success.
                    if (result is Result.InProgress) {
                        RLog.d("templates plan loading in progress")
                        requireView()
                            .findViewById<MaterialButton>(R.id.template_plans_button).visibility =
                            View.GONE
                        requireView()
                            .findViewById<TextView>(R.id.no_template_plans_view).visibility =
                            View.GONE
                    } else if (result is Result.Success) {
                        RLog.d(
                            "xx",
                            "templates plan got it! size =  " + result.data.size
                        )
                        if (result.data.isEmpty()) {
                            requireView()
                                .findViewById<TextView>(R.id.no_template_plans_view).visibility =
                                View.VISIBLE
                        } else {
                            requireView()
                                .findViewById<MaterialButton>(R.id.template_plans_button).visibility =
                                View.VISIBLE
                            requireView()
                                .findViewById<MaterialButton>(R.id.template_plans_button).text =
                                getString(R.string.apply_plan_template)
                        }
                    } else if (result is Result.Failure || result is Result.Error) {
                        RLog.e("templates plan error ")
                        requireView()
                            .findViewById<MaterialButton>(R.id.template_plans_button).visibility =
                            View.VISIBLE
                        requireView()
                            .findViewById<MaterialButton>(R.id.template_plans_button).text =
                            getString(R.string.refresh_templates)
                    }
                }
            }
        )

        vehicleDetailsViewModel.vehiclePhotosResult.observe(
            viewLifecycleOwner,
            object : Observer<Result<VehicleImagesQueryResultListQueryResult>> {
                override fun onChanged(result: Result<VehicleImagesQueryResultListQueryResult>) {
                    // In progress and failure hide the photo section; success copies the items
                    // into new ArrayLists on both the details vehicle and the list screen's
                    // matching vehicle, so later calls to getDocumentsAndPhotoFromVehicle use
                    // these cached lists instead of fetching.
                    if (result is Result.InProgress) {
                        RLog.d("photos loading in progress")
                        requireView()
                            .findViewById<View>(R.id.layoutPhoto).visibility =
                            View.GONE
                    } else if (result is Result.Success) {
                        RLog.d(
                            "xx",
                            "photos got it! size =  " + result.data.count
                        )
                        vehicleDetailsViewModel.vehicle.value?.photoList =
                            ArrayList(result.data.items)

                        getCurrentVehicleFromList()?.photoList =
                            ArrayList(result.data.items)

                        displayVehiclePhotos(result.data.items)
                    } else if (result is Result.Failure || result is Result.Error) {
                        RLog.e(
                            "photos error"
                        )
                        requireView()
                            .findViewById<View>(R.id.layoutPhoto).visibility =
                            View.GONE
                    }
                }
            }
        )

        vehicleDetailsViewModel.vehicleDocumentsResult.observe(
            viewLifecycleOwner,
            object : Observer<Result<List<DocumentQueryResult>>> {
                override fun onChanged(result: Result<List<DocumentQueryResult>>) {
                    // Same pattern as photos: the section is hidden while loading or on failure,
                    // and success stores separate copies of the list on both vehicles before
                    // drawing it.
                    if (result is Result.InProgress) {
                        requireView()
                            .findViewById<View>(R.id.layoutDocument).visibility = View.GONE
                    } else if (result is Result.Success) {
                        vehicleDetailsViewModel.vehicle.value?.documentList =
                            ArrayList<DocumentQueryResult>().also { it.addAll(result.data) }

                        getCurrentVehicleFromList()?.documentList =
                            ArrayList<DocumentQueryResult>().also { it.addAll(result.data) }


                        displayVehicleDocuments(result.data)
                    } else if (result is Result.Failure || result is Result.Error) {
                        requireView()
                            .findViewById<View>(R.id.layoutDocument).visibility = View.GONE
                    }
                }
            }
        )

        //--- Document list view model: download
        documentListViewModel.downloadDocumentResult.observe(
            viewLifecycleOwner,
            object : Observer<Result<Unit>> {
                // Both outcomes clear the loading overlay after the snackbar; its OK action does
                // nothing.
                override fun onChanged(result: Result<Unit>) {
                    when (result) {
                        is Result.InProgress -> showLoading(true)
                        is Result.Success -> {
                            showSnackbar(
                                getString(R.string.message_document_downloaded_successfully),
                                getString(R.string.ok),
                                VehicleDetailsNoOpCallback
                            )
                            showLoading(false)
                        }

                        is Result.Failure,
                        is Result.Error -> {
                            showSnackbar(
                                getString(R.string.failed_to_download_document),
                                getString(R.string.ok),
                                VehicleDetailsNoOpCallback
                            )
                            showLoading(false)
                        }
                    }
                }
            }
        )

        //--- Document list view model: delete
        documentListViewModel.deleteDocumentResult.observe(
            viewLifecycleOwner,
            object : Observer<Result<DocumentQueryResult>> {
                // On success the deleted id is removed from the list screen's copy and this
                // vehicle's list, the documents LiveData is set again, copies attached to tasks in
                // the shared tasks list are synced, and the section is redrawn.
                override fun onChanged(result: Result<DocumentQueryResult>) {
                    when (result) {
                        is Result.InProgress -> showLoading(true)
                        is Result.Success -> {
                            showLoading(false)
                            // Both lists are nullable here because either copy may not be loaded;
                            // the id is passed as a string, or null when the result has none.
                            documentListViewModel.removeDocumentFromList(
                                getCurrentVehicleFromList()?.documentList,
                                result.data.id?.toString()
                            )
                            documentListViewModel.removeDocumentFromList(
                                vehicleDetailsViewModel.vehicle.value?.documentList,
                                result.data.id?.toString()
                            )

                            // Setting vehicleDocumentsResult runs its observer right away, which
                            // stores a new copy of this list on both vehicles and draws it.
                            vehicleDetailsViewModel.vehicle.value?.documentList?.let {
                                vehicleDetailsViewModel.vehicleDocumentsResult.value =
                                    Result.Success(it)
                            }
                            // Passes the deleted document with DELETE_DOCUMENT so DocumentHelper
                            // removes it from the task-level data held by the tasks list view
                            // model.
                            DocumentHelper.synDocumentVDPToTDP(
                                tasksListViewModel.tasksList.value?.items,
                                documentListViewModel.vehicle,
                                listOfNotNull<DocumentQueryResult>(result.data),
                                DocumentHelper.ActionSyncDocument.DELETE_DOCUMENT
                            )
                            vehicleDetailsViewModel.vehicle.value?.documentList?.let {
                                displayVehicleDocuments(it)
                            }
                        }

                        is Result.Failure,
                        is Result.Error -> {
                            showSnackbar(
                                getString(R.string.failed_to_delete_document),
                                getString(R.string.ok),
                                VehicleDetailsNoOpCallback
                            )
                            showLoading(false)
                        }
                    }
                }
            }
        )

        // listen to delete comment event from comment list screen
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<String>(
            "deleteFromCommentListScreen"
        )?.observe(
            viewLifecycleOwner,
            object : Observer<String?> {
                // Any non-null value posted under that key by the comments list triggers a
                // refresh; the value itself is not used.
                override fun onChanged(value: String?) {
                    if (value != null) {
                        onRefresh()
                    }
                }
            }
        )
    }


    private fun openCommentVehicle(vehicle: VehicleQueryResult?) {
        // Needs both the one-shot request and the reconUserTagging flag; with the flag off
        // isOpenComment stays true and is checked again on each emission.
        if (vehicle != null && isOpenComment == true && LaunchDarklyHelper.reconUserTagging) {
            startAddComment(vehicle)
            isOpenComment = false
        }
    }

    /**
     * Runs only while a task id is pending and a vehicle is loaded, and clears the id either way.
     * The labelled run lets return@loop leave both forEach loops at the first match: with groups A
     * {t1, t2} and B {t3} and pending id t2, the search stops at t2 and never visits B. Completed
     * tasks are found but not opened.
     */
    private fun openLineItemFromNotification(vehicle: VehicleQueryResult?) {
        if (taskIdNeedOpenLineItem != null && vehicle != null) {
            var reconTaskNotification: ReconTaskSimpleQueryResult? = null
            // Find the first task in any group whose id matches the pending one
            run loop@{
                vehicle.reconPlan?.reconTaskGroups?.items?.forEach { taskGroup ->
                    taskGroup.reconTasks?.items?.forEach { task ->
                        if (task.id.toString() == taskIdNeedOpenLineItem) {
                            reconTaskNotification = task
                            return@loop
                        }
                    }
                }
            }
            if (reconTaskNotification != null) {
                if (reconTaskNotification?.status != ReconTaskStatus.COMPLETED) {
                    reconTaskNotification?.let { openLineItemsPage(it, true) }
                }
            }
            taskIdNeedOpenLineItem = null
        }
    }


    /**
     * Rebuilds the photo grid from scratch on every call, so repeated calls do not stack
     * thumbnails. Zero photos shows the empty state and hides grid and button; otherwise the grid
     * shows and the see-all button appears only beyond 8 photos. For 5 photos the button is
     * hidden; for 12 it shows with see_all_photos filled with 12.
     */
    private fun displayVehiclePhotos(list: List<VehicleImagesQueryResult>) {
        requireView().findViewById<GridLayout>(R.id.layout_photos).removeAllViews()
        requireView().findViewById<View>(R.id.layoutPhoto).visibility =
            if (LaunchDarklyHelper.reconMobileAttachments) View.VISIBLE else View.GONE
        when (list.size) {
            0 -> {
                requireView().findViewById<ConstraintLayout>(
                    R.id.no_photos
                ).apply {
                    visibility = View.VISIBLE
                }
                requireView().findViewById<GridLayout>(
                    R.id.layout_photos
                ).visibility = View.GONE
                requireView().findViewById<MaterialButton>(
                    R.id.button_photos
                ).visibility = View.GONE
                requireView().findViewById<MaterialButton>(R.id.button_photos).text = ""
            }
            else -> {
                requireView().findViewById<ConstraintLayout>(
                    R.id.no_photos
                ).visibility = View.GONE
                requireView().findViewById<GridLayout>(
                    R.id.layout_photos
                ).visibility = View.VISIBLE
                requireView().findViewById<MaterialButton>(
                    R.id.button_photos
                ).visibility = if (list.size > 8) View.VISIBLE else View.GONE
                requireView().findViewById<MaterialButton>(R.id.button_photos).text =
                    getString(R.string.see_all_photos, list.size)
                // With reconTaskCollapseMobile on, the current vehicle is stored as vehicleDiscard
                // before leaving for the photo list.
                requireView().findViewById<MaterialButton>(R.id.button_photos).setOnClickListener {
                    if (LaunchDarklyHelper.reconTaskCollapseMobile) {
                        vehicleDetailsViewModel.vehicleDiscard =
                            vehicleDetailsViewModel.vehicle.value
                    }
                    startShowPhotoList()
                }
                // Passes the list, the grid, the nav controller and the values 8 and 4 to the
                // helper, which adds the thumbnails.
                VehiclePhotosHelper.bindView(
                    requireContext(),
                    list,
                    requireView().findViewById(R.id.layout_photos),
                    findNavController(),
                    8,
                    4
                )
            }
        }
    }

    /**
     * Clears and redraws the documents section; only the last two documents are drawn, each
     * opening a preview with the document as JSON or the overflow sheet. For 5 documents, the
     * fourth and fifth are drawn and the button reads vehicle_see_all_document with 5; for 2 or
     * fewer it reads vehicle_attach_files.
     */
    private fun displayVehicleDocuments(documentList: List<DocumentQueryResult>) {
        requireView().findViewById<LinearLayout>(R.id.lnDocuments).removeAllViews()
        requireView().findViewById<View>(R.id.layoutDocument).visibility =
            if (LaunchDarklyHelper.reconMobileAttachments) View.VISIBLE else View.GONE
        if (documentList.isNotEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.layoutNoDocument).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.lnDocuments).visibility = View.VISIBLE
            documentList.takeLast(2).forEach {
                DocumentHelper.addVehicleDocumentsView(
                    requireView().findViewById(R.id.lnDocuments), it, {
                        val data = Gson().toJson(it)
                        findNavController().navigate(
                            VehicleDetailsFragmentDirections.actionLandToDocumentPreviewActivity(
                                data
                            )
                        )

                    }, {
                        displayDocumentOverFlowDialog(it)
                    })

            }
            if (documentList.size <= 2) {
                requireView().findViewById<MaterialButton>(R.id.btnAttachDocument).text =
                    getString(R.string.vehicle_attach_files)

            } else {
                requireView().findViewById<MaterialButton>(R.id.btnAttachDocument).text =
                    getString(
                        R.string.vehicle_see_all_document,
                        documentList.size
                    )
            }
        } else {
            requireView().findViewById<MaterialButton>(R.id.btnAttachDocument).text =
                getString(R.string.vehicle_attach_files)
            requireView().findViewById<LinearLayout>(R.id.layoutNoDocument).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.lnDocuments).visibility = View.GONE
        }
        // Whatever its label, the button opens the document list for the loaded vehicle, and does
        // nothing when no vehicle is loaded.
        requireView().findViewById<MaterialButton>(R.id.btnAttachDocument).setOnClickListener {
            val vehicle = vehicleDetailsViewModel.vehicle.value
            if (vehicle != null) {
                findNavController().navigate(
                    VehicleDetailsFragmentDirections.actionLandToDocumentListFragment(
                        vehicle.id.toString(),
                        null
                    )
                )
            }
        }
    }

    private fun showLoading(isLoading: Boolean) {
        // Drives the full-screen loading overlay used by the document download and delete
        // observers.
        requireView().findViewById<ConstraintLayout>(R.id.loadingView).visibility =
            if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * While loading, the map and no-location views are made invisible, keeping their layout space,
     * and the spinner shows; when done only the spinner hides, and the other two stay invisible
     * until initMap or setMapLocation sets them.
     */
    private fun locationLoading(isLocationLoading: Boolean) {
        if (isLocationLoading) {
            requireView().findViewById<ConstraintLayout>(R.id.map_section).isInvisible = true
            requireView().findViewById<ConstraintLayout>(R.id.no_location).isInvisible = true
            requireView().findViewById<ProgressBar>(R.id.map_loading_progress).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<ProgressBar>(R.id.map_loading_progress).visibility =
                View.GONE
        }
    }

    /**
     * Stores the value on the view model before asking it to refresh; the refresh call takes no
     * argument.
     */
    private fun getVehicleByVin(vin: String) {
        vehicleDetailsViewModel.vehicleId = vin
        vehicleDetailsViewModel.refreshVehicleByVin()
    }

    private fun popup(
        name: String,
        stockNumber: String?,
        task: ReconTaskSimpleQueryResult,
        group: ReconTaskGroupQueryResult
    ) {
        // Each call replaces the previous sheet reference; the sheet calls back into this fragment
        // as its Listener.
        bottomSheet = OverflowBottomSheetVDP(
            name,
            stockNumber,
            this,
            task,
            group
        )
        bottomSheet?.show(childFragmentManager, "OverflowBottomSheet")
    }

    override fun deleteTask(task: ReconTaskSimpleQueryResult, group: ReconTaskGroupQueryResult) {
        // Delegates to the view model with the task and the group that holds it.
        vehicleDetailsViewModel.deleteTask(task, group)
    }

    override fun completeTask(task: ReconTaskSimpleQueryResult, group: ReconTaskGroupQueryResult) {
        // The dialog gets a ReconTaskQueryResult cloned from the simple task, and is shown on the
        // parent manager so that manager's factory applies when it is recreated.
        val completeTaskDialogFragment =
            CompleteTaskDialogFragment.newInstance(
                TaskHelper.getClonedReconTaskQueryResultFromTaskSimpleQueryResult(task),
                true
            )
        completeTaskDialogFragment.show(
            parentFragmentManager,
            "CompleteTaskDialogFragment"
        )
        bottomSheet?.dismiss()
    }

    override fun passThroughTask(
        task: ReconTaskSimpleQueryResult,
        group: ReconTaskGroupQueryResult,
        isEnablePassThroughAction: Boolean
    ) {
        // Changes the task object inside the vehicle, then reposts that same vehicle so the
        // observers rebind with the new pass-through state.
        task.setPassThrough(isEnablePassThroughAction)
        vehicleDetailsViewModel.vehicle.postValue(vehicleDetailsViewModel.vehicle.value)
        bottomSheet?.dismiss()

    }

    override fun viewLineItems(task: ReconTaskSimpleQueryResult, group: ReconTaskGroupQueryResult) {
        // Counts line items not marked for removal: three items with one REMOVE gives 2. With
        // displayLineItemState on and nothing left, the add dialog opens when
        // isLineItemEditNotExist returns false for the logged-in dealer, otherwise the line item
        // list opens.
        val size = task.lineItems?.items?.filter { it.patchOperation != PatchOperation.REMOVE }?.size ?: 0

        if (mainViewModel.displayLineItemState && size == 0) {
            if (!TaskHelper.isLineItemEditNotExist(internalStorage.loggedInDealer))
                openAddLineItem(task)
            else {
                openLineItemsPage(task)
            }
        } else {
            openLineItemsPage(task)
        }

        bottomSheet?.dismiss()
    }

    private fun openLineItemsPage(
        task: ReconTaskSimpleQueryResult,
        isOpenFromNotification: Boolean = false
    ) {
        // Needs a context and a loaded vehicle, else nothing happens; only the task, serialized
        // with a lenient Gson, is passed to the list screen, not the vehicle.
        context?.let {
            val gson: Gson = GsonBuilder().setLenient().create()
            val json: String = gson.toJson(task)
            val vehicleValue = vehicleDetailsViewModel.vehicle.value

            if (vehicleValue != null) {
                val action = VehicleDetailsFragmentDirections.actionVehicleDetailsScreenToLineItemListFragment(
                    false,
                    json,
                    isOpenFromNotification
                )
                findNavController().navigate(action)
            }
        }
    }

    private fun openAddLineItem(task: ReconTaskSimpleQueryResult) {
        // Opens the add dialog with no existing line item, the line item type chosen for a
        // non-approver role from storage, and a ReconTaskQueryResult cloned from the task.
        val clonedVehicle = TaskHelper.getClonedReconTaskQueryResultFromTaskSimpleQueryResult(task)
        AddOrEditLineItemDialogFragment.newInstance(
            null,
            null,
            LineItemHelper.lineItemTypeForNonApproveRole(internalStorage),
            clonedVehicle
        )
            .show(parentFragmentManager, "AddOrEditLineItemDialogFragment")
    }

    override fun messageTask(task: ReconTaskSimpleQueryResult, group: ReconTaskGroupQueryResult) {
        // Opens the comments list for this task with the vehicle's id, vin, stock number,
        // year-make-model and short odometer text; without a context or a loaded vehicle nothing
        // opens, but the sheet is still dismissed.
        val c = context
        if (c != null) {
            vehicleDetailsViewModel.vehicle.value?.let { vehicle ->
                val vehicleId = vehicle.id.toString()
                val taskId = task.id.toString()
                val vin = vehicle.vin
                val stockNumber = vehicle.stockNumber
                val ymm = VehicleTextHelper.getYearMakeModelOnlyAsString(vehicle).toString()
                val odometer = VehicleTextHelper.getOdometerTextShort(c, vehicle).toString()
                val action = TaskDetailsFragmentDirections.actionTaskDetailsFragmentToCommentsListFragment(
                    vehicleId,
                    taskId,
                    vin,
                    stockNumber,
                    ymm,
                    odometer,
                    false,
                    task.reconTaskTypeName
                )
                findNavController().navigate(action)
            }
        }
        bottomSheet?.dismiss()
    }

    override fun editTask(task: ReconTaskSimpleQueryResult, group: ReconTaskGroupQueryResult) {
        // The group is passed on so the edit dialog can read it from editTaskViewModel.
        startAddOrEditTaskGroups(task, group)

        bottomSheet?.dismiss()
    }

    /**
     * Fills the time and cost summary and the plan buttons. A group with more than one task counts
     * its longest goal threshold, a single-task group adds its threshold: groups A (2h, 5h) and B
     * (3h) give 5h + 3h = 8h. Current cost sums completedCost of completed tasks only; estimated
     * cost sums estimatedCost, treating null as 0.
     */
    private fun bindTasksViews(data: VehicleQueryResult) {
        context?.let {
            var timeForPlanInMilli: Long? = 0
            var currentCost = 0.0
            var estimatedCost = 0.0
            var hasPlan = false

            // The old layout is always hidden and the new one always shown on each bind.
            val oldLayout = requireView().findViewById<ConstraintLayout>(R.id.reconTimeAndCostOld)
            oldLayout.visibility = View.GONE

            val newLayout = requireView().findViewById<LinearLayout>(R.id.reconTimeAndCost)
            newLayout.visibility = View.VISIBLE

            data.reconPlan?.reconTaskGroups?.items?.let {
                for (group in it) {
                    // hasPlan becomes true as soon as any group exists, even a group with no
                    // tasks.
                    hasPlan = true
                    var goalGroupThresholdInMilli: Long = 0
                    for (task in group.reconTasks.items) {
                        val taskCost = if (task.status == ReconTaskStatus.COMPLETED && task.completedCost != null) task.completedCost else 0.0
                        currentCost += taskCost

                        estimatedCost += task.estimatedCost ?: 0.0

                        //if the group has multiple tasks, its time is that of the longest task
                        if (group.reconTasks.items.size > 1) {
                            if (!task.goalThreshold.isNullOrBlank() && getMillisForStringDuration(task.goalThreshold) > goalGroupThresholdInMilli) {
                                goalGroupThresholdInMilli = getMillisForStringDuration(task.goalThreshold)
                            }
                        } else {
                            timeForPlanInMilli = timeForPlanInMilli?.plus(getMillisForStringDuration(task.goalThreshold))
                        }
                    }

                    if (group.reconTasks.items.size > 1) {
                        timeForPlanInMilli = timeForPlanInMilli?.plus(goalGroupThresholdInMilli)
                    }
                }
            }

            val mdash = getString(R.string.mdash)
            // A missing or empty duration string counts as 0, which shows the dash.
            val timeBeforePlan = if (!data.timeToPlanCreation.isNullOrEmpty()) getMillisForStringDuration(data.timeToPlanCreation) else 0L
            requireView().findViewById<TextView>(R.id.timeBeforePlan).text = if (timeBeforePlan > 0)
                    VehicleTextHelper.getDaysAndHoursAndMinutes(resources, timeBeforePlan)
                else mdash

            // secondsInReconPlan is in seconds and is shown only with a plan, a positive value and
            // a status other than NEW: 90 becomes 90000 ms before formatting.
            requireView().findViewById<TextView>(R.id.currentTime).text = if (hasPlan && data.secondsInReconPlan != null && data.secondsInReconPlan > 0 && data.reconStatus != ReconStatus.NEW)
                    VehicleTextHelper.getDaysAndHoursAndMinutes(resources, data.secondsInReconPlan?.let { it.toLong() * 1000 })
                else mdash
            requireView().findViewById<TextView>(R.id.estimatedTime).text = getString(R.string.estimate, if (hasPlan && timeForPlanInMilli != null && timeForPlanInMilli!! > 0) VehicleTextHelper.getDaysAndHoursAndMinutes(resources, timeForPlanInMilli) else mdash)

            requireView().findViewById<TextView>(R.id.currentCost).text = if (hasPlan && currentCost > 0) VehicleTextHelper.getFormattedCost(currentCost) else mdash
            requireView().findViewById<TextView>(R.id.estimatedCost).text = getString(R.string.estimate, if (hasPlan && estimatedCost > 0) VehicleTextHelper.getFormattedCost(estimatedCost) else mdash)

            requireView().findViewById<ConstraintLayout>(R.id.no_recon_plan).visibility = if (hasPlan) View.GONE else View.VISIBLE

            if (LaunchDarklyHelper.reconTaskCollapseMobile) {
                requireView().findViewById<AppCompatTextView>(R.id.expandAllTask).visibility = if (hasPlan) View.VISIBLE else View.GONE
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.expandAllTask).visibility = View.GONE
            }

            // canAddTasks decides between the create-plan button (no plan yet) and the add-task
            // link (plan exists), and whether the templates section shows at all.
            val isAddTaskEnabled = VehicleTextHelper.canAddTasks(data, internalStorage.loggedInDealer)
            requireView().findViewById<MaterialButton>(R.id.create_recon_plan).visibility = if (!hasPlan && isAddTaskEnabled) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.add_task).visibility = if (hasPlan && isAddTaskEnabled) View.VISIBLE else View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.reconPlanContentHeader).visibility = if (hasPlan) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.recon_plan_header).visibility = if (hasPlan) View.VISIBLE else View.GONE
            // The exempt note depends only on the status, not on whether a plan exists.
            requireView().findViewById<TextView>(R.id.cannot_create_plan_note).visibility = if (data.reconStatus == ReconStatus.EXEMPT) View.VISIBLE else View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.template_plans_layout).visibility = if (isAddTaskEnabled) View.VISIBLE else View.GONE
        }
    }

    internal fun showVehicleLoadingProgress(showLoadingSpinner: Boolean) {
        // Internal rather than private, so code elsewhere in this module can toggle the spinner.
        requireView().findViewById<ProgressBar>(R.id.vehicle_loading_progress).visibility = if (showLoadingSpinner) View.VISIBLE else View.GONE
    }


    /**
     * Rebinds the header on every vehicle emission; the comment list is cleared first so comments
     * are not added twice. A null vehicle shows the no-details message and hides the comments
     * button. Click listeners are set again on every bind.
     */
    private fun bindVehicleViews(data: VehicleQueryResult?) {
        val view = requireView()
        val commentsLayout = view.findViewById<LinearLayout>(R.id.layout_comments)
        commentsLayout.removeAllViews()
        if (data == null) {
            if (context != null) {
                view.findViewById<TextView>(R.id.vehicle).text = getString(R.string.no_vehicle_details_message)
                view.findViewById<MaterialButton>(R.id.button_comments).visibility = View.GONE
            }
        } else {
            context?.let { context ->
                HeroImageHelper().tryToLoadHeroImage(
                    false, context, data, view.findViewById(R.id.vehicle_images), view.findViewById(R.id.no_images)
                )
                view.findViewById<TextView>(R.id.vehicle).text = VehicleTextHelper.getYmmsString(data)
                view.findViewById<TextView>(R.id.stock_number).text = data.stockNumber
                view.findViewById<TextView>(R.id.vin).text = data.vin
                view.findViewById<TextView>(R.id.miles).text = VehicleTextHelper.getOdometerTextShort(context, data)
                view.findViewById<TextView>(R.id.age).text = VehicleTextHelper.getAgeDays(context, data)
                view.findViewById<TextView>(R.id.disposition).text = VehicleTextHelper.getDispositionText(data)
                // The divider before the disposition hides when the disposition text is blank.
                view.findViewById<AppCompatTextView>(R.id.disposition_divider).visibility =
                    if (view.findViewById<TextView>(R.id.disposition).text.isNullOrBlank()) View.GONE
                    else View.VISIBLE
                view.findViewById<TextView>(R.id.color).text = VehicleTextHelper.getVehicleColorText(context, data)
                view.findViewById<TextView>(R.id.dealer).text = data.dealerName
                // A zero or negative commentCount shows the empty state even if comment items
                // exist; otherwise the items are added in reverse of their list order.
                if (data.commentCount <= 0) {
                    view.findViewById<ConstraintLayout>(R.id.no_comments).visibility = View.VISIBLE
                    view.findViewById<LinearLayout>(R.id.layout_comments).removeAllViews()
                } else {
                    val layoutInflater = LayoutInflater.from(context)
                    data.comments.items.asReversed().forEach { item ->
                        view.findViewById<LinearLayout>(R.id.layout_comments).addView(
                            CommentsHelper.getInflatedCommentView(
                                context,
                                layoutInflater,
                                item,
                                findNavController(),
                                vehicleDetailsViewModel.vehicle.value,
                                internalStorage,
                            )
                        )
                    }
                    view.findViewById<ConstraintLayout>(R.id.no_comments).visibility = View.GONE
                }
                val buttonText =
                    VehicleTextHelper.getSeeInventoryCommentsText(
                        context, data.commentCount, internalStorage.loggedInDealer
                    )
                view.findViewById<MaterialButton>(R.id.button_comments).text = buttonText
                view.findViewById<MaterialButton>(R.id.button_comments).setOnClickListener {
                    if (LaunchDarklyHelper.reconTaskCollapseMobile) {
                        vehicleDetailsViewModel.vehicleDiscard = vehicleDetailsViewModel.vehicle.value
                    }
                    startAddComment(vehicleDetailsViewModel.vehicle.value)
                }
                // The button hides when the helper returns null or empty text for this dealer and
                // count.
                view.findViewById<MaterialButton>(R.id.button_comments).visibility =
                    if (buttonText.isNullOrEmpty()) View.GONE else View.VISIBLE
                VehicleTextHelper.updateReconStatusView(context, data, view.findViewById(R.id.recon_status))
                VehicleTextHelper.updateArchivedStatusView(context, data, view.findViewById(R.id.archived_tag))
                VehicleTextHelper.updateRecallStatusView(context, data, view.findViewById(R.id.recall_status_tag))
                VehicleTextHelper.updateSoldTagView(context, data, view.findViewById(R.id.vehicle_sold))
                // Tapping the tag area opens the status dialog, which showTagDialog only does when
                // at least one tag applies.
                view.findViewById<FlexboxLayout>(R.id.flex_layout).setOnClickListener {
                    showTagDialog()
                }

                view.findViewById<TextView>(R.id.add_task).setOnClickListener {
                    startAddOrEditTaskGroups()
                }

                view.findViewById<MaterialButton>(R.id.create_recon_plan).setOnClickListener {
                    startAddOrEditTaskGroups()
                }

                view.findViewById<MaterialButton>(R.id.template_plans_button).setOnClickListener {
                    showTemplatePlansOrReloadIt()
                }

                // Sets the expand-all label before its click listener is bound.
                checkStatusExpandAll()

                view.findViewById<AppCompatTextView>(R.id.expandAllTask).setOnClickListener {
                    // expandAllTask flips isExpand itself, so the label reads the new state: from
                    // false, all tasks expand, isExpand becomes true and the label reads collapse
                    // all.
                    expandAllTask(!isExpand)
                    requireView().findViewById<AppCompatTextView>(R.id.expandAllTask).text =
                        getText(if (isExpand) R.string.collapse_all_task else R.string.expand_all_task)
                }
            }
        }
    }

    /**
     * Expand all task
     */
    private fun expandAllTask(expand: Boolean) {
        // Sets every task's expand to the argument, then flips isExpand instead of assigning it;
        // with the caller passing !isExpand the two agree. The repost makes the plan list redraw.
        val vehicle = vehicleDetailsViewModel.vehicle.value
        vehicle?.reconPlan?.reconTaskGroups?.items?.forEach { tasks ->
            tasks.reconTasks?.items?.forEach { task ->
                task.expand = expand
            }
        }
        isExpand = !isExpand
        vehicleDetailsViewModel.vehicle.postValue(vehicleDetailsViewModel.vehicle.value)
    }

    private fun showTemplatePlansOrReloadIt() {
        // A Success value opens the picker; anything else, including null, loading or failure,
        // fetches the templates again.
        val result = vehicleDetailsViewModel.reconPlanTemplatesResultLiveData.value
        if (result is Result.Success) {
            // The picker shows the template names in list order, and the chosen position is used
            // directly as an index into result.data, so it must be the item's index in that
            // original order.
            searchListViewModel.originalList = result.data.map {
                it.name
            }
            searchListViewModel.selectedPosition = null
            SearchListDialogFragment.newInstance(getString(R.string.choose_plan_template),
                getString(R.string.search_for_a_template), getString(R.string.apply),
                object : SearchListDialogFragment.Listener {
                    override fun onItemSelected(position: Int) {
                        // Without a dealer id the selection is ignored.
                        val dealerId = internalStorage.dealerId ?: return
                        val item = result.data[position]
                        vehicleDetailsViewModel.addTemplateTaskGroups(
                            dealerId,
                            item.templateTaskGroups,
                        )
                        RLog.d("templateTaskGroups added!")
                    }
                }
            ).show(parentFragmentManager, "SearchListDialogFragment")
        } else {
            getTemplatesIfPermitted()
        }
    }

    private fun getTemplatesIfPermitted() {
        // Fetches only when a dealer is logged in, has a features list, and that list contains
        // TASKS_EDIT; otherwise nothing happens.
        internalStorage.loggedInDealer?.also { dealer ->
            dealer.features?.also { features ->
                if (features.contains(ReconFeatures.TASKS_EDIT)) {
                    vehicleDetailsViewModel.getReconPlanTemplatesByDealerId()
                }
            }
        }
    }

    /**
     * Null arguments mean a new task. The task and group are stored on the activity-scoped
     * editTaskViewModel before the dialog shows. A completed task opens the edit-completed dialog,
     * built with cloned line items when reconApprovalWorkflow is on and through the parent factory
     * otherwise; any other task opens the add or edit dialog.
     */
    private fun startAddOrEditTaskGroups(
        task: ReconTaskSimpleQueryResult? = null,
        group: ReconTaskGroupQueryResult? = null
    ) {
        if (LaunchDarklyHelper.reconTaskCollapseMobile) {
            vehicleDetailsViewModel.vehicleDiscard = vehicleDetailsViewModel.vehicle.value
        }
        editTaskViewModel.editingTaskWithGroups = task
        editTaskViewModel.editingGroup = group
        if (task != null && task.status == ReconTaskStatus.COMPLETED) {

            if (LaunchDarklyHelper.reconApprovalWorkflow) {
                EditCompletedTaskFragmentGroups.newInstance(this, task.clone().lineItems).show(parentFragmentManager, "EditCompletedTaskFragment")
            } else {
                (parentFragmentManager.fragmentFactory.instantiate(ClassLoader.getSystemClassLoader(),
                    EditCompletedTaskFragmentGroups::class.java.name) as EditCompletedTaskFragmentGroups)
                    .show(parentFragmentManager, "EditCompletedTaskFragment")
            }
        } else {
            (parentFragmentManager.fragmentFactory.instantiate(ClassLoader.getSystemClassLoader(),
                AddOrEditTaskDialogFragmentGroups::class.java.name) as AddOrEditTaskDialogFragmentGroups)
                .show(parentFragmentManager, "AddOrEditTaskDialogFragment")
        }
    }

    override fun taskEdited(task: ReconTaskSimpleQueryResult, group: ReconTaskGroupQueryResult) {
        // Called back by the edit dialogs with the changed task and its group.
        vehicleDetailsViewModel.editTask(task, group)
    }

    override fun taskAdded(task: ReconTaskSimpleQueryResult) {
        // Each added task gets a fresh random tempTaskId before the view model receives it.
        task.tempTaskId = UUID.randomUUID()
        vehicleDetailsViewModel.addTask(task)
    }

    private fun showTagDialog() {
        // Any open tag dialog is closed first; without an activity or a loaded vehicle nothing
        // opens.
        dismissTagDialog()
        activity ?: return
        val vehicle = vehicleDetailsViewModel.vehicle.value ?: return

        if (!canOpenTagBottomSheet(vehicle)) return
        VehicleStatusDialog(vehicle).show(childFragmentManager, null)
    }

    private fun canOpenTagBottomSheet(vehicle: VehicleQueryResult): Boolean {
        // True when any tag applies: archived, a recall worth showing, retail ready, exempt, or
        // sold. For enum values === compares the same as ==.
        return vehicle.isArchived
            || VehicleTextHelper.shouldShowRecall(vehicle.recall)
            || vehicle.reconStatus === ReconStatus.RETAIL_READY
            || vehicle.reconStatus === ReconStatus.EXEMPT
            || vehicle.isSold
    }

    private fun dismissTagDialog() {
        if (tagDialog?.isShowing == true) {
            tagDialog?.dismiss()
        }
    }

    private fun startShowPhotoList() {
        // Needs a context and a loaded vehicle; passes the vehicle's id, vin, stock number,
        // year-make-model and short odometer text.
        val c = context ?: return
        val vehicle = vehicleDetailsViewModel.vehicle.value ?: return

        val vehicleId = vehicle.id.toString()
        val stockNumber = vehicle.stockNumber
        val vin = vehicle.vin
        val ymm = VehicleTextHelper.getYearMakeModelOnlyAsString(vehicle).toString()
        val odo = VehicleTextHelper.getOdometerTextShort(c, vehicle).toString()
        VehicleDetailsFragmentDirections.actionVehicleDetailsScreenToVehiclePhotoListScreen(
            vehicleId, vin, stockNumber, ymm, odo
        ).also {
            findNavController().navigate(it)
        }
    }

    private fun initMap() {
        // The map view gets no saved state; its lifecycle is forwarded in onResume, onPause and
        // onDestroyView. It starts with the map hidden and no-location shown until setMapLocation
        // finds a position.
        val mapView = requireView().findViewById<TouchableMapView>(R.id.map_view)
        mapView.onCreate(null)
        mapView.getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(map: GoogleMap) {
                // Stores the map and, if a location was requested earlier, draws it now.
                googleMap = map
                activity?.let { MapsInitializer.initialize(it.applicationContext) }
                if (setMapLocationWhenReady) {
                    setMapLocation()
                }
            }
        })
        requireView().findViewById<ConstraintLayout?>(R.id.map_section)?.visibility = INVISIBLE
        requireView().findViewById<ConstraintLayout?>(R.id.no_location)?.visibility = VISIBLE
    }

    /**
     * Defers while the map is not ready. Uses the last stored location; missing data or a zero
     * coordinate shows the no-location state. Otherwise the map is cleared of the old marker,
     * centred at zoom 18 with one marker, and the creator, date and task type are shown.
     */
    private fun setMapLocation() {
        if (googleMap == null) {
            setMapLocationWhenReady = true
            return
        }

        val location = getLocation()
        val position = getPositionFromLocation(location)

        if (location == null || position == null) {
            requireView().findViewById<ConstraintLayout?>(R.id.map_section)?.visibility = INVISIBLE
            requireView().findViewById<ConstraintLayout?>(R.id.no_location)?.visibility = VISIBLE
            return
        }

        googleMap?.run {
            clear()
            val zoomLevel = 18f
            moveCamera(CameraUpdateFactory.newLatLngZoom(
                MapHelper.getCameraPosition(position), zoomLevel))
            addMarker(MarkerOptions().position(position))
            // The click listener gets the position and this fragment.
            setOnMapClickListener(VehicleDetailsMapClickListener(position, this@VehicleDetailsFragment))
        }

        requireView().findViewById<TextView?>(R.id.location_created_by_name)?.run {
            text = location.createdByName
        }

        requireView().findViewById<TextView?>(R.id.last_location_time)?.run {
            text = VehicleTextHelper.getLocationDateString(location.createdOn)
        }

        // The "for" label and task name show only when the location was recorded for a task;
        // otherwise the name is emptied.
        if (location.reconTaskTypeName != null) {
            requireView().findViewById<TextView?>(R.id.location_for)?.visibility = VISIBLE
            requireView().findViewById<TextView?>(R.id.location_task)?.run {
                text = location.reconTaskTypeName
            }
        } else {
            requireView().findViewById<TextView?>(R.id.location_for)?.visibility = GONE
            requireView().findViewById<TextView?>(R.id.location_task)?.run {
                text = ""
            }
        }

        requireView().findViewById<ConstraintLayout?>(R.id.map_section)?.visibility = VISIBLE
        requireView().findViewById<ConstraintLayout?>(R.id.no_location)?.visibility = INVISIBLE
    }

    /**
     * Returns the last entry of the locations list; null when no vehicle is loaded or the list is
     * null or empty.
     */
    private fun getLocation(): VehicleLocationQueryResult? {
        val vehicle = vehicleDetailsViewModel.vehicle.value ?: return null
        return vehicle.locations?.let { locations ->
            if (locations.isNotEmpty()) {
                locations[locations.size - 1]
            } else {
                null
            }
        }
    }

    private fun getPositionFromLocation(location: VehicleLocationQueryResult?): LatLng? {
        // Either coordinate exactly 0.0 gives null: (0.0, 12.5) is rejected. The return inside run
        // leaves the whole method.
        location?.location?.run {
            if (latitude != 0.0 && longitude != 0.0) {
                return LatLng(latitude, longitude)
            }
        }

        return null
    }

    /**
     * With reconTaskCollapseMobile on, a cloned snapshot of the vehicle is stored as backupVehicle
     * before the sheet opens. The group is the first whose task list contains the clicked task; if
     * none does, no sheet opens.
     */
    override fun onOverflowClick(task: ReconTaskSimpleQueryResult) {
        if (LaunchDarklyHelper.reconTaskCollapseMobile) {
            val vehicle = vehicleDetailsViewModel.vehicle.value
            vehicle?.let {
                vehicleDetailsViewModel.backupVehicle = vehicleDetailsViewModel.cloneVehicle(it)
            }
        }
        // The group that holds the clicked task
        val group = vehicleDetailsViewModel.vehicle.value?.reconPlan?.reconTaskGroups?.items
            ?.firstOrNull { g -> g.reconTasks?.items?.contains(task) == true }
        group?.also {
            popup(
                task.reconTaskTypeName,
                vehicleDetailsViewModel.vehicle.value?.stockNumber,
                task,
                it
            )
        }
    }

    /**
     * Flips each task of that group on its own, so a group with mixed states stays mixed; position
     * is not used. The label check runs before the repost, reading backupVehicle when set instead
     * of the vehicle just changed.
     */
    override fun onCollapseClick(task: ReconTaskSimpleQueryResult, position: Int) {
        // Toggle every task of the first group that holds the clicked task
        run breaking@{
            vehicleDetailsViewModel.vehicle.value?.reconPlan?.reconTaskGroups?.items?.forEach { group ->
                val groupContain = group.reconTasks?.items?.contains(task) == true
                if (groupContain) {
                    group.reconTasks?.items?.forEach { task ->
                        task.expand = !task.expand
                    }
                    return@breaking
                }
            }
        }
        checkStatusExpandAll()
        vehicleDetailsViewModel.vehicle.postValue(vehicleDetailsViewModel.vehicle.value)
    }


    /**
     * Sets isExpand and the label from the task states. isStartPlan wins and resets to expand-all;
     * then all expanded gives collapse-all, all collapsed gives expand-all, and mixed states leave
     * it unchanged. With 3 tasks, 2 expanded, nothing changes; with no tasks both counts equal 0,
     * so the all-expanded branch runs.
     */
    private fun checkStatusExpandAll() {
        var totalTasks = 0
        var collapseTasks = 0
        var expandTasks = 0
        // backupVehicle is set on pause and in onOverflowClick and cleared on a fresh start and on
        // the initial load; while it is set it is counted instead of the current vehicle.
        val vehicleData = if (vehicleDetailsViewModel.backupVehicle != null) {
            vehicleDetailsViewModel.backupVehicle!!
        } else {
            vehicleDetailsViewModel.vehicle.value ?: VehicleQueryResult()
        }
        vehicleData.reconPlan?.reconTaskGroups?.items?.forEach { group ->
            group?.reconTasks?.items?.forEach { task ->
                totalTasks++
                if (task.expand) {
                    expandTasks++
                } else {
                    collapseTasks++
                }
            }
        }
        if (vehicleDetailsViewModel.isStartPlan) {
            isExpand = false
            vehicleDetailsViewModel.isStartPlan = isExpand
            requireView().findViewById<AppCompatTextView>(R.id.expandAllTask).text =
                getText(if (isExpand) R.string.collapse_all_task else R.string.expand_all_task)
        } else if (expandTasks == totalTasks) {
            isExpand = true
            requireView().findViewById<AppCompatTextView>(R.id.expandAllTask).text =
                getString(if (isExpand) R.string.collapse_all_task else R.string.expand_all_task)
        } else if (collapseTasks == totalTasks) {
            isExpand = false
            requireView().findViewById<AppCompatTextView>(R.id.expandAllTask).text =
                getString(if (isExpand) R.string.collapse_all_task else R.string.expand_all_task)
        }
    }


    override fun onResume() {
        super.onResume()
        // The map view needs its lifecycle forwarded to render.
        requireView().findViewById<TouchableMapView>(R.id.map_view).onResume()
        // onPause set this to false, so returning posts the update once; the first resume after
        // onActivityCreated finds true and posts nothing.
        if (!vehicleDetailsViewModel.isUpdateBottom) {
            vehicleDetailsViewModel.isUpdateBottom = true
            vehicleDetailsViewModel.updatePlanBottomLiveData.postValue(Unit)
        }
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<TouchableMapView>(R.id.map_view).onPause()
        // A cloned snapshot of the vehicle is kept as backupVehicle while this screen is not in
        // front.
        vehicleDetailsViewModel.vehicle.value?.let {
            vehicleDetailsViewModel.backupVehicle = vehicleDetailsViewModel.cloneVehicle(it)
        }
        vehicleDetailsViewModel.isUpdateBottom = false
        vehicleDetailsViewModel.updatePlanBottomLiveData.postValue(Unit)

        dismissTagDialog()
    }

    override fun onDestroyView() {
        // Destroys the map while the view still exists, before super tears it down.
        view?.findViewById<TouchableMapView>(R.id.map_view)?.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        view?.findViewById<TouchableMapView>(R.id.map_view)?.onDestroy()
    }


    /**
     * Auto-scrolls while a plan item is dragged. The item's top in list coordinates becomes a
     * scroll content offset by adding the tops of parent_section, recon_plan_section and the list
     * container: 30 + 100 + 400 + 50 = 580. It scrolls up when that is above scrollY and scrollY
     * is past parent_section; it scrolls down when the item's bottom passes scrollY plus the
     * scroll view's bottom edge and that edge has not reached the end of comments_title.
     */
    override fun scrollWhileDragging(
        itemActualPositionTop: Int,
        itemActualPositionBot: Int,
        smoothScrollByValue: Int
    ) {
        // Without a context nothing scrolls.
        context ?: return
        val itemTop =
            itemActualPositionTop + requireView().findViewById<ConstraintLayout>(R.id.parent_section).top + requireView().findViewById<ConstraintLayout>(
                R.id.recon_plan_section
            ).top + requireView().findViewById<FrameLayout>(R.id.recon_plan_fragment_container).top
        val draggedItemHeight = itemActualPositionBot - itemActualPositionTop
        val itemBottom = itemTop + draggedItemHeight

        if (itemTop < requireView().findViewById<NestedScrollView>(R.id.scroll_view).scrollY && requireView().findViewById<NestedScrollView>(
                R.id.scroll_view
            ).scrollY > requireView().findViewById<ConstraintLayout>(R.id.parent_section).top
        ) {
            requireView().findViewById<NestedScrollView>(R.id.scroll_view).smoothScrollBy(
                0,
                -smoothScrollByValue
            )
        }
        if (itemBottom > requireView().findViewById<NestedScrollView>(R.id.scroll_view).scrollY + requireView().findViewById<NestedScrollView>(
                R.id.scroll_view
            ).bottom && requireView().findViewById<NestedScrollView>(R.id.scroll_view).scrollY + requireView().findViewById<NestedScrollView>(
                R.id.scroll_view
            ).bottom
            < requireView().findViewById<TextView>(R.id.comments_title).bottom + requireView().findViewById<ConstraintLayout>(R.id.parent_section).top + requireView().findViewById<ConstraintLayout>(
                R.id.recon_plan_section
            ).top
        ) {
            requireView().findViewById<NestedScrollView>(R.id.scroll_view).smoothScrollBy(
                0,
                smoothScrollByValue
            )
        }
    }

    override val analyticsScreenName: String
        get() = "VDP"



    /* ------ Add comment ------ */
    private fun startAddComment(vehicle: VehicleQueryResult?) {
        // Needs a context and a vehicle; opens the comments list with no task id, true for the
        // flag after the odometer, and an empty string as the last argument.
        context ?: return
        vehicle ?: return

        findNavController().navigate(
            VehicleDetailsFragmentDirections.actionVehicleDetailsScreenToCommentsListScreen(
                vehicle.id.toString(),
                null,
                vehicle.vin,
                vehicle.stockNumber,
                VehicleTextHelper.getYearMakeModelOnlyAsString(vehicle).toString(),
                VehicleTextHelper.getOdometerTextShort(requireContext(), vehicle)
                    .toString(),
                true,
                ""
            )
        )
    }
}
