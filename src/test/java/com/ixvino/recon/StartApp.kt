package com.ixvino.recon

import android.graphics.Bitmap
import android.graphics.Canvas
import com.ixvino.recon.ui.MainActivity
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command's run (see README, Start): the app under Robolectric against the stand-in
 * server with the sample seed, signed in through the SSO stand-in as the user named by
 * `recon.start.user`; prints the screen reached, its visible texts and a screenshot's path.
 * Surefire runs it only when asked for by name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    @Test
    fun start() {
        val user = System.getProperty("recon.start.user")?.takeIf { it.isNotBlank() }
        val screen = if (user == null) launch() else signIn<MainActivity>(user)
        val root = screen.window.decorView
        // The first list screen fills from the server: wait until it shows more than the shell.
        runCatching { waitUntil("the first screen's data", 15000) { visibleTexts(root).size > 8 } }
        val shot = File("target/start/screen.png").absoluteFile.apply { parentFile.mkdirs() }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        shot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("START screen: ${screen.javaClass.name}")
        println("START texts: ${visibleTexts(root).joinToString(" | ")}")
        println("START screenshot: $shot")
    }
}
