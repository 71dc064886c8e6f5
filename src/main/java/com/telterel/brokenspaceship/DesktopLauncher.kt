package com.telterel.brokenspaceship

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration
import java.io.File

/**
 * The desktop start: the host's part only. The desktop has no share sheet and no ad, so the share
 * callback logs the saved image and the score, and the ad callbacks do nothing.
 */
fun main() {
    val images = File(System.getProperty("user.home"), ".brokenspaceship/images")
    val config = Lwjgl3ApplicationConfiguration().apply {
        setTitle("Broken Spaceship")
        setWindowedMode(GameSettings.GAME_WIDTH.toInt(), GameSettings.GAME_HEIGHT.toInt())
    }
    Lwjgl3Application(
        BrokenSpaceshipGame(
            images.absolutePath,
            share = { path, score -> Gdx.app.log("SHARE", "$path, score $score") },
            showAd = {},
            hideAd = {}
        ),
        config
    )
}
