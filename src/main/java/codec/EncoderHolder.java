package codec;

import camera.StatusCallback;

/** The recording's status listener as the muxer reports to it. */
public final class EncoderHolder {
    public final StatusCallback listener;

    public EncoderHolder(StatusCallback listener) {
        this.listener = listener;
    }
}
