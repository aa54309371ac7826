/*
 * Builds and holds the app's object graph. initialize wires every provider once, in dependency
 * order, from one Context plus a new NetworkModule and RoomModule, and each public inject overload
 * then fills a screen, service or worker by pulling values from those providers. Providers wrapped
 * in DoubleCheck hand out one shared instance for the life of the component, while the others
 * build a new object on every get(). Data flows from InternalStorage into two Retrofit instances,
 * then into per-endpoint API objects, repositories and ViewModels. ViewModels are reached only
 * through a class-keyed map of providers held by a single shared ViewModelFactory, which is what
 * screens receive.
 */
package com.ixvino.recon.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.ixvino.recon.app.ReconApp;
import com.ixvino.recon.app.ReconApp_MembersInjector;
import com.ixvino.recon.firebase.ReconFirebaseMessagingService;
import com.ixvino.recon.firebase.ReconFirebaseMessagingService_MembersInjector;
import com.ixvino.recon.gen.api.CommentImagesApi;
import com.ixvino.recon.gen.api.CommentsApi;
import com.ixvino.recon.gen.api.DealersApi;
import com.ixvino.recon.gen.api.DocumentsApi;
import com.ixvino.recon.gen.api.LineItemCatalogApi;
import com.ixvino.recon.gen.api.LineItemsApi;
import com.ixvino.recon.gen.api.MetricsApi;
import com.ixvino.recon.gen.api.MobileDeviceRegistrationApi;
import com.ixvino.recon.gen.api.ReconJournalApi;
import com.ixvino.recon.gen.api.ReconPlanTemplatesApi;
import com.ixvino.recon.gen.api.ReconPlansApi;
import com.ixvino.recon.gen.api.ReconTaskTypesApi;
import com.ixvino.recon.gen.api.ReconTasksApi;
import com.ixvino.recon.gen.api.UserAppStateApi;
import com.ixvino.recon.gen.api.UsersApi;
import com.ixvino.recon.gen.api.VehiclesApi;
import com.ixvino.recon.net.auth.AuthHelper;
import com.ixvino.recon.net.auth.AuthHelper_Factory;
import com.ixvino.recon.net.auth.AuthService;
import com.ixvino.recon.net.auth.AuthorizationInterceptor;
import com.ixvino.recon.net.auth.AuthorizationInterceptor_Factory;
import com.ixvino.recon.repository.CommentPhotosRepository;
import com.ixvino.recon.repository.CommentPhotosRepository_Factory;
import com.ixvino.recon.repository.CommentsRepository;
import com.ixvino.recon.repository.CommentsRepository_Factory;
import com.ixvino.recon.repository.DealersRepository;
import com.ixvino.recon.repository.DealersRepository_Factory;
import com.ixvino.recon.repository.DocumentsRepository;
import com.ixvino.recon.repository.DocumentsRepository_Factory;
import com.ixvino.recon.repository.LineItemsRepository;
import com.ixvino.recon.repository.LineItemsRepository_Factory;
import com.ixvino.recon.repository.LoginRepository;
import com.ixvino.recon.repository.LoginRepository_Factory;
import com.ixvino.recon.repository.MetricsRepository;
import com.ixvino.recon.repository.MetricsRepository_Factory;
import com.ixvino.recon.repository.ReconJournalRepository;
import com.ixvino.recon.repository.ReconJournalRepository_Factory;
import com.ixvino.recon.repository.ReconPlanRepository;
import com.ixvino.recon.repository.ReconPlanRepository_Factory;
import com.ixvino.recon.repository.ReconPlanTemplatesRepository;
import com.ixvino.recon.repository.ReconPlanTemplatesRepository_Factory;
import com.ixvino.recon.repository.ReconTaskTypesRepository;
import com.ixvino.recon.repository.ReconTaskTypesRepository_Factory;
import com.ixvino.recon.repository.ReconTasksRepository;
import com.ixvino.recon.repository.ReconTasksRepository_Factory;
import com.ixvino.recon.repository.UserAppStateRepository;
import com.ixvino.recon.repository.UserAppStateRepository_Factory;
import com.ixvino.recon.repository.UsersRepository;
import com.ixvino.recon.repository.UsersRepository_Factory;
import com.ixvino.recon.repository.VehiclesRepository;
import com.ixvino.recon.repository.VehiclesRepository_Factory;
import com.ixvino.recon.storage.InternalStorage;
import com.ixvino.recon.storage.InternalStorage_Factory;
import com.ixvino.recon.storage.db.AppDatabase;
import com.ixvino.recon.storage.db.dao.VinLocationDao;
import com.ixvino.recon.ui.MainActivity;
import com.ixvino.recon.ui.MainActivity_MembersInjector;
import com.ixvino.recon.ui.MainViewModel;
import com.ixvino.recon.ui.MainViewModel_Factory;
import com.ixvino.recon.ui.comments.CommentsListFragment;
import com.ixvino.recon.ui.comments.CommentsListFragment_MembersInjector;
import com.ixvino.recon.ui.comments.CommentsViewModel;
import com.ixvino.recon.ui.comments.CommentsViewModel_Factory;
import com.ixvino.recon.ui.comments.FullPhotoDialogFragment;
import com.ixvino.recon.ui.comments.OverflowBottomSheetComments;
import com.ixvino.recon.ui.comments.OverflowBottomSheetComments_MembersInjector;
import com.ixvino.recon.ui.comments.PrivateCommentsViewModel;
import com.ixvino.recon.ui.comments.PrivateCommentsViewModel_Factory;
import com.ixvino.recon.ui.dealerlist.DealerListActivity;
import com.ixvino.recon.ui.dealerlist.DealerListFragment;
import com.ixvino.recon.ui.dealerlist.DealerListFragment_MembersInjector;
import com.ixvino.recon.ui.dealerlist.DealerListViewModel;
import com.ixvino.recon.ui.dealerlist.DealerListViewModel_Factory;
import com.ixvino.recon.ui.documents.DocumentListFragment;
import com.ixvino.recon.ui.documents.DocumentListFragment_MembersInjector;
import com.ixvino.recon.ui.documents.DocumentListViewModel;
import com.ixvino.recon.ui.documents.DocumentListViewModel_Factory;
import com.ixvino.recon.ui.documents.OverflowBottomSheetDocuments;
import com.ixvino.recon.ui.documents.OverflowBottomSheetDocuments_MembersInjector;
import com.ixvino.recon.ui.filter.VehicleSortAndFilterFragment;
import com.ixvino.recon.ui.filter.VehicleSortAndFilterFragment_MembersInjector;
import com.ixvino.recon.ui.foreceupdate.ForceUpdateActivity;
import com.ixvino.recon.ui.foreceupdate.ForceUpdateFragment;
import com.ixvino.recon.ui.lineitems.AddLineItemViewModel;
import com.ixvino.recon.ui.lineitems.AddLineItemViewModel_Factory;
import com.ixvino.recon.ui.lineitems.AddOrEditLineItemDialogFragment;
import com.ixvino.recon.ui.lineitems.AddOrEditLineItemDialogFragment_MembersInjector;
import com.ixvino.recon.ui.lineitems.LineItemListViewModel;
import com.ixvino.recon.ui.lineitems.LineItemListViewModel_Factory;
import com.ixvino.recon.ui.lineitems.LineItemsFragment;
import com.ixvino.recon.ui.lineitems.LineItemsFragment_MembersInjector;
import com.ixvino.recon.ui.lineitems.OverflowBottomSheetLineItems;
import com.ixvino.recon.ui.lineitems.ReconLineItemFragment;
import com.ixvino.recon.ui.lineitems.ReconLineItemFragment_MembersInjector;
import com.ixvino.recon.ui.lineitems.SearchListLineItemCatalogDialogFragment;
import com.ixvino.recon.ui.lineitems.SearchListLineItemCatalogDialogFragment_MembersInjector;
import com.ixvino.recon.ui.lineitems.SearchListLineItemCatalogViewModel;
import com.ixvino.recon.ui.lineitems.SearchListLineItemCatalogViewModel_Factory;
import com.ixvino.recon.ui.login.LandingSSOLoginFragment;
import com.ixvino.recon.ui.login.LandingSSOLoginFragment_MembersInjector;
import com.ixvino.recon.ui.login.LoginActivity;
import com.ixvino.recon.ui.login.LoginErrorDialogFragment;
import com.ixvino.recon.ui.login.LoginViewModel;
import com.ixvino.recon.ui.login.LoginViewModel_Factory;
import com.ixvino.recon.ui.notifications.NotificationListFragment;
import com.ixvino.recon.ui.notifications.NotificationListFragment_MembersInjector;
import com.ixvino.recon.ui.notifications.ReconJournalViewModel;
import com.ixvino.recon.ui.notifications.ReconJournalViewModel_Factory;
import com.ixvino.recon.ui.photo.PreviewPhotoActivity;
import com.ixvino.recon.ui.photo.PreviewPhotoActivity_MembersInjector;
import com.ixvino.recon.ui.photo.PreviewPhotoViewModel;
import com.ixvino.recon.ui.photo.PreviewPhotoViewModel_Factory;
import com.ixvino.recon.ui.plan.ReconPlanGroupsFragment;
import com.ixvino.recon.ui.plan.ReconPlanGroupsFragment_MembersInjector;
import com.ixvino.recon.ui.plan.UpdatedPlanBottomFragment;
import com.ixvino.recon.ui.plan.UpdatedPlanBottomFragment_MembersInjector;
import com.ixvino.recon.ui.settings.EnvironmentsListFragment;
import com.ixvino.recon.ui.settings.EnvironmentsListFragment_MembersInjector;
import com.ixvino.recon.ui.settings.SettingsFragment;
import com.ixvino.recon.ui.settings.SettingsFragment_MembersInjector;
import com.ixvino.recon.ui.taskslist.AssignTaskViewModel;
import com.ixvino.recon.ui.taskslist.AssignTaskViewModel_Factory;
import com.ixvino.recon.ui.taskslist.CompleteTaskDialogFragment;
import com.ixvino.recon.ui.taskslist.CompleteTaskDialogFragment_MembersInjector;
import com.ixvino.recon.ui.taskslist.CompleteTaskViewModel;
import com.ixvino.recon.ui.taskslist.CompleteTaskViewModel_Factory;
import com.ixvino.recon.ui.taskslist.DeclineTaskDialogFragment;
import com.ixvino.recon.ui.taskslist.OverflowBottomSheetTDP;
import com.ixvino.recon.ui.taskslist.OverflowBottomSheetTDP_MembersInjector;
import com.ixvino.recon.ui.taskslist.TaskDetailsFragment;
import com.ixvino.recon.ui.taskslist.TaskDetailsFragment_MembersInjector;
import com.ixvino.recon.ui.taskslist.TaskDetailsViewModel;
import com.ixvino.recon.ui.taskslist.TaskDetailsViewModel_Factory;
import com.ixvino.recon.ui.taskslist.TaskTypesViewModel;
import com.ixvino.recon.ui.taskslist.TaskTypesViewModel_Factory;
import com.ixvino.recon.ui.taskslist.TasksListFragment;
import com.ixvino.recon.ui.taskslist.TasksListFragment_MembersInjector;
import com.ixvino.recon.ui.taskslist.TasksListViewModel;
import com.ixvino.recon.ui.taskslist.TasksListViewModel_Factory;
import com.ixvino.recon.ui.taskslist.TasksSortAndFilterDialogFragment;
import com.ixvino.recon.ui.taskslist.TasksSortAndFilterDialogFragment_MembersInjector;
import com.ixvino.recon.ui.vehiclelist.AddOrEditTaskDialogFragmentGroups;
import com.ixvino.recon.ui.vehiclelist.AddOrEditTaskDialogFragmentGroups_MembersInjector;
import com.ixvino.recon.ui.vehiclelist.AddTaskViewModel;
import com.ixvino.recon.ui.vehiclelist.AddTaskViewModel_Factory;
import com.ixvino.recon.ui.vehiclelist.EditCompletedTaskFragment;
import com.ixvino.recon.ui.vehiclelist.EditCompletedTaskFragmentGroups;
import com.ixvino.recon.ui.vehiclelist.EditCompletedTaskFragmentGroups_MembersInjector;
import com.ixvino.recon.ui.vehiclelist.EditCompletedTaskFragment_MembersInjector;
import com.ixvino.recon.ui.vehiclelist.EditTaskViewModel;
import com.ixvino.recon.ui.vehiclelist.EditTaskViewModel_Factory;
import com.ixvino.recon.ui.vehiclelist.OverflowBottomSheetVDP;
import com.ixvino.recon.ui.vehiclelist.OverflowBottomSheetVDP_MembersInjector;
import com.ixvino.recon.ui.vehiclelist.SearchListDialogFragment;
import com.ixvino.recon.ui.vehiclelist.SearchListDialogFragment_MembersInjector;
import com.ixvino.recon.ui.vehiclelist.SearchListViewModel;
import com.ixvino.recon.ui.vehiclelist.SearchListViewModel_Factory;
import com.ixvino.recon.ui.vehiclelist.VehicleDetailsFragment;
import com.ixvino.recon.ui.vehiclelist.VehicleDetailsFragment_MembersInjector;
import com.ixvino.recon.ui.vehiclelist.VehicleDetailsViewModel;
import com.ixvino.recon.ui.vehiclelist.VehicleDetailsViewModel_Factory;
import com.ixvino.recon.ui.vehiclelist.VehicleListFragment;
import com.ixvino.recon.ui.vehiclelist.VehicleListFragment_MembersInjector;
import com.ixvino.recon.ui.vehiclelist.VehicleListViewModel;
import com.ixvino.recon.ui.vehiclelist.VehicleListViewModel_Factory;
import com.ixvino.recon.ui.vehiclelist.VehicleSortAndFilterDialogFragment;
import com.ixvino.recon.ui.vehiclelist.VehicleSortAndFilterDialogFragment_MembersInjector;
import com.ixvino.recon.ui.vehiclelist.assignee.AssigneeToListDialogFragment;
import com.ixvino.recon.ui.vehiclelist.assignee.AssigneeToListDialogFragment_MembersInjector;
import com.ixvino.recon.ui.vehiclelist.assignee.AssigneeToListViewModel;
import com.ixvino.recon.ui.vehiclelist.assignee.AssigneeToListViewModel_Factory;
import com.ixvino.recon.ui.vehiclephotolist.VehiclePhotoListFragment;
import com.ixvino.recon.ui.vehiclephotolist.VehiclePhotoListFragment_MembersInjector;
import com.ixvino.recon.ui.vehiclephotolist.VehiclePhotoListViewModel;
import com.ixvino.recon.ui.vehiclephotolist.VehiclePhotoListViewModel_Factory;
import com.ixvino.recon.worker.LocationUploadWorker;
import com.ixvino.recon.worker.LocationUploadWorker_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The unchecked and rawtypes suppressions cover the raw Provider casts in initialize. Those casts
 * drop each provider's specific ViewModel type so it fits the map typed Provider<ViewModel>, and
 * let the ViewModelFactory provider be stored in its field. Each field keeps the precise type, so
 * the casts stay local to the map and factory wiring and do not leak into the inject helpers.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Wraps the exact Context object passed to Factory.create. Every dependent that takes a Context,
  // such as InternalStorage, the Room database, VehiclesRepository and several ViewModels,
  // receives that same object, so what kind of Context they see depends only on the caller of
  // create.
  private Provider<Context> contextProvider;

  // Scoped through DoubleCheck in initialize, so both Retrofit builders, the interceptor, most
  // repositories and many screens share one InternalStorage. It is the dependency that appears
  // most often in the inject helpers below.
  private Provider<InternalStorage> internalStorageProvider;

  // Declared near the top but assigned only after the Room database provider, because its factory
  // needs that provider. Both this field and the database are scoped, so VehiclesRepository and
  // LocationUploadWorker end up holding the same DAO from the same database.
  private Provider<VinLocationDao> provideVinLocationDaoProvider;

  // Retrofit for the authentication path, built from the module and InternalStorage only. It
  // therefore never receives AuthorizationInterceptor, even though that interceptor depends on the
  // AuthService built from this Retrofit.
  private Provider<Retrofit> provideAuthRetrofit$app_releaseProvider;

  private Provider<AuthService> provideAuthService$app_releaseProvider;

  // Left unscoped in initialize, so every get() builds a new AuthHelper; each one wraps the single
  // scoped AuthService.
  private Provider<AuthHelper> authHelperProvider;

  // Also unscoped; a new interceptor is built whenever this provider's get() is called. It takes
  // Context, InternalStorage and an AuthHelper, and is consumed by the api Retrofit provider.
  private Provider<AuthorizationInterceptor> authorizationInterceptorProvider;

  // Retrofit behind every per-endpoint API provider below. It is the only Retrofit built with
  // AuthorizationInterceptor, so initialize must assign the whole auth chain before it.
  private Provider<Retrofit> provideApiRetrofit$app_releaseProvider;

  private Provider<MobileDeviceRegistrationApi> provideMobileDeviceRegistrationApi$app_releaseProvider;

  // Scoped LoginRepository. ReconApp, MainActivity, TasksListFragment,
  // ReconFirebaseMessagingService and each LoginViewModel all get this same instance.
  private Provider<LoginRepository> loginRepositoryProvider;

  private Provider<VehiclesApi> provideVehiclesApi$app_releaseProvider;

  private Provider<DocumentsApi> provideDocumentsApi$app_releaseProvider;

  private Provider<AppDatabase> provideRoomDatabaseProvider;

  // Scoped VehiclesRepository. It is the repository most often fed into ViewModels here and is
  // also injected directly into ReconApp and LocationUploadWorker, all sharing one instance.
  private Provider<VehiclesRepository> vehiclesRepositoryProvider;

  private Provider<DealersApi> provideDealersApi$app_releaseProvider;

  private Provider<DealersRepository> dealersRepositoryProvider;

  private Provider<ReconTasksApi> provideReconTasksApi$app_releaseProvider;

  private Provider<ReconTasksRepository> reconTasksRepositoryProvider;

  // ViewModel provider fields like this one are never wrapped in DoubleCheck, so each get()
  // constructs a fresh ViewModel. The repositories it receives are shared or new depending on how
  // their own providers are scoped.
  private Provider<LoginViewModel> loginViewModelProvider;

  private Provider<ReconTaskTypesApi> provideReconTaskTypesApi$app_releaseProvider;

  // Unscoped in initialize. Every ViewModel that depends on it, such as VehicleListViewModel,
  // TasksListViewModel, TaskTypesViewModel, AddTaskViewModel and AddLineItemViewModel, gets its
  // own ReconTaskTypesRepository.
  private Provider<ReconTaskTypesRepository> reconTaskTypesRepositoryProvider;

  private Provider<UsersApi> provideUsersApi$app_releaseProvider;

  // Unscoped as well. Each of the many ViewModels that take a UsersRepository receives a separate
  // instance, although all of them share the same UsersApi and InternalStorage underneath.
  private Provider<UsersRepository> usersRepositoryProvider;

  private Provider<VehicleListViewModel> vehicleListViewModelProvider;

  private Provider<TasksListViewModel> tasksListViewModelProvider;

  private Provider<ReconJournalApi> provideReconJournalApi$app_releaseProvider;

  private Provider<ReconJournalRepository> reconJournalRepositoryProvider;

  private Provider<ReconJournalViewModel> reconJournalViewModelProvider;

  private Provider<CommentsApi> provideCommentsApi$app_releaseProvider;

  private Provider<CommentsRepository> commentsRepositoryProvider;

  private Provider<CommentImagesApi> provideCommentPhotosApi$app_releaseProvider;

  private Provider<CommentPhotosRepository> commentPhotosRepositoryProvider;

  private Provider<CommentsViewModel> commentsViewModelProvider;

  private Provider<DocumentsRepository> documentsRepositoryProvider;

  private Provider<ReconPlanTemplatesApi> provideReconPlanTemplatesApi$app_releaseProvider;

  private Provider<ReconPlanTemplatesRepository> reconPlanTemplatesRepositoryProvider;

  private Provider<ReconPlansApi> provideReconPlansApi$app_releaseProvider;

  private Provider<ReconPlanRepository> reconPlanRepositoryProvider;

  private Provider<LineItemsApi> provideLineItemsApi$app_releaseProvider;

  private Provider<LineItemCatalogApi> provideLineItemCatalogApi$app_releaseProvider;

  private Provider<LineItemsRepository> lineItemsRepositoryProvider;

  private Provider<VehicleDetailsViewModel> vehicleDetailsViewModelProvider;

  private Provider<MetricsApi> provideMetricsApi$app_releaseProvider;

  private Provider<MetricsRepository> metricsRepositoryProvider;

  private Provider<TaskDetailsViewModel> taskDetailsViewModelProvider;

  private Provider<DealerListViewModel> dealerListViewModelProvider;

  private Provider<TaskTypesViewModel> taskTypesViewModelProvider;

  private Provider<AddTaskViewModel> addTaskViewModelProvider;

  private Provider<UserAppStateApi> userAppStateApi$app_releaseProvider;

  private Provider<UserAppStateRepository> userAppStateRepositoryProvider;

  private Provider<MainViewModel> mainViewModelProvider;

  private Provider<EditTaskViewModel> editTaskViewModelProvider;

  private Provider<DocumentListViewModel> documentListViewModelProvider;

  private Provider<VehiclePhotoListViewModel> vehiclePhotoListViewModelProvider;

  private Provider<LineItemListViewModel> lineItemListViewModelProvider;

  private Provider<AddLineItemViewModel> addLineItemViewModelProvider;

  private Provider<CompleteTaskViewModel> completeTaskViewModelProvider;

  private Provider<SearchListLineItemCatalogViewModel> searchListLineItemCatalogViewModelProvider;

  // Provider of the class-to-provider map that ViewModelFactory is built from. Keys are ViewModel
  // classes and values are the unscoped ViewModel providers, so asking the map for an entry yields
  // a provider rather than a ViewModel.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  // Scoped, so every screen that takes a ViewModelFactory receives the same factory object, which
  // in turn holds the same map of ViewModel providers.
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  // Private, so Factory.create is the only way in. The constructor does all wiring eagerly but
  // builds only factory objects: no Retrofit, database, repository or ViewModel exists until some
  // provider's get() is first called by an inject helper.
  private DaggerAppComponent(NetworkModule networkModuleParam, RoomModule roomModuleParam,
      Context contextParam) {

    initialize(networkModuleParam, roomModuleParam, contextParam);

  }

  // Returns a new stateless Factory on each call. Each create() on any Factory yields an
  // independent component with its own scoped instances, so two components mean two
  // InternalStorage objects, two Room databases and two sets of API objects.
  public static AppComponent.Factory factory() {
    return new Factory();
  }

  // Assignment order here is required. Each factory stores the provider fields handed to it at the
  // moment of the call, so a field read before its own assignment would be passed as null and fail
  // only later, when get() runs. Any reordering must keep each provider after every provider it
  // passes along.
  @SuppressWarnings("unchecked")
  private void initialize(final NetworkModule networkModuleParam,
      final RoomModule roomModuleParam, final Context contextParam) {
    // InstanceFactory hands back the same object on every get(), so no DoubleCheck wrapper is
    // needed around the Context.
    this.contextProvider = InstanceFactory.create(contextParam);
    // DoubleCheck memoizes the first get() under a lock, so InternalStorage is created once per
    // component even if several threads request it first at the same time.
    this.internalStorageProvider = DoubleCheck.provider(InternalStorage_Factory.create(contextProvider));
    // The auth Retrofit must come before AuthService, which is created from it on the next line.
    // Both are scoped, so one Retrofit and one AuthService exist per component.
    this.provideAuthRetrofit$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideAuthRetrofit$app_releaseFactory.create(networkModuleParam, internalStorageProvider));
    this.provideAuthService$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideAuthService$app_releaseFactory.create(networkModuleParam, provideAuthRetrofit$app_releaseProvider));
    // AuthHelper depends only on AuthService. That lets the interceptor below be built without
    // touching the api Retrofit it will later be installed into, so the two Retrofit paths form a
    // chain rather than a cycle.
    this.authHelperProvider = AuthHelper_Factory.create(provideAuthService$app_releaseProvider);
    // The interceptor needs InternalStorage and AuthHelper, and both are assigned above. It must
    // exist before the api Retrofit, because that Retrofit's factory receives this provider.
    this.authorizationInterceptorProvider = AuthorizationInterceptor_Factory.create(contextProvider, internalStorageProvider, authHelperProvider);
    // Every API provider from here on takes this Retrofit. Each API provider is itself wrapped in
    // DoubleCheck, so each API object is created at most once per component from the single scoped
    // Retrofit.
    this.provideApiRetrofit$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideApiRetrofit$app_releaseFactory.create(networkModuleParam, internalStorageProvider, authorizationInterceptorProvider));
    this.provideMobileDeviceRegistrationApi$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideMobileDeviceRegistrationApi$app_releaseFactory.create(networkModuleParam, provideApiRetrofit$app_releaseProvider));
    // LoginRepository spans both Retrofit paths. Its AuthService comes from the auth Retrofit,
    // while the device-registration API assigned just above comes from the api Retrofit, so both
    // chains must be wired before this line.
    this.loginRepositoryProvider = DoubleCheck.provider(LoginRepository_Factory.create(provideAuthService$app_releaseProvider, internalStorageProvider, provideMobileDeviceRegistrationApi$app_releaseProvider));
    this.provideVehiclesApi$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideVehiclesApi$app_releaseFactory.create(networkModuleParam, provideApiRetrofit$app_releaseProvider));
    this.provideDocumentsApi$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideDocumentsApi$app_releaseFactory.create(networkModuleParam, provideApiRetrofit$app_releaseProvider));
    // The Room database depends only on RoomModule and the Context. It is scoped, so every DAO
    // drawn from it shares one database instance.
    this.provideRoomDatabaseProvider = DoubleCheck.provider(RoomModule_ProvideRoomDatabaseFactory.create(roomModuleParam, contextProvider));
    // The DAO is scoped on top of the scoped database. Repeated get() calls return one DAO object,
    // which both VehiclesRepository and LocationUploadWorker receive.
    this.provideVinLocationDaoProvider = DoubleCheck.provider(RoomModule_ProvideVinLocationDaoFactory.create(roomModuleParam, provideRoomDatabaseProvider));
    // VehiclesRepository takes five inputs: Context, the vehicles and documents APIs, the
    // VinLocation DAO and InternalStorage. All five must already be assigned, which is why this
    // line follows the Room wiring rather than the vehicles API directly.
    this.vehiclesRepositoryProvider = DoubleCheck.provider(VehiclesRepository_Factory.create(contextProvider, provideVehiclesApi$app_releaseProvider, provideDocumentsApi$app_releaseProvider, provideVinLocationDaoProvider, internalStorageProvider));
    this.provideDealersApi$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideDealersApi$app_releaseFactory.create(networkModuleParam, provideApiRetrofit$app_releaseProvider));
    this.dealersRepositoryProvider = DoubleCheck.provider(DealersRepository_Factory.create(provideDealersApi$app_releaseProvider));
    this.provideReconTasksApi$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideReconTasksApi$app_releaseFactory.create(networkModuleParam, provideApiRetrofit$app_releaseProvider));
    this.reconTasksRepositoryProvider = DoubleCheck.provider(ReconTasksRepository_Factory.create(provideReconTasksApi$app_releaseProvider, internalStorageProvider));
    // LoginViewModel combines the scoped LoginRepository, InternalStorage and DealersRepository.
    // Because all three are scoped, every LoginViewModel shares them even though each ViewModel
    // instance is new.
    this.loginViewModelProvider = LoginViewModel_Factory.create(loginRepositoryProvider, internalStorageProvider, dealersRepositoryProvider);
    this.provideReconTaskTypesApi$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideReconTaskTypesApi$app_releaseFactory.create(networkModuleParam, provideApiRetrofit$app_releaseProvider));
    // No DoubleCheck here, unlike the tasks repository above. Each dependent receives its own
    // ReconTaskTypesRepository built around the shared task-types API.
    this.reconTaskTypesRepositoryProvider = ReconTaskTypesRepository_Factory.create(provideReconTaskTypesApi$app_releaseProvider);
    this.provideUsersApi$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideUsersApi$app_releaseFactory.create(networkModuleParam, provideApiRetrofit$app_releaseProvider));
    // The IO dispatcher factory is created without a module instance and is not scoped.
    // UsersRepository is unscoped too, so each new UsersRepository gets its dispatcher from a
    // fresh get() on that factory.
    this.usersRepositoryProvider = UsersRepository_Factory.create(provideUsersApi$app_releaseProvider, internalStorageProvider, DispatcherModule_ProvidesIoDispatcherFactory.create());
    // VehicleListViewModel draws on five providers spanning vehicles, task types, users, storage
    // and tasks. This makes it one of the widest consumers, and it must follow all five
    // assignments.
    this.vehicleListViewModelProvider = VehicleListViewModel_Factory.create(vehiclesRepositoryProvider, reconTaskTypesRepositoryProvider, usersRepositoryProvider, internalStorageProvider, reconTasksRepositoryProvider);
    this.tasksListViewModelProvider = TasksListViewModel_Factory.create(reconTasksRepositoryProvider, vehiclesRepositoryProvider, usersRepositoryProvider, internalStorageProvider, reconTaskTypesRepositoryProvider);
    this.provideReconJournalApi$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideReconJournalApi$app_releaseFactory.create(networkModuleParam, provideApiRetrofit$app_releaseProvider));
    this.reconJournalRepositoryProvider = DoubleCheck.provider(ReconJournalRepository_Factory.create(provideReconJournalApi$app_releaseProvider, internalStorageProvider));
    // ReconJournalViewModel pairs the scoped journal repository with a new UsersRepository for
    // each ViewModel instance.
    this.reconJournalViewModelProvider = ReconJournalViewModel_Factory.create(reconJournalRepositoryProvider, usersRepositoryProvider);
    this.provideCommentsApi$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideCommentsApi$app_releaseFactory.create(networkModuleParam, provideApiRetrofit$app_releaseProvider));
    this.commentsRepositoryProvider = CommentsRepository_Factory.create(provideCommentsApi$app_releaseProvider);
    this.provideCommentPhotosApi$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideCommentPhotosApi$app_releaseFactory.create(networkModuleParam, provideApiRetrofit$app_releaseProvider));
    this.commentPhotosRepositoryProvider = CommentPhotosRepository_Factory.create(provideCommentPhotosApi$app_releaseProvider);
    // CommentsViewModel needs both comment repositories and a Context. Those two repositories are
    // unscoped, so each CommentsViewModel gets a distinct pair of them.
    this.commentsViewModelProvider = CommentsViewModel_Factory.create(commentsRepositoryProvider, commentPhotosRepositoryProvider, usersRepositoryProvider, contextProvider);
    this.documentsRepositoryProvider = DoubleCheck.provider(DocumentsRepository_Factory.create(provideDocumentsApi$app_releaseProvider));
    this.provideReconPlanTemplatesApi$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideReconPlanTemplatesApi$app_releaseFactory.create(networkModuleParam, provideApiRetrofit$app_releaseProvider));
    // Plan templates are left unscoped, while the plans repository on the next lines is scoped.
    // Each VehicleDetailsViewModel therefore gets its own templates repository but shares the
    // plans one.
    this.reconPlanTemplatesRepositoryProvider = ReconPlanTemplatesRepository_Factory.create(provideReconPlanTemplatesApi$app_releaseProvider, internalStorageProvider);
    this.provideReconPlansApi$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideReconPlansApi$app_releaseFactory.create(networkModuleParam, provideApiRetrofit$app_releaseProvider));
    this.reconPlanRepositoryProvider = DoubleCheck.provider(ReconPlanRepository_Factory.create(provideReconPlansApi$app_releaseProvider, internalStorageProvider));
    this.provideLineItemsApi$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideLineItemsApi$app_releaseFactory.create(networkModuleParam, provideApiRetrofit$app_releaseProvider));
    this.provideLineItemCatalogApi$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideLineItemCatalogApi$app_releaseFactory.create(networkModuleParam, provideApiRetrofit$app_releaseProvider));
    // LineItemsRepository needs two separate APIs, line items and the line-item catalog, both
    // assigned just above. It is unscoped, so each of its several ViewModel consumers gets its own
    // instance.
    this.lineItemsRepositoryProvider = LineItemsRepository_Factory.create(contextProvider, provideLineItemsApi$app_releaseProvider, provideLineItemCatalogApi$app_releaseProvider);
    // VehicleDetailsViewModel reads five repositories. Documents, plan templates, plans and line
    // items were all assigned in the lines just above, which fixes this line's position.
    this.vehicleDetailsViewModelProvider = VehicleDetailsViewModel_Factory.create(vehiclesRepositoryProvider, documentsRepositoryProvider, reconPlanTemplatesRepositoryProvider, reconPlanRepositoryProvider, lineItemsRepositoryProvider);
    this.provideMetricsApi$app_releaseProvider = DoubleCheck.provider(NetworkModule_ProvideMetricsApi$app_releaseFactory.create(networkModuleParam, provideApiRetrofit$app_releaseProvider));
    this.metricsRepositoryProvider = MetricsRepository_Factory.create(provideMetricsApi$app_releaseProvider);
    // TaskDetailsViewModel takes seven dependencies, the most of any ViewModel here. Among them
    // MetricsRepository, assigned on the previous line, is unscoped and therefore new for each
    // instance.
    this.taskDetailsViewModelProvider = TaskDetailsViewModel_Factory.create(reconTasksRepositoryProvider, vehiclesRepositoryProvider, documentsRepositoryProvider, lineItemsRepositoryProvider, usersRepositoryProvider, metricsRepositoryProvider, internalStorageProvider);
    this.dealerListViewModelProvider = DealerListViewModel_Factory.create(dealersRepositoryProvider);
    this.taskTypesViewModelProvider = TaskTypesViewModel_Factory.create(reconTaskTypesRepositoryProvider);
    this.addTaskViewModelProvider = AddTaskViewModel_Factory.create(reconTaskTypesRepositoryProvider, usersRepositoryProvider, internalStorageProvider);
    // The name lacks the provide prefix used elsewhere, but it follows the same pattern: a scoped
    // API object built from the api Retrofit.
    this.userAppStateApi$app_releaseProvider = DoubleCheck.provider(NetworkModule_UserAppStateApi$app_releaseFactory.create(networkModuleParam, provideApiRetrofit$app_releaseProvider));
    this.userAppStateRepositoryProvider = DoubleCheck.provider(UserAppStateRepository_Factory.create(userAppStateApi$app_releaseProvider, internalStorageProvider));
    // MainViewModel needs UserAppStateRepository, so it can only come after the two lines above.
    // It also shares the scoped VehiclesRepository.
    this.mainViewModelProvider = MainViewModel_Factory.create(userAppStateRepositoryProvider, vehiclesRepositoryProvider, usersRepositoryProvider);
    this.editTaskViewModelProvider = EditTaskViewModel_Factory.create(contextProvider, metricsRepositoryProvider);
    this.documentListViewModelProvider = DocumentListViewModel_Factory.create(documentsRepositoryProvider);
    this.vehiclePhotoListViewModelProvider = VehiclePhotoListViewModel_Factory.create(vehiclesRepositoryProvider);
    // LineItemListViewModel takes six providers, mixing scoped ones (vehicles, user app state,
    // storage) with unscoped ones (line items, metrics). Only the unscoped ones differ between
    // ViewModel instances.
    this.lineItemListViewModelProvider = LineItemListViewModel_Factory.create(contextProvider, lineItemsRepositoryProvider, vehiclesRepositoryProvider, userAppStateRepositoryProvider, metricsRepositoryProvider, internalStorageProvider);
    this.addLineItemViewModelProvider = AddLineItemViewModel_Factory.create(reconTaskTypesRepositoryProvider, usersRepositoryProvider, lineItemsRepositoryProvider, internalStorageProvider);
    this.completeTaskViewModelProvider = CompleteTaskViewModel_Factory.create(contextProvider, lineItemsRepositoryProvider);
    // This catalog search ViewModel depends on nothing but the Context. The line-items repository
    // is not passed to it.
    this.searchListLineItemCatalogViewModelProvider = SearchListLineItemCatalogViewModel_Factory.create(contextProvider);
    // The builder is sized for 23 entries, and exactly 23 put calls follow. Five of them
    // (PrivateComments, SearchList, PreviewPhoto, AssigneeToList, AssignTask) use zero-argument
    // factories that need no field, because those ViewModels take no dependencies from this graph.
    // Any new ViewModel reachable through ViewModelFactory must get an entry here.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(23)
        .put(LoginViewModel.class, (Provider) loginViewModelProvider)
        .put(VehicleListViewModel.class, (Provider) vehicleListViewModelProvider)
        .put(TasksListViewModel.class, (Provider) tasksListViewModelProvider)
        .put(ReconJournalViewModel.class, (Provider) reconJournalViewModelProvider)
        .put(CommentsViewModel.class, (Provider) commentsViewModelProvider)
        .put(PrivateCommentsViewModel.class, (Provider) PrivateCommentsViewModel_Factory.create())
        .put(VehicleDetailsViewModel.class, (Provider) vehicleDetailsViewModelProvider)
        .put(TaskDetailsViewModel.class, (Provider) taskDetailsViewModelProvider)
        .put(DealerListViewModel.class, (Provider) dealerListViewModelProvider)
        .put(TaskTypesViewModel.class, (Provider) taskTypesViewModelProvider)
        .put(AddTaskViewModel.class, (Provider) addTaskViewModelProvider)
        .put(SearchListViewModel.class, (Provider) SearchListViewModel_Factory.create())
        .put(MainViewModel.class, (Provider) mainViewModelProvider)
        .put(EditTaskViewModel.class, (Provider) editTaskViewModelProvider)
        .put(DocumentListViewModel.class, (Provider) documentListViewModelProvider)
        .put(VehiclePhotoListViewModel.class, (Provider) vehiclePhotoListViewModelProvider)
        .put(LineItemListViewModel.class, (Provider) lineItemListViewModelProvider)
        .put(AddLineItemViewModel.class, (Provider) addLineItemViewModelProvider)
        .put(PreviewPhotoViewModel.class, (Provider) PreviewPhotoViewModel_Factory.create())
        .put(CompleteTaskViewModel.class, (Provider) completeTaskViewModelProvider)
        .put(SearchListLineItemCatalogViewModel.class, (Provider) searchListLineItemCatalogViewModelProvider)
        .put(AssigneeToListViewModel.class, (Provider) AssigneeToListViewModel_Factory.create())
        .put(AssignTaskViewModel.class, (Provider) AssignTaskViewModel_Factory.create())
        .build();
    // The map provider is already assigned, so the factory can be built last. DoubleCheck makes
    // one ViewModelFactory per component, and the raw cast lets it be stored in the typed field.
    this.viewModelFactoryProvider = DoubleCheck.provider((Provider) ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  // Each public inject overload hands off to a private helper that fills the instance and returns
  // it. The returned value is dropped here, because callers pass in an object they already hold.
  @Override
  public void inject(ReconApp reconApp) {
    injectReconApp(reconApp);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  // Filled with the shared InternalStorage and ViewModelFactory, like most list and detail
  // fragments below.
  @Override
  public void inject(VehicleListFragment vehicleListFragment) {
    injectVehicleListFragment(vehicleListFragment);
  }

  @Override
  public void inject(VehicleDetailsFragment vehicleDetailsFragment) {
    injectVehicleDetailsFragment(vehicleDetailsFragment);
  }

  @Override
  public void inject(VehicleSortAndFilterDialogFragment vehicleSortAndFilterDialogFragment) {
    injectVehicleSortAndFilterDialogFragment(vehicleSortAndFilterDialogFragment);
  }

  @Override
  public void inject(TasksListFragment tasksListFragment) {
    injectTasksListFragment(tasksListFragment);
  }

  @Override
  public void inject(TaskDetailsFragment taskDetailsFragment) {
    injectTaskDetailsFragment(taskDetailsFragment);
  }

  @Override
  public void inject(TasksSortAndFilterDialogFragment tasksSortAndFilterDialogFragment) {
    injectTasksSortAndFilterDialogFragment(tasksSortAndFilterDialogFragment);
  }

  @Override
  public void inject(CompleteTaskDialogFragment completeTaskDialogFragment) {
    injectCompleteTaskDialogFragment(completeTaskDialogFragment);
  }

  // DeclineTaskDialogFragment is filled by a helper that reuses CompleteTaskDialogFragment's
  // member injector.
  @Override
  public void inject(DeclineTaskDialogFragment declineTaskDialogFragment) {
    injectDeclineTaskDialogFragment(declineTaskDialogFragment);
  }

  @Override
  public void inject(NotificationListFragment notificationListFragment) {
    injectNotificationListFragment(notificationListFragment);
  }

  @Override
  public void inject(CommentsListFragment commentsListFragment) {
    injectCommentsListFragment(commentsListFragment);
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    injectSettingsFragment(settingsFragment);
  }

  @Override
  public void inject(DealerListFragment dealerListFragment) {
    injectDealerListFragment(dealerListFragment);
  }

  @Override
  public void inject(UpdatedPlanBottomFragment updatedPlanBottomFragment) {
    injectUpdatedPlanBottomFragment(updatedPlanBottomFragment);
  }

  // Overloads taking a Param-suffixed argument behave like the rest; only the parameter name
  // differs.
  @Override
  public void inject(
      AddOrEditTaskDialogFragmentGroups addOrEditTaskDialogFragmentGroupsParam) {
    injectAddOrEditTaskDialogFragmentGroups(addOrEditTaskDialogFragmentGroupsParam);
  }

  @Override
  public void inject(EditCompletedTaskFragment editCompletedTaskFragment) {
    injectEditCompletedTaskFragment(editCompletedTaskFragment);
  }

  @Override
  public void inject(
      EditCompletedTaskFragmentGroups editCompletedTaskFragmentGroupsParam) {
    injectEditCompletedTaskFragmentGroups(editCompletedTaskFragmentGroupsParam);
  }

  @Override
  public void inject(SearchListDialogFragment searchListDialogFragment) {
    injectSearchListDialogFragment(searchListDialogFragment);
  }

  @Override
  public void inject(LandingSSOLoginFragment landingSSOLoginFragment) {
    injectLandingSSOLoginFragment(landingSSOLoginFragment);
  }

  @Override
  public void inject(OverflowBottomSheetTDP overflowBottomSheetTDPParam) {
    injectOverflowBottomSheetTDP(overflowBottomSheetTDPParam);
  }

  @Override
  public void inject(OverflowBottomSheetVDP overflowBottomSheetVDPParam) {
    injectOverflowBottomSheetVDP(overflowBottomSheetVDPParam);
  }

  @Override
  public void inject(OverflowBottomSheetComments overflowBottomSheetCommentsParam) {
    injectOverflowBottomSheetComments(overflowBottomSheetCommentsParam);
  }

  @Override
  public void inject(ReconPlanGroupsFragment reconPlanGroupsFragment) {
    injectReconPlanGroupsFragment(reconPlanGroupsFragment);
  }

  @Override
  public void inject(EnvironmentsListFragment environmentsListFragment) {
    injectEnvironmentsListFragment(environmentsListFragment);
  }

  @Override
  public void inject(VehicleSortAndFilterFragment vehicleSortAndFilterFragment) {
    injectVehicleSortAndFilterFragment(vehicleSortAndFilterFragment);
  }

  @Override
  public void inject(DocumentListFragment documentListFragment) {
    injectDocumentListFragment(documentListFragment);
  }

  @Override
  public void inject(VehiclePhotoListFragment vehiclePhotoListFragment) {
    injectVehiclePhotoListFragment(vehiclePhotoListFragment);
  }

  @Override
  public void inject(ReconLineItemFragment reconLineItemFragment) {
    injectReconLineItemFragment(reconLineItemFragment);
  }

  @Override
  public void inject(AddOrEditLineItemDialogFragment addOrEditLineItemDialogFragment) {
    injectAddOrEditLineItemDialogFragment(addOrEditLineItemDialogFragment);
  }

  @Override
  public void inject(OverflowBottomSheetDocuments overflowBottomSheetDocumentsParam) {
    injectOverflowBottomSheetDocuments(overflowBottomSheetDocumentsParam);
  }

  @Override
  public void inject(PreviewPhotoActivity previewPhotoActivity) {
    injectPreviewPhotoActivity(previewPhotoActivity);
  }

  @Override
  public void inject(
      SearchListLineItemCatalogDialogFragment searchListLineItemCatalogDialogFragment) {
    injectSearchListLineItemCatalogDialogFragment(searchListLineItemCatalogDialogFragment);
  }

  @Override
  public void inject(AssigneeToListDialogFragment assigneeToListDialogFragment) {
    injectAssigneeToListDialogFragment(assigneeToListDialogFragment);
  }

  // The messaging service receives only the shared LoginRepository, so it sees the same login
  // state object as the app and MainActivity.
  @Override
  public void inject(ReconFirebaseMessagingService reconFirebaseMessagingService) {
    injectReconFirebaseMessagingService(reconFirebaseMessagingService);
  }

  @Override
  public void inject(FullPhotoDialogFragment fullPhotoDialogFragment) {
    // No members to inject into FullPhotoDialogFragment

  }

  @Override
  public void inject(DealerListActivity dealerListActivity) {
    // No members to inject into DealerListActivity

  }

  @Override
  public void inject(ForceUpdateActivity forceUpdateActivity) {
    // No members to inject into ForceUpdateActivity

  }

  @Override
  public void inject(ForceUpdateFragment forceUpdateFragment) {
    // No members to inject into ForceUpdateFragment

  }

  @Override
  public void inject(OverflowBottomSheetLineItems overflowBottomSheetLineItemsParam) {
    // No members to inject into OverflowBottomSheetLineItems

  }

  @Override
  public void inject(LoginActivity loginActivity) {
    // No members to inject into LoginActivity

  }

  @Override
  public void inject(LoginErrorDialogFragment loginErrorDialogFragment) {
    // No members to inject into LoginErrorDialogFragment

  }

  // The worker is filled with the scoped VehiclesRepository and the scoped VinLocation DAO. Both
  // are the same objects used elsewhere in this component.
  @Override
  public void inject(LocationUploadWorker locationUploadWorker) {
    injectLocationUploadWorker(locationUploadWorker);
  }

  @Override
  public void inject(LineItemsFragment lineItemsFragment) {
    injectLineItemsFragment(lineItemsFragment);
  }

  // All four values are scoped. The Application object therefore holds the same LoginRepository,
  // VehiclesRepository, DealersRepository and InternalStorage that screens later receive, and the
  // first call here triggers their construction, including the Retrofit and Room chains they need.
  private ReconApp injectReconApp(ReconApp instance) {
    ReconApp_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    ReconApp_MembersInjector.injectVehiclesRepository(instance, vehiclesRepositoryProvider.get());
    ReconApp_MembersInjector.injectDealersRepository(instance, dealersRepositoryProvider.get());
    ReconApp_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    return instance;
  }

  // MainActivity gets two repositories, InternalStorage and the ViewModelFactory. Calling get() on
  // the factory provider builds the factory and its provider map, but no ViewModel is constructed
  // by this step itself.
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    MainActivity_MembersInjector.injectReconTasksRepository(instance, reconTasksRepositoryProvider.get());
    MainActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    MainActivity_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    MainActivity_MembersInjector.injectDealersRepository(instance, dealersRepositoryProvider.get());
    return instance;
  }

  // Same InternalStorage and ViewModelFactory as every other screen that takes them. The ViewModel
  // itself is obtained later through the factory, not here.
  private VehicleListFragment injectVehicleListFragment(VehicleListFragment instance) {
    VehicleListFragment_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    VehicleListFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private VehicleDetailsFragment injectVehicleDetailsFragment(VehicleDetailsFragment instance) {
    VehicleDetailsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    VehicleDetailsFragment_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    return instance;
  }

  private VehicleSortAndFilterDialogFragment injectVehicleSortAndFilterDialogFragment(
      VehicleSortAndFilterDialogFragment instance) {
    VehicleSortAndFilterDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  // Besides storage and the factory, this fragment receives the scoped LoginRepository directly,
  // the same one MainActivity holds.
  private TasksListFragment injectTasksListFragment(TasksListFragment instance) {
    TasksListFragment_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    TasksListFragment_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    TasksListFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  // The setter order differs from the list fragment, but each value comes from a scoped provider,
  // so either order yields the same objects.
  private TaskDetailsFragment injectTaskDetailsFragment(TaskDetailsFragment instance) {
    TaskDetailsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    TaskDetailsFragment_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    return instance;
  }

  private TasksSortAndFilterDialogFragment injectTasksSortAndFilterDialogFragment(
      TasksSortAndFilterDialogFragment instance) {
    TasksSortAndFilterDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    TasksSortAndFilterDialogFragment_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    return instance;
  }

  private CompleteTaskDialogFragment injectCompleteTaskDialogFragment(
      CompleteTaskDialogFragment instance) {
    CompleteTaskDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    CompleteTaskDialogFragment_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    return instance;
  }

  // The call compiles only because DeclineTaskDialogFragment is a CompleteTaskDialogFragment. Its
  // inherited ViewModelFactory and InternalStorage members are set through the parent's injector,
  // exactly as for the complete-task dialog.
  private DeclineTaskDialogFragment injectDeclineTaskDialogFragment(
      DeclineTaskDialogFragment instance) {
    CompleteTaskDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    CompleteTaskDialogFragment_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    return instance;
  }

  private NotificationListFragment injectNotificationListFragment(
      NotificationListFragment instance) {
    NotificationListFragment_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    NotificationListFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private CommentsListFragment injectCommentsListFragment(CommentsListFragment instance) {
    CommentsListFragment_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    CommentsListFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  // Settings receives only InternalStorage. It gets no ViewModelFactory, so it cannot obtain a
  // ViewModel through this graph.
  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    return instance;
  }

  private DealerListFragment injectDealerListFragment(DealerListFragment instance) {
    DealerListFragment_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    DealerListFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  // Besides the factory, this sheet takes the scoped ReconTasksRepository directly, sharing it
  // with MainActivity and the tasks ViewModels.
  private UpdatedPlanBottomFragment injectUpdatedPlanBottomFragment(
      UpdatedPlanBottomFragment instance) {
    UpdatedPlanBottomFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    UpdatedPlanBottomFragment_MembersInjector.injectReconTasksRepository(instance, reconTasksRepositoryProvider.get());
    return instance;
  }

  private AddOrEditTaskDialogFragmentGroups injectAddOrEditTaskDialogFragmentGroups(
      AddOrEditTaskDialogFragmentGroups instance) {
    AddOrEditTaskDialogFragmentGroups_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    AddOrEditTaskDialogFragmentGroups_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    return instance;
  }

  private EditCompletedTaskFragment injectEditCompletedTaskFragment(
      EditCompletedTaskFragment instance) {
    EditCompletedTaskFragment_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    EditCompletedTaskFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private EditCompletedTaskFragmentGroups injectEditCompletedTaskFragmentGroups(
      EditCompletedTaskFragmentGroups instance) {
    EditCompletedTaskFragmentGroups_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    EditCompletedTaskFragmentGroups_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  // Only the ViewModelFactory is set. SearchListViewModel is mapped to a zero-argument factory, so
  // this dialog's ViewModel carries no repositories from this graph.
  private SearchListDialogFragment injectSearchListDialogFragment(SearchListDialogFragment instance) {
    SearchListDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private LandingSSOLoginFragment injectLandingSSOLoginFragment(LandingSSOLoginFragment instance) {
    LandingSSOLoginFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  // The task-details overflow sheet gets only InternalStorage. The vehicle-details sheet below
  // additionally gets the ViewModelFactory.
  private OverflowBottomSheetTDP injectOverflowBottomSheetTDP(OverflowBottomSheetTDP instance) {
    OverflowBottomSheetTDP_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    return instance;
  }

  private OverflowBottomSheetVDP injectOverflowBottomSheetVDP(OverflowBottomSheetVDP instance) {
    OverflowBottomSheetVDP_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    OverflowBottomSheetVDP_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    return instance;
  }

  // Like the task-details sheet, only InternalStorage is set here, so this sheet has no ViewModel
  // from the factory.
  private OverflowBottomSheetComments injectOverflowBottomSheetComments(
      OverflowBottomSheetComments instance) {
    OverflowBottomSheetComments_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    return instance;
  }

  private ReconPlanGroupsFragment injectReconPlanGroupsFragment(ReconPlanGroupsFragment instance) {
    ReconPlanGroupsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    ReconPlanGroupsFragment_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    return instance;
  }

  private EnvironmentsListFragment injectEnvironmentsListFragment(
      EnvironmentsListFragment instance) {
    EnvironmentsListFragment_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    EnvironmentsListFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private VehicleSortAndFilterFragment injectVehicleSortAndFilterFragment(
      VehicleSortAndFilterFragment instance) {
    VehicleSortAndFilterFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    VehicleSortAndFilterFragment_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    return instance;
  }

  private DocumentListFragment injectDocumentListFragment(DocumentListFragment instance) {
    DocumentListFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    DocumentListFragment_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    return instance;
  }

  private VehiclePhotoListFragment injectVehiclePhotoListFragment(
      VehiclePhotoListFragment instance) {
    VehiclePhotoListFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private ReconLineItemFragment injectReconLineItemFragment(ReconLineItemFragment instance) {
    ReconLineItemFragment_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    ReconLineItemFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private AddOrEditLineItemDialogFragment injectAddOrEditLineItemDialogFragment(
      AddOrEditLineItemDialogFragment instance) {
    AddOrEditLineItemDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  // Only InternalStorage is injected. This matches the other storage-only overflow sheets rather
  // than the vehicle-details one.
  private OverflowBottomSheetDocuments injectOverflowBottomSheetDocuments(
      OverflowBottomSheetDocuments instance) {
    OverflowBottomSheetDocuments_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    return instance;
  }

  // Only the ViewModelFactory is set. PreviewPhotoViewModel takes no dependencies from this graph,
  // so the activity's ViewModel works without repositories from here.
  private PreviewPhotoActivity injectPreviewPhotoActivity(PreviewPhotoActivity instance) {
    PreviewPhotoActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private SearchListLineItemCatalogDialogFragment injectSearchListLineItemCatalogDialogFragment(
      SearchListLineItemCatalogDialogFragment instance) {
    SearchListLineItemCatalogDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  private AssigneeToListDialogFragment injectAssigneeToListDialogFragment(
      AssigneeToListDialogFragment instance) {
    AssigneeToListDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  // The service's sole injected member is the shared LoginRepository. Injecting it triggers
  // construction of that repository, and with it both Retrofit paths, if nothing else has done so
  // yet.
  private ReconFirebaseMessagingService injectReconFirebaseMessagingService(
      ReconFirebaseMessagingService instance) {
    ReconFirebaseMessagingService_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
    return instance;
  }

  // Both values are scoped. The worker and VehiclesRepository therefore read and write through one
  // DAO over one Room database, not through separate connections.
  private LocationUploadWorker injectLocationUploadWorker(LocationUploadWorker instance) {
    LocationUploadWorker_MembersInjector.injectVehiclesRepo(instance, vehiclesRepositoryProvider.get());
    LocationUploadWorker_MembersInjector.injectVinLocationDao(instance, provideVinLocationDaoProvider.get());
    return instance;
  }

  // Fragment wiring mirrors the other line-item screens: shared InternalStorage plus the shared
  // ViewModelFactory.
  private LineItemsFragment injectLineItemsFragment(LineItemsFragment instance) {
    LineItemsFragment_MembersInjector.injectInternalStorage(instance, internalStorageProvider.get());
    LineItemsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  // Stateless builder behind factory(); the Context is the only external input the component
  // accepts.
  private static final class Factory implements AppComponent.Factory {
    @Override
    public AppComponent create(Context context) {
      // Preconditions.checkNotNull throws NullPointerException for a null Context. The failure
      // happens here, before any provider is wired.
      Preconditions.checkNotNull(context);
      // New NetworkModule and RoomModule objects are created on every call. Separate components
      // never share modules, Retrofit instances or databases.
      return new DaggerAppComponent(new NetworkModule(), new RoomModule(), context);
    }
  }
}
