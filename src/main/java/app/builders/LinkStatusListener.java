/*
 * Link-status listener that just stores the game socket given at construction; the class body
 * defines no callback methods.
 */
package app.builders;

import com.torletra.cloudgame.gamingroom.impl.socket.FigCloudGameSocket;
import com.dornezo.mtp.hyns.api.NSNetUtilApi;

public final class LinkStatusListener implements NSNetUtilApi.LinkStatusInfoListener {
    public final FigCloudGameSocket socket;
    public LinkStatusListener(FigCloudGameSocket socket) {
        this.socket = socket;
    }
}
