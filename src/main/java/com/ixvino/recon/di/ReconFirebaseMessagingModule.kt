package com.ixvino.recon.di

import com.ixvino.recon.firebase.ReconFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ReconFirebaseMessagingModule {
    /**
     * Binds the Firebase messaging service into the map of services keyed by class.
     */
    @Binds
    @IntoMap
    @FirebaseMessagingServiceKey(ReconFirebaseMessagingService::class)
    abstract fun reconFirebaseMessagingService(reconFirebaseMessagingService: ReconFirebaseMessagingService): FirebaseMessagingService
}
