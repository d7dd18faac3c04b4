/*
 * Hosts the navigation between the mods list and the favorites list, and keeps app-wide state in
 * its companion object. onCreate picks the list from the current destination, and a check box
 * switches lists, updating shownList, the title and the back stack together. onStop saves each
 * mod's likKee flag to the LikeHolder preferences, keyed by atsl8t3.
 */
package mom.alert.baronial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController

class disproportion : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val navController = findNavController(R.id.nav_lib)
        // A recreated activity, after rotation, gets its back stack back and pushes nothing.
        if (savedInstanceState == null) navController.navigate(R.id.myminecraft_allmods)
        // shownList is 1 for the mods list and 2 for favorites. It is static, so the list screens
        // can read it.
        disproportion.shownList = if (navController.currentDestination?.id == R.id.myminecraft_likes) 2 else 1
        val  listBox = findViewById<CheckBox>(R.id.recycler_owner)
        val listTitle = findViewById<OutlineTextView>(R.id.title_recycler_owner)
        listBox.setChecked(disproportion.shownList == 1);
        listTitle.setText(if (disproportion.shownList == 1) "MODS" else "FAVORITES");
        listBox.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                if(listBox.isChecked) {
                    disproportion.shownList = 1
                    listTitle.setText("MODS")
                    // Favorites is pushed on top of the mods list, so going up returns to it.
                    navController.navigateUp()
                }else{
                    disproportion.shownList = 2
                    listTitle.setText("FAVORITES")
                    navController.navigate(R.id.myminecraft_likes)
                }
            }
        })
    }
    /**
     * Back opens the home screen and finishes this activity instead of popping the navigation
     * stack.
     */
    override fun onBackPressed() {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }
    override fun onStop() {
        if (disproportion.mods != null) {
            for (mod in disproportion.mods!!) {
                // Each mod gets its own edit and apply, so when two mods share an atsl8t3 value
                // the later one's flag is kept.
                getSharedPreferences("LikeHolder", Context.MODE_PRIVATE).edit()
                    .putBoolean(mod.atsl8t3, mod.likKee).apply()
            }
        }
        super.onStop()
    }
    companion object{
        @JvmStatic
        var selectedMod:MinecrtModOwner? = null
        @JvmStatic
        var mods: ArrayList<MinecrtModOwner>? = ArrayList()
        @JvmStatic
        var shownList = 1
    }
}
