// Stand-in for Sendbird Chat's internal lifecycle commands (not served).
package com.sendbird.android.internal.command

import com.sendbird.android.internal.network.commands.Command

class EnterForegroundCommand(override val isUsingWebSocket: Boolean = false) : Command

class NetworkConnectedCommand(override val isUsingWebSocket: Boolean = false) : Command

class RefreshNotificationCollectionCommand(override val isUsingWebSocket: Boolean = false) : Command
