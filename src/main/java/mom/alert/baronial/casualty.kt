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
import java.io.InputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import mom.alert.baronial.databinding.FullMinecraftItemBinding

class casualty() : AppCompatActivity()  {
    var mineImageOwn :  ImageView? = null
    var backBtnRext:  ImageView? = null
    var mineLoadBtn: Button? = null
    var mineHoldFile: File? = null
    var current_act_owner: OutlineTextView? = null
    var checkrOwner: CheckBox? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bindMod: FullMinecraftItemBinding = DataBindingUtil.setContentView(this,R.layout.full_minecraft_item)
        bindMod.mdBinding = disproportion.selModOwnerHold
        checkrOwner = findViewById(R.id.checker_mod_owner)
        // The checkbox starts from the shared item's likKee, and each click writes back into that
        // same object. disproportion saves it to preferences in onStop.
        checkrOwner?.isChecked =disproportion.selModOwnerHold!!.likKee
        mineImageOwn = findViewById(R.id.imag_mod_owner)
        mineLoadBtn = findViewById(R.id.download_btn_own)
        backBtnRext = findViewById<ImageView>(R.id.back_rect_butt)?.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The back arrow behaves the same as the system back press for this screen.
                    super@casualty.onBackPressed()
                }
            })
        }
         try{
             // The preview comes from the same "coaster/" asset folder. If it can't be opened,
             // onCreate returns here, so the title, the favorite listener and the install button
             // are never wired.
             val mAsliAsset = getAssets().open("coaster/"+disproportion.selModOwnerHold!!.atsl8f2)
             var mDrawDraw = mAsliAsset.use { Drawable.createFromStream(it, null) }
             mineImageOwn?.setImageDrawable(mDrawDraw)
         }catch (e: IOException){
             return
         }
        current_act_owner = findViewById(R.id.current_act_owner)
        current_act_owner?.text = intent.getStringExtra("test")?.toUpperCase()
        checkrOwner?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                       disproportion.selModOwnerHold?.likKee = checkrOwner!!.isChecked
           }
        })

            mineLoadBtn?.setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View) {
                    // The label works as the state. "Install" copies and opens the file. Any other
                    // label shows "Downloading..." for 2 seconds, then switches to "Install", so
                    // the first tap only changes the label.
                    if(mineLoadBtn!!.text == "Install") {
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                                val quePer = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                // Request code 10 must match the check in
                                // onRequestPermissionsResult, or the copy never starts after the
                                // user grants access.
                                requestPermissions(quePer, 10)
                            } else {
                                ldFileWithMod(disproportion.selModOwnerHold!!.atsl8t3)
                            }
                        } else {
                            ldFileWithMod(disproportion.selModOwnerHold!!.atsl8t3)
                        }
                    }else CoroutineScope(Dispatchers.Main).launch{
                        mineLoadBtn?.setText("Downloading...")
                        mineLoadBtn?.setClickable(false)
                        delay(2000)
                        mineLoadBtn?.setText("Install")
                        mineLoadBtn?.setClickable(true)
                    }
               }
            })

    }
    override fun onRequestPermissionsResult(cdPerm: Int, uriPerm: Array<String>, grant: IntArray){
        super.onRequestPermissionsResult(cdPerm, uriPerm, grant)
        if(cdPerm==10) {
            // An empty result array means the request was cancelled. Like a denial, it copies
            // nothing.
            if (grant.size == 0 || grant[0] != PackageManager.PERMISSION_GRANTED) return
            ldFileWithMod(disproportion.selModOwnerHold!!.atsl8t3)
        }
    }
    fun ldFileWithMod(testAssets:String){
        // The copy is named after atsl8t3 in internal storage, so a repeat install overwrites the
        // earlier copy.
        mineHoldFile = File(filesDir, testAssets)
        var input: InputStream
        try {
            input = getAssets().open("coaster/"+testAssets)
            var output = FileOutputStream(mineHoldFile)
            // The buffer is 1024 bytes. read returns -1 at end of stream, which ends the loop.
            var buff = ByteArray(4 * 256)
            try {
                do {
                    var len = input.read(buff)
                    if (len <=0) break
                    output.write(buff, 0, len)
                } while (true)
            } finally {
                input.close()
                output.close()
            }
            // This runs after both streams are closed, and only when the whole copy was written.
            openMineFileOwn(mineHoldFile!!)
        } catch (e1: FileNotFoundException) {
            e1.printStackTrace()
        } catch (e11: IOException) {
            e11.printStackTrace()
        }
    }
    private fun openMineFileOwn(assOwnFile:File){
        var uriPath: Uri? = Uri.fromFile(assOwnFile)
        if(Build.VERSION.SDK_INT >= 24){
            uriPath = FileProvider.getUriForFile(baseContext,"mom.alert.baronial.fileProvider", assOwnFile)
        }
        val mineOpenIntent = Intent(Intent.ACTION_VIEW)
        mineOpenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            mineOpenIntent.setDataAndType(uriPath,"com.mojang.minecraftpe")
            mineOpenIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(mineOpenIntent)
        }catch (r: Exception){
            // startActivity throws when nothing handles the type. setData clears that type and
            // sends the user to the store listing.
            mineOpenIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mojang.minecraftpe"));
            startActivity(mineOpenIntent)
        }
    }
}
