/*
 * Handles a tap on an emoticon in the circle screen: a repeat tap on the selected emoticon within
 * 700 ms closes the preview panel by clicking the close button, while a new choice is stored on
 * the activity with its time and shown in the panel.
 */
package app.circle2

import android.view.View
import app.callback.BinaryCallback
import com.elrivan.bstage.browser.network.data.EmoticonResponseData
import com.elrivan.bstage.browser.ui.circle.CircleActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class EmoticonSelectListener(
    private val activity: CircleActivity
) : BinaryCallback {
    override fun invoke(p1: Any?, p2: Any?): Any {
        val emoticon = p1 as EmoticonResponseData.Item?
        (p2 as Number).toInt()
        // The comparison uses selectedEmoticon and lastSelectTime, both written in the branch
        // below.
        if (emoticon == activity.selectedEmoticon && (System.currentTimeMillis() - activity.lastSelectTime) <= 700L) {
            activity.binding.apply {
                ibClose.performClick()
            }
        } else if (emoticon != null) {
            activity.apply {
                lastSelectTime = System.currentTimeMillis()
                selectedEmoticon = emoticon
                binding.apply {
                    clPanelThree.visibility = View.VISIBLE
                    // An animated webp is decoded at 240 by 240 with no disk cache into
                    // ActivityDrawableTarget; only when webp is null does the static img load into
                    // ivBadge.
                    emoticon.webp?.let {
                        Glide.with(activity).asDrawable()
                            .override(240, 240)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .load(it)
                            .into(ActivityDrawableTarget(activity))
                    }
                        ?: Glide.with(activity).load(emoticon.img)
                            .into(ivBadge)
                    ibClose.visibility = View.VISIBLE
                }
            }
        }
        return Unit
    }

}
