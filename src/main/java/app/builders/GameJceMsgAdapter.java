/*
 * Listener implementation that only keeps a reference to the game socket passed in; its body
 * declares no callback methods.
 */
package app.builders;

import com.torletra.cloudgame.gamingroom.impl.socket.FigCloudGameSocket;
import com.dornezo.mtp.hyns.api.GameJceMsgListener;

public final class GameJceMsgAdapter implements GameJceMsgListener {
    public final FigCloudGameSocket socket;
    public GameJceMsgAdapter(FigCloudGameSocket socket) {
        this.socket = socket;
    }
}
