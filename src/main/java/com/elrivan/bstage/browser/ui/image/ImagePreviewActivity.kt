/*
 * Shows one image full-screen by hosting a preview fragment, handing it an image URL and an
 * optional creator record. Both values come from the saved state when the activity is recreated,
 * otherwise from the launching intent, and are written back to saved state so recreation restores
 * them. Closing the fragment finishes the activity.
 */
package com.elrivan.bstage.browser.ui.image

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.gesture.ImagePreviewFragment
import androidx.databinding.ViewDataBinding
import app.ui.BaseActivity.Companion.dismissFragmentsOf
import app.ui.BaseBindingActivity
import com.elrivan.bstage.browser.network.data.CircleRoomInfoResponseData
import com.elrivan.bstage.kq.R

class ImagePreviewActivity : BaseBindingActivity<ViewDataBinding>(R.layout.activity_circle_history), View.OnClickListener {

    @JvmField
    var imageUrl: String? = null
    @JvmField
    var user: CircleRoomInfoResponseData.Creator? = null

    override fun onInit(savedInstanceStatus: Bundle?) {
        // When a saved bundle exists, the intent extras are not read at all; a missing or
        // non-Creator "user" entry leaves user null.
        if (savedInstanceStatus != null) {
            val url = savedInstanceStatus.getString("url")
            if (url != null) {
                this.imageUrl = url
            }
            val obj = savedInstanceStatus.getSerializable("user")
            if (obj != null && obj is CircleRoomInfoResponseData.Creator) {
                this.user = obj
            }
        } else {
            val intent2: Intent? = this.intent
            if (intent2 != null) {
                val url2 : String? = (intent2.getStringExtra("url"))
                if (url2 != null) {
                    this.imageUrl = url2
                }
            }
            val intent3: Intent? = this.intent
            if (intent3 != null) {
                val obj2 = intent3.getSerializableExtra("user")
                if (obj2 != null && obj2 is CircleRoomInfoResponseData.Creator) {
                    this.user = obj2
                }
            }
        }
        val fragment: Fragment = ImagePreviewFragment().apply {
            // A null URL reaches the fragment as an empty string rather than null.
            imageUrl = this@ImagePreviewActivity.imageUrl ?: ""
            controlsHidden = true
            creator = this@ImagePreviewActivity.user
            // The fragment's close callback is the only path shown here that finishes the
            // activity.
            onCloseListener = { finish() }
        }
        // replace removes any fragment already in the container, so a fragment restored on
        // recreation is swapped for this new one.
        supportFragmentManager.beginTransaction().replace(R.id.fragment, fragment, null).commit()
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    override fun onClick(v: View?) {

    }

    override fun onDestroy() {
        dismissFragmentsOf(this)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys match the ones onInit reads; a null value is stored as null and restored as
        // unset.
        outState.putString("url", imageUrl)
        outState.putSerializable("user", user)
        super.onSaveInstanceState(outState)
    }
}
