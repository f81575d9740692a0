/*
 * Click handler for AudioRecordSheet whose kind picks one of three actions: submit the recording
 * (0), toggle playback (1) or discard the recording (any other kind). All three share the sheet's
 * player, audioPath and binding views. With a null player, submit asks for permissions instead and
 * playback does nothing; discard sets player and audioPath back to null.
 */
package app.bottomsheet;

import android.os.Build;
import android.view.View;

import app.audio.AudioPlayer;
import app.binding.VoiceRecordBaseBinding;

import com.elrivan.bstage.kq.R;
import com.google.gson.internal.a_2;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.File;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final AudioRecordSheet owner;

    public ClickHandler(AudioRecordSheet audioRecordSheet, int kind) {
        this.kind = kind;
        this.owner = audioRecordSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                int defaultCode = AudioRecordSheet.DEFAULT_CODE;
                a_2.n(this.owner, "this$0");
                if (this.owner.player != null) {
                    // A tap while pbLoading is visible (0 is View.VISIBLE) does nothing, so a
                    // second tap before the indicator is hidden does not call dataProvider again.
                    if (((VoiceRecordBaseBinding) this.owner.getBinding()).pbLoading.getVisibility() != 0) {
                        AudioRecordSheet audioRecordSheet = this.owner;
                        ((VoiceRecordBaseBinding) audioRecordSheet.getBinding()).leftIcon.setImageResource(R.drawable.btn_audio_sharing);
                        View progressBar = ((VoiceRecordBaseBinding) audioRecordSheet.getBinding()).pbLoading;
                        a_2.m(progressBar, "pbLoading");
                        progressBar.setVisibility(View.VISIBLE);
                        kotlin.jvm.functions.Function3 fileCallback = audioRecordSheet.dataProvider;
                        // dataProvider gets the sheet, the recording file (null when audioPath is
                        // null) and a RecordingLambda of kind 0; with no dataProvider the loading
                        // views are still shown.
                        if (fileCallback != null) {
                            if (audioRecordSheet.audioPath != null) {
                                String str = audioRecordSheet.audioPath;
                                fileCallback.invoke(audioRecordSheet, new File(str != null ? str : ""), new RecordingLambda(audioRecordSheet, 0));
                            } else {
                                fileCallback.invoke(audioRecordSheet, null, new RecordingLambda(audioRecordSheet, 0));
                            }
                        }
                        View uploadView = ((VoiceRecordBaseBinding) audioRecordSheet.getBinding()).uploadLoadView;
                        a_2.m(uploadView, "uploadLoadView");
                        uploadView.setVisibility(View.VISIBLE);
                    }
                } else {
                    AudioRecordSheet audioRecordSheet2 = this.owner;
                    // API 29 and later use getAudioPermissions, older releases getPermissions.
                    String[] permissions = Build.VERSION.SDK_INT >= 29 ? audioRecordSheet2.getAudioPermissions() : audioRecordSheet2.getPermissions();
                    audioRecordSheet2.permissionLauncher.launch(permissions);
                }
                return;
                }
            case 1:
                {
                int defaultCode = AudioRecordSheet.DEFAULT_CODE;
                a_2.n(this.owner, "this$0");
                AudioPlayer audioPlayer = this.owner.player;
                if (audioPlayer != null) {
                    SimpleExoPlayer player = audioPlayer.getPlayer();
                    // A player wrapper without its SimpleExoPlayer does not fall through: the
                    // branch ends by throwing.
                    if (player == null) {
                        a_2.R("player");
                        throw null;
                    }
                    int playbackState = player.getPlaybackState();
                    // Only a player that is neither idle (1) nor ended (4) and is playing gets
                    // paused; every other case falls to play or restart.
                    if (playbackState != 1 && playbackState != 4) {
                        SimpleExoPlayer activePlayer = audioPlayer.getPlayer();
                        if (activePlayer == null) {
                            a_2.R("player");
                            throw null;
                        }
                        if (activePlayer.isPlaying()) {
                            AudioPlayer currentPlayer = this.owner.player;
                            if (currentPlayer != null) {
                                currentPlayer.pause();
                            }
                            return;
                        }
                    }
                    // A position above zero resumes with play, and zero starts over with restart.
                    // Example: paused at 3000 ms resumes, and an ended clip whose position is
                    // above 0 also goes to play, not restart.
                    if (audioPlayer.getCurrentPosition() > 0L) {
                        AudioPlayer currentPlayer = this.owner.player;
                        if (currentPlayer != null) {
                            currentPlayer.play();
                        }
                    } else {
                        AudioPlayer currentPlayer = this.owner.player;
                        if (currentPlayer != null) {
                            currentPlayer.restart();
                        }
                    }
                }
                return;
                }
            default:
                {
                int defaultCode = AudioRecordSheet.DEFAULT_CODE;
                a_2.n(this.owner, "this$0");
                AudioPlayer releasedPlayer = this.owner.player;
                if (releasedPlayer != null) {
                    // release runs before reset on the same player, then the field is nulled so
                    // later taps treat the sheet as having no player.
                    releasedPlayer.release();
                }
                AudioPlayer resetPlayer = this.owner.player;
                if (resetPlayer != null) {
                    resetPlayer.reset();
                }
                this.owner.player = null;
                VoiceRecordBaseBinding audioLayoutBinding = (VoiceRecordBaseBinding) this.owner.getBinding();
                // formatDuration(0L) sets the hint text back to a zero duration.
                String formatDuration = this.owner.formatDuration(0L);
                audioLayoutBinding.hintText.setText(formatDuration);
                String path = this.owner.audioPath;
                // Deleting is best effort: a failed delete or any exception from it is ignored,
                // and audioPath is cleared anyway.
                if (path != null) {
                    try {
                        new File(path).delete();
                    } catch (Exception ignored) {
                    }
                }
                this.owner.audioPath = null;
                AudioRecordSheet audioRecordSheet3 = this.owner;
                audioRecordSheet3.getUpdateRecordingStatus().h(Boolean.FALSE);
                View waveView = ((VoiceRecordBaseBinding) this.owner.getBinding()).wave;
                a_2.m(waveView, "wave");
                // The views go back to the recording layout: wave shown, visualizer, play button
                // and trash frame hidden.
                waveView.setVisibility(View.VISIBLE);
                View visualizerView = ((VoiceRecordBaseBinding) this.owner.getBinding()).visualizer;
                a_2.m(visualizerView, "visualizer");
                visualizerView.setVisibility(View.GONE);
                View playButton = ((VoiceRecordBaseBinding) this.owner.getBinding()).buttonPlay;
                a_2.m(playButton, "buttonPlay");
                playButton.setVisibility(View.GONE);
                View trashFrame = ((VoiceRecordBaseBinding) this.owner.getBinding()).frameTrash;
                a_2.m(trashFrame, "frameTrash");
                trashFrame.setVisibility(View.GONE);
                kotlin.jvm.functions.Function0 function0 = this.owner.onDismiss;
                // onDismiss runs last, after the state and views are reset.
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
                }
        }
    }
}
