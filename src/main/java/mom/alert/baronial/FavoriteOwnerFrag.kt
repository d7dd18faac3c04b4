/*
 * Lists only the items of disproportion.mods whose likKee is true, using AdapterOwner. The
 * filtered list holds the same objects as the source, so unchecking an item here changes it in
 * disproportion.mods. onResume builds the filtered list again, so likes changed elsewhere show up
 * on return.
 */
package mom.alert.baronial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FavoriteOwnerFrag : Fragment() {

    lateinit var favoriteMods: ArrayList<MinecrtModOwner>
    lateinit var adapter: AdapterOwner

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_fav_owner, container, false)

        // This list holds the same objects as disproportion.mods, so removing a row
        // leaves that list intact while likKee changes still reach it.
        favoriteMods = ArrayList()

        favoriteRecycler = view.findViewById(R.id.recycler_fav_item_owner)

        favoriteRecycler?.layoutManager = LinearLayoutManager(context)

        // If disproportion.mods is null, orEmpty leaves the list empty.
        val data = disproportion.mods?.filter { mod -> mod.likKee }

        favoriteMods.addAll(data.orEmpty())

        adapter = AdapterOwner(favoriteMods)

        favoriteRecycler?.adapter = adapter

        return view
    }

    override fun onResume() {

        // Runs after onCreateView, so the lateinit adapter is already set here.
        favoriteMods = ArrayList()
        val data = disproportion.mods?.filter {mod -> mod.likKee }
        favoriteMods.addAll(data.orEmpty())

        adapter.setData(favoriteMods)
        adapter.notifyDataSetChanged()
        super.onResume()
    }

    companion object {
        /**
         * Holds the RecyclerView from the most recent onCreateView, shared by every instance of
         * this fragment.
         */
        @JvmStatic
        var favoriteRecycler: RecyclerView? = null
    }
}
