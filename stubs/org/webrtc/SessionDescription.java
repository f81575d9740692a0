// Stand-in for WebRTC's Java API (org.webrtc, libwebrtc for Android, not served): a real-time media engine and renderer, not rebuilt. These plain stand-ins let the SDK copies run: peer connections never connect (creating an offer or answer fails), capturers deliver no frames, renderers draw nothing.
package org.webrtc;

public class SessionDescription {
    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }

    public enum Type {
        OFFER, PRANSWER, ANSWER, ROLLBACK;

        public String canonicalForm() { return name().toLowerCase(java.util.Locale.US); }

        public static Type fromCanonicalForm(String canonical) { return Type.valueOf(canonical.toUpperCase(java.util.Locale.US)); }
    }
}
