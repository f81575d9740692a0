// Stand-in for Sendbird Chat's plain-SQLite channel DAO (not served); see internal/caching/DB.kt.
package com.sendbird.android.internal.channel

internal typealias BaseChannelDaoImpl = SqlcipherBaseChannelDaoImpl
