/*
 * Delivers each set value at most once. setValue raises a pending flag, and the wrapping observer
 * clears it atomically before forwarding the value. A value is therefore not replayed when an
 * observer resubscribes or becomes active again. With several observers, only the first one
 * notified receives each value; call() sends a null payload the same way.
 */
package com.ixvino.recon.util

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MediatorLiveData<T>() {
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            RLog.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Deliver a value only once after each setValue
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    @MainThread
    fun call() {
        value = null
    }

    companion object {
        private const val TAG = "SingleLiveEvent"
    }
}
