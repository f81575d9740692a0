/*
 * Tracks the device's cameras and builds WebRTC camera capturers for them. On construction it
 * lists cameras through Camera2 when supported, else Camera1, tags each with a facing position and
 * Camera2 characteristics, and drops those whose stream configuration has no SurfaceTexture output
 * sizes. A capturer is built for one chosen device; its event callbacks update cameraState and
 * call the disconnect listener, and later switches reuse that capturer. Both currentVideoDevice
 * and the switching flag are written by the public calls and by the capturer's callbacks, so a
 * capturer must exist before any switch can succeed.
 */
package com.sendbird.webrtc.internal.pc

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.text.TextUtils
import android.util.AndroidException
import com.sendbird.webrtc.SendbirdException
import com.sendbird.webrtc.VideoDevice
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import org.webrtc.Camera1Enumerator
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraEnumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.VideoCapturer

internal class CameraManager(private val context: Context) {
    /**
     * Starts at IDLE and changes only through the capturer's event callbacks.
     */
    enum class CameraState {
        IDLE,
        OPENED,
        DISCONNECTED,
        CLOSED
    }

    /**
     * Assigned from the system camera service in init. getCameraCharacteristics returns null
     * whenever this is null.
     */
    private val camera2Manager: android.hardware.camera2.CameraManager?

    @SuppressLint("NewApi")
    private lateinit var cameraEnumerator: CameraEnumerator
    /**
     * Holds the last capturer this class created. switchCamera needs it to be non-null, and
     * invalidateCapturer clears it.
     */
    private var cameraVideoCapturer: CameraVideoCapturer? = null
    /**
     * Synchronized because callers may read it from other threads; refilled by updateVideoDevices.
     */
    private val _videoDevices = Collections.synchronizedList(mutableListOf<VideoDevice>())
    /**
     * Set to true just before a switch starts and cleared in both switch callbacks, so a second
     * switch is refused while one is pending.
     */
    private val isSwitchingCamera = AtomicBoolean(false)
    private var cameraDisconnectedListener: (() -> Unit)? = null

    var currentVideoDevice: VideoDevice? = null
        private set
    var cameraState = CameraState.IDLE
        private set

    /**
     * Returns a copy, so callers never hold the live synchronized list.
     */
    val videoDevices: List<VideoDevice>
        get() = _videoDevices.toList()

    /**
     * False, never null, when no device has been chosen yet.
     */
    val isFrontCamera: Boolean?
        get() = currentVideoDevice?.position == VideoDevice.Position.FRONT

    init {
        camera2Manager = context.getSystemService(Context.CAMERA_SERVICE) as android.hardware.camera2.CameraManager
        updateVideoDevices()
    }

    /**
     * Returns null without the CAMERA permission. Records the device as current before asking the
     * enumerator for a capturer.
     */
    private fun createVideoCapturer(context: Context, videoDevice: VideoDevice): VideoCapturer? {
        if (context.checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return null
        }

        val cameraEventsHandler = object : CameraVideoCapturer.CameraEventsHandler {
            override fun onCameraError(s: String) {}
            override fun onCameraDisconnected() {
                cameraState = CameraState.DISCONNECTED
                cameraDisconnectedListener?.invoke()
            }

            override fun onCameraFreezed(s: String) {}
            override fun onCameraOpening(s: String) {
                cameraState = CameraState.OPENED
            }

            override fun onFirstFrameAvailable() {}
            override fun onCameraClosed() {
                // Keeps DISCONNECTED so a close that follows a disconnect doesn't hide it.
                if (cameraState != CameraState.DISCONNECTED) {
                    cameraState = CameraState.CLOSED
                }
            }
        }

        currentVideoDevice = videoDevice
        cameraVideoCapturer = cameraEnumerator.createCapturer(videoDevice.deviceName, cameraEventsHandler)
        return cameraVideoCapturer
    }

    /**
     * Picks the first device facing the requested way, else the first listed device. For example,
     * with [BACK "0", FRONT "1"] and useFrontCamera true it picks "1"; if all devices are
     * UNSPECIFIED it picks "0".
     */
    fun createVideoCapturer(context: Context, useFrontCamera: Boolean): VideoCapturer? {
        if (_videoDevices.size == 0) {
            return null
        }

        for (device in _videoDevices) {
            if (useFrontCamera && device.position == VideoDevice.Position.FRONT) {
                return createVideoCapturer(context, device)
            } else if (!useFrontCamera && device.position == VideoDevice.Position.BACK) {
                return createVideoCapturer(context, device)
            }
        }

        return createVideoCapturer(context, _videoDevices[0])
    }

    /**
     * Null if no capturer has been created yet, because only createVideoCapturer sets the current
     * device.
     */
    fun createVideoCapturerWithCurrentDevice(context: Context): VideoCapturer? {
        return currentVideoDevice?.let { createVideoCapturer(context, it) }
    }

    fun switchCamera(videoDevice: VideoDevice?, handler: ((SendbirdException?) -> Unit)?) {
        // All three failures report the same error code to the handler.
        if (cameraVideoCapturer == null || videoDevice == null || _videoDevices.size == 0) {
            handler?.invoke(SendbirdException.getSendBirdException(1800401))
            return
        }

        // a switch is already in progress
        if (isSwitchingCamera.get()) {
            handler?.invoke(SendbirdException.getSendBirdException(1800400))
            return
        }

        val cameraSwitchHandler = object : CameraVideoCapturer.CameraSwitchHandler {
            override fun onCameraSwitchDone(b: Boolean) {
                currentVideoDevice = videoDevice
                isSwitchingCamera.set(false)
                handler?.invoke(null)
            }

            override fun onCameraSwitchError(s: String) {
                isSwitchingCamera.set(false)
                handler?.invoke(SendbirdException.getSendBirdException(1800401))
            }
        }

        isSwitchingCamera.set(true)
        // The switch result comes back later through cameraSwitchHandler, and only a successful
        // switch updates currentVideoDevice.
        cameraVideoCapturer?.switchCamera(cameraSwitchHandler, videoDevice.deviceName)
    }

    fun switchCamera(handler: ((SendbirdException?) -> Unit)?) {
        if (_videoDevices.size > 0) {
            // pick the opposite-facing device with the largest focal length
            val candidate = if (currentVideoDevice?.position == VideoDevice.Position.FRONT) {
                getBackFacingVideoDevices()
            } else {
                getFrontFacingVideoDevices()
            }
                .maxByOrNull { it.focalLengths ?: 0f }
                .takeIf { !canCauseCrash(it) }

            switchCamera(candidate, handler)
            return
        }
        switchCamera(null, handler)
    }

    fun setCameraDisconnectedListener(listener: () -> Unit) {
        this.cameraDisconnectedListener = listener
    }

    /**
     * After this, switchCamera fails until a new capturer is created.
     */
    fun invalidateCapturer() {
        cameraVideoCapturer = null
    }

    private fun getFrontFacingVideoDevices(): List<VideoDevice> {
        val result = mutableListOf<VideoDevice>()
        for (device in _videoDevices) {
            if (device.position == VideoDevice.Position.FRONT) {
                result.add(device)
            }
        }
        return result
    }

    private fun getBackFacingVideoDevices(): List<VideoDevice> {
        val result = mutableListOf<VideoDevice>()
        for (device in _videoDevices) {
            if (device.position == VideoDevice.Position.BACK) {
                result.add(device)
            }
        }
        return result
    }

    /**
     * TextUtils.equals also treats two nulls as equal; the first match wins.
     */
    private fun getVideoDevice(deviceName: String): VideoDevice? {
        for (device in _videoDevices) {
            if (TextUtils.equals(device.deviceName, deviceName)) {
                return device
            }
        }
        return null
    }

    @SuppressLint("NewApi")
    private fun canCauseCrash(videoDevice: VideoDevice?): Boolean {
        // Devices without characteristics return false, so they are kept. True when the
        // configuration map is missing or has no SurfaceTexture sizes.
        val characteristics = videoDevice?.cameraCharacteristics ?: return false
        val configurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
        return configurationMap?.getOutputSizes(SurfaceTexture::class.java) == null
    }

    @SuppressLint("NewApi")
    private fun getCameraCharacteristics(cameraId: String): CameraCharacteristics? {
        val manager = camera2Manager
        return if (manager != null) {
            try {
                manager.getCameraCharacteristics(cameraId)
            } catch (ignore: AndroidException) {
                null
            } catch (ignore: IllegalArgumentException) {
                null
            }
        } else {
            null
        }
    }

    private fun updateVideoDevices() {
        _videoDevices.clear()
        // The enumerator is chosen here, called from init, which sets the lateinit field before
        // any capturer is created.
        cameraEnumerator = if (Camera2Enumerator.isSupported(context)) {
            Camera2Enumerator(context)
        } else {
            Camera1Enumerator(true)
        }

        // filter video devices
        for (deviceName in cameraEnumerator.deviceNames) {
            // Back-facing is tested first; a camera that is neither back nor front becomes
            // UNSPECIFIED.
            val position = if (cameraEnumerator.isBackFacing(deviceName)) {
                VideoDevice.Position.BACK
            } else if (cameraEnumerator.isFrontFacing(deviceName)) {
                VideoDevice.Position.FRONT
            } else {
                VideoDevice.Position.UNSPECIFIED
            }

            val videoDevice = VideoDevice.createVideoDevice(deviceName, position, getCameraCharacteristics(deviceName))
            if (canCauseCrash(videoDevice)) {
                continue
            }

            _videoDevices.add(videoDevice)
        }
    }
}
