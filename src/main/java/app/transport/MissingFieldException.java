package app.transport;

import com.google.android.exoplayer2.ParserException;
import app.util.EventTracker;

public final class MissingFieldException extends ParserException {

    /** With kind 1 the message names a missing required field; any other kind uses the message as is. */
    public MissingFieldException(String message, int kind) {
        // Kind 1 passes true and 4. Every other kind passes false and 1.
        super(kind != 1 ? message : EventTracker.concat("Missing required field: ", message), null, kind == 1, kind != 1 ? 1 : 4);
    }

    public MissingFieldException(String message) {
        // Equivalent to any kind other than 1.
        super(message, null, false, 1);
    }
}
