package camera;

/** Told each change of a recording's status (1 started, 2 stopped, 3 recording, 4 paused, 5 resumed). */
public interface StatusCallback {
    void onStatusChange(int status);
}
