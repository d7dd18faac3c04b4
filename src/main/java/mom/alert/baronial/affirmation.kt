/*
 * A loading screen that animates a progress bar while a background coroutine parses up to twenty
 * entries from a bundled JSON asset into the shared disproportion.mods list. It then sets each
 * entry's like flag from shared preferences. A main-thread coroutine waits out the fixed delay and
 * the parse, then opens disproportion and finishes this activity.
 */
package mom.alert.baronial

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.InputStreamReader

class affirmation : AppCompatActivity() {
    lateinit var modsJson: JSONObject
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.loading_screen_own)
        val progressBar = findViewById<ProgressBar>(R.id.progress_loading_pr)

        // With a single value, the animation runs from the bar's current progress to 100 over the
        // same 3000 ms as the navigation delay.
        ObjectAnimator.ofInt(progressBar, "progress", 100)
            .setDuration(3000)
            .start()

        // A fresh list is created on every launch, so entries from an earlier run are not
        // duplicated.
        disproportion.mods = ArrayList()
        val loadingJob = GlobalScope.launch {

                modsJson = JSONObject(
                    InputStreamReader(applicationContext.assets.open("blowzy.json"), Charsets.UTF_8).buffered().use { it.readText() }
                )


                    // Keys are looked up as the strings "0" to "19". A missing or malformed entry
                    // throws and is skipped, so the list can end up with fewer than twenty
                    // entries.
                    for (i in 0..19) {
                        try {
                            disproportion.mods?.add(
                                Gson().fromJson(
                                    modsJson.getJSONObject("atsl8_list").getJSONObject("$i")
                                        .toString(),
                                    MinecrtModOwner::class.java
                                )
                            )
                        } catch (e: Exception) {
                            // missing or malformed entries are skipped
                        }
                    }

                    for (mod in disproportion.mods!!) {
                        // Like state is keyed by each entry's atsl8t3 value in the LikeHolder
                        // preferences and is false when no value is stored.
                        mod.likKee = getSharedPreferences("LikeHolder", MODE_PRIVATE).getBoolean(
                            mod.atsl8t3,
                            false
                        )
                    }
        }


        // Navigation waits the 3000 ms and then for the loading job, so the next screen opens
        // only on the whole list.
        CoroutineScope(Dispatchers.Main).launch {
            delay(3000)
            loadingJob.join()
            startActivity(
                Intent(
                    this@affirmation,
                    disproportion::class.java
                )
            )
            finish()
        }

    }

}
