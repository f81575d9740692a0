package app.player;

/** The app's video player as its progress bars read it (duration, position). */
public interface AudioPlayer extends PlayerController {
}
