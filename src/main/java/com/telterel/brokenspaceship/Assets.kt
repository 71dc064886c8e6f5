/*
 * Queues every texture, font, sound, music track and UI atlas this game draws on with one libGDX
 * AssetManager, then builds sprite-sheet animations and the UI skin from the loaded files and
 * hands them out through getters. Call load() first, then poll isFinished until it returns true,
 * then call makeSkin() and makeAnimations(). A getter called before its file has finished loading
 * fails inside AssetManager.get, and the lateinit animations and skin throw if read before their
 * make call. shipIndex picks the player ship, and musicIndex picks the background track.
 */
package com.telterel.brokenspaceship

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.audio.Music
import com.badlogic.gdx.audio.Sound
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Animation
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.scenes.scene2d.ui.Skin
import com.telterel.brokenspaceship.world.asteroids.AsteroidType
import com.telterel.brokenspaceship.world.fuels.FuelType

@Suppress("PropertyName")
object Assets {
    /**
     * Created only in load(), so touching any getter or isFinished before load() throws an
     * uninitialized-property error.
     */
    private lateinit var manager: AssetManager

    private val MUSICS = listOf<String>("music/ancientbgm.mp3", "music/fight_looped.ogg", "music/magic space.mp3", "music/Space Bass.ogg", "music/Spacecrusher.ogg")
    /**
     * Chosen once when the object is first touched; MathUtils.random includes both bounds, so with
     * five paths this yields 0..4 and any track can play.
     */
    private var musicIndex = MathUtils.random(0, MUSICS.size - 1)
    /**
     * Indexed directly by getStar(index), so valid indices are 0..5.
     */
    private val STARS = listOf<String>("star01.png", "star02.png", "star03.png", "star04.png", "star05.png", "star06.png")

    private const val FONT = "font/unlearn2.42.fnt"
    private const val HUD_FONT = "font/22.fnt"
    private const val FUEL_FONT = "font/fuel.fnt"
    private const val LABEL_FONT = "font/23.fnt"

    private const val SIMPLE_SHIP = "simple_ship.png"
    private val EMPTY_SPRITE = "empty32.png"
    private val ASHIP = "k/aship.png"
    private val ABULLET = "k/abullet.png"
    private val VSHIP = "k/vship.png"
    private val VBULLET = "k/vbullet.png"

    private const val ORGANIC_SHIP = "small_ship.png"
    private const val FIGHTER_SHIP = "two_gun_ship.png"
    private const val FIGHTER_BULLET = "two_gun_bullet.png"
    private const val SIMPLE_BULLET = "simple_bullet.png"
    private const val ORGANIC_BULLET = "small_bullet.png"

    private const val BIG_ASTEROID = "asteroid_big.png"
    private const val MEDIUM_ASTEROID = "asteroid_medium.png"
    private const val SMALL_ASTEROID = "asteroid_small.png"
    private const val BIG_FUEL = "fuel_big1.png"
    private const val MEDIUM_FUEL = "fuel_medium.png"
    private const val SMALL_FUEL = "fuel_small.png"

    private const val BIG_EXPLOSION = "explosion_big.png"
    private const val MEDIUM_EXPLOSION = "explosion_medium.png"
    private const val SMALL_EXPLOSION = "explosion_small.png"
    private const val SHIP_EXPLOSION = "ship_explosion.png"

    private const val SHIP_EXPLOSION_SOUND = "sounds/ship_explosion.ogg"
    private const val FIRE_SOUND = "sounds/synth_laser_04.ogg"
    private const val ASTEROID_EXPLOSION_SOUND = "sounds/asteroid_explosion.mp3"
    private const val CONSUME_FUEL_SOUND = "sounds/power_up_02.ogg"
    private const val SHIP_CLICK_SOUND = "sounds/toggle_002.ogg"

    /**
     * Public so other code can refer to the skin files; the JSON is read straight from internal
     * files in makeSkin rather than through the manager.
     */
    const val SKIN_JSON = "ui/novocain.json"
    const val SKIN_ATLAS = "ui/novocain.atlas"
    const val SKIN_NAME = "novocain"

    private lateinit var simpleShipAnimation: Animation<TextureRegion>
    private lateinit var organicShipAnimation: Animation<TextureRegion>
    private lateinit var fighterShipAnimation: Animation<TextureRegion>
    private lateinit var aShipAnimation: Animation<TextureRegion>
    private lateinit var vShipAnimation: Animation<TextureRegion>

    private lateinit var smallExplosion: Animation<TextureRegion>
    private lateinit var mediumExplosion: Animation<TextureRegion>
    private lateinit var bigExplosion: Animation<TextureRegion>
    lateinit var shipExplosion: Animation<TextureRegion>
        private set

    lateinit var skin: Skin
        private set
    lateinit var panel: NinePatch
    /**
     * Read by the ship getter at each access; 0..4 select distinct animations, and any other value
     * falls back to the fighter ship.
     */
    var shipIndex = 0

    /**
     * Only enqueues files; nothing can be fetched until isFinished reports completion.
     */
    fun load(){
        manager = AssetManager()
        manager.load(FONT, BitmapFont::class.java)
        manager.load(HUD_FONT, BitmapFont::class.java)
        manager.load(FUEL_FONT, BitmapFont::class.java)
        manager.load(LABEL_FONT, BitmapFont::class.java)
        manager.load(SIMPLE_SHIP, Texture::class.java)
        manager.load(SMALL_ASTEROID, Texture::class.java)
        manager.load(SIMPLE_BULLET, Texture::class.java)
        manager.load(SMALL_FUEL, Texture::class.java)
        manager.load(ORGANIC_SHIP, Texture::class.java)
        manager.load(MEDIUM_ASTEROID, Texture::class.java)
        manager.load(ORGANIC_BULLET, Texture::class.java)
        manager.load(MEDIUM_FUEL, Texture::class.java)
        manager.load(FIGHTER_SHIP, Texture::class.java)
        manager.load(FIGHTER_BULLET, Texture::class.java)

        manager.load(BIG_ASTEROID, Texture::class.java)
        manager.load(BIG_FUEL, Texture::class.java)
        manager.load(SMALL_EXPLOSION, Texture::class.java)
        manager.load(MEDIUM_EXPLOSION, Texture::class.java)
        manager.load(BIG_EXPLOSION, Texture::class.java)
        manager.load(SHIP_EXPLOSION, Texture::class.java)
        manager.load(SHIP_EXPLOSION_SOUND, Sound::class.java)
        manager.load(FIRE_SOUND, Sound::class.java)
        manager.load(ASTEROID_EXPLOSION_SOUND, Sound::class.java)
        manager.load(CONSUME_FUEL_SOUND, Sound::class.java)
        manager.load(SHIP_CLICK_SOUND, Sound::class.java)
        MUSICS.forEach { manager.load(it, Music::class.java) }
        manager.load(SKIN_ATLAS, TextureAtlas::class.java)
        STARS.forEach { manager.load(it, Texture::class.java) }
        manager.load(EMPTY_SPRITE, Texture::class.java)
        manager.load(ASHIP, Texture::class.java)
        manager.load(ABULLET, Texture::class.java)
        manager.load(VSHIP, Texture::class.java)
        manager.load(VBULLET, Texture::class.java)
    }

    /**
     * Needs the atlas and fonts already loaded. Regions and fonts are registered before skin.load
     * because the JSON styles look them up by these names ("default-font", "font20", "labelfont")
     * while parsing, and the "panel" patch is fetched only after the skin is fully built.
     */
    fun makeSkin(){
        skin = Skin()
        skin.addRegions(getSkinAtlas())
        skin.add("default-font", defaultFont)
        skin.add("font20", HUDFont)
        skin.add("labelfont", getLabelFont())
        skin.load(Gdx.files.internal(SKIN_JSON))
        panel = skin.getPatch("panel")
    }

    /**
     * Ship sheets are cut into four frames, asteroid explosions into three and the ship explosion
     * into nine, all in a single row; each texture must be loaded first.
     */
    fun makeAnimations(){
        simpleShipAnimation = loadAnimation(4, 1, SIMPLE_SHIP, GameSettings.SHIP_FRAME_DURATION)
        organicShipAnimation = loadAnimation(4, 1, ORGANIC_SHIP, GameSettings.SHIP_FRAME_DURATION)
        fighterShipAnimation = loadAnimation(4, 1, FIGHTER_SHIP, GameSettings.SHIP_FRAME_DURATION)
        aShipAnimation = loadAnimation(4, 1, ASHIP, GameSettings.SHIP_FRAME_DURATION)
        vShipAnimation = loadAnimation(4, 1, VSHIP, GameSettings.SHIP_FRAME_DURATION)

        smallExplosion = loadAnimation(3, 1, SMALL_EXPLOSION, GameSettings.EXPLOSION_FRAME_DURATION)
        mediumExplosion = loadAnimation(3, 1, MEDIUM_EXPLOSION, GameSettings.EXPLOSION_FRAME_DURATION)
        bigExplosion = loadAnimation(3, 1, BIG_EXPLOSION, GameSettings.EXPLOSION_FRAME_DURATION)
        shipExplosion = loadAnimation(9, 1, SHIP_EXPLOSION, GameSettings.SHIP_EXPLOSION_FRAME_DURATION)
    }

    /**
     * Not a plain read: each access runs one AssetManager.update() step and returns true once the
     * whole queue is loaded, so it is meant to be polled repeatedly, for example once per frame.
     */
    val isFinished get() = manager.update()

    fun dispose() {
        manager.dispose()
    }

    fun getSkinAtlas() = manager.get(SKIN_ATLAS) as TextureAtlas

    /**
     * Cuts a loaded texture into a cols × rows grid and plays the cells in row-major order at the
     * given seconds per frame.
     */
    private fun loadAnimation(cols: Int, rows: Int, textureName: String, duration: Float) : Animation<TextureRegion> {
        val texture = manager.get(textureName) as Texture
        // Nearest filtering keeps frame edges hard when sprites are scaled instead of blurring
        // neighbouring pixels together.
        texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest)

        // Cell size uses integer division, so for a 130×32 sheet with cols=4 each frame is 32×32
        // and the last 2 columns of pixels are dropped.
        val tmp = TextureRegion.split(texture, texture.width / cols, texture.height / rows)
        // Sized to exactly cols*rows; the nested loops below fill every slot from the split grid.
        val frames = arrayOfNulls<TextureRegion>(cols * rows)
        var index = 0
        for (i in 0..(rows-1)) {
            for (j in 0..(cols - 1)) {
                frames[index++] = tmp[i][j]
            }
        }

        // The spread passes the frames as varargs in the order they were collected.
        return Animation<TextureRegion>(duration, *frames)
    }

    val defaultFont get() = manager.get(FONT) as BitmapFont

    val HUDFont get() = manager.get(HUD_FONT) as BitmapFont

    val fuelFont get() = manager.get(FUEL_FONT) as BitmapFont

    fun getLabelFont() = manager.get(LABEL_FONT) as BitmapFont

    /**
     * Returns the same font object as HUDFont.
     */
    val parametersFont get() = manager.get(HUD_FONT) as BitmapFont

    /**
     * Out-of-range indices, including negatives, return the fighter animation rather than
     * throwing.
     */
    fun getShip(index: Int) = when(index){
        0 -> simpleShipAnimation
        1 -> organicShipAnimation
        2 -> fighterShipAnimation
        3 -> aShipAnimation
        4 -> vShipAnimation
        else -> fighterShipAnimation
    }

    /**
     * Uses shipIndex, so the selected ship follows whatever value that property holds at call
     * time.
     */
    val ship get() = getShip(shipIndex)

    /**
     * The parameter shadows the shipIndex property. Only 0 and 1 have their own lists; 2, 3, 4 and
     * every other value share the last list.
     */
    fun getShipParameters(shipIndex: Int) = when(shipIndex){
        0 -> listOf("Slow", "Medium tank", "Fast recharge", "Medium fuel consumption")
        1 -> listOf("Fast", "Medium tank", "Medium recharge", "Medium fuel consumption")
        else -> listOf("Fast", "Big tank", "Slow recharge", "High fuel consumption")
    }

    val gunBullet get() = manager.get(FIGHTER_BULLET) as Texture

    val simpleBullet get() = manager.get(SIMPLE_BULLET) as Texture

    val organicBullet get() = manager.get(ORGANIC_BULLET) as Texture

    /**
     * An enum-driven when with no else, so adding a new AsteroidType forces a new branch here and
     * in getExplosion.
     */
    fun getAsteroid(type: AsteroidType) = when(type) {
        AsteroidType.SMALL -> manager.get(SMALL_ASTEROID) as Texture
        AsteroidType.MEDIUM -> manager.get(MEDIUM_ASTEROID) as Texture
        AsteroidType.BIG -> manager.get(BIG_ASTEROID) as Texture
    }

    /**
     * Returns the shared Animation instance, so every caller for a given type reads the same
     * frames.
     */
    fun getExplosion(type: AsteroidType) = when(type) {
        AsteroidType.SMALL -> smallExplosion
        AsteroidType.MEDIUM -> mediumExplosion
        AsteroidType.BIG -> bigExplosion
    }

    fun getFuel(type: FuelType) = when(type) {
        FuelType.SMALL -> manager.get(SMALL_FUEL) as Texture
        FuelType.MEDIUM -> manager.get(MEDIUM_FUEL) as Texture
        FuelType.BIG -> manager.get(BIG_FUEL) as Texture
    }

    /**
     * A null index picks a random star from the six; a non-null index outside 0..5 throws from the
     * list lookup.
     */
    fun getStar(index: Int? = null) = if(index != null)
        manager.get(STARS[index]) as Texture
    else
        manager.get(STARS.random()) as Texture

    val shipExplosionSound get() = manager.get(SHIP_EXPLOSION_SOUND) as Sound

    val fireSound get() = manager.get(FIRE_SOUND) as Sound

    val asteroidExplosionSound get() = manager.get(ASTEROID_EXPLOSION_SOUND) as Sound

    val fuelConsumingSound get() = manager.get(CONSUME_FUEL_SOUND) as Sound

    /**
     * Follows musicIndex at each access, so code holding an earlier Music object keeps the old
     * track after selectRandomMusic.
     */
    val music get() = manager.get(MUSICS[musicIndex]) as Music

    val clickSound get() = manager.get(SHIP_CLICK_SOUND) as Sound

    /**
     * The new pick is independent of the old one, so the same track can be chosen again.
     */
    fun selectRandomMusic() {
        musicIndex = MathUtils.random(0, MUSICS.size-1)
    }

    /**
     * Loaded like the other textures, so it is only available after loading completes.
     */
    fun getEmptySprite() = manager.get(EMPTY_SPRITE) as Texture

    val aBullet get() = manager.get(ABULLET) as Texture

    val vBullet get() = manager.get(VBULLET) as Texture
}
