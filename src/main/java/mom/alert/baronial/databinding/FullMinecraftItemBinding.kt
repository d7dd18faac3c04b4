package mom.alert.baronial.databinding

import android.view.View
import android.widget.TextView
import mom.alert.baronial.MinecrtModOwner
import mom.alert.baronial.R

/**
 * Written by hand in place of the data binding compiler's output for layout full_minecraft_item.
 */
class FullMinecraftItemBinding(root: View) : LayoutBinding(root) {
    private val modName: TextView = root.findViewById(R.id.mod_name_full)
    private val modDescription: TextView = root.findViewById(R.id.mod_description_full)

    var mdBinding: MinecrtModOwner? = null
        set(value) {
            field = value
            invalidateAll()
        }

    override fun bind() {
        modName.text = mdBinding?.atsl8i1
        modDescription.text = mdBinding?.atsl8d4
    }
}
