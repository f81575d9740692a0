/*
 * A network counts as online only if it offers internet access and Android has validated it.
 */
@file:JvmName("NetworkReceiverKt")

package com.sendbird.android.internal

import android.net.NetworkCapabilities

internal fun NetworkCapabilities.isOnline(): Boolean =
    hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
