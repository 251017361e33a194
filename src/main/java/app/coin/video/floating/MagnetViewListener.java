/*
 * Callback contract through which the draggable view reports short taps and drag moves.
 */
package app.coin.video.floating;

public interface MagnetViewListener {
    void onClick(MagnetView2 magnetView);

    void onMove();
}
