/*
 * Hosts the signed-in part of the app: it sends signed-out users to login, sends outdated builds
 * to the force-update screen, and otherwise wires three activity-scoped view models to the bottom
 * navigation and the nav_host_container graph. Push intents, in-app notification clicks and VIN
 * scans all lead to navigation calls made here. Many of them first pass through MainViewModel's
 * VIN lookup, whose scan result LiveData is observed here. State is shared through MainViewModel
 * fields such as taskIdNeedOpenLineItem, locationUpdate and isPushNotification, and through this
 * activity's lastReceivedVin and isMessageVPDTagged. Local broadcasts carry unread counts and
 * setting changes into LiveData that drive the notification badge.
 */
package com.ixvino.recon.ui

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.ixvino.recon.MobileNavigationDirections
import com.ixvino.recon.R
import com.ixvino.recon.data.Result
import com.ixvino.recon.data.model.NotificationCountCheckEvent
import com.ixvino.recon.data.model.UserSettingsEvent
import com.ixvino.recon.di.AppComponent
import com.ixvino.recon.gen.models.NotificationChannel
import com.ixvino.recon.gen.models.ReconFeatures
import com.ixvino.recon.gen.models.ReconTaskSimpleQueryResult
import com.ixvino.recon.gen.models.ReconUserNotificationsQueryResult
import com.ixvino.recon.gen.models.ScanClientDestination
import com.ixvino.recon.gen.models.UserSettingsQueryResult
import com.ixvino.recon.gen.models.VehicleQueryResult
import com.ixvino.recon.gen.models.VehicleScanResult
import com.ixvino.recon.launchdarkly.LaunchDarklyHelper
import com.ixvino.recon.repository.DealersRepository
import com.ixvino.recon.repository.LoginRepository
import com.ixvino.recon.repository.ReconTasksRepository
import com.ixvino.recon.storage.InternalStorage
import com.ixvino.recon.ui.foreceupdate.ForceUpdateActivity
import com.ixvino.recon.ui.login.LoginActivity
import com.ixvino.recon.ui.taskslist.TasksListFragmentDirections
import com.ixvino.recon.ui.taskslist.TasksListViewModel
import com.ixvino.recon.ui.vehiclelist.VehicleListFragmentDirections
import com.ixvino.recon.ui.vehiclelist.VehicleListViewModel
import com.ixvino.recon.ui.vin.RCCaptureActivity
import com.ixvino.recon.util.IntentConstants
import com.ixvino.recon.util.PushDataHelper
import com.ixvino.recon.util.PushDataHelper.EndPoint
import com.ixvino.recon.util.PushDataHelper.EndPoint.LINE_ITEM_VDP
import com.ixvino.recon.util.PushDataHelper.EndPoint.MESSAGE_TDP
import com.ixvino.recon.util.PushDataHelper.EndPoint.MESSAGE_VDP
import com.ixvino.recon.util.PushDataHelper.EndPoint.TDP
import com.ixvino.recon.util.PushDataHelper.EndPoint.VDP
import com.ixvino.recon.util.PushDataHelper.EndPointResult
import com.ixvino.recon.util.RLog
import com.ixvino.recon.util.RolesHelper
import com.ixvino.recon.util.VehicleTextHelper
import com.ixvino.recon.util.VersionHelper
import com.ixvino.recon.util.extensions.canDisplayNotificationInApp
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.GsonBuilder
import com.oblato.vinwrapper.direct.ReaderType
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The injected fields are lateinit and are read right after super.onCreate (loginRepository for a
 * logout intent, internalStorage for the login check), so inject() must have filled them by then.
 */
class MainActivity : BaseActivity() {
    @Inject
    lateinit var dealersRepository: DealersRepository

    @Inject
    lateinit var reconTasksRepository: ReconTasksRepository

    @Inject
    lateinit var loginRepository: LoginRepository

    @Inject
    lateinit var internalStorage: InternalStorage

    /**
     * Each view model is requested with this activity as owner, so all three live as long as the
     * activity and are the same instances for anything that asks this activity's
     * ViewModelProvider.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The three location fields are set only in the logged-in branch of onCreate; getLocation and
     * onPause use them.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationRequest: LocationRequest
    private lateinit var locationCallback: LocationCallback
    /**
     * Updated on every onReceivedVin call before validation, so it can end up null or empty.
     */
    internal var lastReceivedVin: String? = null

    lateinit var vehicleLisViewModel: VehicleListViewModel
    lateinit var taskListViewModel: TasksListViewModel
    lateinit var mainViewModel: MainViewModel

    /**
     * Set to true only by a MESSAGE_VDP push when the reconUserTagging flag is on. The next
     * switchToDestinationBasedOnNewApiVinscanPoint call consumes it, opens the VDP in tagged mode
     * and flips it back to false.
     */
    private var isMessageVPDTagged = false

    /**
     * When null, reload requests and setting updates from the observers in onCreate are dropped.
     */
    var reloadNotifications: ReloadNotificationsListener? = null
    /**
     * A missing extra yields the -1 default and is ignored, while zero still passes. For example,
     * an extra of 3 posts NotificationCountCheckEvent(3, GET_EVENT), which the count observer
     * turns into a list reload and a badge of 3.
     */
    private val newNotificationsCountReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val countNotification = intent.getIntExtra("keyNotificationCount", -1)
            if (countNotification > -1) {
                mainViewModel.uncheckedNotificationCountLiveData.postValue(
                    NotificationCountCheckEvent(countNotification, NotificationCountCheckEvent.EventCheck.GET_EVENT)
                )
            }
        }
    }

    /**
     * Any broadcast on this receiver's action re-fetches settings tagged GET_EVENT, so the
     * settings observer forwards them to reloadNotifications and asks for the app state.
     */
    private val userSettingChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            getUserSettingNotifications(UserSettingsEvent.Event.GET_EVENT)
        }
    }

    /**
     * When set, this handler alone decides whether back and up proceed. When null,
     * canHandleBackAndUp saves the list filters and allows them.
     */
    var backPressedHandler: BackPressedHandler? = null

    override fun inject(component: AppComponent) {
        component.inject(this)
    }

    /**
     * Order matters here: view models must exist before the observers, receivers and filter
     * restore that use them, and the layout must be set before the bottom navigation is set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A logout intent from getLogoutSingleTaskIntent is handled before the login check below,
        // and nothing else in onCreate runs for it.
        if (intent != null && intent.getBooleanExtra(LOGOUT_KEY, false)) {
            loginRepository.logoutAndRestart(this)
            finish()
            return
        }

        // For a signed-out user only LoginActivity is started, so none of the view models or
        // location fields are initialized on this instance.
        if (!isUserLoggedIn()) {
            startActivity(LoginActivity.getIntent(this))
            finish()
        } else {
            // Flags are reset before the force-update check. That check may call finish(), but the
            // rest of onCreate still runs afterwards.
            LaunchDarklyHelper.resetLaunchDarkly(application, internalStorage)
            launchForceUpdateIfNeeded()

            vehicleLisViewModel = ViewModelProvider(this, viewModelFactory)[VehicleListViewModel::class.java]
            taskListViewModel = ViewModelProvider(this, viewModelFactory)[TasksListViewModel::class.java]
            mainViewModel = ViewModelProvider(this, viewModelFactory)[MainViewModel::class.java]


            // An observer that does nothing still keeps these LiveData active for the activity's
            // lifetime, so whatever they do while active runs even though no value is used here.
            vehicleLisViewModel.getLocationUploadLiveData().observe(this, Observer { })
            taskListViewModel.locationUploadLiveData.observe(this, Observer { })
            taskListViewModel.assignedQueryLiveData.observe(this, AssigneeResultObserver)
            // Null values are posted after a scan result is handled; the observer ignores them, so
            // they do not trigger navigation.
            mainViewModel.vehicleScanResultLiveDataResult.observe(this, VehicleScanResultObserver(this))


            // Worked case: count 5 with GET_EVENT triggers a reload. With the
            // reconInAppNotifications flag on, the badge shows 5 only if the loaded settings allow
            // in-app display, otherwise 0. With the flag off it shows 5. A count of 0 never
            // reloads and hides the badge.
            mainViewModel.uncheckedNotificationCountLiveData.observe(this, object : Observer<NotificationCountCheckEvent> {
                override fun onChanged(event: NotificationCountCheckEvent) {
                    val countNotification = event.countNotification
                    // get count, need refresh list notification
                    if (countNotification > 0 && event.eventCheck == NotificationCountCheckEvent.EventCheck.GET_EVENT) {
                        reloadNotifications?.onReloadNotifications()
                    }
                    // Read from the settings LiveData's current value; until settings have loaded
                    // this is null, which forces the badge to 0 when the in-app flag is on.
                    val notificationSettings = mainViewModel.userSettingLiveData.value?.userSettings?.settings?.notifications
                    if (LaunchDarklyHelper.reconInAppNotifications) {
                        if (notificationSettings != null && notificationSettings.canDisplayNotificationInApp()) {
                            countBadgeNotifications(countNotification)
                        } else {
                            countBadgeNotifications(0)
                        }
                    } else {
                        countBadgeNotifications(countNotification)
                    }
                }
            })

            // isInApp is a nullable Boolean, so missing settings or channels count as not in-app
            // and clear the badge. With IN_APP present, a GET_EVENT asks for the app state and any
            // other event marks notifications as checked.
            mainViewModel.userSettingLiveData.observe(this, object : Observer<UserSettingsEvent> {
                override fun onChanged(event: UserSettingsEvent) {
                    val isInApp = event.userSettings?.settings?.notifications?.channels?.contains(NotificationChannel.IN_APP)
                    if (event.event == UserSettingsEvent.Event.GET_EVENT) {
                        reloadNotifications?.onUpdateNotificationSetting(event.userSettings)
                    }
                    if (isInApp == true) {
                        if (event.event == UserSettingsEvent.Event.GET_EVENT) {
                            mainViewModel.getUserAppState()
                        } else {
                            mainViewModel.updateLastChecked()
                        }
                    } else {
                        countBadgeNotifications(0)
                    }
                }
            })

            // One high-accuracy fix is requested (numUpdates is MAX_NUM_UPDATES, 1), with 10 s and
            // 5 s as the normal and fastest intervals.
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
            locationRequest = LocationRequest.create().apply {
                interval = UPDATE_INTERVAL_IN_MILLIS
                fastestInterval = FASTEST_INTERVAL_IN_MILLIS
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                numUpdates = MAX_NUM_UPDATES
            }

            // Stores the fix on MainViewModel, then unregisters itself and clears gettingLocation,
            // so each getLocation call yields at most one stored location.
            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)

                    locationResult?.let {
                        mainViewModel.locationUpdate = it.lastLocation
                    }

                    fusedLocationClient.removeLocationUpdates(locationCallback)
                    mainViewModel.gettingLocation.value = false
                }
            }

            // Register receiver to listen for new notification count messages
            LocalBroadcastManager.getInstance(this)
                .registerReceiver(
                    newNotificationsCountReceiver,
                    IntentFilter("NewNotificationCount")
                )

            LocalBroadcastManager.getInstance(this)
                .registerReceiver(
                    userSettingChangedReceiver,
                    IntentFilter("BROADCAST_NEW_NOTIFICATION_SETTING_UPDATE")
                )
            setContentView(R.layout.activity_main)
            setSupportActionBar(findViewById(R.id.toolbar))


            // The token is registered only when a username is stored.
            handleFirebaseRegistration()


            // Filters saved by saveDataFilterToLocal are applied once and then cleared from
            // storage, so they carry over to one new instance only.
            internalStorage.getDataFilterVLP()?.let { dataFilter ->
                vehicleLisViewModel.setListSortAndFilter(dataFilter)
                internalStorage.setDataFilterVLP(null)
            }

            internalStorage.getDataFilterTLP()?.let { dataFilter ->
                taskListViewModel.listSortAndFilter = dataFilter
                internalStorage.setDataFilterTLP(null)
            }

            // Internal assignees are fetched only when the dealer has TASKS_VIEW_ANY and the
            // reconInternalGroups flag is on; a null dealer or null features skips it.
            internalStorage.loggedInDealer?.let { dealer ->
                if (dealer.features?.contains(ReconFeatures.TASKS_VIEW_ANY) == true) {
                    if (LaunchDarklyHelper.reconInternalGroups) {
                        taskListViewModel.getUserAssignedInternal()
                    }
                }
            }
            // On recreation, onRestoreInstanceState sets up navigation instead, and the launching
            // push is not processed again, so a rotation does not repeat a push navigation.
            if (savedInstanceState == null) {
                setupBottomNavigationBar()
                processPush()
            }
        }
    }

    /**
     * The badge view is inflated by updateNavBarBasedOnRole; before that both lookups return null
     * and nothing happens. A count of 0 hides the badge but still sets its text to "0".
     */
    fun countBadgeNotifications(countNotification: Int) {
        findViewById<TextView>(R.id.notifications_badge)?.isVisible = countNotification > 0
        findViewById<TextView>(R.id.notifications_badge)?.text = countNotification.toString()
    }

    /**
     * Re-checked on each resume so a raised minimum version takes effect without a restart.
     */
    override fun onResume() {
        super.onResume()
        launchForceUpdateIfNeeded()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(newNotificationsCountReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(userSettingChangedReceiver)
        super.onDestroy()
    }

    /**
     * Uses the intent that launched or created this activity.
     */
    private fun processPush() {
        navigateFromNotification(PushDataHelper.getEndPointBasedOnIntent(intent, internalStorage))
    }

    /**
     * A notification for another dealer switches dealers first and returns. SwitchDealerHandler
     * then opens the endpoint under the new dealer, so on a failed switch nothing navigates.
     */
    private fun navigateFromNotification(endPointResult: EndPointResult, result: ReconUserNotificationsQueryResult? = null) {
        // The notification's dealer id is compared as a string with the stored dealer id; a null
        // dealer id skips the switch.
        endPointResult.dealerId?.let {
            if (it.toString() != internalStorage.dealerId) {
                mainViewModel.isPushNotification = true
                switchDealer(endPointResult, result)
                return
            }
        }
        RLog.e("PUSH_TAG", "MainActivity: process push: ${endPointResult.endPoint}, ${endPointResult.intentParameter}")
        when (endPointResult.endPoint) {
            VDP -> onReceivedVin(endPointResult.intentParameter)
            // An in-app notification supplies the task id from its reconTask, while a push
            // supplies endPointResult.taskId. handlerToVDP later passes this id to the VDP, then
            // the VIN lookup runs.
            LINE_ITEM_VDP -> {

                result?.let {
                    mainViewModel.taskIdNeedOpenLineItem = it.reconTask?.id?.toString()
                } ?: run {
                    mainViewModel.taskIdNeedOpenLineItem = endPointResult.taskId
                }
                onReceivedVin(endPointResult.intentParameter)
            }

            TDP -> shouldShowTDP(endPointResult.intentParameter)
            // An in-app result already carries vehicle and task objects, so it navigates directly;
            // a push carries only an id and goes through goToMessageFromPushNotification.
            MESSAGE_VDP, MESSAGE_TDP -> {
                result?.let {
                    goToMessageFromNotifications(it, endPointResult.endPoint)
                } ?: run {
                    goToMessageFromPushNotification(endPointResult.intentParameter, endPointResult.endPoint)
                }
            }
            else -> {}
        }
    }

    /**
     * Shares the dealer-switch and endpoint routing used for push intents, and passes the clicked
     * result on so handlers can use its objects.
     */
    fun onReconUserNotificationsQueryResultClicked(result: ReconUserNotificationsQueryResult) {
        navigateFromNotification(PushDataHelper.getEndPointBasedOnReconUserNotificationsQueryResult(result, internalStorage), result)
    }

    private fun handleFirebaseRegistration() {
        if (internalStorage.username != null) {
            // Register the Firebase token for the logged-in user
            getFirebaseTokenAndRegisterWithServer()
        }
    }

    /**
     * On failure the error is logged and nothing is registered. On success a null token is not
     * registered but is still formatted into the debug log.
     */
    private fun getFirebaseTokenAndRegisterWithServer() {
        val instance = FirebaseInstanceId.getInstance()
        instance.instanceId.addOnCompleteListener(
            OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    RLog.e(TAG, "getInstanceId failed: ${task.exception}")
                    return@OnCompleteListener
                }

                // Get new Instance ID token
                val token = task.result?.token
                registerFirebaseTokenWithServer(token)

                val msg = getString(R.string.msg_token_fmt, token)
                RLog.d(TAG, msg)
            }
        )
    }

    private fun registerFirebaseTokenWithServer(token: String?) {
        token?.let { newToken ->
            loginRepository.registerFirebaseTokenIfUserIsLoggedin(newToken)
        }
    }

    /**
     * Runs only on recreation, which is why onCreate sets up the bar only when savedInstanceState
     * is null.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setupBottomNavigationBar()
    }

    /**
     * All five bottom-nav screens are top-level, so none shows an up arrow. No drawer is attached,
     * and the fallback listener returns false when navigateUp cannot go further.
     */
    private fun setupBottomNavigationBar() {
        val navView: BottomNavigationView = findViewById(R.id.bottom_nav)

        val navController = findNavController(R.id.nav_host_container)
        val appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.inventory_list_screen,
                R.id.tasks_list_screen,
                R.id.vinscan,
                R.id.notification_list_screen,
                R.id.settings_screen
            )
        ).setOpenableLayout(null)
            .setFallbackOnNavigateUpListener(NavigateUpListener { false }).build()

        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)
        updateNavBarBasedOnRole()
    }

    /**
     * Safe to call repeatedly: it null-checks the bar, rebuilds the graph, rebinds the scan
     * button, and inflates the badge only if no badge view is found.
     */
    fun updateNavBarBasedOnRole() {
        val navView: BottomNavigationView? = findViewById(R.id.bottom_nav)

        if (navView != null) {
            val showInventory = RolesHelper.shouldShowInventoryInNavMenu(internalStorage.loggedInDealer)

            navView.menu.findItem(R.id.inventory_list_screen)?.let {
                it.isVisible = showInventory
            }

            // Reassigns the graph, which resets navigation to the new start destination;
            // goToMessageFromPushNotification relies on this happening before its navigate call.
            updateNavGraphDestionation(showInventory)

            // Hook up scan button to start the VIN scanner
            navView.findViewById<View>(R.id.vinscan).setOnClickListener {
                startVinScan()
            }

            // Dynamically add the notification badge to the notifications item
            val notificationItemView = navView.findViewById<View>(R.id.notification_list_screen) as BottomNavigationItemView
            if (notificationItemView.findViewById<View>(R.id.notifications_badge) == null) {
                LayoutInflater.from(this)
                    .inflate(
                        R.layout.notification_badge,
                        notificationItemView,
                        true
                    )
            }
        }
    }

    /**
     * Inflates a fresh copy of the graph and sets its start destination. For example,
     * showInventory false makes the tasks list the landing page. Assigning it to the controller
     * replaces the current graph and back stack.
     */
    private fun updateNavGraphDestionation(showInventory: Boolean) {
        // Properly set the start destination so it matches our current landing page
        val navController = findNavController(R.id.nav_host_container)
        val navGraph = findNavController(R.id.nav_host_container).navInflater.inflate(R.navigation.mobile_navigation)
        val initialDestination = if (showInventory) R.id.inventory_list_screen else R.id.tasks_list_screen
        navGraph.setStartDestination(initialDestination)
        navController.graph = navGraph
    }

    fun updateLastChecked() {
        mainViewModel.updateLastChecked()
    }

    fun getUserSettingNotifications(event: UserSettingsEvent.Event) {
        mainViewModel.getUserSettingNotifications(event)
    }

    /**
     * Up is vetoed in the same way as back, through canHandleBackAndUp.
     */
    override fun onSupportNavigateUp(): Boolean {
        return if (canHandleBackAndUp()) {
            findNavController(R.id.nav_host_container).navigateUp()
        } else {
            false
        }
    }

    private fun isUserLoggedIn() = internalStorage.username != null

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_base, menu)
        return true
    }

    /**
     * The settings item is consumed without doing anything; logout ends the session and closes
     * this activity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_settings -> return true
            R.id.action_logout -> {
                loginRepository.logoutAndRestart(this)
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Anchors the snackbar above the bottom navigation. The cast requires the snackbar view's
     * parent to be a CoordinatorLayout.
     */
    override fun setupAndReturnSnackbar(view: View, message: String?, actionButtonText: String?, listener: View.OnClickListener, duration: Int): Snackbar? {
        snackbarError = super.setupAndReturnSnackbar(view, message, actionButtonText, listener, duration)
        snackbarError?.let {
            val layoutParams = it.view.layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.anchorId = R.id.bottom_nav
            layoutParams.anchorGravity = Gravity.TOP
            layoutParams.gravity = Gravity.TOP
            it.view.layoutParams = layoutParams
        }
        return snackbarError
    }

    private fun startVinScan() {
        // The request code is matched in onActivityResult.
        startActivityForResult(RCCaptureActivity.getIntent(this), IntentConstants.REQ_VIN_CAPTURE)
    }

    /**
     * Only a result for this request code with RESULT_OK is used. Reader type and interval are
     * only logged (the interval defaults to 0), and a non-null VIN starts a location fix and the
     * vehicle lookup.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == IntentConstants.REQ_VIN_CAPTURE && resultCode == Activity.RESULT_OK) {
            var barcode: String? = null
            if (data != null) {
                barcode = data.getStringExtra("com.oblato.vinwrapper.CAPTURE_ACTIVITY_VIN")
                val readerType = data.getSerializableExtra("com.oblato.vinwrapper.KEY_READER_TYPE") as? ReaderType
                val time = data.getLongExtra("com.oblato.vinwrapper.KEY_INTERVAL", 0)
                RLog.i("vin = $barcode, readerType=$readerType, time=$time")
            }
            if (barcode != null) {
                getLocation()
                onReceivedVin(barcode)
            }
        }
    }

    /**
     * Without fine-location permission nothing is requested and gettingLocation stays as it was;
     * onPermissionsGranted calls this again once permission arrives.
     */
    private fun getLocation() {
        if (hasPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))) {
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())

            mainViewModel.gettingLocation.value = true
        }
    }

    /**
     * Drops any pending fix request when the activity leaves the foreground, so a fix started by a
     * scan is lost if the user leaves before it arrives.
     */
    override fun onPause() {
        super.onPause()
        fusedLocationClient.removeLocationUpdates(locationCallback)
        mainViewModel.gettingLocation.value = false
    }

    /**
     * Null or empty VINs stop after the log. Otherwise MainViewModel looks up the vehicle for the
     * current dealer, and its result arrives through vehicleScanResultLiveDataResult.
     */
    internal fun onReceivedVin(receivedVin: String?) {
        lastReceivedVin = receivedVin

        if (receivedVin.isNullOrEmpty()) {
            RLog.e("onReceived Vin : invalid value")
            return
        }
        mainViewModel.vehiclesRecordLocationByDealerIdAndVin(receivedVin)
    }

    /**
     * Goes through navigateTo, so role checks can block the task details screen or redirect it.
     */
    internal fun shouldShowTDP(receivedTaskId: String?) {
        if (receivedTaskId.isNullOrEmpty()) {
            RLog.e("shouldShowTDP : invalid value")
            return
        }
        RLog.e("PUSH_TAG","task not found in the current list, pass the value")
        navigateTo(TasksListFragmentDirections.actionLandToTaskDetailsFragment(null, receivedTaskId, false))
    }

    /**
     * MESSAGE_TDP resets the nav bar and graph before navigating, so the task screen opens above
     * the role-based landing page. MESSAGE_VDP sets the tagged flag only when reconUserTagging is
     * on and then runs the VIN lookup, so the next scan result opens the VDP in tagged mode.
     */
    internal fun goToMessageFromPushNotification(receivedId: String?, endPoint: EndPoint) {
        if (receivedId.isNullOrEmpty()) {
            RLog.e("shouldShowTDP : invalid value")
            return
        }
        when (endPoint) {
            MESSAGE_TDP -> {
                val message = navigateToTDP(receivedId)
                updateNavBarBasedOnRole()
                navigateTo(message)
            }
            MESSAGE_VDP -> {
                if (LaunchDarklyHelper.reconUserTagging) {
                    isMessageVPDTagged = true
                    onReceivedVin(receivedId)
                }
            }
            else -> {}
        }
    }

    /**
     * Same directions as shouldShowTDP but with the fourth argument true.
     */
    private fun navigateToTDP(receivedTaskId: String?): NavDirections {
        return TasksListFragmentDirections.actionLandToTaskDetailsFragment(null, receivedTaskId, false, true)
    }

    private fun navigateToVDP(receivedTaskId: String?): NavDirections {
        return VehicleListFragmentDirections.actionLandToVehicleDetailsFragment(null, receivedTaskId, true, null, true)
    }

    /**
     * Unlike the push path, these navigate straight through the NavController without the
     * navigateTo role check.
     */
    internal fun goToMessageFromNotifications(result: ReconUserNotificationsQueryResult, endPoint: EndPoint) {
        val vehicle = result.vehicle
        val task = result.reconTask
        when (endPoint) {
            MESSAGE_TDP -> navigateCommentTDP(vehicle, task)
            MESSAGE_VDP -> {
                if (LaunchDarklyHelper.reconUserTagging) {
                    navigateCommentVDP(vehicle)
                }
            }
            else -> {}
        }
    }

    /**
     * Arguments: vehicle id, null, VIN, stock number, year-make-model text, short odometer text,
     * true, and an empty string.
     */
    private fun navigateCommentVDP(vehicle: VehicleQueryResult) {
        if (applicationContext != null && vehicle != null) {
            val action = MobileNavigationDirections.actionToMessageVdpList(
                vehicle.id.toString(),
                null,
                vehicle!!.vin,
                vehicle!!.stockNumber,
                VehicleTextHelper.getYearMakeModelOnlyAsString(vehicle!!).toString(),
                VehicleTextHelper.getOdometerTextShort(applicationContext, vehicle!!).toString(),
                true,
                ""
            )
            findNavController(R.id.nav_host_container).navigate(action)
        }
    }

    /**
     * The task supplies the vehicle and task ids and the type name; the vehicle supplies VIN,
     * stock number and display texts, with the seventh argument false.
     */
    private fun navigateCommentTDP(vehicle: VehicleQueryResult, task: ReconTaskSimpleQueryResult) {
        if (applicationContext != null && task != null) {

            val action = MobileNavigationDirections.actionToMessageTdpList(
                task!!.vehicleId.toString(),
                task!!.id.toString(),
                vehicle!!.vin,
                vehicle!!.stockNumber,
                VehicleTextHelper.getYearMakeModelOnlyAsString(vehicle!!).toString(),
                VehicleTextHelper.getOdometerTextShort(applicationContext, vehicle!!).toString(),
                false,
                task!!.reconTaskTypeName
            )
            findNavController(R.id.nav_host_container).navigate(action)
        }
    }

    /**
     * Runs on the main dispatcher. Only a dealer that loads is stored and routed to.
     */
    private fun switchDealer(endPointResult: EndPointResult, result: ReconUserNotificationsQueryResult? = null) {
        CoroutineScope(Dispatchers.Main).launch {
            // Switch to the dealer the notification belongs to, then handle the notification there
            SwitchDealerHandler(endPointResult, this@MainActivity, result).run()
        }
    }

    /**
     * A tagged message VDP skips destination routing. Otherwise the server's scanClientDestination
     * picks the screen, e.g. TASKDETAILPAGE with tasks [a, b] opens a's details. A null or
     * unmatched destination falls through to the final log.
     */
    internal fun switchToDestinationBasedOnNewApiVinscanPoint(result: VehicleScanResult) {
        if (isMessageVPDTagged) {
            handlerToVDP(result, isMessageVPDTagged)
            isMessageVPDTagged = !isMessageVPDTagged
            return
        }

        result.scanClientDestination?.let { destination ->
            when (destination) {
                ScanClientDestination.VEHICLEDETAILPAGE -> {
                    RLog.i("check to switch to VDP")
                    if (result.vehicle == null) {
                        showSnackbar(getString(R.string.scaned_venicle_not_found), getString(R.string.ok), Snackbar.LENGTH_LONG)

                    } else {
                        handlerToVDP(result, false)
                    }
                    // Resetting to null lets the observer ignore the value, so the same result is
                    // not routed again.
                    mainViewModel.vehicleScanResultLiveDataResult.value = null
                    return
                }
                ScanClientDestination.TASKDETAILPAGE -> {
                    RLog.i("check to switch to TDP")
                    val tasks = result.userTasksInProgress.items
                    if (tasks.isNullOrEmpty()) {
                        // With no task to open, the stored scan location is discarded.
                        mainViewModel.locationUpdate?.let {
                            mainViewModel.locationUpdate = null
                        }
                        showSnackbar(getString(R.string.scaned_task_for_vehicle_not_found), getString(R.string.ok), Snackbar.LENGTH_LONG)
                    } else {
                        val action = TasksListFragmentDirections.actionLandToTaskDetailsFragment(null, tasks[0].id.toString(), true)
                        findNavController(R.id.nav_host_container).navigate(action)
                    }
                    mainViewModel.vehicleScanResultLiveDataResult.value = null
                    return
                }
                ScanClientDestination.TASKLISTPAGE -> {
                    RLog.i("check to switch to TLP")
                    if (result.userTasksInProgress.items.isNullOrEmpty()) {
                        mainViewModel.locationUpdate?.let {
                            mainViewModel.locationUpdate = null
                        }
                        showSnackbar(getString(R.string.scaned_task_for_vehicle_not_found), getString(R.string.ok), Snackbar.LENGTH_LONG)
                        mainViewModel.vehicleScanResultLiveDataResult.value = null
                        return
                    }
                    // Opens the task list filtered to the scanned vehicle's VIN.
                    val vin = result?.vehicle!!.vin
                    val action = VehicleListFragmentDirections.actionLandToTaskListFragment(vin, true)
                    findNavController(R.id.nav_host_container).navigate(action)
                    return
                }
                else -> {}
            }
        }
        RLog.e("invalid ScanClientDestination")
    }

    /**
     * The vehicle is passed as lenient Gson JSON along with its VIN and the pending line-item task
     * id from MainViewModel.
     */
    private fun handlerToVDP(result: VehicleScanResult, isMessageVPDTagged: Boolean) {
        val gson = GsonBuilder().setLenient().create()
        val vehicleJson = gson.toJson(result.vehicle)
        val vin = result?.vehicle!!.vin
        val action = VehicleListFragmentDirections.actionLandToVehicleDetailsFragment(vehicleJson, vin, true, mainViewModel.taskIdNeedOpenLineItem, isMessageVPDTagged)
        findNavController(R.id.nav_host_container).navigate(action)
    }

    /**
     * RolesHelper may allow, redirect or refuse. OK navigates to the directions it returns, which
     * may differ from the input. NEEDS_TASKS_FOR_THAT_VIN resolves a current task first, and any
     * other answer only logs.
     */
    fun navigateTo(navDirections: NavDirections, vinScanned: Boolean = false) {
        val resultPair = RolesHelper.canProceedWithDirection(navDirections, internalStorage.loggedInDealer)
        when (resultPair.first) {
            RolesHelper.RolesHelperResponse.OK -> {
                resultPair.second!!.let {
                    findNavController(R.id.nav_host_container).navigate(it)
                }
            }

            RolesHelper.RolesHelperResponse.NEEDS_TASKS_FOR_THAT_VIN -> {
                getTasksForVinAndNavigate(navDirections, vinScanned)
            }

            else -> RLog.e("can not proceed with that navigation direction")
        }
    }

    /**
     * Loads the VIN's tasks. Error or failure shows a snackbar, and so does a success with no
     * current task. Otherwise the task's details go back through navigateTo, so the role check is
     * applied again.
     */
    private fun getTasksForVinAndNavigate(navDirections: NavDirections, vinScanned: Boolean = false) {
        val candidateVin = RolesHelper.getVinFromNavDirections(navDirections)

        CoroutineScope(Dispatchers.Main).launch {
            RLog.d("PUSH_TAG", "getting tasks fo vin $candidateVin")
            val result = reconTasksRepository.getTasksByVin(candidateVin)
            when (result) {
                is Result.Error, is Result.Failure -> {
                    showSnackbar(getString(R.string.failed_to_load_task_information), getString(R.string.ok), Snackbar.LENGTH_LONG)
                }

                is Result.Success -> {
                    val tasks = result.data
                    val task = VehicleTextHelper.getCurrentTaskFromTasks(tasks)
                    if (task == null) {
                        RLog.e("no current task for $candidateVin")
                        showSnackbar(getString(R.string.no_current_task_error), getString(R.string.ok), Snackbar.LENGTH_LONG)
                    } else {
                        RLog.e("found a taskId ${task.id} for vin $candidateVin, go to TDP")
                        val directions =
                            TasksListFragmentDirections.actionLandToTaskDetailsFragment(null, task.id.toString(), vinScanned)
                        navigateTo(directions, vinScanned)
                    }
                }

                else -> {
                    // do nothing
                }
            }

        }

    }

    /**
     * Location permission restarts the pending fix; the result is then forwarded to the fragment
     * shown in the nav host, which is cast to BaseFragment.
     */
    override fun onPermissionsGranted(permissions: Array<String>) {
        if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            getLocation()
        }
        // Delegate permission results to current fragment
        (
            this.supportFragmentManager
                .findFragmentById(R.id.nav_host_container)
                ?.childFragmentManager?.primaryNavigationFragment as BaseFragment
            ).onPermissionsGranted(permissions)
    }

    /**
     * Installed through backPressedHandler; returning false blocks both back and up.
     */
    interface BackPressedHandler {
        fun canProceedWithBackPress(): Boolean
    }

    interface LocationFoundListener {
        fun onLocationFound(location: Location)
    }

    /**
     * Receives list reloads from the count observer and the settings object on each GET_EVENT
     * settings load.
     */
    interface ReloadNotificationsListener {
        fun onReloadNotifications()
        fun onUpdateNotificationSetting(userSetting: UserSettingsQueryResult?)
    }

    /**
     * Back is ignored when canHandleBackAndUp refuses.
     */
    override fun onBackPressed() {
        if (canHandleBackAndUp()) {
            super.onBackPressed()
        }
    }

    /**
     * Performs the default back action without consulting backPressedHandler or saving filters.
     */
    fun goBack() {
        super.onBackPressed()
    }

    /**
     * The no-handler branch has a side effect: it persists the current list filters each time back
     * or up is allowed.
     */
    private fun canHandleBackAndUp(): Boolean {
        backPressedHandler?.let {
            return it.canProceedWithBackPress()
        } ?: run {
            saveDataFilterToLocal()
            return true
        }
    }

    companion object {
        private const val TAG = "MainActivity"
        /**
         * Interval values in milliseconds for the single-fix request built in onCreate.
         */
        private const val UPDATE_INTERVAL_IN_MILLIS: Long = 10000
        private const val FASTEST_INTERVAL_IN_MILLIS: Long = 5000
        private const val MAX_NUM_UPDATES = 1

        /**
         * Extra read at the start of onCreate to log out and restart.
         */
        private const val LOGOUT_KEY = "LOGOUT_KEY"

        @JvmStatic
        fun getIntent(c: Context): Intent {
            return Intent(c, MainActivity::class.java)
        }

        /**
         * Clears any existing task so this activity becomes its root.
         */
        @JvmStatic
        fun getSingleTaskIntent(c: Context): Intent {
            return getIntent(c).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

        @JvmStatic
        fun getLogoutSingleTaskIntent(c: Context): Intent {
            return getSingleTaskIntent(c).putExtra(LOGOUT_KEY, true)
        }
    }

    /**
     * An empty remote value skips the check. Otherwise VersionHelper compares the remote minimum
     * with the version string below, and the force-update screen replaces this activity.
     */
    private fun launchForceUpdateIfNeeded() {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val minimumVersionNeeded = firebaseRemoteConfig.getString("android_min_version")
        val currentVersionName = "1.41.0"
        if (minimumVersionNeeded.isNotEmpty() && VersionHelper.shouldUpdate(minimumVersionNeeded, currentVersionName)) {
            startActivity(ForceUpdateActivity.getIntent(this))
            finish()
        }
    }

    /**
     * Shows or removes the full-screen loading layout; GONE also frees its layout space.
     */
    fun visibleLoadingFull(visibility: Boolean) {
        findViewById<ConstraintLayout>(R.id.loadingProgressFull).visibility = if (visibility) View.VISIBLE else View.GONE
    }

    /**
     * Null filters are not written, so only non-null filters are restored by onCreate.
     */
    private fun saveDataFilterToLocal() {
        vehicleLisViewModel.getListSortAndFilter()?.let { internalStorage.setDataFilterVLP(it) }
        taskListViewModel.listSortAndFilter?.let { internalStorage.setDataFilterTLP(it) }
    }
}
