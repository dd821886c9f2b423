package com.dornezo.YYT;

import static org.junit.Assert.assertEquals;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Structs that other structs carry as fields write and read back through the JCE streams.
 */
public class JceStructRoundTripTest {

    private static <T extends JceStruct> T roundTrip(T in, T out) {
        JceOutputStream os = new JceOutputStream();
        in.writeTo(os);
        out.readFrom(new JceInputStream(os.toByteArray()));
        return out;
    }

    @Test
    public void requestCarriesTheUserId() {
        UserId id = new UserId(42L, "guid", "token", "ua", "cookie", 1, "device");
        GetCloudGameUserProfileReq req = new GetCloudGameUserProfileReq(id, 42L);

        assertEquals(req, roundTrip(req, new GetCloudGameUserProfileReq()));
    }

    @Test
    public void shareInfoCarriesTheGameBaseInfo() {
        CloudGameBaseInfo game = new CloudGameBaseInfo();
        game.setSGameName("game");
        game.setVGameLabel(new ArrayList<>(Arrays.asList("rpg", "action")));
        game.setVLabel(new ArrayList<>(Arrays.asList(new CloudGameClassifiedGameLibLabel(3, "rpg"))));
        game.setTPriviLinInfo(new PriviLinCloudInfo(1, "key", "pkg", 2));
        game.setDIGNScore(8.5);
        UserShareCloudGameInfo share = new UserShareCloudGameInfo(game, 1);

        assertEquals(share, roundTrip(share, new UserShareCloudGameInfo()));
    }

    @Test
    public void momentCarriesItsUserAndImages() {
        CGMomentInfo moment = new CGMomentInfo();
        moment.setSMomentId("m1");
        moment.setTUserInfo(new CGMomUserInfo(7L, "nick", "avatar", 1, new CGMomUserPrivilegeInfo(1, 0)));
        moment.setVImageUrl(new ArrayList<>(Arrays.asList(new CGMomImageInfo("a.png"), new CGMomImageInfo("b.png"))));

        assertEquals(moment, roundTrip(moment, new CGMomentInfo()));
    }
}
