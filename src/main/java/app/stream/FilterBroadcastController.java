/*
 * Drives a camera-and-filter pipeline through the BroadcastController hooks, using a
 * CameraController that setTitle creates; every hook does nothing until then. onSurfaceReady sizes
 * the pipeline from the controller's width and height, sets the texture rotation, starts the
 * pipeline, hands it the output surface and opens the camera for facing. refreshPreview stops it
 * again. showError and onDeviceEvent choose a color filter and effect name, and onReset switches
 * camera facing. queueEffect and queueTask append CameraCommands to the pipeline's commands list.
 */
package app.stream;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Surface;

import androidx.fragment.app.FragmentActivity;

import com.amazonaws.ivs.broadcast.ImagePreviewView;
import com.amazonaws.ivs.broadcast.SurfaceSource;
import com.google.gson.internal.a_2;

import cameras.CameraSource;
import capture.CameraController;
import commands.CameraCommand;
import filters.ColorFilter;
import filters.DearLutFilter;
import filters.LutFilterVariant;
import filters.MerryLutFilter;
import filters.MonoFilter;
import rendering.RenderPipeline;
import rendering.RenderTask;
import rendering.SurfaceTask;
import textures.SurfaceTextureHolder;
import textures.TransformBuffer;

import java.util.concurrent.ThreadPoolExecutor;

public final class FilterBroadcastController extends BroadcastController {
    /**
     * Facing passed to CameraSource.getCameraId; it starts at 2 and is copied back from the camera
     * source after each onReset.
     */
    public int facing = 2;

    /**
     * Null until setTitle; each method checks it before use.
     */
    public CameraController renderer;

    public FilterBroadcastController(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public final void refreshPreview() {
        CameraController renderer = this.renderer;
        if (renderer != null) {
            if (renderer.previewing) {
                RenderPipeline pipeline = renderer.pipeline;
                pipeline.stop();
                renderer.cameraSource.stop(true);
                renderer.previewing = false;
            } else {
                Log.e("Camera2Base", "Preview stopped, ignored");
            }
        }
        CameraController renderer3 = this.renderer;
        if (renderer3 != null) {
            if (renderer3.previewing) {
                RenderPipeline pipeline = renderer3.pipeline;
                pipeline.stop();
                renderer3.cameraSource.stop(true);
                renderer3.previewing = false;
            } else {
                Log.e("Camera2Base", "Preview stopped, ignored");
            }
        }
        // Unlike the guarded stops above, this block runs whether or not a preview is active. It
        // clears queued pending items, passes the executor and a RenderTask of mode 1 to e_2.Z
        // when an executor exists, then stops the pipeline and camera.
        CameraController renderer2 = this.renderer;
        if (renderer2 != null) {
            CameraController camera = renderer2;
            // previewing ends up false, matching the stops below, so the next surface reopens the
            // camera.
            boolean previewing = false;
            camera.previewing = previewing;
            RenderPipeline pipeline = camera.pipeline;
            pipeline.pending.clear();
            ThreadPoolExecutor executor = pipeline.executor;
            if (executor != null) {
                com.bumptech.glide.e_2.Z(executor, new RenderTask(pipeline, 1));
            }
            pipeline.stop();
            camera.cameraSource.stop(true);
        }
    }

    @Override
    public final String getTitle() {
        // Reads the "bmb_effect" preference under the controller's package name; this class never
        // writes it, and its showError passes names to setEffectName instead.
        String effectName;
        CameraController session = renderer;
        if (session != null) {
            Context sessionContext = session.context;
            effectName = sessionContext.getSharedPreferences(sessionContext.getPackageName(), 0).getString("bmb_effect", "");
        } else effectName = null;
        return effectName;
    }

    /**
     * Ignores title and replaces renderer with a new CameraController for the activity; width and
     * height are only logged.
     */
    @Override
    public final void setTitle(String title) {
        int width = this.width;
        int height = this.height;

        Log.e("CameraManager", "initCamera() " + width + " " + height);
        renderer = new CameraController(activity);
    }

    /**
     * Null or empty clears the filter and sends a null effect name. A name that a_2.c matches
     * against one of the listed constants installs that filter and passes the name on. An
     * unmatched name is treated like empty. For example "Lut_vinyl" installs MonoFilter(1) and
     * sets the effect name "Lut_vinyl".
     */
    @Override
    public final void showError(String effect) {
        CameraController camera;
        boolean z;
        boolean useRenderer;
        // z is true for null or empty input.
        if (effect!=null) {
            if (effect.length() == 0) {
                z = true;
            } else z = false;
        }else z = true;
        if (!z) {
            if (a_2.c(effect, "Lut_Selfi_Merry")) {
                camera = renderer;
                if (camera != null) {
                    camera.setFilter(new MerryLutFilter());
                }
                useRenderer = false;
            } else if (a_2.c(effect, "Lut_food_MT1")) {
                camera = renderer;
                if (camera != null) {
                    camera.setFilter(new LutFilterVariant(1));
                }
                useRenderer = false;
            } else if (a_2.c(effect, "Lut_HOT_Dear")) {
                camera = renderer;
                if (camera != null) {
                    camera.setFilter(new DearLutFilter());
                }
                useRenderer = false;
            } else if (a_2.c(effect, "Lut_GrayScale_Time")) {
                camera = renderer;
                if (camera != null) {
                    camera.setFilter(new ColorFilter(0));
                }
                useRenderer = false;
            } else if (a_2.c(effect, "Lut_alaska")) {
                camera = renderer;
                if (camera != null) {
                    camera.setFilter(new LutFilterVariant(2));
                }
                useRenderer = false;
            } else if (a_2.c(effect, "Lut_GrayScale_Mono")) {
                camera = renderer;
                if (camera != null) {
                    camera.setFilter(new MonoFilter(0));
                }
                useRenderer = false;
            } else if (a_2.c(effect, "Lut_vinyl")) {
                camera = renderer;
                if (camera != null) {
                    camera.setFilter(new MonoFilter(1));
                }
                useRenderer = false;
            } else if (a_2.c(effect, "Lut_cardio")) {
                camera = renderer;
                if (camera != null) {
                    camera.setFilter(new MonoFilter(2));
                }
                useRenderer = false;
            } else if (a_2.c(effect, "Lut_Brightsnow")) {
                camera = renderer;
                if (camera != null) {
                    camera.setFilter(new LutFilterVariant(0));
                }
                useRenderer = false;
            } else if (a_2.c(effect, "Lut_Canada")) {
                camera = renderer;
                if (camera != null) {
                    camera.setFilter(new MonoFilter(4));
                }
                useRenderer = false;
            } else {
                camera = renderer;
                if (camera != null) {
                    camera.setFilter(null);
                }
                // useRenderer true means no listed filter was chosen, so the name sent below is
                // null rather than the unmatched input.
                useRenderer = true;
            }
        } else {
            camera = renderer;
            if (camera != null) {
                camera.setFilter(null);
            }
            useRenderer = true;
        }
        CameraController camera2 = renderer;
        if (camera2 != null) {
            String effect2;
            if (useRenderer) effect2 = null; else effect2 = effect;
            camera2.setEffectName(effect2);
        }
    }

    @Override
    public final void showPreview(ImagePreviewView preview) {
    }

    /**
     * Stores the surface size with the longer side as previewWidth, so 720x1280 becomes
     * previewWidth 1280 and previewHeight 720. With no preview running, it sets up and starts the
     * pipeline and opens the camera. With a preview already running, only the size and surface
     * fields change.
     */
    @Override
    public final void onSurfaceReady(SurfaceSource source, Surface surface) {
        int surfaceWidth = this.width;
        int surfaceHeight = this.height;
        int degree;
        if (surfaceWidth > surfaceHeight) {
            CameraController renderer = this.renderer;
            if (renderer != null) {
                renderer.previewWidth = surfaceWidth;
                renderer.previewHeight = surfaceHeight;
            }
        } else {
            CameraController renderer = this.renderer;
            if (renderer != null) {
                renderer.previewWidth = surfaceHeight;
                renderer.previewHeight = surfaceWidth;
            }
        }
        CameraController renderer = this.renderer;
        if (renderer != null) {
            renderer.surface = surface;
        }
        if (renderer != null) {
            int cameraFacing = this.facing;
            // Requested orientation 1 (SCREEN_ORIENTATION_PORTRAIT) gives 90 degrees; every other
            // value gives 0.
            if (activity.getRequestedOrientation() == 1) {
                degree = 90;
            } else degree = 0;
            // The camera id is resolved for the current facing before the previewing check.
            String cameraId = CameraSource.getCameraId(renderer.cameraSource, cameraFacing);
            int preWidth = renderer.previewWidth;
            int preHeight = renderer.previewHeight;
            int previewTransform = renderer.rotation;
            if (!renderer.previewing) {
                renderer.rotation = previewTransform;
                renderer.previewWidth = preWidth;
                renderer.previewHeight = preHeight;
                int width = preWidth;
                int height = preHeight;
                boolean isRotation180 = false;
                // Portrait orientations swap the output dimensions.
                if (degree != 90 && degree != 270) {
                    isRotation180 = false;
                } else {
                    isRotation180 = true;
                        int temp = width;
                        width = height;
                        height = temp;
                    }

                // Example: previewWidth 1280 and previewHeight 720 in portrait (degree 90) swap to
                // width 720 and height 1280 for both render and stream size, with rotated true.
                RenderPipeline pipeline = renderer.pipeline;
                pipeline.width = width;
                pipeline.height = height;

                pipeline.streamWidth = width;
                pipeline.streamHeight = height;

                pipeline.rotated = isRotation180;
                // Degree 90 gives a texture rotation of 0, and degree 0 gives 270, applied about
                // the negative z axis to an identity matrix before updateMatrix.
                int cameraDegree = degree!=0?degree-90:270;
                SurfaceTextureHolder inputSurfaceDrawer = pipeline.textureHolder;
                TransformBuffer transform = inputSurfaceDrawer.transform;
                Matrix.setIdentityM(transform.matrix, 0);
                Matrix.rotateM(transform.matrix, 0, cameraDegree, 0.0F, 0.0F, -1.0F);
                transform.updateMatrix();

                // Starts the pipeline only when running is not already set, so it is never started
                // twice.
                if (!pipeline.running.get()) pipeline.start();

                Surface surface2 = renderer.surface;
                if (surface2 != null) {
                    // The output surface is handed over by passing the executor and a SurfaceTask
                    // of mode 0 to e_2.Z; with no executor the surface is not handed over.
                    ThreadPoolExecutor executor = pipeline.executor;
                    if (executor != null) {
                        com.bumptech.glide.e_2.Z(executor, new SurfaceTask(pipeline, surface2, 0));
                    }
                }
                CameraSource cameraSource = renderer.cameraSource;
                SurfaceTexture surfaceTexture = inputSurfaceDrawer.transform.surfaceTexture;
                a_2.m(surfaceTexture, "getSurfaceTexture(...)");
                // prepareCamera gets the unswapped preview size (longer side first) and the stored
                // rotation, and runs before openCamera uses the id resolved above.
                cameraSource.prepareCamera(surfaceTexture, renderer.previewWidth, renderer.previewHeight, renderer.rotation);


                renderer.cameraSource.openCamera(cameraId);
                // Setting previewing true makes later surfaces skip this setup until
                // refreshPreview clears it.
                renderer.previewing = true;
            }
        }

    }

    /**
     * Builds a new ColorFilter of mode 1 from the three floats as red, green and blue, installs
     * it, and sets the effect name to texture, or "" when texture is null.
     */
    @Override
    public final void onDeviceEvent(String texture, float f, float g, float h) {
        ColorFilter colorFilter = new ColorFilter(1);
        colorFilter.red = f; colorFilter.green = g; colorFilter.blue = h;
        CameraController renderer = this.renderer;
        if (renderer != null) {
            renderer.setFilter(colorFilter);
        }
        CameraController renderer1 = this.renderer;
        if (renderer1 != null) {
            String arg = texture != null ? texture : "";
            renderer1.setEffectName(arg);
        }
    }

    /**
     * Switches facing between 1 and 2. With a live preview it switches the open camera: facing 2
     * or no open device selects 1, anything else selects 2. Without a preview it only stores the
     * new facing and id for the next open. Errors are logged, and a failed getCameraId leaves
     * facing unchanged.
     */
    @Override
    public final void onReset() {
        CameraController renderer2 = this.renderer;
        if (renderer2 != null) {
            if (renderer2.previewing) {
                int flag;
                CameraSource cameraSource = renderer2.cameraSource;
                if (cameraSource.cameraDevice != null && cameraSource.facing != 2) {
                    flag = 2;
                } else {
                    flag = 1;
                }
                try {
                    cameraSource.switchCamera(CameraSource.getCameraId(cameraSource, flag));
                } catch (Exception e) {
                    Log.e(cameraSource.tag, "Error", e);
                }
            } else {
                CameraSource cameraProvider = renderer2.cameraSource;
                int checkFacing = cameraProvider.facing != 2 ? 2 : 1;
                try {
                    String configId = CameraSource.getCameraId(cameraProvider, checkFacing);
                    cameraProvider.facing = checkFacing;
                    cameraProvider.cameraId = configId;
                } catch (Exception e) {
                    Log.e(cameraProvider.tag, "Error", e);
                }
            }
        }
        CameraController renderer = this.renderer;
        if (renderer != null) {
            // Keeps this.facing in step so the next onSurfaceReady opens the same camera the
            // source now points at.
            this.facing = renderer.cameraSource.facing;
        }
    }

    /**
     * Appends a CameraCommand of kind 4 with index and filter to the pipeline's commands; does
     * nothing before setTitle.
     */
    public final void queueEffect(int index, LutFilterVariant finalFilter) {
        RenderPipeline pipeline;

        CameraController renderer = this.renderer;
        if (renderer != null) {
            pipeline = renderer.pipeline;
            if (pipeline != null) {
                pipeline.commands.add(new CameraCommand(4,index,finalFilter));
            }
        }
    }


    /**
     * Size of the texture holder's filters list, or 0 when there is no controller or pipeline.
     */
    public final int getEffectCount() {
        int conditional = 0;
        CameraController renderer = this.renderer;
        if (renderer != null) {
            RenderPipeline pipeline = renderer.pipeline;
            if (pipeline != null) {
                SurfaceTextureHolder textureSetter = pipeline.textureHolder;
                conditional = textureSetter.filters.size();
            }
        }
        return conditional;
    }

    /**
     * Works like queueEffect but adds a command of kind 2.
     */
    public final void queueTask(int index, LutFilterVariant lutFilterManager){
        CameraController cameraController = renderer;
        if (cameraController!=null) {
            RenderPipeline renderPipeline= cameraController.pipeline;
            if (renderPipeline != null) {
                renderPipeline.commands.add(new CameraCommand(2,index,lutFilterManager));
            }
        }
    }
}
