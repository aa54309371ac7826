/*
 * Lets a map binding be keyed by a FirebaseMessagingService subclass. The value class becomes that
 * entry's key.
 */
package com.ixvino.recon.di

import com.google.firebase.messaging.FirebaseMessagingService
import dagger.MapKey
import kotlin.reflect.KClass

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.RUNTIME)
@MapKey
annotation class FirebaseMessagingServiceKey(
    val value: KClass<out FirebaseMessagingService>,
)
