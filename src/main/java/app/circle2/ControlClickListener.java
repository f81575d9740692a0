/*
 * Click listener for the video player controls whose mode selects the action. Mode 0 rewinds, 1
 * fast-forwards, 2 runs the fragment's optional dimHelper callback, 3 toggles playback, and any
 * other value flips the screen orientation. The toggle restarts an idle or ended player from
 * resumeWindow, pauses a playing one and resumes a paused one, then shows the controls.
 */
package app.circle2;

import android.view.View;

import app.player.MediaPlayer;

public final class ControlClickListener implements View.OnClickListener{

    public final CircleVodPlayerFragment owner;
    /**
     * Set by whoever creates the listener; every value above 3 takes the orientation branch.
     */
    public final int mode;
    public ControlClickListener(final CircleVodPlayerFragment owner,final int mode){
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v){
        switch (mode){
            case 0:{
                final CircleVodPlayerFragment fragment = owner;
                final int requestCode = CircleVodPlayerFragment.DEFAULT_VALUE;
                com.google.gson.internal.a_2.n(fragment,"this$0");
                fragment.rewind();
                return;
            }
            case 1:{
                final CircleVodPlayerFragment fragment = owner;
                final int requestCode = CircleVodPlayerFragment.DEFAULT_VALUE;
                com.google.gson.internal.a_2.n(fragment,"this$0");
                fragment.fastForward();
                return;
            }
            case 2:{
                final CircleVodPlayerFragment fragment = owner;
                final int requestCode = CircleVodPlayerFragment.DEFAULT_VALUE;
                com.google.gson.internal.a_2.n(fragment,"this$0");
                // When dimHelper is null the click does nothing.
                final kotlin.jvm.functions.Function0 action = fragment.dimHelper;
                if(action != null)action.invoke();
                return;
            }
            case 3:{
                final CircleVodPlayerFragment fragment = owner;
                final int requestCode = CircleVodPlayerFragment.DEFAULT_VALUE;
                com.google.gson.internal.a_2.n(fragment,"this$0");
                final MediaPlayer mediaPlayer = fragment.player;
                // With no player the click only shows the controls.
                if(mediaPlayer != null){
                    final int state = mediaPlayer.getPlaybackState();
                    // 1 = idle, 4 = ended
                    switch (state){
                        case 1:
                        case 4:{
                            // Idle needs prepare before it can play, and ended seeks to position 0
                            // in resumeWindow so playback restarts instead of staying at the end;
                            // either way playWhenReady is then set.
                            switch (mediaPlayer.getPlaybackState()){
                                case 1:{
                                    mediaPlayer.prepare();
                                    break;
                                }
                                case 4:{
                                    mediaPlayer.seekTo(fragment.resumeWindow,0L);
                                    break;
                                }
                            }
                            mediaPlayer.setPlayWhenReady(true);
                            break;
                        }
                        default:{
                            // In the remaining states the toggle follows playWhenReady: true
                            // pauses, false resumes.
                            if(mediaPlayer.getPlayWhenReady()){
                                mediaPlayer.setPlayWhenReady(false);
                            }else{
                                switch (mediaPlayer.getPlaybackState()){
                                    case 1: {
                                        mediaPlayer.prepare();
                                        break;
                                    }
                                    case 4: {
                                        mediaPlayer.seekTo(fragment.resumeWindow, 0L);
                                        break;
                                    }
                                }
                                mediaPlayer.setPlayWhenReady(true);
                            }
                        }
                    }
                }

                // The controls are shown after every toggle, including when the player is null.
                fragment.showControls();
                return;
            }
            default:{
                final CircleVodPlayerFragment fragment = owner;
                final int requestCode = CircleVodPlayerFragment.DEFAULT_VALUE;
                com.google.gson.internal.a_2.n(fragment,"this$0");
                // In ActivityInfo, orientation 0 is landscape and 1 is portrait, so a portrait
                // fragment requests landscape and a landscape one requests portrait.
                fragment.requireActivity().setRequestedOrientation(fragment.isPortrait ? 0 : 1);
                return;
            }
        }
    }
}
