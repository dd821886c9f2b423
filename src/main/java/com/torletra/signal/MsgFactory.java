/*
 * Converts between protobuf messages and the socket packet bytes used on the signal channel.
 * Outgoing messages go through toPacketBytes, which puts a serialized message and its command id
 * into a SocketPacket and returns the packet bytes. Incoming packets go the other way through
 * parseProtoMessage, which uses the command id to pick the protobuf type that decodes the body.
 * Both methods are static and neither needs the singleton, which holds no state of its own.
 */
package com.torletra.signal;

import com.torletra.applibrary.socket.SocketPacket;
import com.torletra.proto.Archive;
import com.torletra.proto.CloudgameHost;
import com.torletra.proto.DSCloudgameClientProto;
import com.torletra.proto.DSCommandIDProto;
import com.torletra.proto.DSProxyRouteProto;
import com.torletra.proto.InputControl;
import com.torletra.proto.Media;
import com.torletra.proto.ProxyRouteMain;
import com.duowan.ark.util.KLog;
import com.google.protobuf.Message;

import io.netty.buffer.ByteBuf;

public class MsgFactory {

    public static String logTag = "DSMsgFactory";

    public static MsgFactory instance;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static MsgFactory getInstance() {
        if (instance == null)
            instance = new MsgFactory();
        return instance;
    }

    /**
     * The cmd goes into the packet and message.toByteArray() becomes its body. The result is the
     * whole packet as produced by SocketPacket.toByteBuf, in the form sendPing hands to
     * SocketClient.send.
     */
    public static byte[] toPacketBytes(DSCommandIDProto.CMDID cmd,Message message) {
        SocketPacket socketPacket = new SocketPacket();
        socketPacket.cmdId = cmd;
        socketPacket.body = message.toByteArray();

        ByteBuf src = socketPacket.toByteBuf();
        // The array is sized by totalLength, so the buffer must hold at least that many readable
        // bytes. Otherwise Netty's readBytes throws IndexOutOfBoundsException.
        byte[] dst = new byte[socketPacket.totalLength()];
        src.readBytes(dst);

        return dst;
    }

    /**
     * Maps each listed command id to the protobuf type its body holds and decodes the body with
     * that type. A command not listed falls to default and yields null. A body that fails to parse
     * also yields null, after the error is logged. Callers must therefore check for null before
     * casting the result to the type they expect.
     */
    public static Message parseProtoMessage(DSCommandIDProto.CMDID cmdid, byte[] body){
        try{
            switch (cmdid) {
                case PING:
                    return DSCloudgameClientProto.Ping.parseFrom(body);
                // The login response is read from its body; the request ignores it and returns
                // the empty default instance.
                case LOGIN_RES:
                    return DSCloudgameClientProto.LoginRes.parseFrom(body);
                case LOGIN_REQ:
                    return DSCloudgameClientProto.LoginReq.getDefaultInstance();
                case PROTOCOL_QUERY_GAME_STATUS_RES:
                    return DSCloudgameClientProto.QueryUserGameStatusRes.parseFrom(body);
                case PROTOCOL_QUEUE_GAME_RES:
                    return DSCloudgameClientProto.QueueGameRes.parseFrom(body);
                case PROTOCOL_DEQUEUE_GAME_RES:
                    return DSCloudgameClientProto.DequeueRes.parseFrom(body);
                case PROTOCOL_START_GAME_RES:
                    return DSCloudgameClientProto.StartGameRes.parseFrom(body);
                case PROTOCOL_STOP_GAME_RES:
                    return DSCloudgameClientProto.StopGameRes.parseFrom(body);
                case PROTOCOL_QUEUE_GAME_EVENT:
                    return DSCloudgameClientProto.QueueGameEvent.parseFrom(body);
                case PROTOCOL_COMMAND_REQUEST_RES:
                    return ProxyRouteMain.CGServerStatus.parseFrom(body);
                case PROTOCOL_ENCODE_PARAMS_RES:
                    return Media.ChangeAvCodeRes.parseFrom(body);
                case PROTOCOL_NOTIFY_AVREADY:
                    return ProxyRouteMain.CloudGameReay.parseFrom(body);
                case PROTOCOL_GAMEPAD_PLUGIN_RES:
                    return InputControl.GamePadPlugInRes.parseFrom(body);
                case PROTOCOL_GAMEPAD_UNPLUG_ONE_RES:
                    return InputControl.GamePadUnPlugRes.parseFrom(body);
                case PROTOCOL_GAMEPAD_VIBRATION_RES:
                    return InputControl.GamePadVibrationRes.parseFrom(body);
                case PROTOCOL_CLOUD_CURSOR_RES:
                    return InputControl.CloudCursorDataRes.parseFrom(body);
                case PROTOCOL_QUERY_INPUT_STATUS_RES:
                    return InputControl.KeyBoardInputStatus.parseFrom(body);
                case PROTOCOL_TEXT_EVENT_RES:
                    return  DSProxyRouteProto.ProxyCommonRes.parseFrom(body);

                case CMD_Cloud_Game_Exception:
                    return CloudgameHost.CloudGameException.parseFrom(body);
                case CMD_Cloud_Game_Proxy_Change_Res:
                    return CloudgameHost.CloudGameProxyChangeRes.parseFrom(body);
                case PROTOCOL_HOLD_GAME_RES:
                    return  DSCloudgameClientProto.HoldGameRes.parseFrom(body);
                case PROTOCOL_GAME_STATUS_EVENT:
                    return DSCloudgameClientProto.GameStatusEvent.parseFrom(body);
                case PROTOCOL_GAME_ROOM_EVENT:
                    return DSCloudgameClientProto.GameRoomEvent.parseFrom(body);
                case PROTOCOL_ARCHIVE_STATUS_NOTIFY:
                    return Archive.ArchiveStatus.parseFrom(body);
                case PROTOCOL_CHOOSE_ARCHIVE_RES:
                    return Archive.ChooseArchiveResponse.parseFrom(body);
                default:
                    break;
            }
        }catch (Exception e){
            KLog.error(logTag, "parse proto message error:"+e.toString());
        }
        return  null;
    }
}
