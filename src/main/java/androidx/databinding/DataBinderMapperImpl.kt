package androidx.databinding

import android.view.View
import mom.alert.baronial.R
import mom.alert.baronial.databinding.FullMinecraftItemBinding
import mom.alert.baronial.databinding.ItemMnViewBinding

/**
 * Written by hand in place of the data binding compiler's output: DataBindingUtil creates it by
 * name and asks it for the binding of each inflated layout.
 */
class DataBinderMapperImpl : DataBinderMapper() {
    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        when (layoutId) {
            R.layout.item_mn_view -> ItemMnViewBinding(view)
            R.layout.full_minecraft_item -> FullMinecraftItemBinding(view)
            else -> null
        }

    override fun getDataBinder(bindingComponent: DataBindingComponent?, views: Array<View>, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?) = 0

    override fun convertBrIdToString(localId: Int): String? = null
}
