/*
 * Sets up, for one input size, the GL program, quad buffers and output framebuffer that pack an
 * RGBA frame into I420. Each output texel holds four neighbouring samples of one plane, so the
 * framebuffer is a quarter as wide as the input. Each four-float row of a matrix fits uColor: r,
 * g, b weights, then the offset the shader adds.
 */
package app.offscreen;

import android.opengl.GLES20;
import android.util.Size;

import gl.Framebuffer;
import gl.GlUtils;

/**
 * GL state to turn an RGBA texture into I420: the Y plane (full size) then U and V (half size)
 * stacked in one RGBA framebuffer, four pixels packed per texel.
 */
public final class YuvConverter {
    /** Rows (Y, U, V) of r, g, b weights plus offset; BT.601 full range. */
    public static final float[] matrixR = {0.299f, 0.587f, 0.114f, 0f, -0.169f, -0.331f, 0.5f, 0.5f, 0.5f, -0.419f, -0.081f, 0.5f};
    /** BT.601 video range. */
    public static final float[] matrixQ = {0.257f, 0.504f, 0.098f, 0.0625f, -0.148f, -0.291f, 0.439f, 0.5f, 0.439f, -0.368f, -0.071f, 0.5f};
    /** BT.709 full range. */
    public static final float[] matrixT = {0.2126f, 0.7152f, 0.0722f, 0f, -0.1146f, -0.3854f, 0.5f, 0.5f, 0.5f, -0.4542f, -0.0458f, 0.5f};
    /** BT.709 video range. */
    public static final float[] matrixS = {0.183f, 0.614f, 0.062f, 0.0625f, -0.101f, -0.338f, 0.439f, 0.5f, 0.439f, -0.399f, -0.040f, 0.5f};

    /**
     * Positions pass through unchanged, and texture coordinates go through uMvp, which picks the
     * input region a plane samples.
     */
    static final String VERTEX = "attribute vec4 aPos; attribute vec4 aTex; uniform mat4 uMvp; varying vec2 vTex;\n"
            + "void main() { gl_Position = vec4(aPos.xyz, 1.0); vTex = (uMvp * aTex).xy; }";
    /**
     * px(i) samples at vTex + (i - 1.5) * uOffset, so with uOffset one input pixel wide the four
     * taps fall at -1.5, -0.5, 0.5 and 1.5 pixels from the texel centre.
     */
    static final String FRAGMENT = "precision mediump float; varying vec2 vTex; uniform sampler2D uTex; uniform vec4 uColor; uniform vec2 uOffset;\n"
            + "float px(float i) { vec4 c = texture2D(uTex, vTex + (i - 1.5) * uOffset); return dot(c.rgb, uColor.rgb) + uColor.a; }\n"
            + "void main() { gl_FragColor = vec4(px(0.0), px(1.0), px(2.0), px(3.0)); }";

    public final Size inputSize;
    public final Size yPlaneSize;
    public final Size uvPlaneSize;
    public final Size outputSize;
    public final Framebuffer framebuffer;
    public final int program;
    public final int[] buffers;
    public final int vertexCount = 4;
    public final int posAttrib;
    public final int texAttrib;
    public final int mvpUniform;
    public final int textureUniform;
    public final int colorUniform;
    public final int offsetUniform;

    public YuvConverter(int width, int height) {
        inputSize = new Size(width, height);
        // For a 1280x720 input, the Y plane is 320x720 texels, four luma samples each.
        yPlaneSize = new Size(width / 4, height);
        // Chroma is subsampled 2x2: 640x360 samples per plane, 160x360 texels. Integer division
        // drops any width remainder below a multiple of 8.
        uvPlaneSize = new Size(width / 8, height / 2);
        // Doubling the height leaves 720 rows under the Y plane for the U and V planes.
        outputSize = new Size(yPlaneSize.getWidth(), height * 2);
        framebuffer = new Framebuffer(outputSize.getWidth(), outputSize.getHeight());
        program = GlUtils.createProgram(VERTEX, FRAGMENT);
        // One quad in triangle-strip order: positions span clip space -1 to 1 at z 0, with texture
        // coordinates 0 to 1 in the same corner order, matching vertexCount 4.
        buffers = GlUtils.createBuffers(new float[]{-1, -1, 0, 1, -1, 0, -1, 1, 0, 1, 1, 0}, new float[]{0, 0, 1, 0, 0, 1, 1, 1});
        // Locations are looked up once per program, and a name the linker removed yields -1.
        posAttrib = GLES20.glGetAttribLocation(program, "aPos");
        texAttrib = GLES20.glGetAttribLocation(program, "aTex");
        mvpUniform = GLES20.glGetUniformLocation(program, "uMvp");
        textureUniform = GLES20.glGetUniformLocation(program, "uTex");
        colorUniform = GLES20.glGetUniformLocation(program, "uColor");
        offsetUniform = GLES20.glGetUniformLocation(program, "uOffset");
    }
}
