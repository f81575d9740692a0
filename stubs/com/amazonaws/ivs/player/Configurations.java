// Stand-in for the Amazon IVS Player SDK's settings (not served): plain values by group.
package com.amazonaws.ivs.player;

import java.util.HashMap;
import java.util.Map;

public class Configurations {
    private final Map<String, Boolean> values = new HashMap<>();

    public enum Group { ANALYTICS, PLAYER }

    public boolean getBoolean(Group group, String key) {
        Boolean v = values.get(group + "." + key);
        return v != null && v;
    }

    public void setBoolean(Group group, String key, boolean value) { values.put(group + "." + key, value); }
}
