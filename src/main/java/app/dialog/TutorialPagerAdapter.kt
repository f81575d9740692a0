package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import banner.BaseBannerAdapter
import com.bumptech.glide.Glide
import com.elrivan.bstage.browser.network.data.HomeTutorialResponseData
import com.elrivan.bstage.kq.R

/**
 * The home tutorial's pages: each item's image in the device language, marked when it is an ad;
 * a tap opens the item's url and closes the dialog (DialogClickListener kind 0).
 */
class TutorialPagerAdapter(
    private val dialog: HomeTutorialDialog,
    context: Context,
    items: List<Any?>,
) : BaseBannerAdapter(context, items) {
    override fun createItemView(index: Int, item: Any?): View {
        val tutorial = item as HomeTutorialResponseData.Item
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_home_tutorial_pager, null, false)
        Glide.with(context).load(tutorial.getImageUrl()).into(view.findViewById<ImageView>(R.id.imgTutorial))
        view.findViewById<TextView>(R.id.textAd).visibility = if (tutorial.ad) View.VISIBLE else View.GONE
        view.setOnClickListener(DialogClickListener(tutorial, this, index, dialog, 0))
        return view
    }
}
