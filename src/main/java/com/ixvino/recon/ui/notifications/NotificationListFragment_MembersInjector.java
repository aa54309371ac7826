/*
 * Fills two fields of a NotificationListFragment, internalStorage and viewModelFactory, from the
 * providers it was built with. injectMembers fetches and assigns storage first, then the factory.
 * Each static setter does a single field write and can be called alone. The fields are assigned
 * directly, so they must be reachable from this package.
 */
package com.ixvino.recon.ui.notifications;

import androidx.lifecycle.ViewModelProvider;

import com.ixvino.recon.storage.InternalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationListFragment_MembersInjector implements MembersInjector<NotificationListFragment> {
    private final Provider<InternalStorage> internalStorageProvider;

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    /**
     * Stores both providers without calling them, so construction has no side effects on the
     * dependencies.
     */
    public NotificationListFragment_MembersInjector(
            Provider<InternalStorage> internalStorageProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.internalStorageProvider = internalStorageProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<NotificationListFragment> create(
            Provider<InternalStorage> internalStorageProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new NotificationListFragment_MembersInjector(internalStorageProvider, viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(NotificationListFragment instance) {
        // Storage is injected before the factory. If the storage provider throws, the factory
        // field is left unset.
        injectInternalStorage(instance, internalStorageProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Plain assignment with no null check; a second call overwrites the earlier value.
     */
    public static void injectInternalStorage(NotificationListFragment instance,
                                             InternalStorage internalStorage) {
        instance.internalStorage = internalStorage;
    }

    /**
     * Same pattern as the storage setter, writing only viewModelFactory.
     */
    public static void injectViewModelFactory(NotificationListFragment instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
