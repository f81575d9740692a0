// Stand-in for a Sendbird WebRTC internal (shrunk name nd.c_2, not served): the audio manager's
// listener for route changes.
package nd

import com.sendbird.webrtc.AudioDevice

fun interface c_2 {
    fun a(selectedAudioDevice: AudioDevice?, availableAudioDevices: Set<AudioDevice>)
}
