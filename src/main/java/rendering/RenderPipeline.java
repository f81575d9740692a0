/*
 * Sets up GL on a single-thread executor and draws camera frames there. start builds the EGL
 * context, a 1x1 offscreen surface, the external camera texture, the shader program and the quad
 * buffers. Its SurfaceTexture's frame callback then queues one draw per frame. Output and preview
 * window surfaces are attached and dropped by tasks on the same executor. Each draw applies queued
 * filter commands, latches the frame, combines the texture transform with the holder's rotation,
 * and renders to the output at stream size and to the preview at preview size. release tears all
 * of it down.
 */
package rendering;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Surface;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import commands.CameraCommand;
import egl.EglCore;
import filters.GlFilter;
import gl.EglWindowSurface;
import gl.GlUtils;
import gl.OffscreenSurface;
import textures.SurfaceTextureHolder;

/**
 * Draws the camera's frames through the filter chain into the broadcast's input surface, on its
 * own GL thread ({@link #executor}; {@link #pending} holds its queued work), and into an on-screen
 * preview when one is set. {@link #commands}
 * (also {@link #commandQueue}) change the chain before the next frame.
 */
public final class RenderPipeline {
    static final String VERTEX = "attribute vec4 aPos; attribute vec4 aTex; uniform mat4 uTexMatrix; varying vec2 vTex;\n"
            + "void main() { gl_Position = aPos; vTex = (uTexMatrix * aTex).xy; }";
    static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float; varying vec2 vTex; uniform samplerExternalOES uTex; uniform mat4 uColor;\n"
            + "void main() { vec4 c = texture2D(uTex, vTex); gl_FragColor = vec4(clamp((uColor * vec4(c.rgb, 1.0)).rgb, 0.0, 1.0), c.a); }";

    public final LinkedBlockingQueue<Runnable> pending = new LinkedBlockingQueue<>();
    /**
     * One core and one maximum thread, with pending as its queue, so tasks run one at a time in
     * the order queued. An EGL context is current per thread, so the context made current in start
     * stays current for later tasks.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, pending);
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final SurfaceTextureHolder textureHolder = new SurfaceTextureHolder();
    public final Queue<CameraCommand> commands = new ConcurrentLinkedQueue<>();
    /**
     * Both names hold the same queue object, so a command added under either name is consumed by
     * applyCommands.
     */
    public final Queue<CameraCommand> commandQueue = commands;
    /** The same input under the names the recorder uses (its surface manager and renderer). */
    public final SurfaceTextureHolder surfaceManager = textureHolder;
    public int width;
    public int height;
    /** The on-screen preview's size. */
    public int surfaceWidth;
    public int surfaceHeight;
    public int streamWidth;
    public int streamHeight;
    public boolean rotated;

    EglCore eglCore;
    OffscreenSurface idleSurface;
    EglWindowSurface outputSurface;
    EglWindowSurface previewSurface;
    int textureId;
    int program;
    int[] buffers;

    /** Sets up GL and the camera's input texture; returns once the texture exists. */
    public void start() {
        // Set before the task is submitted so that a frame arriving just after the texture exists
        // already queues a draw.
        running.set(true);
        try {
            executor.submit(() -> {
                // A second start reuses the existing context and only sets running again.
                if (eglCore != null) return;
                eglCore = new EglCore(null, EglCore.FLAG_RECORDABLE);
                // The offscreen surface gives the context a current surface before any window
                // surface exists. It is made current again before a window surface is released.
                idleSurface = new OffscreenSurface(eglCore, 1, 1);
                idleSurface.makeCurrent();
                int[] ids = new int[1];
                GLES20.glGenTextures(1, ids, 0);
                textureId = ids[0];
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
                GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                program = GlUtils.createProgram(VERTEX, FRAGMENT);
                // The quad is drawn as a triangle strip with corners (-1,-1), (1,-1), (-1,1) and
                // (1,1), covering clip space. Texture coordinates 0..1 map to the same corners,
                // two floats per vertex, hence the 8-byte stride in draw.
                buffers = GlUtils.createBuffers(new float[]{-1, -1, 1, -1, -1, 1, 1, 1}, new float[]{0, 0, 1, 0, 0, 1, 1, 1});
                SurfaceTexture texture = new SurfaceTexture(textureId);
                // Fires once per camera frame. Once running is false, later frames queue nothing.
                texture.setOnFrameAvailableListener(t -> {
                    if (running.get()) executor.execute(new RenderTask(this, 0));
                });
                textureHolder.transform.surfaceTexture = texture;
            }).get();
        } catch (Exception e) {
            // Cleared so frame callbacks queue no draws, then the failure is rethrown unchecked.
            running.set(false);
            throw new IllegalStateException("render pipeline did not start", e);
        }
    }

    /** Stops drawing; queued frames are dropped when they run. */
    public void stop() {
        running.set(false);
    }

    void setOutput(Surface surface) {
        // Before start has run, or after release, eglCore is null and the surface is ignored.
        if (eglCore == null) return;
        // Any earlier output is released first, so a second call swaps surfaces instead of keeping
        // two.
        releaseOutput();
        outputSurface = new EglWindowSurface(eglCore, surface, false);
    }

    void releaseOutput() {
        if (outputSurface != null) {
            // The context is moved to the idle surface so it is not left current on the window
            // surface being destroyed.
            idleSurface.makeCurrent();
            outputSurface.releaseSurface();
            outputSurface = null;
        }
    }

    void setPreview(Surface surface) {
        if (eglCore == null) return;
        releasePreview();
        previewSurface = new EglWindowSurface(eglCore, surface, false);
    }

    void releasePreview() {
        if (previewSurface != null) {
            idleSurface.makeCurrent();
            previewSurface.releaseSurface();
            previewSurface = null;
        }
    }

    /** Applies the queued chain changes. */
    void applyCommands() {
        List<GlFilter> chain = textureHolder.filters;
        CameraCommand c;
        while ((c = commands.poll()) != null) {
            // The index is clamped to 0..size. For example, index 7 on a 3-filter chain becomes 3
            // (an append), and -2 becomes 0.
            int i = Math.max(0, Math.min(c.index, chain.size()));
            // Kind 5 replaces the chain with at most one filter. Kind 4 inserts at the clamped
            // index. Kind 2 replaces at the index, or appends when the index equals the size. Any
            // other kind is removed from the queue with no effect.
            if (c.kind == 5) {
                chain.clear();
                if (c.filter != null) chain.add(c.filter);
            } else if (c.kind == 4) {
                chain.add(i, c.filter);
            } else if (c.kind == 2) {
                if (i < chain.size()) chain.set(i, c.filter);
                else chain.add(c.filter);
            }
        }
    }

    /** The chain's transforms composed, first filter applied first. */
    float[] chainMatrix() {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        for (GlFilter f : textureHolder.filters) {
            if (f == null) continue;
            float[] out = new float[16];
            // Each filter's matrix multiplies on the left of the running product, so for A then B
            // the result is B·A and colours meet A first. Null filters are skipped, and an empty
            // chain yields identity.
            Matrix.multiplyMM(out, 0, f.colorMatrix(), 0, m, 0);
            m = out;
        }
        return m;
    }

    void drawFrame() {
        // Commands are applied before the checks below, so chain changes are consumed even when
        // nothing is drawn.
        applyCommands();
        SurfaceTexture texture = textureHolder.transform.surfaceTexture;
        if (!running.get() || texture == null || (outputSurface == null && previewSurface == null)) return;
        (outputSurface != null ? outputSurface : previewSurface).makeCurrent();
        texture.updateTexImage();
        float[] st = new float[16];
        texture.getTransformMatrix(st);
        float[] texMatrix = new float[16];
        // texMatrix = st·current, so the holder's rotation turns the texture coordinates before
        // the SurfaceTexture's own transform applies.
        Matrix.multiplyMM(texMatrix, 0, st, 0, textureHolder.transform.current, 0);
        if (outputSurface != null) {
            draw(texMatrix, streamWidth, streamHeight);
            // The camera frame's timestamp becomes the output frame's presentation time.
            outputSurface.setPresentationTime(texture.getTimestamp());
            outputSurface.swapBuffers();
        }
        if (previewSurface != null) {
            // The frame is already latched, so the preview shows the same image at its own size.
            previewSurface.makeCurrent();
            draw(texMatrix, surfaceWidth, surfaceHeight);
            previewSurface.swapBuffers();
        }
    }

    private void draw(float[] texMatrix, int viewWidth, int viewHeight) {
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        GLES20.glUseProgram(program);
        int pos = GLES20.glGetAttribLocation(program, "aPos");
        int tex = GLES20.glGetAttribLocation(program, "aTex");
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[0]);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 8, 0);
        GLES20.glEnableVertexAttribArray(pos);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]);
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 8, 0);
        GLES20.glEnableVertexAttribArray(tex);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        // Recomputed on every draw, which happens twice per frame when both surfaces exist.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uColor"), 1, false, chainMatrix(), 0);
        GlUtils.bindTexture(0, GLES20.glGetUniformLocation(program, "uTex"), textureId, true);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Unbinding keeps later GL calls from reading the quad's buffer.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    void release() {
        releaseOutput();
        releasePreview();
        SurfaceTexture texture = textureHolder.transform.surfaceTexture;
        if (texture != null) texture.release();
        // Cleared so drawFrame's null check stops further draws.
        textureHolder.transform.surfaceTexture = null;
        // GL objects are deleted only while a context exists. A second release repeats just the
        // surface and texture steps, which are then no-ops.
        if (eglCore != null) {
            GLES20.glDeleteProgram(program);
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            idleSurface.release();
            eglCore.release();
            eglCore.terminate();
            eglCore = null;
        }
    }
}
