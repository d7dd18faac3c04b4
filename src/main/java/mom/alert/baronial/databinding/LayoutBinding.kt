package mom.alert.baronial.databinding

import android.view.View
import androidx.databinding.ViewDataBinding

/**
 * The part the data binding compiler writes into each binding class, written by hand once for the
 * two layouts here: a rebind is requested when a variable is set, and [bind] runs on the next frame.
 */
abstract class LayoutBinding(root: View) : ViewDataBinding(null as Any?, root, 0) {
    private var dirty = true

    init {
        setRootTag(root)
    }

    protected abstract fun bind()

    override fun executeBindings() {
        dirty = false
        bind()
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings() = dirty

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    override fun setVariable(variableId: Int, value: Any?) = false
}
