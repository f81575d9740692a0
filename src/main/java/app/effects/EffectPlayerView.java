/*
 * Drives a camera-fed effect player. The static initialize call must run once before any instance
 * is built. The constructor then sizes the player from the device's hardware class, starts a
 * camera thread (held in renderThread) and a render thread (held in frameHandler), and enables
 * orientation tracking. After that, control reaches those threads as numbered handler messages:
 * doFrame paces frame messages to the render thread, setMode and updateConfig reconfigure the
 * camera thread, and finalize stops the camera thread before the render thread.
 */
package app.effects;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.util.Size;
import android.view.Choreographer;
import android.view.Surface;
import android.view.WindowManager;

import com.banuba.sdk.effect_player.EffectManager;
import com.banuba.sdk.effect_player.EffectPlayer;
import com.banuba.sdk.effect_player.EffectPlayerConfiguration;
import com.banuba.sdk.effect_player.ProcessImageParams;
import com.banuba.sdk.recognizer.UtilityManager;
import com.banuba.sdk.utils.ContextProvider;
import com.banuba.sdk.utils.HardwareClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import app.camera.CameraConfig;
import app.camera.CameraMessageHandler;
import app.camera.CameraThread;
import app.video.VideoQuality;
import app.worker.LooperThread;
import effect.render.MessageSink;
import effect.render.RenderHandler;
import effect.render.RenderThread;
import app.util.Logger2;
import app.util.OrientationSensor;

public final class EffectPlayerView implements Choreographer.FrameCallback {
    /**
     * Resource paths given to initialize; while this is null the constructor refuses to run.
     */
    public static ArrayList initArgs;
    public final EffectPlayer effectPlayer;
    public final EffectManager effectManager;
    public final WindowManager windowManager;
    /**
     * Holds the camera thread, not the renderer; its handler receives the camera messages 0, 1, 2
     * and 10.
     */
    public CameraThread renderThread;
    /**
     * Holds the render thread whose handler getRenderer returns; it is set to null once finalize
     * has joined it.
     */
    public RenderThread frameHandler;
    public OrientationSensor orientationListener;
    /**
     * Display rotation in degrees, set once in the constructor.
     */
    public int rotationDegrees;
    public boolean autoRotate = true;
    public float zoom = 1;
    /**
     * While this is non-null, setMode ignores every call; PlayerListener.b sets it back to null.
     */
    public ProcessImageParams imageParams;
    public int renderMode = 2;
    public Surface surface;
    /**
     * Effect and surface sizes, which RunnableTask kind 0 reads under lock and passes to
     * surfaceChanged and setEffectSize; they start at 1.
     */
    public int effectWidth = 1;
    public int effectHeight = 1;
    public int surfaceWidth = 1;
    public int surfaceHeight = 1;
    public final Object lock = new Object();
    public final Size resolution;
    /**
     * Frame time of the last frame message sent; 0 means none has been sent yet, so the first
     * frame always goes out.
     */
    public long lastFrameTimeNs;
    public boolean ready = true;
    public int counter = 0;

    static {
        // Runs when the class is initialized, so the native library is loaded before any player
        // object is created.
        System.loadLibrary("banuba");
    }

    public EffectPlayerView(Context context) {
        if (initArgs == null) {
            throw new IllegalStateException("You must call `initialize` before an instance creation");
        }
        HardwareClass deviceType = UtilityManager.getHardwareClass();
        Log.i("banuba_sdk", Logger2.formatMessage("Hardware class is " + deviceType));
        VideoQuality quality;
        // LOW and HIGH hardware classes map to the matching quality; any other class becomes
        // MEDIUM.
        switch (deviceType) {
            case LOW:
                quality = VideoQuality.LOW;
                break;
            case HIGH:
                quality = VideoQuality.HIGH;
                break;
            default:
                quality = VideoQuality.MEDIUM;
        }
        resolution = quality.size;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Size surfaceSize = getSurfaceSize();
        // The player is created for the display-oriented size from getSurfaceSize, not for the raw
        // resolution.
        EffectPlayerConfiguration config = EffectPlayerConfiguration.create(surfaceSize.getWidth(), surfaceSize.getHeight());
        EffectPlayer player = EffectPlayer.create(config);
        Objects.requireNonNull(player);
        effectPlayer = player;
        effectManager = effectPlayer.effectManager();
        PlayerListener listener = new PlayerListener(this);
        renderThread = new CameraThread(context, effectPlayer, listener, resolution);
        renderThread.startAndGetHandler();
        frameHandler = new RenderThread(effectPlayer, surfaceSize, listener);
        frameHandler.startAndGetHandler();
        if (orientationListener == null) {
            orientationListener = new OrientationSensor(this, context);
        }
        orientationListener.enable();
        boolean autoRotate = this.autoRotate;
        LooperThread cameraThread = this.renderThread;
        Handler cameraHandler = null;
        if (cameraThread != null) {
            cameraHandler = (CameraMessageHandler) cameraThread.handler;
        }
        if (cameraHandler != null) {
            // Message 10 carries the auto-rotate flag in arg1: 1 for on, 0 for off.
            cameraHandler.sendMessage(cameraHandler.obtainMessage(10, autoRotate ? 1 : 0, 0));
        }
        // The display rotation is an index from 0 to 3, so this yields 0, 90, 180 or 270; index 3
        // gives 270.
        rotationDegrees = getDisplayRotation() * 90;
    }

    public static void initialize(Context context, String clientToken, String... resourcePaths)
    {
        // Later calls return at once, so the first context, token and paths stay in force.
        if (initArgs != null)
            return;
        initArgs = new ArrayList<>(Arrays.asList(resourcePaths));
        ContextProvider.setContext(context);
        String trimmedToken = clientToken.trim();
        UtilityManager.initialize(initArgs, trimmedToken);
    }

    public final MessageSink getRenderer()
    {
        LooperThread thread = frameHandler;
        // Returns null once finalize has cleared frameHandler, which also ends doFrame's
        // reposting.
        return thread == null ? null : (MessageSink) thread.handler;
    }

    public final Size getSurfaceSize()
    {
        // Rotations 1 and 3 are the 90 and 270 degree turns, so width and height swap; for
        // example, 1280x720 becomes 720x1280.
        boolean flipWidthAndHeight = getDisplayRotation() == 1 || getDisplayRotation() == 3;
        return flipWidthAndHeight ? new Size(resolution.getHeight(), resolution.getWidth()) : new Size(resolution.getWidth(), resolution.getHeight());
    }
    public final int getDisplayRotation() {
        int rotation = 0;
        if (windowManager != null) {
            rotation = windowManager.getDefaultDisplay().getRotation();
        }
        return rotation;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        var renderer = getRenderer();
        if (renderer != null) {
            // Sends at most one frame message per 30,000,000 ns (30 ms). At 60 Hz, frames about
            // 16.7 ms apart alternate between sent and skipped: a frame at 16.7 ms is skipped and
            // one at 33.4 ms is sent.
            if (lastFrameTimeNs == 0 || frameTimeNanos - lastFrameTimeNs >= 30000000L) {
                lastFrameTimeNs = frameTimeNanos;
                Handler handler = (RenderHandler) renderer;
                // Message arguments are ints, so the 64-bit frame time is split: the high 32 bits
                // go in arg1 and the low 32 bits in arg2.
                handler.sendMessage(handler.obtainMessage(4, (int) (frameTimeNanos >> 32), (int) frameTimeNanos));
            }
            // Reposting keeps this callback running on every vsync until getRenderer returns null.
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    public final void updateConfig() {
        LooperThread thread = renderThread;
        CameraMessageHandler handler = null;
        if (thread != null) {
            handler = (CameraMessageHandler) thread.handler;
        }
        if (handler != null) {
            CameraConfig config = new CameraConfig(renderMode, zoom, getDisplayRotation(), autoRotate);
            CameraThread owner = (CameraThread) handler.getOwner();
            if (owner != null) {
                // setRecording(true) is called before the new config is queued as message 1.
                owner.setRecording(true);
            }
            handler.sendMessage(handler.obtainMessage(1, config));
        }
    }
    public final void runOnRenderThread(Runnable r)
    {
        MessageSink renderer = getRenderer();
        // Throws NullPointerException when no render thread is held, for example after finalize.
        Objects.requireNonNull(renderer);
        Handler handler = (RenderHandler) renderer;
        handler.sendMessage(handler.obtainMessage(25, r));
    }


    @Override
    public final void finalize() throws Throwable {
        // Stops and joins the camera thread first, then the render thread; each field is cleared
        // after its join, even if the join was interrupted.
        LooperThread cameraThread = this.renderThread;
        CameraMessageHandler cameraHandler = null;
        if (cameraThread != null) {
            cameraHandler = (CameraMessageHandler) cameraThread.handler;
        }
        if (cameraHandler != null) {
            ((CameraThread) cameraHandler.getOwner()).setRecording(false);
            cameraHandler.sendMessage(cameraHandler.obtainMessage(0));
        }
        if (this.renderThread != null) {
            try {
                this.renderThread.join();
            } catch (InterruptedException ignored) {
            }

            this.renderThread = null;
        }
        MessageSink renderer = this.getRenderer();
        if (renderer != null) {
            Handler handler = (RenderHandler) renderer;
            handler.sendMessage(handler.obtainMessage(0));
        }
        if (this.frameHandler != null) {
            try {
                this.frameHandler.join();
            } catch (InterruptedException ignored) {
            }
            this.frameHandler = null;
        }
        super.finalize();
    }

    public final void setMode(int mode, boolean autoRotate) {
        // The whole call is ignored while imageParams is set.
        if (imageParams != null) {
            return;
        }
        // Nothing happens when neither the mode nor auto-rotate changes; otherwise zoom is reset
        // to 1.
        if (renderMode != mode || this.autoRotate != autoRotate) {
            renderMode = mode;
            zoom = 1.0F;
            LooperThread cameraThread = renderThread;
            CameraMessageHandler cameraHandler = null;
            if (cameraThread != null) {
                cameraHandler = (CameraMessageHandler) cameraThread.handler;
            }
            if (cameraHandler != null) {
                ((CameraThread) cameraHandler.getOwner()).setRecording(false);
                cameraHandler.sendMessage(cameraHandler.obtainMessage(2));
            }
            this.autoRotate = autoRotate;
            cameraThread = renderThread;
            cameraHandler = null;
            if (cameraThread != null) {
                cameraHandler = (CameraMessageHandler) cameraThread.handler;
            }
            if (cameraHandler != null) {
                cameraHandler.sendMessage(cameraHandler.obtainMessage(10, autoRotate ? 1 : 0, 0));
            }
            updateConfig();
        }
    }
}
