/*
 * Shows the detail screen for the mod held in disproportion.selectedMod, which must be set before
 * this activity starts, because its fields are read with !!. onCreate binds the mod to the layout,
 * loads its picture from the coaster/ assets folder and ties the like box to the mod's likKee
 * flag, which disproportion saves later. The download button first shows a two-second wait, then,
 * labelled Install, copies the asset named by atsl8t3 into filesDir and opens it with an
 * ACTION_VIEW intent. On API 23 and up the copy waits for the storage permission and resumes in
 * onRequestPermissionsResult.
 */
package mom.alert.baronial

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import mom.alert.baronial.databinding.FullMinecraftItemBinding

class casualty() : AppCompatActivity()  {
    var modImage :  ImageView? = null
    var backButton:  ImageView? = null
    var downloadButton: Button? = null
    var modFile: File? = null
    var listTitle: OutlineTextView? = null
    var likeBox: CheckBox? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: FullMinecraftItemBinding = DataBindingUtil.setContentView(this,R.layout.full_minecraft_item)
        binding.mdBinding = disproportion.selectedMod
        likeBox = findViewById(R.id.checker_mod_owner)
        likeBox?.isChecked =disproportion.selectedMod!!.likKee
        modImage = findViewById(R.id.imag_mod_owner)
        downloadButton = findViewById(R.id.download_btn_own)
        backButton = findViewById<ImageView>(R.id.back_rect_butt)?.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    super@casualty.onBackPressed()
                }
            })
        }
         // If the image asset can't be opened, onCreate returns here, so the title and the like
         // and download click handlers are never set.
         try{
             val pictureStream = getAssets().open("coaster/"+disproportion.selectedMod!!.atsl8f2)
             var picture = pictureStream.use { Drawable.createFromStream(it, null) }
             modImage?.setImageDrawable(picture)
         }catch (e: IOException){
             return
         }
        listTitle = findViewById(R.id.current_act_owner)
        // The title comes from the "test" extra in upper case, and without that extra it is set to
        // null.
        listTitle?.text = intent.getStringExtra("test")?.toUpperCase()
        likeBox?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                       // This writes into the shared mod object, so the lists see the change and
                       // disproportion.onStop saves it.
                       disproportion.selectedMod?.likKee = likeBox!!.isChecked
           }
        })

            downloadButton?.setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View) {
                    // The label decides the action: only "Install" copies the file, while any
                    // other label shows "Downloading..." with the button disabled for 2000 ms and
                    // then switches to "Install", so a second tap installs.
                    if(downloadButton!!.text == "Install") {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                                // Request code 10 must match the check in
                                // onRequestPermissionsResult, which runs the copy once the
                                // permission is granted.
                                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 10)
                            } else {
                                installMod(disproportion.selectedMod!!.atsl8t3)
                            }
                        } else {
                            installMod(disproportion.selectedMod!!.atsl8t3)
                        }
                    }else CoroutineScope(Dispatchers.Main).launch{
                        downloadButton?.setText("Downloading...")
                        downloadButton?.setClickable(false)
                        delay(2000)
                        downloadButton?.setText("Install")
                        downloadButton?.setClickable(true)
                    }
               }
            })

    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if(requestCode==10) {
            // An empty result array means the request was cancelled, and either that or a denial
            // leaves the mod uncopied.
            if (grantResults.size == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) return
            installMod(disproportion.selectedMod!!.atsl8t3)
        }
    }
    /**
     * Copies assets/coaster/<fileName> into filesDir under the same name in 1024-byte chunks,
     * overwriting any earlier copy, then passes the file to openModFile. Open or write failures
     * are only printed, and nothing is opened.
     */
    fun installMod(fileName:String){
        modFile = File(filesDir, fileName)
        try {
            val input = getAssets().open("coaster/"+fileName)
            var output = FileOutputStream(modFile)
            var buffer = ByteArray(4 * 256)
            try {
                do {
                    var len = input.read(buffer)
                    if (len <=0) break
                    output.write(buffer, 0, len)
                } while (true)
            } finally {
                input.close()
                output.close()
            }
            // This runs after both streams are closed, and only when the whole copy was written.
            openModFile(modFile!!)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    private fun openModFile(file:File){
        var uri: Uri? = Uri.fromFile(file)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            uri = FileProvider.getUriForFile(baseContext,"mom.alert.baronial.fileProvider", file)
        }
        val openIntent = Intent(Intent.ACTION_VIEW)
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            openIntent.setDataAndType(uri,"com.mojang.minecraftpe")
            openIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(openIntent)
        }catch (e: Exception){
            openIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mojang.minecraftpe"));
            startActivity(openIntent)
        }
    }
}
