/*
 * A MapView that shows satellite imagery, disables tilt, and keeps scrolling off until a second
 * finger touches, so one-finger drags pass to the parent. getMapAsync routes readiness through
 * this view, which configures the map before handing it to the caller's callback. After that,
 * dispatchTouchEvent turns scrolling on and blocks parent interception on a second finger down,
 * and reverses both when a finger lifts.
 */
package com.ixvino.recon.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.UiSettings

class TouchableMapView : MapView, OnMapReadyCallback {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    constructor(context: Context, options: GoogleMapOptions?) : super(context, options)

    private var isScrollable: Boolean = false

    private var uiSettings: UiSettings? = null

    /**
     * Assigned in getMapAsync before this view registers itself, so it is set by the time
     * onMapReady runs.
     */
    private lateinit var onMapReadyCallback: OnMapReadyCallback

    override fun getMapAsync(onMapReadyCallback: OnMapReadyCallback) {
        this.onMapReadyCallback = onMapReadyCallback
        super.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.mapType = GoogleMap.MAP_TYPE_SATELLITE
        uiSettings = googleMap.uiSettings
        isScrollable = false
        uiSettings?.let { it.isScrollGesturesEnabled = false }
        uiSettings?.let { it.setTiltGesturesEnabled(false) }
        onMapReadyCallback.onMapReady(googleMap)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Acts only while the flag and the map setting agree. Before the map is ready, uiSettings
        // is null, so the comparison is false and nothing changes.
        if (isScrollable == uiSettings?.isScrollGesturesEnabled) {
            when (ev.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_POINTER_DOWN -> {
                    isScrollable = true
                    uiSettings?.let { it.isScrollGesturesEnabled = true }
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    isScrollable = false
                    uiSettings?.let { it.isScrollGesturesEnabled = false }
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * While scrolling is enabled, this never intercepts. It also returns false before the map is
     * ready.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return uiSettings?.let {
            if (!it.isScrollGesturesEnabled) {
                super.onInterceptTouchEvent(ev)
            } else {
                false
            }
        } ?: false
    }

}
