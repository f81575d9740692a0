package com.elrivan.bstage.browser.ui.main

import androidx.recyclerview.widget.LinearLayoutManager

class MainCategoryListFragmentLinearLayoutManager :
    LinearLayoutManager(1) {

    /**
     * Always false, whatever the layout state.
     */
    override fun g(): Boolean {
        return false
    }

}
