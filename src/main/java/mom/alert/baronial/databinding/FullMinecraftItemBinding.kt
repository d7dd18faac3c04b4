package mom.alert.baronial.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import mom.alert.baronial.MinecrtModOwner
import mom.alert.baronial.R

/**
 * Written by hand in place of the data binding compiler's output for layout full_minecraft_item.
 */
class FullMinecraftItemBinding(root: View) : ViewDataBinding(null as Any?, root, 0) {
    private val modName: TextView = root.findViewById(R.id.mod_name_full)
    private val modDescription: TextView = root.findViewById(R.id.mod_description_full)
    private var dirty = true

    var mdBinding: MinecrtModOwner? = null
        set(value) {
            field = value
            invalidateAll()
        }

    init {
        setRootTag(root)
    }

    override fun executeBindings() {
        dirty = false
        modName.text = mdBinding?.atsl8i1
        modDescription.text = mdBinding?.atsl8d4
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings() = dirty

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    override fun setVariable(variableId: Int, value: Any?) = false
}
