package app.sticky

import android.content.Context
import android.view.ViewTreeObserver
import app.home.BookmarkAdapter
import app.home.BookmarkViewHolder
import com.elrivan.bstage.kq.R
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon

/**
 * Runs once, after the next layout (kind 1): the home's first-bookmark coach mark, a tooltip
 * under the saved-stage list that closes on a tap; it is marked shown so it appears only once.
 */
class GlobalLayoutListener(private val kind: Int, private val target: Any, private val owner: Any) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val holder = target as BookmarkViewHolder
        val adapter = owner as BookmarkAdapter
        val anchor = holder.binding.recyclerView
        anchor.viewTreeObserver.removeOnGlobalLayoutListener(this)
        adapter.tooltipPending = false
        val context = anchor.context
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putBoolean("KEY_FIRST_KQ_BOOKMARK_TOOLTIP", true).apply()
        Balloon.Builder(context)
            .setLayout(R.layout.dialog_main_coach_mark)
            .setArrowOrientation(ArrowOrientation.TOP)
            .setDismissWhenClicked(true)
            .setLifecycleOwner(adapter.lifecycleOwner)
            .build()
            .showAlignBottom(anchor)
    }
}
