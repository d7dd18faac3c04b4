/*
 * Binding adapter for android:src that loads an asset-relative path into an ImageView through
 * Glide.
 */
package mom.alert.baronial

import android.net.Uri
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide

@BindingAdapter("android:src")
fun loadImage(view: ImageView, url: String) {
    Glide.with(view.context)
        .load(Uri.parse("file:///android_asset/$url"))
        .into(view)
}
