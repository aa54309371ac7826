/*
 * Creates PreviewPhotoViewModel instances, which need no dependencies. The factory therefore holds
 * no state, and create hands every caller the same shared instance.
 */
package com.ixvino.recon.ui.photo;

import dagger.internal.Factory;

public final class PreviewPhotoViewModel_Factory implements Factory<PreviewPhotoViewModel> {
    @Override
    public PreviewPhotoViewModel get() {
        return newInstance();
    }

    public static PreviewPhotoViewModel_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PreviewPhotoViewModel newInstance() {
        return new PreviewPhotoViewModel();
    }

    /**
     * The holder is initialised only when create first reads INSTANCE, so the JVM's
     * class-initialisation rules make the single instance both lazy and thread-safe.
     */
    private static final class InstanceHolder {
        private static final PreviewPhotoViewModel_Factory INSTANCE = new PreviewPhotoViewModel_Factory();
    }
}
