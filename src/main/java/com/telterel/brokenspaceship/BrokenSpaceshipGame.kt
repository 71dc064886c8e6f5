/*
 * Switches between a loading, a menu and a play screen, and carries the platform callbacks and
 * image directory path to them. It starts on the loading screen; loaded() must run before play()
 * or menu().
 */
package com.telterel.brokenspaceship

import com.badlogic.gdx.Game
import com.telterel.brokenspaceship.screens.LoadingScreen
import com.telterel.brokenspaceship.screens.MenuScreen
import com.telterel.brokenspaceship.screens.PlayScreen

class BrokenSpaceshipGame(
	val highscoreDir: String,
	val share: (String, Int) -> Unit,
	val showAd: () -> Unit,
	val hideAd: () -> Unit
) : Game() {
	private lateinit var loadingScreen: LoadingScreen
	private lateinit var menuScreen: MenuScreen
	private lateinit var playScreen: PlayScreen

	override fun create() {
		loadingScreen = LoadingScreen(this)
		setScreen(loadingScreen)
	}

	override fun dispose() {
		// If loading never finished these fields are unset, and reading an unset lateinit throws,
		// so each is checked first.
		if (::menuScreen.isInitialized) menuScreen.dispose()
		if (::playScreen.isInitialized) playScreen.dispose()
		loadingScreen.dispose()
		// Shared assets are released only after every screen that used them.
		Assets.dispose()
	}

	/**
	 * Must run before play() or menu(), which show the screens created here.
	 */
	fun loaded() {
		menuScreen = MenuScreen(this)
		playScreen = PlayScreen(this)
	}

	fun play() {
		setScreen(playScreen)
	}

	fun menu() {
		setScreen(menuScreen)
	}
}
