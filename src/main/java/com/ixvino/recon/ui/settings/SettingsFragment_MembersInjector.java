/*
 * Gives a SettingsFragment its InternalStorage by fetching one value from the provider and
 * assigning it directly to the fragment's internalStorage field. The static setter allows the same
 * write with an object the caller supplies.
 */
package com.ixvino.recon.ui.settings;

import com.ixvino.recon.storage.InternalStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
    private final Provider<InternalStorage> internalStorageProvider;

    /**
     * Stores the provider unresolved; storage is fetched only when injectMembers runs.
     */
    public SettingsFragment_MembersInjector(Provider<InternalStorage> internalStorageProvider) {
        this.internalStorageProvider = internalStorageProvider;
    }

    public static MembersInjector<SettingsFragment> create(
            Provider<InternalStorage> internalStorageProvider) {
        return new SettingsFragment_MembersInjector(internalStorageProvider);
    }

    @Override
    public void injectMembers(SettingsFragment instance) {
        injectInternalStorage(instance, internalStorageProvider.get());
    }

    /**
     * Plain assignment with no null check; a repeat call overwrites the field.
     */
    public static void injectInternalStorage(SettingsFragment instance,
                                             InternalStorage internalStorage) {
        instance.internalStorage = internalStorage;
    }
}
