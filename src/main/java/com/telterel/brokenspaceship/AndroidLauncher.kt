/*
 * Runs the libGDX game inside an Android activity, with the game view filling a RelativeLayout and
 * a banner ad laid over its bottom edge. The game gets an image directory path and three
 * callbacks: one to share a score image and two to fade the banner in or out. Those callbacks may
 * arrive off the UI thread, so the banner changes are posted with runOnUiThread. The banner is
 * built and loaded in onCreate and released in onDestroy before the activity's own teardown.
 */
package com.telterel.brokenspaceship

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.RelativeLayout
import androidx.core.content.FileProvider
import com.badlogic.gdx.backends.android.AndroidApplication
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import java.io.File

class AndroidLauncher : AndroidApplication() {

	/**
	 * Milliseconds, since that is the unit AlphaAnimation durations use; both fades share it.
	 */
	private val fadeDuration: Long = 350

	private lateinit var gameView: View
	private lateinit var highscoreDir: File
	private lateinit var layout: RelativeLayout
	private lateinit var banner: AdView


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val config = AndroidApplicationConfiguration().apply {
			useImmersiveMode = true
		}

		highscoreDir = context.filesDir
		// Only a path is built here; the directory itself is not created in this method.
		val images = File(highscoreDir, "images")

		// initializeForView returns the game's view instead of setting it as content, so it can be
		// layered with the banner.
		gameView = initializeForView(
			BrokenSpaceshipGame(
				images.absolutePath,
				share = ::shareHighscore,
				showAd = ::showAd,
				hideAd = ::hideAd
			),
			config
		)
		layout = RelativeLayout(this)
		// Added before the banner, so the banner draws on top of the game.
		layout.addView(gameView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)


		banner = AdView(this).apply {
			adUnitId = "ca-app-pub-0000000000000000/0000000000"
			setAdSize(AdSize.SMART_BANNER)

		}

		val bannerPosition = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
			addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
			addRule(RelativeLayout.CENTER_IN_PARENT)
		}

		layout.addView(banner, bannerPosition)

		setContentView(layout)

		// The ad is requested only after the layout is set as content.
		val request = AdRequest.Builder().build()
		banner.loadAd(request)
	}

	/**
	 * Turns an image file into a content URI and offers it, with the score as text, to any app
	 * that accepts a share. getUriForFile throws if the path is not under a directory the provider
	 * exposes.
	 */
	fun shareHighscore(path: String, score: Int) {
		val imgPath = File(path)
		val contentUri = FileProvider.getUriForFile(context, "com.telterel.brokenspaceship.fileprovider", imgPath)

		val intent = Intent(Intent.ACTION_SEND).apply {
			type = "image/png"
			// Lets the receiving app read the URI without needing its own file access.
			addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
			val mime = contentResolver.getType(contentUri)
			// This replaces the image/png type set above with whatever the content resolver
			// reports for the URI.
			setDataAndType(contentUri, mime)
			putExtra(Intent.EXTRA_STREAM, contentUri)
			putExtra(Intent.EXTRA_TEXT, "Highscore in Broken Spaceship! My score: $score!")
		}

		startActivity(Intent.createChooser(intent, "Share via"))

	}

	private fun hideAd() {
		// Called from the game's render thread. The check runs on the UI thread with the view change,
		// so it sees what the calls posted before it did.
		runOnUiThread {
			if (banner.visibility == View.VISIBLE) {
				banner.startAnimation(AlphaAnimation(1f, 0f).apply { duration = fadeDuration })
				banner.visibility = View.GONE
			}
		}
	}

	/**
	 * Acts only when the banner is GONE, so repeated calls do not restart the fade-in; hideAd
	 * mirrors this.
	 */
	private fun showAd() {
		runOnUiThread {
			if (banner.visibility == View.GONE) {
				banner.visibility = View.VISIBLE
				banner.startAnimation(AlphaAnimation(0f, 1f).apply { duration = fadeDuration })
			}
		}
	}

	override fun onDestroy() {
		banner.destroy()
		super.onDestroy()
	}


}
