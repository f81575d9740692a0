/*
 * Data binding that pulls eight views from a layout, casts them by index and passes them to
 * CardListBinding2. Construction ends in invalidateAll, which sets bit 0x2 and requests a rebind.
 * executeBindings then reads and clears the flags under the object lock and, while bit 0x2 is set,
 * hides the button and sets the text view's top margin.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.n_2
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.a_2
import com.elrivan.bstage.kq.R
import com.google.android.material.card.MaterialCardView

class ActivityMainMystageBinding private constructor(
    view: View,
    bindings: Array<out Any?>
) : CardListBinding2(
    null,
    view,
    bindings[2] as AppCompatImageButton,
    bindings[6] as AppCompatImageView,
    bindings[5] as MaterialCardView,
    bindings[4] as RecyclerView,
    bindings[1] as TextView,
    bindings[7] as View
) {
    /**
     * Starts with every bit set. Init resets it to 0x2 through invalidateAll, and executeBindings
     * clears it to 0.
     */
    @JvmField
    var dirtyFlags: Long = -1

    constructor(view: View) : this(view, n_2.h(view, 8, null, VIEWS_WITH_IDS))

    init {
        button.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        textView.tag = null
        // Stores the binding on its root view under R.id.dataBinding so it can be found from the
        // view.
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Copying and clearing happen in one locked step, so flags set by another thread after
        // this point wait for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        if ((dirtyFlags and 0x2L) != 0L) {
            dirtyFlags = dirtyFlags or 0x8L or 0x20L
        }
        if ((dirtyFlags and 0x2L) != 0L) {
            this.button.visibility = View.GONE
            val view: View = textView
            // Each branch casts to one parent layout type and reassigns the params so the margin
            // change is applied; params of any other type leave the margin unchanged.
            if (view.layoutParams is ConstraintLayout.LayoutParams) {
                val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = a_2.b(0x1, 0x11).toInt()
                view.layoutParams = layoutParams
            } else if (view.layoutParams is FrameLayout.LayoutParams) {
                val layoutParams = view.layoutParams as FrameLayout.LayoutParams
                layoutParams.topMargin = a_2.b(0x1, 0x11).toInt()
                view.layoutParams = layoutParams
            } else if (view.layoutParams is LinearLayout.LayoutParams) {
                val layoutParams = view.layoutParams as LinearLayout.LayoutParams
                layoutParams.topMargin = a_2.b(0x1, 0x11).toInt()
                view.layoutParams = layoutParams
            } else if (view.layoutParams is RelativeLayout.LayoutParams) {
                val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
                layoutParams.topMargin = a_2.b(0x1, 0x11).toInt()
                view.layoutParams = layoutParams
            }
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // True from invalidateAll until executeBindings has run.
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    /**
     * Always returns false, whatever field or sender is passed.
     */
    override fun i(localFieldId: Int, fieldId: Int, sender: Any?): Boolean {
        return false
    }

    companion object {
        // View ids mapped to their index in the bindings array
        @JvmField
        val VIEWS_WITH_IDS = SparseIntArray().apply {
            put(R.id.layoutStages, 3)
            put(R.id.listMyStage, 4)
            put(R.id.layoutStagesEmpty, 5)
            put(R.id.iconAddStage, 6)
            put(R.id.viewBottomLine, 7)
        }
    }
}
