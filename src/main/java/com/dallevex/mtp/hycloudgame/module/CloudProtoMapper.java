/*
 * Keeps a two-way mapping between wire command strings and the message classes they carry, filled
 * once in a static initializer when the class loads. MessageDispatcher looks up incoming commands
 * here to pick the class for decoding.
 */
package com.dallevex.mtp.hycloudgame.module;

import com.duowan.YYT.CloudGameHeartbeat;
import com.duowan.YYT.DisconnectNotify;
import com.duowan.YYT.ErrorMessage;
import com.duowan.YYT.ProtocolPacket;
import com.duowan.YYT.ServerLogin;
import com.duowan.YYT.UserLogin;
import com.duowan.YYT.UserLoginNotify;

import java.util.HashMap;

/**
 * Description : 请求响应类映射
 */
public class CloudProtoMapper {
    // 命令对应的Class
    public static final HashMap<String, Class> commandClasses = new HashMap<>();
    // Class对应的命令
    public static final HashMap<Class, String> classCommands = new HashMap<>();

    static {
        // Each command here is registered exactly once and with a distinct class, so both maps
        // stay one-to-one.
        register("userlogin", UserLogin.class);
        register("serverlogin", ServerLogin.class);
        register("disconnectnotify", DisconnectNotify.class);
        register("error", ErrorMessage.class);
        register("userloginnotify", UserLoginNotify.class);
        register("proxy", ProtocolPacket.class);
        register("heartbeat", CloudGameHeartbeat.class);
    }

    public static Class getClassForCommand(String command) {
        // Returns null for an unregistered command, and the dispatcher then drops that packet.
        return commandClasses.get(command);
    }

    /**
     * Re-registering a command or class overwrites the entry in that map, but the old reverse
     * entry remains.
     */
    public static void register(String command, Class clazz) {
        commandClasses.put(command, clazz);
        classCommands.put(clazz, command);
    }
}
