/*
 * Qualifier separating this binding from other bindings of the same type.
 */
package com.ixvino.recon.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher
