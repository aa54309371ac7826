/*
 * Fills an EnvironmentsListFragment's internalStorage and viewModelFactory fields from two
 * providers. injectMembers fetches and assigns storage first, then the factory. The two static
 * setters each do one direct field write and can be called independently. Since the fields are
 * written directly, they must be reachable from this package.
 */
package com.ixvino.recon.ui.settings;

import androidx.lifecycle.ViewModelProvider;

import com.ixvino.recon.storage.InternalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnvironmentsListFragment_MembersInjector implements MembersInjector<EnvironmentsListFragment> {
    private final Provider<InternalStorage> internalStorageProvider;

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    /**
     * The providers are kept as given, so lookups happen only when injectMembers runs.
     */
    public EnvironmentsListFragment_MembersInjector(
            Provider<InternalStorage> internalStorageProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.internalStorageProvider = internalStorageProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<EnvironmentsListFragment> create(
            Provider<InternalStorage> internalStorageProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new EnvironmentsListFragment_MembersInjector(internalStorageProvider, viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(EnvironmentsListFragment instance) {
        // Storage goes in before the factory. If the storage provider throws, viewModelFactory
        // stays unset.
        injectInternalStorage(instance, internalStorageProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Single assignment with no null check; a later call replaces the stored value.
     */
    public static void injectInternalStorage(EnvironmentsListFragment instance,
                                             InternalStorage internalStorage) {
        instance.internalStorage = internalStorage;
    }

    /**
     * Same pattern as the storage setter, writing only viewModelFactory.
     */
    public static void injectViewModelFactory(EnvironmentsListFragment instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
