/*
 * Runs an effect player on its own looper thread with a private EGL context. onLooperReady creates
 * the context, a small offscreen surface and the player's surface, and onLooperStopped tears them
 * down, freeing GL objects before the context. Because renderFrame dereferences objects set in
 * onLooperReady, it must run after that call and before onLooperStopped. Each renderFrame pops a
 * processed frame from the realtime frame processor and draws it into a pooled framebuffer. It can
 * also show the frame on a window surface, then converts it to YUV planes or scaled RGBA bytes and
 * posts them through handler2 to listener.
 */
package app.offscreen

import android.content.Context
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.GLES20
import android.os.Handler
import android.util.Log
import android.util.Size
import com.banuba.sdk.Recycler
import com.banuba.sdk.effect_player.Effect
import com.banuba.sdk.effect_player.EffectPlayer
import com.banuba.sdk.effect_player.FrameProcessor
import com.banuba.sdk.effect_player.ProcessorConfiguration
import com.banuba.sdk.effect_player.ProcessorResult
import com.banuba.sdk.offscreen.BufferAllocator
import com.banuba.sdk.offscreen.ImageOrientation
import com.banuba.sdk.offscreen.ImageProcessedListener
import com.banuba.sdk.offscreen.OffscreenEffectPlayerConfig
import com.banuba.sdk.offscreen.OffscreenSimpleConfig
import app.effects.EffectPlayerView
import egl.EglCore
import gl.EglSurface
import gl.EglWindowSurface
import gl.Framebuffer
import gl.GlUtils
import gl.OffscreenSurface
import gl.TextureBlitter
import app.registry.RecorderRegistry
import app.worker.LooperThread
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.IntBuffer
import kotlin.math.max
import kotlin.math.min

/**
 * The thread wrapping effect player and provides OpenGL context and a handler to communicate with it.
 */
class OffscreenPlayerThread : LooperThread {

    val context: Context
    val simpleConfig: OffscreenSimpleConfig
    /**
     * Nullable because onLooperStopped replaces it with the result of the recycle call;
     * onLooperReady and renderFrame use it with !!.
     */
    var effectPlayer: EffectPlayer?

    var outputSurfaceEgl: OffscreenSurface? = null
    /**
     * When set, renderFrame also draws each frame to this window and stamps its presentation time;
     * when null, that step is skipped.
     */
    var outputSurface: EglWindowSurface? = null

    /**
     * Created in onLooperReady and released and terminated in onLooperStopped; every GL call in
     * between depends on it.
     */
    var eglCore: EglCore? = null
    /**
     * Output is delivered only when both handler2 and listener are non-null; otherwise frames are
     * rendered but not handed out.
     */
    var handler2: Handler? = null
    var listener: ImageProcessedListener? = null

    /**
     * Built on the first YUV-format frame and rebuilt whenever the requested output size changes;
     * onLooperStopped frees its framebuffer, program and buffers.
     */
    var yuvConverter: YuvConverter? = null

    var textureBlitter: TextureBlitter? = null

    /**
     * pingPool supplies the framebuffer the effect player draws into, and pongPool supplies the
     * target for scaled RGBA output; each keeps its latest framebuffer in current, which
     * onLooperStopped releases.
     */
    val pingPool = RecorderRegistry(3, 0)
    val pongPool = RecorderRegistry(3, 0)

    val frameProcessor: FrameProcessor
    var effect: Effect? = null

    var lastFrameIndex = -1
    var frameIndex = 0

    val minDimension: Int
    val maxDimension: Int

    // size of the player surface
    val pictureWidth: Int
    val pictureHeight: Int

    /**
     * When present, output buffers come from this allocator instead of ByteBuffer.allocateDirect.
     */
    val bufferAllocator: BufferAllocator?

    var pendingWidthHint = 0
    var pendingHeightHint = 0


    /**
     * @param context      Context
     * @param effectPlayer effect player
     * @param size         rendering image size
     * @param config       offscreen effect player config used to create a frame processor.
     */
    constructor(context: Context, effectPlayer: EffectPlayer, size: Size, config: OffscreenSimpleConfig) : super("OffscreenEffectPlayerThread") {
        this.context = context
        this.effectPlayer = effectPlayer
        val processorConfig: ProcessorConfiguration = ProcessorConfiguration.create()
        processorConfig.setUseFutureFilter(config.useFutureFrameFilter)
        this.frameProcessor = FrameProcessor.createRealtimeProcessor(config.realtimeProcessorMode, processorConfig)
        // renderFrame later pops results from this same processor, so the player is linked to it
        // here, before any frame is drawn.
        this.effectPlayer!!.setFrameProcessor(this.frameProcessor)
        simpleConfig = config
        bufferAllocator = config.getBufferAllocator()

        val minSize: Int = min(size.width, size.height)
        val maxSize: Int = max(size.width, size.height)
        minDimension = minSize
        maxDimension = maxSize
        // The player surface is always portrait: Size(1280, 720) gives pictureWidth 720 and
        // pictureHeight 1280.
        pictureWidth = minDimension
        pictureHeight = maxDimension
    }

    /**
     * @param context Context
     * @param config  offscreen effect player config
     */
    constructor(context: Context, config: OffscreenEffectPlayerConfig, s: String?) : super("OffscreenEffectPlayerThread") {
        this.context = context
        simpleConfig = config.getSimpleConfig()
        bufferAllocator = config.getSimpleConfig().getBufferAllocator()

        // Unlike the first constructor, this one reads picture and dimension sizes straight from
        // the config instead of deriving them from one Size.
        pictureWidth = config.getVerticalPictureWidth()
        pictureHeight = config.getVerticalPictureHeight()

        minDimension = config.getMinDimension()
        maxDimension = config.getMaxDimension()

        EffectPlayerView.initialize(context, s)

        // The player is created only after EffectPlayerView.initialize has run with the given
        // context and string.
        this.effectPlayer = EffectPlayer.create(config.effectPlayerConfig)
        val processorConfig: ProcessorConfiguration = ProcessorConfiguration.create()
        processorConfig.setUseFutureFilter(config.getUseFutureFrameFilter())
        this.frameProcessor = FrameProcessor.createRealtimeProcessor(config.getRealtimeProcessorMode(), processorConfig)
        this.effectPlayer!!.setFrameProcessor(this.frameProcessor)
    }

    override fun createHandler(): Handler {
        // Messages for this thread are handled by a FrameHandler that holds a reference to this
        // object.
        return FrameHandler(this)
    }

    /**
     * Teardown goes from the player surface, to the pooled framebuffers and converter resources,
     * to the EGL core last, because the GL delete calls need the context still alive.
     */
    override fun onLooperStopped() {
        if (effectPlayer != null) {
            effectPlayer!!.surfaceDestroyed()
        }
        effectPlayer = Recycler.recycle<EffectPlayer>(effectPlayer)

        val pBuf2: Framebuffer? = pongPool.current as Framebuffer?
        if (pBuf2 != null) {
            pBuf2.release()
            // Cleared after release so the pool no longer refers to a freed framebuffer.
            pongPool.current = null
        }

        val pBuf1: Framebuffer? = pingPool.current as Framebuffer?
        if (pBuf1 != null) {
            pBuf1.release()
            pingPool.current = null
        }

        val converter: YuvConverter? = yuvConverter
        if (converter != null) {
            converter.framebuffer.release()
            GLES20.glDeleteProgram(converter.program)
            GLES20.glDeleteBuffers(converter.buffers.size, converter.buffers, 0)
        }

        // release comes before terminate, ending the context before the display connection.
        eglCore!!.release()
        eglCore!!.terminate()
    }

    override fun onLooperReady() {
        // Runs on the looper thread, so the context created here belongs to that thread.
        eglCore = EglCore(null, 2)

        // Small offscreen surface that makes the EGL context current
        val dummySurface: OffscreenSurface = OffscreenSurface(eglCore, 16, 16)
        // Kept so renderFrame can make this surface current again at the start of each frame.
        outputSurfaceEgl = dummySurface
        dummySurface.makeCurrent()
        // surfaceCreated needs a current context, which is why makeCurrent comes first; playback
        // starts right after.
        effectPlayer!!.surfaceCreated(pictureWidth, pictureHeight)
        effectPlayer!!.run { playbackPlay() }

        textureBlitter = TextureBlitter()
    }

    /**
     * Renders frames from the frame processor.
     *
     * @param width             input image width
     * @param height            input image height
     * @param imageFilterWidth  output image width
     * @param imageFilterHeight output image height
     * @param outputFormat      output image format
     * @param timestamp         the timestamp of the current frame
     * @param imageOrientation  orientation of the current frame
     */
    fun renderFrame(
        width: Int,
        height: Int,
        imageFilterWidth: Int,
        imageFilterHeight: Int,
        outputFormat: DownloadTaskBase,
        timestamp: Long,
        imageOrientation: ImageOrientation
    ) {
        // Each frame resets to the offscreen surface because the window step below switches the
        // current surface.
        outputSurfaceEgl!!.makeCurrent()

        // Create a framebuffer to render frames
        val framebuffer: Framebuffer = pingPool.obtain(width, height)
        // This framebuffer's texture later feeds the window blit and both output paths.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.id)
        GLES20.glViewport(0, 0, width, height)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        // A null frameData means the processor has no frame to draw, so the call throws instead of
        // drawing old content.
        val result: ProcessorResult = frameProcessor.pop()
        if (result.frameData == null) {
            throw java.lang.RuntimeException("Frame processing error: frame processor error")
        }

        // A negative return from the draw call means failure, and the frame is abandoned with an
        // exception.
        if (effectPlayer!!.drawWithExternalFrameData(result.frameData) < 0L) {
            throw java.lang.RuntimeException("Frame processing error: couldn't draw processed frame data")
        }

        // Save processed frame
        if (simpleConfig.isSaveFrame(frameIndex)) {
            // Four bytes per RGBA pixel: 720×1280 needs 3,686,400 bytes for each buffer.
            val bmp: ByteBuffer = ByteBuffer.allocateDirect(width * height * 4)
            val bmpRotated: ByteBuffer = ByteBuffer.allocateDirect(width * height * 4)
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bmp)
            val x: IntBuffer = bmp.order(ByteOrder.nativeOrder()).asIntBuffer()
            val r: IntBuffer = bmpRotated.order(ByteOrder.nativeOrder()).asIntBuffer()
            // Rows are copied from the top row index down, so the snapshot is flipped vertically
            // compared with glReadPixels, whose first row is the bottom one; with height 3 the
            // order is rows 2, 1, 0.
            for (y in height - 1 downTo 0) {
                x.position(width * y)
                for (x1 in 0 until width) {
                    r.put(x.get())
                }
            }
            bmpRotated.rewind()
            saveFrame(
                context, DownloadTaskBase.RGBA, bmpRotated, width, height, width, "player.jpg", frameIndex, imageOrientation
            )
        }

        val textureId: Int = framebuffer.textureId

        // Blit framebuffer to window
        val surface: EglSurface? = outputSurface
        if (surface != null) {
            surface.makeCurrent()
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            // The window viewport is a square on the longer side: 720×1280 gives 1280×1280.
            val max: Int = max(width, height)
            GLES20.glViewport(0, 0, max, max)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
            // FLIP_Y_MATRIX maps texture y to 1 − y, turning the image upside down for the window.
            textureBlitter!!.blit(textureId, FLIP_Y_MATRIX)

            // The two lowest bits of the timestamp are cleared and replaced by the rotation index:
            // timestamp 1001 with index 2 gives 1000 | 2 = 1002.
            val pts: Long = (timestamp and 3.inv().toLong()) or imageOrientation.rotationIndex.toLong()
            val windowSurface: EglSurface = outputSurface!!
            val core: EglCore = windowSurface.eglCore as EglCore
            EGLExt.eglPresentationTimeANDROID(core.eglDisplay as EGLDisplay, windowSurface.eglSurface, pts)
            // The presentation time must be set before swapBuffers so it applies to this frame.
            outputSurface!!.swapBuffers()
        }

        // Deliver the processed frame to the listener
        val handler: Handler? = handler2
        val l: ImageProcessedListener? = listener
        if (handler != null && l != null) {
            // A format whose flag is false goes through the YUV converter; one whose flag is true
            // takes the RGBA branch below.
            if (!outputFormat.flag) {
                // Convert the frame with the YUV converter
                val size: Int = imageFilterWidth * 2 * imageFilterHeight
                val bmp: ByteBuffer
                if (bufferAllocator != null) {
                    bmp = bufferAllocator!!.allocateBuffer(size)
                } else {
                    bmp = ByteBuffer.allocateDirect(size)
                }

                // Recreate the converter when the output size changes
                var y: YuvConverter? = yuvConverter
                if (y == null) {
                    y = YuvConverter(imageFilterWidth, imageFilterHeight)
                    yuvConverter = y
                } else {
                    val inputSize: Size = y.inputSize
                    // A change in either width or height frees the old converter's GL objects
                    // before a new one is built for the new size.
                    if (inputSize.width != imageFilterWidth || yuvConverter!!.inputSize.height != imageFilterHeight) {
                        yuvConverter!!.framebuffer.release()
                        GLES20.glDeleteProgram(yuvConverter!!.program)
                        GLES20.glDeleteBuffers(yuvConverter!!.buffers.size, yuvConverter!!.buffers, 0)
                        yuvConverter = YuvConverter(imageFilterWidth, imageFilterHeight)
                    }
                }

                val x: YuvConverter = yuvConverter!!
                // The entry picked from imageOrientation supplies both the vertex matrix and the
                // number of quarter turns used for the sample offset below.
                val orientationTransform = imageOrientation.a[imageOrientation.c]
                val transformMatrix: FloatArray = orientationTransform.matrix as FloatArray
                val quarterRotationCount: Int = orientationTransform.quarter

                // The format's ordinal selects a color matrix whose three rows of four floats are
                // loaded one per plane pass, at offsets 0, 4 and 8.
                val colorTransform: FloatArray? = when (outputFormat.ordinal) {
                    1 -> YuvConverter.matrixR
                    2 -> YuvConverter.matrixQ
                    3 -> YuvConverter.matrixT
                    4 -> YuvConverter.matrixS
                    else -> null
                }

                GLES20.glUseProgram(x.program)
                GLES20.glDisable(GLES20.GL_BLEND)
                val buffers: IntArray = x.buffers
                // Positions are three floats (12-byte stride) and texture coordinates two floats
                // (8-byte stride). The rendered texture is bound to unit 0, and the converter's
                // own framebuffer becomes the draw target.
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[0])
                GLES20.glVertexAttribPointer(x.posAttrib, 3, GLES20.GL_FLOAT, false, 3 * 4, 0)
                GLES20.glEnableVertexAttribArray(x.posAttrib)
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1])
                GLES20.glVertexAttribPointer(x.texAttrib, 2, GLES20.GL_FLOAT, false, 2 * 4, 0)
                GLES20.glEnableVertexAttribArray(x.texAttrib)
                GLES20.glUniformMatrix4fv(x.mvpUniform, 1, false, transformMatrix, 0)
                GlUtils.bindTexture(0, x.textureUniform, textureId, false)
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, x.framebuffer.id)

                // One-texel sample offset along the rotated axis
                val pixelSize: Size = x.inputSize
                val offsetX: Float
                val offsetY: Float
                // Quarter count 0 with input width 720 gives offsetX = 1/720 ≈ 0.00139; counts 2
                // and 3 move the offset onto the y axis, and any other value disables it.
                when (quarterRotationCount) {
                    0 -> {
                        offsetX = 1.0f / pixelSize.width
                        offsetY = 0.0f
                    }
                    1 -> {
                        offsetX = -1.0f / pixelSize.width
                        offsetY = 0.0f
                    }
                    2 -> {
                        offsetY = 1.0f / pixelSize.width
                        offsetX = 0.0f
                    }
                    3 -> {
                        offsetY = -1.0f / pixelSize.width
                        offsetX = 0.0f
                    }
                    else -> {
                        offsetX = 0.0f
                        offsetY = 0.0f
                    }
                }

                GLES20.glUniform4fv(x.colorUniform, 1, colorTransform, 0)
                GLES20.glUniform2f(x.offsetUniform, offsetX, offsetY)
                // Three passes stack the planes vertically in one framebuffer: Y at row 0, the
                // next plane at yPlaneSize.height, and the last one above that; the two later
                // passes use twice the offset.
                GLES20.glViewport(0, 0, x.yPlaneSize.width, x.yPlaneSize.height)
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, x.vertexCount)
                GLES20.glUniform4fv(x.colorUniform, 1, colorTransform, 4)
                GLES20.glUniform2f(x.offsetUniform, 2 * offsetX, 2 * offsetY)
                GLES20.glViewport(0, x.yPlaneSize.height, x.uvPlaneSize.width, x.uvPlaneSize.height)
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, x.vertexCount)
                GLES20.glUniform4fv(x.colorUniform, 1, colorTransform, 8)
                GLES20.glUniform2f(x.offsetUniform, 2 * offsetX, 2 * offsetY)
                GLES20.glViewport(0, x.yPlaneSize.height + x.uvPlaneSize.height, x.uvPlaneSize.width, x.uvPlaneSize.height)
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, x.vertexCount)
                val b: ByteBuffer = bmp
                // The whole converter output is read back in one call into the buffer posted to
                // the listener.
                GLES20.glReadPixels(0, 0, x.outputSize.width, x.outputSize.height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, b)
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
                GLES20.glDisableVertexAttribArray(x.texAttrib)
                GLES20.glDisableVertexAttribArray(x.posAttrib)
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
                GLES20.glUseProgram(0)

                // A GL error is only logged, and the frame is still saved and delivered.
                val error: Int = GLES20.glGetError()
                if (error != 0) {
                    Log.w("YUVConverter.convert", "OpenGL error code: $error")
                }

                if (simpleConfig.isSaveFrame(frameIndex)) {
                    saveFrame(
                        context, outputFormat, bmp, imageFilterWidth, imageFilterHeight, imageFilterWidth, "result.jpg", frameIndex, imageOrientation
                    )
                }

                val jri: FrameResultRunnable = FrameResultRunnable(l, imageFilterWidth, imageFilterHeight, outputFormat, timestamp, imageOrientation, bmp, 0)
                // Posting to handler2 runs the listener on that handler's thread, not on this
                // render thread.
                handler.post(jri)
            } else if (outputFormat.flag) {
                // RGBA output
                val size: Int = imageFilterWidth * 4 * imageFilterHeight
                val bmp: ByteBuffer
                if (bufferAllocator != null) {
                    bmp = bufferAllocator!!.allocateBuffer(size)
                } else {
                    bmp = ByteBuffer.allocateDirect(size)
                }

                // A framebuffer at the requested output size receives the frame, scaled and turned
                // by the orientation matrix.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, pongPool.obtain(imageFilterWidth, imageFilterHeight).id)
                GLES20.glViewport(0, 0, imageFilterWidth, imageFilterHeight)
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
                textureBlitter!!.blit(textureId, imageOrientation.a[imageOrientation.c].matrix as FloatArray)

                // Save processed frame
                if (simpleConfig.isSaveFrame(frameIndex)) {
                    saveFrame(
                        context, outputFormat, bmp, imageFilterWidth, imageFilterHeight, imageFilterWidth,
                        "result.jpg", frameIndex, imageOrientation
                    )
                }


                GLES20.glReadPixels(0, 0, imageFilterWidth, imageFilterHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bmp)
                // Rewinding sets the position to zero so the listener reads from the first byte.
                bmp.rewind()
                val jri: FrameResultRunnable = FrameResultRunnable(l, imageFilterWidth, imageFilterHeight, outputFormat, timestamp, imageOrientation, bmp, 1)
                handler.post(jri)
            }
        }

        // Unbinding leaves the default framebuffer bound, so later GL work on this context does
        // not draw into a pooled framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    companion object {
        /**
         * The matrix is column-major: the last column (0, 1, 0, 1) is the translation, and the −1
         * scales y, so texture y maps to 1 − y.
         */
        @JvmField
        val FLIP_Y_MATRIX: FloatArray = floatArrayOf(
            1f, 0f, 0f, 0f,
            0f, -1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 1f, 0f, 1f,
        )
    }
}

/**
 * Saves one frame of the offscreen effect player for inspection: an RGBA frame as a JPEG, any other
 * format as its raw bytes, in the app's cache folder as "frame index_name" (the program's j_2.g0,
 * kept in this package: Robolectric loads kotlin.* classes outside its sandbox, where they can't
 * link the app's and Android's types).
 */
private fun saveFrame(context: Context, format: DownloadTaskBase, buffer: ByteBuffer, width: Int, height: Int, stride: Int,
                      name: String, frameIndex: Int, orientation: ImageOrientation) {
    // Frame index 7 with name "result.jpg" writes to "7_result.jpg" in cacheDir.
    val file = java.io.File(context.cacheDir, "${frameIndex}_$name")
    // Because the duplicate has its own position, rewinding and reading it leave the caller's
    // buffer position unchanged.
    val data = buffer.duplicate()
    data.rewind()
    try {
        java.io.FileOutputStream(file).use { out ->
            if (format.flag) {
                // The bitmap is stride pixels wide, and copyPixelsFromBuffer fills it from the
                // duplicate's current position.
                val bitmap = android.graphics.Bitmap.createBitmap(stride, height, android.graphics.Bitmap.Config.ARGB_8888)
                bitmap.copyPixelsFromBuffer(data)
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out)
                bitmap.recycle()
            } else {
                // Formats without the flag are written as their raw remaining bytes, with no
                // encoding.
                out.write(ByteArray(data.remaining()).also { data.get(it) })
            }
        }
    } catch (e: java.io.IOException) {
        // A failed write is logged and swallowed, so rendering continues.
        Log.w("OffscreenPlayer", "frame not saved: $file", e)
    }
}
