/*
 * Builds AndroidLauncher under Robolectric and checks what the host adds around the game: a layout
 * of the game view under a bottom banner, the image directory handed to the game, the share intent
 * and the ad callbacks. The shadow makes AndroidGraphics.checkGL20 return true so that activity
 * setup can get past the GL check. JUnit makes a new test instance for each test, so every test
 * gets a fresh activity, layout and game from the field initialisers.
 */
package com.telterel.brokenspaceship

import android.content.Intent
import android.net.Uri
import android.opengl.GLSurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File

/** Robolectric has no EGL: this stands in for the device's GL ES 2.0 check only. */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
class ShadowAndroidGraphics {
    /**
     * Only this method is replaced; the rest of AndroidGraphics runs as it is.
     */
    @Implementation
    fun checkGL20() = true
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAndroidGraphics::class])
class AndroidLauncherTest {
    /**
     * setup() drives the activity through create, start and resume, so its views exist when the
     * later fields read them.
     */
    private val launcher = Robolectric.buildActivity(AndroidLauncher::class.java).setup().get()
    /**
     * The content view's first child is the launcher's RelativeLayout; the test expects the game
     * view at child 0 and the banner at child 1.
     */
    private val layout = launcher.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as RelativeLayout
    private val banner = layout.getChildAt(1) as AdView
    /**
     * The listener given to the libGDX Android backend, which must be the game itself for these
     * casts to work.
     */
    private val game = launcher.applicationListener as BrokenSpaceshipGame

    @Test
    fun `the game view lies under a bottom banner that requested an ad`() {
        assertEquals(2, layout.childCount)
        // As child 0, the game view is laid out and drawn first, so the banner lies over it.
        assertTrue(layout.getChildAt(0) is GLSurfaceView)
        val rules = (banner.layoutParams as RelativeLayout.LayoutParams).rules
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM])
        assertEquals(AdSize.SMART_BANNER, banner.adSize)
        // The ad stub records the request given to loadAd, so a non-null value shows that loadAd
        // was called.
        assertNotNull(banner.request)
        assertEquals(File(launcher.filesDir, "images").absolutePath, game.highscoreDir)
    }

    @Test
    fun `a shared highscore goes to the chooser as a readable content uri`() {
        val image = File(game.highscoreDir, "highscore_1.png")
        image.parentFile!!.mkdirs()
        // The bytes are arbitrary; only the file's path reaches the share.
        image.writeBytes(byteArrayOf(1, 2, 3))

        game.share(image.absolutePath, 42)

        // Robolectric's shadow holds the intent that the activity started.
        val chooser = shadowOf(launcher).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", uri.scheme)
        assertEquals("com.telterel.brokenspaceship.fileprovider", uri.authority)
        // The uri goes both in EXTRA_STREAM and as the intent's data.
        assertEquals(uri, send.data)
        assertEquals("image/png", send.type)
        // This flag lets the receiving app open the content uri.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("42"))
    }

    @Test
    fun `hiding and showing the ad turns the banner off and on`() {
        game.hideAd()
        // GONE hides the banner and also frees its space in the layout.
        assertEquals(View.GONE, banner.visibility)
        game.showAd()
        assertEquals(View.VISIBLE, banner.visibility)
    }
}
