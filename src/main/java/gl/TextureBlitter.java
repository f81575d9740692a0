/*
 * Draws a texture as a full-viewport quad. The constructor links the shader pair through GlUtils,
 * looks up the attribute and uniform locations, and uploads the quad corners and texture
 * coordinates into two array buffers. blit binds that state, draws, and then unbinds it, while
 * release frees the program and buffers. All three need the same current GL context.
 */
package gl;

import android.opengl.GLES20;

/** Draws a 2D texture over the current viewport through a 4x4 texture-coordinate matrix. */
public class TextureBlitter {
    /**
     * Each corner's texture coordinate is multiplied by uTexMatrix, so one shader serves any
     * texture transform; an identity matrix samples the texture as stored.
     */
    static final String VERTEX = "attribute vec4 aPos; attribute vec4 aTex; uniform mat4 uTexMatrix; varying vec2 vTex;\n"
            + "void main() { gl_Position = aPos; vTex = (uTexMatrix * aTex).xy; }";
    static final String FRAGMENT_2D = "precision mediump float; varying vec2 vTex; uniform sampler2D uTex;\n"
            + "void main() { gl_FragColor = texture2D(uTex, vTex); }";
    /**
     * The four clip-space corners are in triangle-strip order: bottom-left, bottom-right,
     * top-left, top-right. Corner i of QUAD pairs with corner i of QUAD_TEX.
     */
    static final float[] QUAD = {-1, -1, 1, -1, -1, 1, 1, 1};
    static final float[] QUAD_TEX = {0, 0, 1, 0, 0, 1, 1, 1};

    final boolean oes;
    final int program;
    final int posAttrib;
    final int texAttrib;
    final int matrixUniform;
    final int textureUniform;
    final int[] buffers;

    public TextureBlitter() {
        this(FRAGMENT_2D, false);
    }

    /**
     * oes picks GL_TEXTURE_EXTERNAL_OES in blit, so it must match the sampler type that the given
     * fragment shader declares.
     */
    protected TextureBlitter(String fragment, boolean oes) {
        this.oes = oes;
        program = GlUtils.createProgram(VERTEX, fragment);
        posAttrib = GLES20.glGetAttribLocation(program, "aPos");
        texAttrib = GLES20.glGetAttribLocation(program, "aTex");
        matrixUniform = GLES20.glGetUniformLocation(program, "uTexMatrix");
        textureUniform = GLES20.glGetUniformLocation(program, "uTex");
        buffers = GlUtils.createBuffers(QUAD, QUAD_TEX);
    }

    public void blit(int textureId, float[] texMatrix) {
        GLES20.glUseProgram(program);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[0]);
        // Each vertex is two floats, so the stride is 8 bytes at offset 0. The pointer reads
        // whichever buffer is bound when it is set, which is why each pointer follows its own
        // glBindBuffer.
        GLES20.glVertexAttribPointer(posAttrib, 2, GLES20.GL_FLOAT, false, 8, 0);
        GLES20.glEnableVertexAttribArray(posAttrib);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]);
        GLES20.glVertexAttribPointer(texAttrib, 2, GLES20.GL_FLOAT, false, 8, 0);
        GLES20.glEnableVertexAttribArray(texAttrib);
        // texMatrix needs at least 16 floats, read column-major because transpose is false.
        GLES20.glUniformMatrix4fv(matrixUniform, 1, false, texMatrix, 0);
        GlUtils.bindTexture(0, textureUniform, textureId, oes);
        // Four strip vertices make two triangles covering the viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(posAttrib);
        GLES20.glDisableVertexAttribArray(texAttrib);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glUseProgram(0);
    }

    public void release() {
        GLES20.glDeleteProgram(program);
        GLES20.glDeleteBuffers(buffers.length, buffers, 0);
    }
}
