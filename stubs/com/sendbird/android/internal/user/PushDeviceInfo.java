// Stand-in for Sendbird Chat's internal PushDeviceInfo (com.sendbird.sdk:sendbird-chat, not served).
package com.sendbird.android.internal.user;

public class PushDeviceInfo {}
