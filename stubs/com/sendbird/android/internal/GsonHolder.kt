// Stand-in for Sendbird Chat's shared Gson (not served): the served gson.
package com.sendbird.android.internal

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonHolder {
    @JvmStatic val gson: Gson = GsonBuilder().create()
}
