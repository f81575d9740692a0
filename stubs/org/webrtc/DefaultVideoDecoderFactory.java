// Stand-in for WebRTC (not served): see SessionDescription.
package org.webrtc;

public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    public DefaultVideoDecoderFactory(EglBase.Context context) { }
}
