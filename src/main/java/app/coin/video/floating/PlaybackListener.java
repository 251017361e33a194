package app.coin.video.floating;

/**
 * A source of video playback for the floating timer: the timer counts while any registered
 * listener reports running.
 */
public interface PlaybackListener {
    boolean running();
}
