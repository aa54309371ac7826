/*
 * Registers the app's view models with Dagger so that one ViewModelProvider.Factory can be
 * injected wherever a screen needs it. Each abstract method below is only a declaration that
 * Dagger reads at compile time; none has a body or is ever called. The @IntoMap methods add each
 * view model to one map, keyed by the class given in @ViewModelKey. That map is available for
 * injection in the graph that installs this module.
 */
package com.ixvino.recon.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ixvino.recon.ui.MainViewModel
import com.ixvino.recon.ui.comments.CommentsViewModel
import com.ixvino.recon.ui.comments.PrivateCommentsViewModel
import com.ixvino.recon.ui.dealerlist.DealerListViewModel
import com.ixvino.recon.ui.documents.DocumentListViewModel
import com.ixvino.recon.ui.lineitems.AddLineItemViewModel
import com.ixvino.recon.ui.lineitems.LineItemListViewModel
import com.ixvino.recon.ui.lineitems.SearchListLineItemCatalogViewModel
import com.ixvino.recon.ui.login.LoginViewModel
import com.ixvino.recon.ui.notifications.ReconJournalViewModel
import com.ixvino.recon.ui.photo.PreviewPhotoViewModel
import com.ixvino.recon.ui.taskslist.AssignTaskViewModel
import com.ixvino.recon.ui.taskslist.CompleteTaskViewModel
import com.ixvino.recon.ui.taskslist.TaskDetailsViewModel
import com.ixvino.recon.ui.taskslist.TaskTypesViewModel
import com.ixvino.recon.ui.taskslist.TasksListViewModel
import com.ixvino.recon.ui.vehiclelist.AddTaskViewModel
import com.ixvino.recon.ui.vehiclelist.EditTaskViewModel
import com.ixvino.recon.ui.vehiclelist.SearchListViewModel
import com.ixvino.recon.ui.vehiclelist.VehicleDetailsViewModel
import com.ixvino.recon.ui.vehiclelist.VehicleListViewModel
import com.ixvino.recon.ui.vehiclelist.assignee.AssigneeToListViewModel
import com.ixvino.recon.ui.vehiclephotolist.VehiclePhotoListViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {

    /**
     * Any request for ViewModelProvider.Factory is served by the ViewModelFactory instance, so
     * ViewModelFactory must itself be constructible by Dagger, or the graph will not compile.
     */
    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory


    @Binds
    @IntoMap
    @ViewModelKey(LoginViewModel::class)
    internal abstract fun loginViewModel(viewModel: LoginViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    internal abstract fun mainViewModel(viewModel: MainViewModel): ViewModel

    /**
     * As with the other entries, Dagger builds the parameter's class itself, so that class needs
     * an injectable constructor.
     */
    @Binds
    @IntoMap
    @ViewModelKey(DealerListViewModel::class)
    internal abstract fun dealerListViewModel(viewModel: DealerListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(VehicleListViewModel::class)
    internal abstract fun vehicleListViewModel(viewModel: VehicleListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DocumentListViewModel::class)
    internal abstract fun documentListViewModel(viewModel: DocumentListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PreviewPhotoViewModel::class)
    internal abstract fun previewPhotoViewModel(viewModel: PreviewPhotoViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(VehicleDetailsViewModel::class)
    internal abstract fun vehicleDetailsViewModel(viewModel: VehicleDetailsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LineItemListViewModel::class)
    internal abstract fun lineItemListViewModel(viewModel: LineItemListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AddLineItemViewModel::class)
    internal abstract fun addLineItemViewModel(viewModel: AddLineItemViewModel): ViewModel

    /**
     * SearchListViewModel and SearchListLineItemCatalogViewModel (further down) are separate keys,
     * so each lookup returns its own class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SearchListViewModel::class)
    internal abstract fun searchListViewModel(viewModel: SearchListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AddTaskViewModel::class)
    internal abstract fun addTaskViewModel(viewModel: AddTaskViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TaskTypesViewModel::class)
    internal abstract fun taskTypesViewModel(viewModel: TaskTypesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AssignTaskViewModel::class)
    internal abstract fun assignTaskViewModel(viewModel: AssignTaskViewModel): ViewModel

    /**
     * The class comes from the vehiclelist.assignee package, but it is bound the same way as the
     * others and is only looked up by its class key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AssigneeToListViewModel::class)
    internal abstract fun assigneeToListViewModel(viewModel: AssigneeToListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TasksListViewModel::class)
    internal abstract fun tasksListViewModel(viewModel: TasksListViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CompleteTaskViewModel::class)
    internal abstract fun completeTaskViewModel(viewModel: CompleteTaskViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TaskDetailsViewModel::class)
    internal abstract fun taskDetailsViewModel(viewModel: TaskDetailsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SearchListLineItemCatalogViewModel::class)
    internal abstract fun searchListLineItemCatalogViewModel(viewModel: SearchListLineItemCatalogViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ReconJournalViewModel::class)
    internal abstract fun reconJournalViewModel(viewModel: ReconJournalViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(EditTaskViewModel::class)
    internal abstract fun editTaskViewModel(viewModel: EditTaskViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(VehiclePhotoListViewModel::class)
    internal abstract fun vehiclePhotoListViewModel(viewModel: VehiclePhotoListViewModel): ViewModel

    /**
     * CommentsViewModel and PrivateCommentsViewModel each get their own key, so the two comment
     * screens never share a binding.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CommentsViewModel::class)
    internal abstract fun commentsViewModel(viewModel: CommentsViewModel): ViewModel

    /**
     * This is the last map entry; a view model that is not listed here cannot be found under its
     * class key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PrivateCommentsViewModel::class)
    internal abstract fun privateCommentsViewModel(viewModel: PrivateCommentsViewModel): ViewModel


}
