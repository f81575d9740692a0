package gl;

/** Draws the camera's external (OES) texture into the current surface, e.g. the encoder's input. */
public final class FrameRenderer extends TextureBlitter {
    static final String FRAGMENT_OES = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float; varying vec2 vTex; uniform samplerExternalOES uTex;\n"
            + "void main() { gl_FragColor = texture2D(uTex, vTex); }";

    public FrameRenderer() {
        super(FRAGMENT_OES, true);
    }
}
