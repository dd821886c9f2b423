/*
 * Holds a back reference to the player and is set as the decoder's frameListener.
 */
package decode;

public final class PlayerHolder {
    public final HardDecodePlayer player;

    public PlayerHolder(HardDecodePlayer player) {
        this.player = player;
    }
}
