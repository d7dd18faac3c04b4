/*
 * Robolectric tests for the casualty detail screen, run on the mods that load() reads from the
 * app's assets. Each test sets disproportion.selectedMod, starts the screen and clicks its views.
 * It then checks the header, the like box and the download button states, and what follows them:
 * the permission request, the file copy and the view intent.
 */
package mom.alert.baronial

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DetailTest {
    private val app = RuntimeEnvironment.getApplication()

    /** FileProvider keeps its roots in a static map, which outlives each test's data folder. */
    @Before
    fun forgetFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()

    /**
     * The screen takes its mod from the static selectedMod and its origin from the "test" extra,
     * so both are set before setup; the 100 ms lets work posted at start run.
     */
    private fun open(mod: MinecrtModOwner, from: String = "Mods"): casualty {
        disproportion.selectedMod = mod
        val intent = Intent(app, casualty::class.java).putExtra("test", from)
        return Robolectric.buildActivity(casualty::class.java, intent).setup().get().also { pass(100) }
    }

    private fun text(activity: casualty, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * This is where the install step copies the mod's file: the app's files folder, under the name
     * in atsl8t3.
     */
    private fun copy(activity: casualty, mod: MinecrtModOwner) = File(activity.filesDir, mod.atsl8t3)

    @Test
    fun showsModAndWritesLikeBack() {
        // commit writes at once, so the load below already sees Sky Islands as liked under its
        // file name.
        likes().edit().putBoolean("sky_islands.mcworld", true).commit()
        val mod = load()[1]
        val activity = open(mod, "Favorites")
        // The origin extra is shown upper-cased as the header.
        assertEquals("FAVORITES", text(activity, R.id.current_act_owner))
        assertEquals("Sky Islands", text(activity, R.id.mod_name_full))
        assertEquals("Floating islands above the clouds.", text(activity, R.id.mod_description_full))
        assertNotNull(activity.findViewById<ImageView>(R.id.imag_mod_owner).drawable)
        val like = activity.findViewById<CheckBox>(R.id.checker_mod_owner)
        assertTrue(like.isChecked)
        like.performClick()
        // The click is written into the shared mod list, so mods[1], the same object as mod, goes
        // from liked to not liked.
        assertFalse(disproportion.mods!![1].likKee)
        activity.findViewById<View>(R.id.back_rect_butt).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutPictureNothingBelowIsWired() {
        // With a picture asset that does not exist, the screen stops after the picture. The header
        // stays empty, the like box leaves the mod alone and the download button keeps its first
        // label.
        val mod = load()[1].apply { atsl8f2 = "missing.png" }
        val activity = open(mod)
        assertEquals("", text(activity, R.id.current_act_owner))
        activity.findViewById<CheckBox>(R.id.checker_mod_owner).performClick()
        assertFalse(mod.likKee)
        activity.findViewById<Button>(R.id.download_btn_own).performClick()
        pass(100)
        assertEquals("Download", text(activity, R.id.download_btn_own))
    }

    @Test
    fun downloadThenInstallOnceGrantedNotWhenRefusedOrCancelled() {
        val mod = load()[1]
        val activity = open(mod)
        val button = activity.findViewById<Button>(R.id.download_btn_own)
        button.performClick()
        // After 100 ms the button shows progress and ignores taps; after 2000 ms more it offers
        // Install and takes taps again.
        pass(100)
        assertEquals("Downloading...", button.text)
        assertFalse(button.isClickable)
        pass(2000)
        assertEquals("Install", button.text)
        assertTrue(button.isClickable)
        button.performClick()
        // Install asks for storage permission with request code 10 before copying anything.
        assertEquals(10, shadowOf(activity).lastRequestedPermission.requestCode)
        // A refusal, then an empty result as when the dialog is cancelled, must both leave no
        // copy.
        activity.onRequestPermissionsResult(10, arrayOf(WRITE_EXTERNAL_STORAGE), intArrayOf(PERMISSION_DENIED))
        activity.onRequestPermissionsResult(10, arrayOf(), intArrayOf())
        assertFalse(copy(activity, mod).exists())
        activity.onRequestPermissionsResult(10, arrayOf(WRITE_EXTERNAL_STORAGE), intArrayOf(PERMISSION_GRANTED))
        // Once the permission is granted, the asset is copied byte for byte and then offered to
        // other apps through the FileProvider.
        assertArrayEquals(app.assets.open("coaster/sky_islands.mcworld").readBytes(), copy(activity, mod).readBytes())
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("content://mom.alert.baronial.fileProvider/mods/sky_islands.mcworld", view.data.toString())
        assertEquals("com.mojang.minecraftpe", view.type)
        val grants = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        // Masking with the two grant flags checks that both are set and ignores any other flags on
        // the intent.
        assertEquals(grants, view.flags and grants)
    }

    @Test
    fun permissionHeldCopiesAtOnceAndStoreOpensWhenNothingTakesTheFile() {
        // Only a browser resolves the store page. With checkActivities on, an intent that nothing
        // resolves fails to start, so viewing the file fails and the screen falls back to the
        // store.
        val store = Uri.parse("https://play.google.com/store/apps/details?id=com.mojang.minecraftpe")
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, store), browser)
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        shadowOf(app).checkActivities(true)
        val mod = load()[0]
        val activity = open(mod)
        val button = activity.findViewById<Button>(R.id.download_btn_own)
        button.performClick()
        // 2100 ms covers the 100 ms and 2000 ms steps above, so the second tap lands on Install;
        // the permission is already held, so the copy happens without a request.
        pass(2100)
        button.performClick()
        assertTrue(copy(activity, mod).exists())
        assertEquals(store, shadowOf(activity).nextStartedActivity.data)
    }
}
