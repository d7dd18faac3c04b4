/*
 * Binds one MinecrtModOwner to an item_mn_view row: its name, its like box and a picture loaded
 * from the app's assets. Setting modBinding marks the binding dirty and asks LayoutBinding for a
 * rebind, so bind runs on a later frame rather than at once.
 */
package mom.alert.baronial.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import mom.alert.baronial.MinecrtModOwner
import mom.alert.baronial.R
import mom.alert.baronial.loadImage

/**
 * Written by hand in place of the data binding compiler's output for layout item_mn_view.
 */
class ItemMnViewBinding(root: View) : LayoutBinding(root) {
    private val modName: TextView = root.findViewById(R.id.mod_name_owner)
    private val modLike: CheckBox = root.findViewById(R.id.mine_checher_owner)
    private val modImage: ImageView = root.findViewById(R.id.minecraft_img_owner)

    var modBinding: MinecrtModOwner? = null
        set(value) {
            field = value
            invalidateAll()
        }

    override fun bind() {
        // With no mod set, the views keep whatever they last showed.
        val mod = modBinding ?: return
        modName.text = mod.atsl8i1
        modLike.isChecked = mod.likKee
        // The picture path is the asset folder plus atsl8f2, e.g. "stone_tools.png" becomes
        // "coaster/stone_tools.png".
        loadImage(modImage, "coaster/" + mod.atsl8f2)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): ItemMnViewBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_mn_view, root, attachToRoot)
    }
}
