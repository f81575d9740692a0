// Stand-in for the Amazon IVS Player SDK's event properties (not served): a player's current state, read when asked.
package com.amazonaws.ivs.player;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertiesStore {
    private final MediaPlayer player;

    public PropertiesStore(MediaPlayer player) { this.player = player; }

    /** The properties sent with an analytics event: the player's state at that moment. */
    public JSONObject get(Analytics.Event event) throws JSONException {
        JSONObject props = new JSONObject();
        props.put("state", player.getState().name());
        props.put("duration", player.getDuration());
        props.put("position", player.getPosition());
        props.put("volume", player.getVolume());
        return props;
    }
}
