// Stand-in for Sendbird WebRTC's audio routes (not served).
package com.sendbird.webrtc

enum class AudioDevice { SPEAKERPHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE }
