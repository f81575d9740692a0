// Stand-in for Sendbird Chat's internal ChannelSync (com.sendbird.sdk:sendbird-chat, not served):
// the channel list sync job; no chat server keeps group channels here, so none runs.
package com.sendbird.android.internal.caching.sync;

public class ChannelSync {}
