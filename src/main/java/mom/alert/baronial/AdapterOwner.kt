/*
 * Shows MinecrtModOwner items as rows, each with an image read from the app assets under
 * "coaster/", a checkbox and a data-bound layout. The adapter holds the list it is given by
 * reference, so its changes to likKee reach the same objects the caller holds. A checkbox tap
 * copies the checked state into likKee. When disproportion.shownList is not 1, the tap also
 * removes the item and redraws every row. A row tap stores the item in disproportion.selectedMod
 * and starts casualty with a "test" extra of "Favorites" or "Mods".
 */
package mom.alert.baronial

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import java.io.IOException
import mom.alert.baronial.databinding.ItemMnViewBinding

@Suppress("DEPRECATION")
class AdapterOwner(private var mods: ArrayList<MinecrtModOwner>) :
    RecyclerView.Adapter<AdapterOwner.MyMinecraftModHolder>() {

    /**
     * attachToParent is false because RecyclerView adds the row view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): MyMinecraftModHolder {
        val binding: ItemMnViewBinding = ItemMnViewBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MyMinecraftModHolder(binding.root)
    }

    /**
     * Swaps the backing list without notifying, so the caller must call notifyDataSetChanged
     * afterwards, as FavoriteOwnerFrag.onResume does.
     */
    fun setData(newData: ArrayList<MinecrtModOwner>) {
        mods = newData
    }


    override fun onBindViewHolder(holder: MyMinecraftModHolder, position: Int) {
        val mod = mods[position]

        // The holder's view fields are looked up again on every bind rather than once in the
        // holder.
        holder.likeBox =
            holder.itemView.findViewById(R.id.mine_checher_owner)

        holder.modImage =
            holder.itemView.findViewById(R.id.minecraft_img_owner)

        val context = holder.itemView.context
        // If the asset cannot be opened, the method returns here, so this call sets no image,
        // binding data or listeners on the row.
        val openStream = try {
            context.assets.open("coaster/${mod.atsl8f2}")
        } catch (exception: IOException) {
            return
        }

        // use closes the asset stream once the drawable has been decoded.
        val picture = openStream.use { Drawable.createFromStream(it, null) }
        holder.modImage?.setImageDrawable(picture)
        holder.binding.modBinding = mod
        // Rebinding makes the row clickable again after the row-click handler disabled it.
        holder.itemView.isClickable = true


        holder.likeBox?.setOnClickListener {

            // Outside the mods list (favorites), a toggled item is dropped from the list
            if (disproportion.shownList != 1) {
                // For example, with three items, a tap at position 1 sets that item's likKee and
                // removes it, leaving two rows.
                mods[position].likKee = holder.likeBox?.isChecked!!
                mods.removeAt(position)
                // Rows after position shift up by one and their listeners still hold old indices, so
                // every row is rebound.
                notifyDataSetChanged()
            } else {
                mods[position].likKee = holder.likeBox?.isChecked!!
            }
        }

        holder.itemView.setOnClickListener {

            // Disabled so repeated taps before the next screen opens do not start extra
            // activities.
            holder.itemView.isClickable = false
            // Only the "test" extra goes in the Intent, and the tapped item itself is passed
            // through this shared field.
            disproportion.selectedMod = mods[position]

            if (disproportion.shownList != 1) {
                context.startActivity(Intent(context, casualty::class.java).putExtra("test", "Favorites"))
            } else {
                context.startActivity(Intent(context, casualty::class.java).putExtra("test", "Mods"))
            }

        }
    }

    class MyMinecraftModHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var likeBox: CheckBox? = null
        var modImage: ImageView? = null

       /**
        * The !! makes construction throw if the row view has no data binding.
        */
       var binding: ItemMnViewBinding = DataBindingUtil.bind(view)!!

    }

    override fun getItemCount(): Int {
        return mods.size
    }
}
