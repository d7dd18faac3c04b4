/*
 * Robolectric tests for the disproportion main screen, which lists the mods that load() puts in
 * the static list. They check the row each mod gets and that its like box writes into that shared
 * list. They also check that the header box swaps between all mods and the liked ones, that the
 * swap survives recreation, and that back goes home with likes saved.
 */
package mom.alert.baronial

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * The 300 ms lets the list lay out its rows so that the view holders read below exist.
     */
    private fun start() = Robolectric.buildActivity(disproportion::class.java).setup().also { pass(300) }

    private fun list(activity: Activity, id: Int) = activity.findViewById<RecyclerView>(id)

    /**
     * A row that has not been laid out has no holder, and the !! then fails the test.
     */
    private fun row(list: RecyclerView, index: Int) = list.findViewHolderForAdapterPosition(index)!!.itemView

    /**
     * The detail screen must be started with the "test" extra naming the list it was opened from.
     */
    private fun opened(activity: Activity, from: String) = shadowOf(activity).nextStartedActivity.run {
        assertEquals(casualty::class.java.name, component!!.className)
        assertEquals(from, getStringExtra("test"))
    }

    @Test
    fun rowPerModWithLikeBoxAndTapOpensDetail() {
        val mods = load()
        val activity = start().get()
        val list = list(activity, R.id.recycler_all_item_owner)
        assertEquals(3, list.adapter!!.itemCount)
        val row = row(list, 1)
        assertEquals("Sky Islands", row.findViewById<TextView>(R.id.mod_name_owner).text)
        assertNotNull(row.findViewById<ImageView>(R.id.minecraft_img_owner).drawable)
        row.findViewById<CheckBox>(R.id.mine_checher_owner).performClick()
        // The box writes straight into the mod object, turning mods[1] from not liked to liked.
        assertTrue(mods[1].likKee)
        row.performClick()
        opened(activity, "Mods")
        // The tapped row's mod is handed over as the same object, not a copy.
        assertSame(mods[1], disproportion.selectedMod)
    }

    @Test
    fun rowWithoutPictureGetsNoDataOrTap() {
        // A mod whose picture asset is missing gets a row with no name and no tap handler.
        load()[0].atsl8f2 = "missing.png"
        val activity = start().get()
        val row = row(list(activity, R.id.recycler_all_item_owner), 0)
        assertEquals("", row.findViewById<TextView>(R.id.mod_name_owner).text.toString())
        row.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun favouritesShowLikedModsOnly() {
        val mods = load()
        mods[0].likKee = true
        mods[2].likKee = true
        val activity = start().get()
        val header = activity.findViewById<CheckBox>(R.id.recycler_owner)
        val title = activity.findViewById<TextView>(R.id.title_recycler_owner)
        header.performClick()
        pass(300)
        assertEquals("FAVORITES", title.text)
        val favourites = list(activity, R.id.recycler_fav_item_owner)
        // Two rows, because mods[0] and mods[2] are liked and mods[1] is not.
        assertEquals(2, favourites.adapter!!.itemCount)
        val like = row(favourites, 0).findViewById<CheckBox>(R.id.mine_checher_owner)
        assertTrue(like.isChecked)
        // Row 1 of the favourites is mods[2], so the favourites keep the full list's order.
        row(favourites, 1).performClick()
        opened(activity, "Favorites")
        assertSame(mods[2], disproportion.selectedMod)
        like.performClick()
        // Unliking inside the favourites drops the row at once, from 2 rows to 1.
        assertEquals(1, favourites.adapter!!.itemCount)
        assertFalse(mods[0].likKee)
        header.performClick()
        pass(300)
        assertEquals("MODS", title.text)
        assertEquals(3, list(activity, R.id.recycler_all_item_owner).adapter!!.itemCount)
    }

    @Test
    fun rotationKeepsFavouritesShown() {
        load()[0].likKee = true
        val controller = start()
        controller.get().findViewById<CheckBox>(R.id.recycler_owner).performClick()
        pass(300)
        // recreate rebuilds the screen as a rotation does; it must come back showing favourites
        // and still switch back to all mods.
        val activity = controller.recreate().get().also { pass(300) }
        assertEquals("FAVORITES", activity.findViewById<TextView>(R.id.title_recycler_owner).text)
        assertEquals(1, list(activity, R.id.recycler_fav_item_owner).adapter!!.itemCount)
        activity.findViewById<CheckBox>(R.id.recycler_owner).performClick()
        pass(300)
        assertEquals("MODS", activity.findViewById<TextView>(R.id.title_recycler_owner).text)
        assertEquals(3, list(activity, R.id.recycler_all_item_owner).adapter!!.itemCount)
    }

    @Test
    fun likesKeptAndBackGoesHome() {
        val controller = start()
        load()[2].likKee = true
        controller.get().onBackPressed()
        // Back starts the home screen and finishes this one.
        assertTrue(shadowOf(controller.get()).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
        assertTrue(controller.get().isFinishing)
        // Likes are saved by the time the screen stops, keyed by file name, and the next load
        // reads back false, false, true.
        controller.pause().stop()
        assertTrue(likes().getBoolean("night_lamps.mcaddon", false))
        assertEquals(listOf(false, false, true), load().map { it.likKee })
    }
}
