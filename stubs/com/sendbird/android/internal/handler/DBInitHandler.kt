// Stand-in for Sendbird Chat's database-init callbacks (not served).
package com.sendbird.android.internal.handler

interface DBInitHandler {
    val dbName: String
    val dbVersion: Int
    fun onStarted()
    fun onCreate()
    fun onUpgrade(oldVersion: Int, newVersion: Int)
    fun onOpened()
    fun onCompleted()
}
