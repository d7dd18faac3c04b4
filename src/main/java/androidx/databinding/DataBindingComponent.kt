package androidx.databinding

/**
 * Written by hand in place of the data binding compiler's output: this app's binding adapters are
 * top-level functions, so the component has nothing to hand out.
 */
interface DataBindingComponent
