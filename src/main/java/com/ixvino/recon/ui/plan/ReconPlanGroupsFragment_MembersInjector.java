/*
 * Fills a ReconPlanGroupsFragment's viewModelFactory and internalStorage fields from two
 * providers. injectMembers fetches and assigns the factory first, then storage. Each static setter
 * writes one field and can be called on its own. Fields are assigned directly, so they must be
 * reachable from this package.
 */
package com.ixvino.recon.ui.plan;

import androidx.lifecycle.ViewModelProvider;

import com.ixvino.recon.storage.InternalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReconPlanGroupsFragment_MembersInjector implements MembersInjector<ReconPlanGroupsFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private final Provider<InternalStorage> internalStorageProvider;

    /**
     * Stores the providers without calling them; dependencies are resolved only inside
     * injectMembers.
     */
    public ReconPlanGroupsFragment_MembersInjector(
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<InternalStorage> internalStorageProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.internalStorageProvider = internalStorageProvider;
    }

    public static MembersInjector<ReconPlanGroupsFragment> create(
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<InternalStorage> internalStorageProvider) {
        return new ReconPlanGroupsFragment_MembersInjector(viewModelFactoryProvider, internalStorageProvider);
    }

    @Override
    public void injectMembers(ReconPlanGroupsFragment instance) {
        // The factory is injected before storage. If the storage provider throws, the factory is
        // already set but internalStorage is not.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        injectInternalStorage(instance, internalStorageProvider.get());
    }

    /**
     * Plain field write with no null check; calling it again replaces the earlier factory.
     */
    public static void injectViewModelFactory(ReconPlanGroupsFragment instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * Same pattern for internalStorage: a single assignment, with null stored as given.
     */
    public static void injectInternalStorage(ReconPlanGroupsFragment instance,
                                             InternalStorage internalStorage) {
        instance.internalStorage = internalStorage;
    }
}
