/*
 * Builds one banner page view for each item in a banner carousel. Each page inflates the banner
 * row layout and binds the item to it, along with the section's withPadding flag. It also routes
 * thumbnail taps through a DialogClickListener. The thumbnail's corner shape follows the section's
 * radiusType. Ad items show their title text, and for 16:9 sections the title is moved above the
 * banner image.
 */
package app.home

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.binding.MainItemBaseBinding
import app.dialog.DialogClickListener
import banner.BaseBannerAdapter
import com.elrivan.bstage.browser.ui.main.model.MainItemViewItem
import com.elrivan.bstage.browser.ui.main.model.MainViewItem
import com.elrivan.bstage.kq.R
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel

class MainBannerAdapter(
    private val mAdapter: MainItemAdapter,
    context: AppCompatActivity,
    items: ArrayList<Any?>,
    position: Int,
    viewItem: MainViewItem
) : BaseBannerAdapter(context, items) {
    /**
     * These copies keep the section item and its position available to createItemView for each
     * page.
     */
    val viewItem = viewItem
    val position = position
    /**
     * Every item must be a MainItemViewItem, or the cast fails. The view is inflated with no
     * parent, and the base adapter attaches it.
     */
    override fun createItemView(index: Int, item: Any?): View {
        val b = item as MainItemViewItem
        val binding: MainItemBaseBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.activity_main_banner_row, null, false
        )
        val convertView: View = binding.root
        binding.item = b

        binding.checkedState = viewItem.withPadding
        // The listener gets the item adapter, this banner adapter, the page index, the item and a
        // fixed 1.
        binding.thumbImage.setOnClickListener(
            DialogClickListener(
                mAdapter,
                this,
                index,
                b,
                1
            )
        )



        // shape appearance model of the thumbnail by radius type
        when (viewItem.radiusType) {
            MainViewItem.RadiusType.SQUARE -> {
                // A default ShapeAppearanceModel has zero-size corners, which gives square
                // corners.
                val squareAppearance = ShapeAppearanceModel.builder().build()
                binding.thumbImage.shapeAppearanceModel = squareAppearance
            }

            MainViewItem.RadiusType.FULL_ROUNDED -> {
                // Corner size is half the image size
                val percentage = .5f

                // A relative size of 0.5 scales with the view. For example, a 120-pixel-high
                // thumbnail gets 60-pixel corners, which makes full semicircular ends.
                val roundedAppearance = ShapeAppearanceModel.builder()
                    .setAllCornerSizes(RelativeCornerSize(percentage)) // Use the above percentage
                    .build()
                binding.thumbImage.shapeAppearanceModel = roundedAppearance
            }

            else -> {
                // Do nothing
            }
        }

        // This applies the pending binding values now, before the layout params below are changed.
        binding.executePendingBindings()
        if (b.ad) {
            binding.titleText.visibility = View.VISIBLE

            val imageRatio = viewItem.imageRatio
            // The match is case-sensitive. For example, "16X9" matches but "16x9" does not, so
            // that title keeps its default constraints.
            if (imageRatio != null && imageRatio.contains("16X9")) {
                // 16:9 ALIGN TOP
                val layoutParams: ConstraintLayout.LayoutParams =
                    binding.titleText.layoutParams as ConstraintLayout.LayoutParams
                // Clearing topToTop and setting bottomToTop to bannerImg moves the title from over
                // the image to just above it.
                layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
                layoutParams.bottomToTop = R.id.bannerImg

                // set the params again so the changed constraints are applied
                binding.titleText.layoutParams = layoutParams
            }
        }

        return convertView
    }
}
