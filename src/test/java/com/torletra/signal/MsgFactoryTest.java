package com.torletra.signal;

import static org.junit.Assert.assertEquals;

import com.torletra.applibrary.socket.SocketPacket;
import com.torletra.proto.DSCloudgameClientProto;
import com.torletra.proto.DSCommandIDProto.CMDID;
import com.torletra.proto.DSProxyRouteProto;
import com.torletra.proto.InputControl;
import com.google.protobuf.ByteString;

import org.junit.Test;

public class MsgFactoryTest {

    @Test
    public void gamePadEventGoesThroughRouteFrameAndBack() throws Exception {
        // Built as FigGamingRoomGamePad.sendEvent does, then framed and routed as DSSignal does.
        InputControl.GamePadEvent event = InputControl.GamePadEvent.newBuilder()
                .setCmdID(CMDID.PROTOCOL_GAMEPAD_EVENT)
                .setPadId(2)
                .addInputs(InputControl.GamePadInput.newBuilder()
                        .setBtn(InputControl.GamePadBtnFlags.GamePadBtn_Back).setPress(1))
                .addInputs(InputControl.GamePadInput.newBuilder()
                        .setBtn(InputControl.GamePadBtnFlags.forNumber(13)).setV1(-200).setV2(300))
                .build();
        DSProxyRouteProto.ProxyRouteData route = DSProxyRouteProto.ProxyRouteData.newBuilder()
                .setBody(ByteString.copyFrom(MsgFactory.toPacketBytes(event.getCmdID(), event)))
                .setCmdID(CMDID.CMD_PROYX_ROUTE_BUSSNIESS)
                .build();

        SocketPacket outer = new SocketPacket();
        outer.parse(MsgFactory.toPacketBytes(route.getCmdID(), route));
        SocketPacket inner = new SocketPacket();
        inner.parse(DSProxyRouteProto.ProxyRouteData.parseFrom(outer.body).getBody().toByteArray());

        assertEquals(CMDID.PROTOCOL_GAMEPAD_EVENT, inner.cmdId);
        InputControl.GamePadEvent back = InputControl.GamePadEvent.parseFrom(inner.body);
        assertEquals(event, back);
        assertEquals(InputControl.GamePadBtnFlags.GamePadBtn_DPad, back.getInputs(1).getBtn());
    }

    @Test
    public void gameStatusReplyIsDecodedByItsCommand() {
        DSCloudgameClientProto.QueryUserGameStatusRes res = DSCloudgameClientProto.QueryUserGameStatusRes.newBuilder()
                .setCmdID(CMDID.PROTOCOL_QUERY_GAME_STATUS_RES)
                .setGameId(1024)
                .setStatus(DSCloudgameClientProto.EUserGameStatus.HaveHoldGame)
                .setRoomId("r-7")
                .putGameSettings("together_play", "1")
                .build();

        DSCloudgameClientProto.QueryUserGameStatusRes back = (DSCloudgameClientProto.QueryUserGameStatusRes)
                MsgFactory.parseProtoMessage(CMDID.PROTOCOL_QUERY_GAME_STATUS_RES, res.toByteArray());

        assertEquals(res, back);
        assertEquals(3, back.getStatusValue());
        assertEquals("1", back.getGameSettingsMap().get("together_play"));
    }
}
