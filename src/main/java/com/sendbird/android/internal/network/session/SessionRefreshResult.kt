/*
 * Sealed root of the outcomes a refresh reports to onRefreshSessionTaskFinished.
 */
package com.sendbird.android.internal.network.session

internal sealed class SessionRefreshResult {
}
