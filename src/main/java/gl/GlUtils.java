/*
 * Builds the GL ES 2 objects the blitters draw with. loadShader compiles one stage, and
 * createProgram links a vertex stage and a fragment stage made that way. createBuffers uploads
 * float arrays into array buffers, and bindTexture wires a sampler uniform to a texture unit.
 * Every method issues GL calls, so each must run on a thread with a current EGL context.
 */
package gl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** Small GL ES 2 helpers: shader programs, vertex buffers, texture binding. */
public final class GlUtils {
    private GlUtils() {
    }

    /**
     * Compiles source as a shader of the given type, such as GL_VERTEX_SHADER. On failure the info
     * log is read before the shader is deleted, because deleting first would lose the log, and the
     * log goes into the thrown RuntimeException.
     */
    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] ok = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, ok, 0);
        if (ok[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("shader compile failed: " + log);
        }
        return shader;
    }

    public static int createProgram(String vertexSource, String fragmentSource) {
        int vs = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fs = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vs);
        GLES20.glAttachShader(program, fs);
        GLES20.glLinkProgram(program);
        // Deleting right after linking only flags the shaders. GL keeps them while they stay
        // attached, so they are freed together with the program.
        GLES20.glDeleteShader(vs);
        GLES20.glDeleteShader(fs);
        int[] ok = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, ok, 0);
        // As with shaders, the link log is read before the program is deleted.
        if (ok[0] == 0) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("program link failed: " + log);
        }
        return program;
    }

    /** Array buffers holding each float array in turn. */
    public static int[] createBuffers(float[]... arrays) {
        int[] buffers = new int[arrays.length];
        GLES20.glGenBuffers(buffers.length, buffers, 0);
        for (int i = 0; i < arrays.length; i++) {
            // Allocates four bytes per float in direct native-order memory, which glBufferData can
            // read; for example, an 8-float quad gives a 32-byte buffer.
            FloatBuffer fb = ByteBuffer.allocateDirect(arrays[i].length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            // Rewinds to position 0 so glBufferData reads from the first float.
            fb.put(arrays[i]).position(0);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[i]);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, arrays[i].length * 4, fb, GLES20.GL_STATIC_DRAW);
        }
        // Leaves no array buffer bound, so later attribute pointers aren't taken as offsets into
        // the last uploaded buffer.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        return buffers;
    }

    /** Binds the texture to unit and points the sampler uniform at it; oes picks an external texture. */
    public static void bindTexture(int unit, int uniform, int textureId, boolean oes) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(oes ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D, textureId);
        // The sampler takes the unit index, not the texture id; for example, unit 1 means
        // GL_TEXTURE1. glUniform1i sets the program currently in use, so the caller must have
        // called glUseProgram first.
        GLES20.glUniform1i(uniform, unit);
    }
}
