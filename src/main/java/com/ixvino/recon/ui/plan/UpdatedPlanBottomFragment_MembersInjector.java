/*
 * Fills an UpdatedPlanBottomFragment's viewModelFactory and reconTasksRepository fields from two
 * providers. injectMembers takes the factory from its provider first and assigns it, then does the
 * same for the repository. Each static setter performs one direct field write and can be used
 * alone, for example with objects the caller built. Because the writes are direct, both fields
 * must be visible from this package.
 */
package com.ixvino.recon.ui.plan;

import androidx.lifecycle.ViewModelProvider;

import com.ixvino.recon.repository.ReconTasksRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdatedPlanBottomFragment_MembersInjector implements MembersInjector<UpdatedPlanBottomFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private final Provider<ReconTasksRepository> reconTasksRepositoryProvider;

    /**
     * Only stores the providers; no dependency is fetched at construction time.
     */
    public UpdatedPlanBottomFragment_MembersInjector(
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<ReconTasksRepository> reconTasksRepositoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.reconTasksRepositoryProvider = reconTasksRepositoryProvider;
    }

    public static MembersInjector<UpdatedPlanBottomFragment> create(
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<ReconTasksRepository> reconTasksRepositoryProvider) {
        return new UpdatedPlanBottomFragment_MembersInjector(viewModelFactoryProvider, reconTasksRepositoryProvider);
    }

    @Override
    public void injectMembers(UpdatedPlanBottomFragment instance) {
        // The factory is set before the repository. If the repository provider throws, the
        // fragment is left with a factory but no repository.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectReconTasksRepository(instance, reconTasksRepositoryProvider.get());
    }

    public static void injectViewModelFactory(UpdatedPlanBottomFragment instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * Direct assignment with no null check; a repeat call overwrites the previous repository.
     */
    public static void injectReconTasksRepository(UpdatedPlanBottomFragment instance,
                                                  ReconTasksRepository reconTasksRepository) {
        instance.reconTasksRepository = reconTasksRepository;
    }
}
