// Stand-in for the Amazon IVS Player SDK's view (not served): an empty view holding a stand-in player.
package com.amazonaws.ivs.player;

import android.content.Context;
import android.net.Uri;

public class PlayerView extends android.widget.FrameLayout {
    private final MediaPlayer player;
    private ResizeMode resizeMode = ResizeMode.FIT;
    private boolean controlsEnabled = true;

    public PlayerView(Context context) {
        super(context);
        player = new MediaPlayer(context);
    }

    public Player getPlayer() { return player; }

    public void setResizeMode(ResizeMode mode) { resizeMode = mode; }

    public ResizeMode getResizeMode() { return resizeMode; }

    public void setControlsEnabled(boolean enabled) { controlsEnabled = enabled; }

    public boolean getControlsEnabled() { return controlsEnabled; }

    public void setMediaUri(Uri uri) { player.load(uri); }
}
