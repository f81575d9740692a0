/*
 * Plays one circle history video as a DRM-protected DASH stream in a player view with its built-in
 * controls turned off. onInit fills the history item, bookmark, stream path and token from the
 * saved state or the intent, and wires the click and seek listeners. onStart builds a new
 * VodPlayer with the license configuration and resumes from the stored item index and position.
 * onStop stores that position and releases the player, so player stays null between the two. A
 * main-looper handler runs two tasks: updateProgress schedules hideControlsTask 200 ms ahead, and
 * showOverlay schedules hideDimTask 3000 ms ahead.
 */
package com.elrivan.bstage.browser.ui.circle

import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import app.ui.BaseBindingActivity
import androidx.databinding.ViewDataBinding
import app.circle2.HistoryVodClickListener
import app.circle2.HistoryVodRunnable
import app.circle2.SeekBarListener
import app.circle2.VodPlayerListener
import com.elrivan.bstage.browser.network.data.CircleHistoryItem
import com.elrivan.bstage.browser.network.data.CircleRoomVodDRMData
import com.elrivan.bstage.browser.ui.main.model.BookMarkViewItem
import com.elrivan.bstage.kq.R
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.gson.Gson
import app.binding.PlayerBaseBinding
import app.player.DrmConfiguration
import app.player.DrmSchemes
import app.player.MediaItemBuilder
import app.player.VodPlayer
import app.player.VodPlayerBuilder
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.source.MediaSource
import java.util.Collections
import app.util.TimeDisplayUnit

class CircleHistoryVodActivity : BaseBindingActivity<ViewDataBinding>(R.layout.activity_circle_vod_player), View.OnClickListener {


    var bookMarkViewItem : BookMarkViewItem? = null

    var historyItem: CircleHistoryItem? = null

    var dashPath = ""

    /**
     * Saved in onStop and passed to seekTo in onStart, so playback resumes where it stopped. It is
     * not written to the saved instance state, so it starts at 0 after recreation.
     */
    private var playbackPosition = 0L

    var playWhenReady = true

    @JvmField var player: VodPlayer? = null


    @JvmField var currentWindowIndex = 0

    var token : String? = null
    var drmData : CircleRoomVodDRMData? = null

    /**
     * Both tasks run through handler on the main looper. Each method that schedules a task removes
     * it before posting, so at most one copy of each is pending.
     */
    private val hideControlsTask = HistoryVodRunnable(this, 0)

    private val hideDimTask = HistoryVodRunnable(this, 1)

    private val handler = Handler(Looper.getMainLooper())

    var isPortrait = true

    /**
     * Its level decides which fields updateProgress prints: a level above 0 adds minutes, and
     * above 1 adds hours.
     */
    @JvmField var timeUnit = TimeDisplayUnit.SECONDS


    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun updatePlayPauseIcon(activity: CircleHistoryVodActivity) {
            val player = activity.player
            // Playback states 4 (ended) and 1 (idle) show the play icon
            val showPause = player != null && player.playbackState != 4
                    && player.playbackState != 1
                    && player.playWhenReady


            val binding = ((activity.binding) as PlayerBaseBinding)
            if (showPause) {
                binding.closeButton.setImageResource(R.drawable.ico_player_pause_solid_48)
            } else {
                binding.closeButton.setImageResource(R.drawable.ico_player_play_solid_48)
            }
        }


    }

    override fun onInit(savedInstanceState: Bundle?) {

        val binding = ((binding) as PlayerBaseBinding)

        applyNavigationBarPadding(this, binding.flDim)

        if(savedInstanceState != null){
            savedInstanceState.getSerializable("bookMarkViewItem")?.let{
                if(it is BookMarkViewItem){
                    bookMarkViewItem = it
                }
            }

            savedInstanceState.getSerializable("historyItem")?.let{
                if(it is CircleHistoryItem){
                    historyItem = it
                }
            }

            // On the saved-state path a missing history item throws. A missing video or stream
            // path gives an empty dashPath.
            dashPath = (historyItem ?: throw UninitializedPropertyAccessException("historyItem")).video?.dashPath?: ""

            // The token is a JSON string parsed into CircleRoomVodDRMData. It was stored as a
            // String with putSerializable, so getString reads it back, and malformed JSON makes
            // Gson throw here.
            savedInstanceState.getString("token", null)?.let{
                token = it
                drmData = Gson().fromJson(it, CircleRoomVodDRMData::class.java)
            }


        }else{

            if(intent != null){
                intent.getSerializableExtra("bookMarkViewItem")?.let{
                    // These casts are unchecked, so an extra of another type throws
                    // ClassCastException.
                    bookMarkViewItem = it as BookMarkViewItem
                }
            }


            if(intent != null){
                intent.getSerializableExtra("historyItem")?.let{
                    historyItem = it as CircleHistoryItem
                    dashPath = historyItem?.video?.dashPath?: ""
                }
            }



            if(intent != null){
                intent.getStringExtra("token")?.let{
                    token = it
                    drmData = Gson().fromJson(it, CircleRoomVodDRMData::class.java)
                }
            }


        }


        // Records the starting orientation so onConfigurationChanged can tell when it flips.
        isPortrait = resources.configuration.orientation  == Configuration.ORIENTATION_PORTRAIT

        // Keeps the display on while this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // timeText shows the creator nickname, or stays blank when there is none. onInit also
        // throws here when no history item was supplied.
        binding.timeText.text = (historyItem ?: throw UninitializedPropertyAccessException("historyItem")).creator?.nickname?: ""
        binding.controlsOverlay.setOnClickListener(HistoryVodClickListener(this, 0))

        binding.progressBackground.setOnClickListener(HistoryVodClickListener(this, 1))

        binding.playButton.setOnClickListener(HistoryVodClickListener(this, 2))

        binding.closeButton.setOnClickListener(HistoryVodClickListener(this, 3))

        binding.progressSeekBar.setOnSeekBarChangeListener(SeekBarListener(this, 0))


    }




    fun hideOverlay() {
        handler.removeCallbacks(hideDimTask)

        val binding = ((binding) as PlayerBaseBinding)

        binding.flDim.visibility = View.GONE
        binding.backgroundDim.visibility = View.GONE
        binding.clProgress.visibility = View.GONE
    }

    fun showOverlay() {
        val binding = ((binding) as PlayerBaseBinding)
        binding.flDim.visibility = View.VISIBLE
        binding.backgroundDim.visibility = View.VISIBLE
        binding.clProgress.visibility = View.VISIBLE

        handler.removeCallbacks(hideDimTask)
        // Removing the task first restarts the 3000 ms countdown on each call, so repeated calls
        // keep the overlay up for 3 s after the last one.
        handler.postDelayed(hideDimTask, 3000)
    }
    override fun onClick(v: View?) {
    }

   fun updateProgress() {
        // Cancelling first keeps at most one hideControlsTask pending; it is posted again 200 ms
        // ahead at the end of this method.
        handler.removeCallbacks(hideControlsTask)

        val binding = ((binding) as PlayerBaseBinding)

        val duration = player?.duration?:0L

        // Scales the position to parts per thousand of the duration. For example, duration 120000
        // ms and position 60000 ms give 1000/120000 × 60000 = 500. With a player but no positive
        // duration the factor is 1, so the raw millisecond position is written; without a player
        // the progress is 0.
        val msPerPixel = if (player != null && duration > 0) {
            1000f / duration
        } else {
            1f
        }

        val currentPlayerPosition  = player?.currentPosition?:-1L
        val progress = if (player != null && currentPlayerPosition  >= 0 && msPerPixel > 0) {
            (currentPlayerPosition  * msPerPixel).toInt()
        } else {
            0
        }

        binding.progressSeekBar.progress = progress

        player?.let{ player ->
            var time = ""
            val unit = timeUnit
            // Splits whole seconds into hours, minutes and seconds. For example, 3725000 ms gives
            // 3725 s, then seconds 5, minutes 2 and hours 1, printed as 05, 02:05 or 01:02:05
            // depending on timeUnit.level. Hours are not wrapped, so values of 100 or more print
            // in full.
            var current = (player.currentPosition / 1000).toInt()
            var seconds = current % 60
            current /= 60
            var minutes = current % 60
            var hours = current / 60

            time = String.format("%02d", seconds)
            if (unit.level > 0) {
                time = String.format("%02d", minutes) + ":" + time
            }
            if (unit.level > 1) {
                time = String.format("%02d", hours) + ":" + time
            }

            binding.titleText.text = time
        }




        // 0.2초 후 보드 업데이트
        handler.postDelayed(hideControlsTask, 200)
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val isPortraitOrient =
            resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

        val binding = ((binding) as PlayerBaseBinding)


        var statusBarHeight = 0
        // The top padding equals the status bar height only in portrait. Landscape gets 0, and so
        // does a missing dimen resource.
        if (isPortraitOrient) {
            val resourceId =
                resources.getIdentifier("status_bar_height", "dimen", "android")
             statusBarHeight = if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
        }

        binding.flDim.setPadding(0, statusBarHeight, 0, 0)


        // The overlay is shown only when the orientation differs from the last recorded one;
        // isPortrait is then updated to match.
        if(isPortrait != isPortraitOrient){
            showOverlay()
        }

        isPortrait = isPortraitOrient

    }

    override fun onDestroy() {
        dismissFragmentsOf(this)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saving throws if there is no history item. The token goes in as a String so that onInit
        // can read it back with getString.
        outState.putSerializable("historyItem", historyItem?: throw UninitializedPropertyAccessException("historyItem"))

        outState.putSerializable("bookMarkViewItem", bookMarkViewItem)

        outState.putSerializable("token", token)

        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()



        // If the package is not found, the version stays ? and that literal appears in the user
        // agent.
        var versionName: String? = "?"
        try {
            val pkgName = packageName
            versionName = packageManager.getPackageInfo(pkgName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
        }
        val userAgent = ("com.elrivan.bstage.kq/" + versionName
                + " (Linux;" + "Android " + Build.VERSION.RELEASE + ") "
                + "ExoPlayerLib/2.18.1")

        // Redirects across protocols are not followed.
        val factory = DefaultHttpDataSource.Factory()
            .setUserAgent(userAgent)
            .setAllowCrossProtocolRedirects(false)

        // The license request carries the token from drmData in a custom-data header.
        val map: HashMap<String, String> = HashMap()
        map["pallycon-customdata-v2"] = drmData?.token.toString()

        var drm = DrmConfiguration(DrmSchemes.DEFAULT_SCHEME)

        // Licenses come from a fixed license server URI for the default DRM scheme.
        drm.licenseUri = Uri.parse("https://license-global.pallycon.com/ri/licenseManager.do")

        drm.headers = HashMap(map)

        var mediaItem = MediaItemBuilder().apply {
            uri = Uri.parse(dashPath)
            drmConfiguration = drm
        }.build()


        // The DASH source is built on the HTTP factory above, so the user agent and the rule
        // against cross-protocol redirects apply to its requests.
        val mediaSource =  DashMediaSource.Factory(factory)
            .createMediaSource(mediaItem)


        player = VodPlayerBuilder(this).build()



        val binding = ((binding) as PlayerBaseBinding)

        binding.playerView.setPlayer(player)

        // With the built-in controller off, playback is driven by the click and seek listeners set
        // in onInit.
        binding.playerView.setUseController(false)

        player?.let{ player->

            var listener  = VodPlayerListener(this)

            player.addListener(listener)
        }




        player?.let{ player->
            val mediaSources = Collections.singletonList<MediaSource>(mediaSource)
            player.setMediaSources(mediaSources)
        }



        // Restores what onStop stored. On the first start these are item index 0, position 0 and
        // playWhenReady true.
        player?.playWhenReady = playWhenReady
        player?.seekTo(currentWindowIndex, playbackPosition)
        player?.prepare()

        if (playWhenReady) {
            player?.playWhenReady = true
        }

    }

    override fun onStop() {
        super.onStop()
        // Both pending handler tasks are removed before the player is released, so neither runs
        // afterwards.
        handler.removeCallbacks(hideControlsTask)
        hideOverlay()

        if(player != null){
            // Position, item index and playWhenReady are copied before release, so the next
            // onStart resumes from them.
            playbackPosition = player!!.currentPosition
            currentWindowIndex = player!!.currentMediaItemIndex
            playWhenReady = player!!.playWhenReady
            player!!.release()
        }
        player = null

    }
}
