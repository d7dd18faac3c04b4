package mom.alert.baronial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class OwnerFragment: Fragment() {
    var ownerRevyvler: RecyclerView? = null
    override fun onCreateView(inflaterOwn: LayoutInflater, viewGroupOwner: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflaterOwn.inflate(R.layout.fragment_owner, viewGroupOwner, false)
        ownerRevyvler = view.findViewById(R.id.recycler_all_item_owner)
        ownerRevyvler?.layoutManager = LinearLayoutManager(context)
        // This list is filled by a background job before this screen opens.
        val modOwnerList = disproportion.modOwnerOwners
        if (modOwnerList != null && modOwnerList.isNotEmpty()) {
            ownerRevyvler?.adapter = AdapterOwner(modOwnerList)
        } else {
            // An empty adapter still gives the list an adapter when no data has loaded.
            val lisMutable = ArrayList<MinecrtModOwner>()
            ownerRevyvler?.adapter = AdapterOwner(lisMutable)
        }
        return view
    }
    override fun onResume() {
        // Redraws rows so items added or changed since the view was built show up.
        ownerRevyvler?.adapter?.notifyDataSetChanged()
        super.onResume()
    }
}
