/*
 * Shows the shared disproportion.mods list in a vertical RecyclerView through AdapterOwner. When
 * that list is null or empty, it uses an empty list instead, and it rebinds the rows on each
 * resume.
 */
package mom.alert.baronial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class OwnerFragment: Fragment() {
    var recycler: RecyclerView? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_owner, container, false)
        recycler = view.findViewById(R.id.recycler_all_item_owner)
        recycler?.layoutManager = LinearLayoutManager(context)
        // This list is filled by a background job before this screen opens.
        val mods = disproportion.mods
        if (mods != null && mods.isNotEmpty()) {
            recycler?.adapter = AdapterOwner(mods)
        } else {
            // This fallback list is separate from disproportion.mods, so entries added to the
            // shared list later do not appear until the view is created again.
            recycler?.adapter = AdapterOwner(ArrayList())
        }
        return view
    }
    override fun onResume() {
        // Rebinds every row, so changes made to the shared entry objects while this screen was
        // away are shown.
        recycler?.adapter?.notifyDataSetChanged()
        super.onResume()
    }
}
