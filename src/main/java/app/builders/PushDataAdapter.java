/*
 * Push-data listener holding only the game socket passed to its constructor; no callback methods
 * appear in its body.
 */
package app.builders;

import com.torletra.cloudgame.gamingroom.impl.socket.FigCloudGameSocket;
import com.dornezo.mtp.hyns.api.NSLongLinkApi;

public final class PushDataAdapter implements NSLongLinkApi.PushDataListener {
    public final FigCloudGameSocket socket;
    public PushDataAdapter(FigCloudGameSocket socket) {
        this.socket = socket;
    }
}
