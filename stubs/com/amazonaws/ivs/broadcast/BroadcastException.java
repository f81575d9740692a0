// Stand-in for the Amazon IVS Broadcast SDK's error (not served): see TypedLambda.
package com.amazonaws.ivs.broadcast;

public class BroadcastException extends RuntimeException {
    private final String source;
    private final ErrorType error;
    private final int code;
    private final String detail;
    private final boolean fatal;

    public BroadcastException(String source, ErrorType error, int code, String detail, boolean fatal) {
        super(source + ": " + detail);
        this.source = source;
        this.error = error;
        this.code = code;
        this.detail = detail;
        this.fatal = fatal;
    }

    public String getSource() { return source; }

    public ErrorType getError() { return error; }

    public int getCode() { return code; }

    public String getDetail() { return detail; }

    public boolean isFatal() { return fatal; }

    @Override public String toString() { return "BroadcastException{source=" + source + ", error=" + error + ", code=" + code + ", detail=" + detail + ", fatal=" + fatal + "}"; }
}
