package mom.alert.baronial

import android.app.Application
import android.content.Context.MODE_PRIVATE
import android.content.res.AssetManager
import android.os.Looper
import android.os.Looper.getMainLooper
import android.widget.ProgressBar
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.annotation.Config

/** Lets [ms] milliseconds pass, on the main looper's clock and for the app's background threads. */
fun pass(ms: Long) = repeat((ms / 50).toInt()) {
    Thread.sleep(50)
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
}

/** Runs the loading screen through its 3 s and returns the mods it loaded. */
fun load(): List<MinecrtModOwner> {
    Robolectric.buildActivity(affirmation::class.java).setup()
    pass(3000)
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
    return disproportion.mods!!
}

fun likes() = RuntimeEnvironment.getApplication().getSharedPreferences("LikeHolder", MODE_PRIVATE)

/** An app whose assets hold another blowzy.json: a good entry, two malformed ones, a gap and a good one. */
class OtherAssets : Application() {
    private val other by lazy {
        val zip = File.createTempFile("assets", ".zip")
        ZipOutputStream(FileOutputStream(zip)).use {
            it.putNextEntry(ZipEntry("assets/blowzy.json"))
            it.write("""{"atsl8_list": {"0": {"atsl8i1": "A"}, "1": "bad", "2": {"atsl8i1": {}}, "4": {"atsl8i1": "B"}}}""".toByteArray())
        }
        AssetManager::class.java.getDeclaredConstructor().newInstance().also {
            AssetManager::class.java.getMethod("addAssetPath", String::class.java).invoke(it, zip.path)
        }
    }

    override fun getAssets(): AssetManager = other
}

/** An app whose assets are slow to reach off the main thread, as on a busy device. */
class SlowAssets : Application() {
    override fun getAssets(): AssetManager {
        if (Looper.myLooper() != getMainLooper()) Thread.sleep(500)
        return super.getAssets()
    }
}

@RunWith(RobolectricTestRunner::class)
class LoadingTest {
    @Test
    fun loadsModsAndLikesThenOpensMainScreen() {
        likes().edit().putBoolean("sky_islands.mcworld", true).commit()
        // Frames run only as the clock moves, so the bar is seen mid-way.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(affirmation::class.java).setup().get()
        val bar = activity.findViewById<ProgressBar>(R.id.progress_loading_pr)
        pass(1500)
        assertTrue(bar.progress in 1..99)
        pass(1500)
        val mods = disproportion.mods!!
        assertEquals(listOf("Stone Tools", "Sky Islands", "Night Lamps"), mods.map { it.atsl8i1 })
        assertEquals(listOf(false, true, false), mods.map { it.likKee })
        assertEquals(disproportion::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        pass(100)
        assertEquals(100, bar.progress)
    }

    @Test
    @Config(application = OtherAssets::class)
    fun skipsMissingAndMalformedEntries() {
        assertEquals(listOf("A", "B"), load().map { it.atsl8i1 })
    }

    @Test
    @Config(application = SlowAssets::class)
    fun mainScreenWaitsForSlowLoading() {
        val activity = Robolectric.buildActivity(affirmation::class.java).setup().get()
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertNull(shadowOf(activity).nextStartedActivity)
        pass(1000)
        assertEquals(3, disproportion.mods!!.size)
        assertEquals(disproportion::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
