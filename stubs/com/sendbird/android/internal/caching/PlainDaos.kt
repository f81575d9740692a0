// Stand-in for Sendbird Chat's plain-SQLite DAOs (not served); see DB.kt.
package com.sendbird.android.internal.message

internal typealias MessageDaoImpl = SqlcipherMessageDaoImpl
