/*
 * Linear layout manager whose canScrollVertically always returns false, so the RecyclerView using
 * it cannot scroll vertically itself.
 */
package com.elrivan.bstage.browser.ui.main

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class MainCategoryListFragmentLinearLayoutManager(context: Context) :
    LinearLayoutManager(context) {

    override fun canScrollVertically(): Boolean {
        return false
    }

}
