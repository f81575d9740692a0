// Stand-in for a Sendbird WebRTC internal (shrunk name nd.e_2, not served): the recorder's
// listener, told when a recording has ended (with its file path, or an error).
package nd

import com.sendbird.webrtc.RecordingOptions
import com.sendbird.webrtc.SendbirdException

interface e_2 {
    fun d(recordingId: String, options: RecordingOptions, filePath: String?, e: SendbirdException?)
}
