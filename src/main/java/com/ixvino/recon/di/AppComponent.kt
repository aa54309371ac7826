/*
 * Dagger generates the root object graph from this interface, building it from the five listed
 * modules plus a Context supplied at creation. A caller obtains it only through the nested
 * Factory, then hands system-created objects (the application, a messaging service, activities,
 * fragments, dialogs, bottom sheets and a worker) to the matching inject method. That method fills
 * their @Inject members from the same graph. Because the component carries @Singleton scope, every
 * object injected through one component instance shares its singleton-scoped dependencies.
 */
package com.ixvino.recon.di

import android.content.Context
import com.ixvino.recon.app.ReconApp
import com.ixvino.recon.firebase.ReconFirebaseMessagingService
import com.ixvino.recon.ui.MainActivity
import com.ixvino.recon.ui.comments.CommentsListFragment
import com.ixvino.recon.ui.comments.FullPhotoDialogFragment
import com.ixvino.recon.ui.comments.OverflowBottomSheetComments
import com.ixvino.recon.ui.dealerlist.DealerListActivity
import com.ixvino.recon.ui.dealerlist.DealerListFragment
import com.ixvino.recon.ui.documents.DocumentListFragment
import com.ixvino.recon.ui.documents.OverflowBottomSheetDocuments
import com.ixvino.recon.ui.filter.VehicleSortAndFilterFragment
import com.ixvino.recon.ui.foreceupdate.ForceUpdateActivity
import com.ixvino.recon.ui.foreceupdate.ForceUpdateFragment
import com.ixvino.recon.ui.lineitems.AddOrEditLineItemDialogFragment
import com.ixvino.recon.ui.lineitems.LineItemsFragment
import com.ixvino.recon.ui.lineitems.OverflowBottomSheetLineItems
import com.ixvino.recon.ui.lineitems.ReconLineItemFragment
import com.ixvino.recon.ui.lineitems.SearchListLineItemCatalogDialogFragment
import com.ixvino.recon.ui.login.LandingSSOLoginFragment
import com.ixvino.recon.ui.login.LoginActivity
import com.ixvino.recon.ui.login.LoginErrorDialogFragment
import com.ixvino.recon.ui.notifications.NotificationListFragment
import com.ixvino.recon.ui.photo.PreviewPhotoActivity
import com.ixvino.recon.ui.plan.ReconPlanGroupsFragment
import com.ixvino.recon.ui.plan.UpdatedPlanBottomFragment
import com.ixvino.recon.ui.settings.EnvironmentsListFragment
import com.ixvino.recon.ui.settings.SettingsFragment
import com.ixvino.recon.ui.taskslist.CompleteTaskDialogFragment
import com.ixvino.recon.ui.taskslist.DeclineTaskDialogFragment
import com.ixvino.recon.ui.taskslist.OverflowBottomSheetTDP
import com.ixvino.recon.ui.taskslist.TaskDetailsFragment
import com.ixvino.recon.ui.taskslist.TasksListFragment
import com.ixvino.recon.ui.taskslist.TasksSortAndFilterDialogFragment
import com.ixvino.recon.ui.vehiclelist.AddOrEditTaskDialogFragmentGroups
import com.ixvino.recon.ui.vehiclelist.EditCompletedTaskFragment
import com.ixvino.recon.ui.vehiclelist.EditCompletedTaskFragmentGroups
import com.ixvino.recon.ui.vehiclelist.OverflowBottomSheetVDP
import com.ixvino.recon.ui.vehiclelist.SearchListDialogFragment
import com.ixvino.recon.ui.vehiclelist.VehicleDetailsFragment
import com.ixvino.recon.ui.vehiclelist.VehicleListFragment
import com.ixvino.recon.ui.vehiclelist.VehicleSortAndFilterDialogFragment
import com.ixvino.recon.ui.vehiclelist.assignee.AssigneeToListDialogFragment
import com.ixvino.recon.ui.vehiclephotolist.VehiclePhotoListFragment
import com.ixvino.recon.worker.LocationUploadWorker
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Component(
    modules = [
        NetworkModule::class,
        ViewModelModule::class,
        ReconFirebaseMessagingModule::class,
        RoomModule::class,
        DispatcherModule::class,
    ],
)
@Singleton
interface AppComponent {

    /**
     * Creating the graph through a factory makes the Context a required argument, so the component
     * cannot exist without it.
     */
    @Component.Factory
    interface Factory {
        fun create(@BindsInstance context: Context): AppComponent
    }

    fun inject(app: ReconApp)

    /**
     * The messaging service is created by the platform, so it receives its dependencies through
     * this call.
     */
    fun inject(reconFirebaseMessagingService: ReconFirebaseMessagingService)

    /**
     * Overloads are chosen by the argument's static type. A subclass passed here receives only the
     * members Dagger sees on the declared parameter type.
     */
    fun inject(mainActivity: MainActivity)

    fun inject(commentsFragment: CommentsListFragment)

    fun inject(fullPhotoDialogFragment: FullPhotoDialogFragment)

    fun inject(overflowBottomSheetComments: OverflowBottomSheetComments)

    fun inject(dealerListActivity: DealerListActivity)

    fun inject(dealerListFragment: DealerListFragment)

    fun inject(documentListFragment: DocumentListFragment)

    fun inject(overflowBottomSheetDocuments: OverflowBottomSheetDocuments)

    fun inject(vehicleSortAndFilterFragment: VehicleSortAndFilterFragment)

    fun inject(forceUpdateActivity: ForceUpdateActivity)

    fun inject(forceUpdateFragment: ForceUpdateFragment)

    fun inject(addOrEditLineItemDialogFragment: AddOrEditLineItemDialogFragment)

    fun inject(lineItemsFragment: LineItemsFragment)

    fun inject(overflowBottomSheetLineItems: OverflowBottomSheetLineItems)

    fun inject(reconLineItemFragment: ReconLineItemFragment)

    fun inject(searchListLineItemCatalogDialogFragment: SearchListLineItemCatalogDialogFragment)

    fun inject(landingSSOLoginFragment: LandingSSOLoginFragment)

    fun inject(loginActivity: LoginActivity)

    fun inject(loginErrorDialogFragment: LoginErrorDialogFragment)

    fun inject(notificationListFragment: NotificationListFragment)

    fun inject(previewPhotoActivity: PreviewPhotoActivity)

    fun inject(reconPlanGroupsFragment: ReconPlanGroupsFragment)

    fun inject(updatedPlanBottomFragment: UpdatedPlanBottomFragment)

    fun inject(environmentsListFragment: EnvironmentsListFragment)

    fun inject(settingsFragment: SettingsFragment)

    fun inject(completeTasksDialogFragment: CompleteTaskDialogFragment)

    fun inject(declineTaskDialogFragment: DeclineTaskDialogFragment)

    fun inject(overflowBottomSheetTDP: OverflowBottomSheetTDP)

    fun inject(taskDetailsFragment: TaskDetailsFragment)

    fun inject(tasksListFragment: TasksListFragment)

    fun inject(tasksSortAndFilterDialogFragment: TasksSortAndFilterDialogFragment)

    fun inject(addOrEditTaskDialogFragmentGroups: AddOrEditTaskDialogFragmentGroups)

    fun inject(editCompletedTaskFragment: EditCompletedTaskFragment)

    fun inject(editCompletedTaskFragmentGroups: EditCompletedTaskFragmentGroups)

    fun inject(overflowBottomSheetVDP: OverflowBottomSheetVDP)

    fun inject(searchListDialogFragment: SearchListDialogFragment)

    fun inject(vehicleDetailsFragment: VehicleDetailsFragment)

    fun inject(vehicleListFragment: VehicleListFragment)

    fun inject(vehicleSortAndFilterDialogFragment: VehicleSortAndFilterDialogFragment)

    fun inject(assignToListDialogFragment: AssigneeToListDialogFragment)

    fun inject(vehiclePhotoListFragment: VehiclePhotoListFragment)

    /**
     * A worker built by WorkManager gets its fields filled here, after it has been constructed.
     */
    fun inject(locationUploadWorker: LocationUploadWorker)
}
