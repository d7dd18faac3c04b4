package mom.alert.baronial

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import java.io.IOException
import mom.alert.baronial.databinding.ItemMnViewBinding

@Suppress("DEPRECATION")
class AdapterOwner(private var modsSOwner: ArrayList<MinecrtModOwner>) :
    RecyclerView.Adapter<AdapterOwner.MyMinecraftModHolder>() {

    override fun onCreateViewHolder(parenttView: ViewGroup, type: Int): MyMinecraftModHolder {
        val binding: ItemMnViewBinding = ItemMnViewBinding.inflate(
            LayoutInflater.from(parenttView.context), parenttView, false
        )
        return MyMinecraftModHolder(binding.root)
    }

    /**
     * Replaces the list reference only, so the caller must call notifyDataSetChanged afterwards.
     */
    fun setData(newData: ArrayList<MinecrtModOwner>) {
        modsSOwner = newData
    }


    override fun onBindViewHolder(holderMineOwn: MyMinecraftModHolder, ind: Int) {
        val owner = modsSOwner[ind]

        holderMineOwn.checkerOwnMine =
            holderMineOwn.itemView.findViewById(R.id.mine_checher_owner)

        holderMineOwn.mineImageOwn =
            holderMineOwn.itemView.findViewById(R.id.minecraft_img_owner)

        val context = holderMineOwn.itemView.context
        val openStream = try {
            context.assets.open("coaster/${owner!!.atsl8f2}")
        } catch (exception: IOException) {
            // If the asset cannot be opened, nothing below runs, so this row gets no image, data
            // or click listeners.
            return
        }

        val imgui = openStream.use { Drawable.createFromStream(it, null) }
        holderMineOwn.mineImageOwn?.setImageDrawable(imgui)
        holderMineOwn.binding.modBinding = owner
        holderMineOwn.itemView.isClickable = true


        holderMineOwn.checkerOwnMine?.setOnClickListener {

            // Outside the mods list (favorites), a toggled item is dropped from the list
            if (disproportion.UUidMine != 1) {
                modsSOwner[ind].likKee = holderMineOwn.checkerOwnMine?.isChecked!!
                modsSOwner.removeAt(ind)
                // Rows after ind shift up by one and their listeners still hold old indices, so
                // every row is rebound.
                notifyDataSetChanged()
            } else {
                modsSOwner[ind].likKee = holderMineOwn.checkerOwnMine?.isChecked!!
            }
        }

        holderMineOwn.itemView.setOnClickListener {

            // Stops repeat taps from starting the activity twice. The next bind makes the row
            // clickable again.
            holderMineOwn.itemView.isClickable = false
            // The chosen item reaches casualty through this shared field. The "test" extra only
            // says which list it came from.
            disproportion.selModOwnerHold = modsSOwner[ind]

            if (disproportion.UUidMine != 1) {
                context.startActivity(Intent(context, casualty::class.java).putExtra("test", "Favorites"))
            } else {
                context.startActivity(Intent(context, casualty::class.java).putExtra("test", "Mods"))
            }

        }
    }

    class MyMinecraftModHolder(minecraftView: View) :
        RecyclerView.ViewHolder(minecraftView) {
        var checkerOwnMine: CheckBox? = null
        var mineImageOwn: ImageView? = null

       var binding: ItemMnViewBinding = DataBindingUtil.bind(minecraftView)!!

    }

    override fun getItemCount(): Int {
        return modsSOwner.size
    }
}
