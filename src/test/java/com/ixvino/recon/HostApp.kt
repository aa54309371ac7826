package com.ixvino.recon

import android.util.Log
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.ixvino.recon.app.ReconApp
import com.ixvino.recon.net.ApiUrlHelper
import com.ixvino.recon.stubserver.ReconStubServer
import java.nio.file.Paths
import maps.standin.MapRenderer

/**
 * The app as its host starts it for a test: a fresh stand-in server on a free port of this machine
 * (the setting points the app at it), the stand-in map renderer, WorkManager initialised as
 * Android's startup would, then ReconApp's own start.
 */
class HostApp : ReconApp() {

    lateinit var server: ReconStubServer

    override fun onCreate() {
        running?.stop()
        server = ReconStubServer(ReconStubServer.readSeed(Paths.get("stubs/server/seed.json")))
        running = server
        System.setProperty(ApiUrlHelper.SERVER_PROPERTY, "http://127.0.0.1:${server.start(0)}/")
        MapRenderer.install()
        WorkManagerImpl.setDelegate(null) // a new process would have none: the sandbox keeps the last test's
        WorkManager.initialize(this, Configuration.Builder().setMinimumLoggingLevel(Log.INFO).setDefaultProcessName(packageName).build())
        super.onCreate()
    }

    companion object {
        private var running: ReconStubServer? = null
    }
}
