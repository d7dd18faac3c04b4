package mom.alert.baronial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FavoriteOwnerFrag : Fragment() {

    lateinit var ownerFavoriteModOwners: ArrayList<MinecrtModOwner>
    lateinit var adpt: AdapterOwner

    override fun onCreateView(
        inflaterOwn: LayoutInflater,
        viewGroupOwner: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflaterOwn.inflate(R.layout.fragment_fav_owner, viewGroupOwner, false)

        // This list holds the same objects as disproportion.modOwnerOwners, so removing a row
        // leaves that list intact while likKee changes still reach it.
        ownerFavoriteModOwners = ArrayList()

        favoriteRecycOwn = view.findViewById(R.id.recycler_fav_item_owner)

        favoriteRecycOwn?.layoutManager = LinearLayoutManager(context)

        // A null shared list yields empty favourites.
        val data = disproportion.modOwnerOwners?.filter { own -> own.likKee }

        ownerFavoriteModOwners.addAll(data.orEmpty())

        adpt = AdapterOwner(ownerFavoriteModOwners)

        favoriteRecycOwn?.adapter = adpt

        return view
    }

    override fun onResume() {

        // The list is rebuilt on every return, so items unliked elsewhere drop out.
        ownerFavoriteModOwners = ArrayList()
        val data = disproportion.modOwnerOwners?.filter {own -> own.likKee }
        ownerFavoriteModOwners.addAll(data.orEmpty())

        // setData does not notify, so the refresh below is required.
        adpt.setData(ownerFavoriteModOwners)
        adpt.notifyDataSetChanged()
        super.onResume()
    }

    companion object {
        @JvmStatic
        var favoriteRecycOwn: RecyclerView? = null
    }
}
