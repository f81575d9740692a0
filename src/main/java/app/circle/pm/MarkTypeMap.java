package app.circle.pm;

import app.util.ChatMode;

// maps ChatMode ordinals to switch case numbers
public abstract class MarkTypeMap {
    /**
     * Only index 2 maps, to case 1. Every other ChatMode stays 0.
     */
    public static final int[] MARK_TYPE_SWITCH_MAP;

    static {
        // ChatMode needs at least 3 constants, or the write to index 2 throws.
        int[] is = new int[ChatMode.values().length];
        try {
            ChatMode type = ChatMode.STAR;
            is[2] = 1;
        } catch (NoSuchFieldError e) {}
        MARK_TYPE_SWITCH_MAP = is;
    }
}
