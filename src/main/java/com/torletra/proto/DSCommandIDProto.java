/*
 * Holds integer command identifiers as the protobuf enum CMDID, together with the file descriptor
 * that describes them. The static block parses a serialized descriptor once, when the class is
 * initialized, and keeps it in a private field that getDescriptor hands out. CMDID's reflective
 * methods reach into that descriptor by ordinal, so the order of the constants has to match the
 * order of the descriptor's values. Numbers turn into constants through forNumber, which the
 * deprecated valueOf(int) and the internal value map both reuse; it yields null for any number
 * without a constant. UNRECOGNIZED throws when asked for its number or its descriptor.
 */
package com.torletra.proto;

/**
 * A final class with a private constructor and only static members, so it serves purely as a
 * namespace for the parsed descriptor and the nested enum. It cannot be subclassed, and nothing
 * outside it can create an instance.
 */
public final class DSCommandIDProto {

  static {
    // The descriptor arrives as serialized bytes packed into a Java string, one char per byte. The
    // adjacent literals joined with + fold into a single compile-time constant, and the
    // one-element array is the form the builder call below accepts. The escapes are data for the
    // protobuf parser, not readable text. Editing any character changes the parsed descriptor and
    // can make parsing fail when the class loads. The enum constants below and this data describe
    // the same values and must stay in step, because getValueDescriptor pairs them by position.
    java.lang.String[] descriptorData = {
        "\n\tcmd.proto\022\022com.torletra.proto*\206\037\n\005CMDID" +
            "\022\013\n\007INVITED\020\000\022\r\n\tLOGIN_REQ\020\001\022\r\n\tLOGIN_RE" +
            "S\020\002\022\010\n\004PING\020\003\022\027\n\023SERVER_REGISTER_REQ\020\004\022\027" +
            "\n\023SERVER_REGISTER_RES\020\005\022\035\n\031USER_CONNECT_S" +
            "TATUS_EVENT\020\006\022\022\n\016RECHARGE_EVENT\020\007\022\031\n\024CMD" +
            "_Cloud_Game_Login\020\201 \022\035\n\030CMD_Cloud_Game_L" +
            "ogin_Res\020\202 \022\037\n\032CMD_Cloud_Game_Host_Activ" +
            "e\020\203 \022#\n\036CMD_Cloud_Game_Host_Active_Res\020\204 " +
            "\022 \n\033CMD_Cloud_Game_Support_Game\020\205 \022$\n\037CMD" +
            "_Cloud_Game_Support_Game_Res\020\206 \022\031\n\024CMD_C" +
            "loud_Game_Start\020\207 \022\035\n\030CMD_Cloud_Game_Sta" +
            "rt_Res\020\210 \022\030\n\023CMD_Cloud_Game_Stop\020\211 \022\035\n\027C" +
            "MD_Cloud_Game_Stop_Res\020\220\200\004\022!\n\033CMD_Cloud_" +
            "Game_Proxy_Change\020\221\200\004\022%\n\037CMD_Cloud_Game_" +
            "Proxy_Change_Res\020\222\200\004\022\035\n\030CMD_Cloud_Game_E" +
            "xception\020\223 \022#\n\036CMD_Cloud_Game_Machine_Ma" +
            "nager\020\224 \022\'\n\"CMD_Cloud_Game_Machine_Manag" +
            "er_Res\020\225 \022!\n\034CMD_Cloud_Game_Start_In_Menu" +
            "\020\226 \022%\n CMD_Cloud_Game_Start_In_Menu_Res\020" +
            "\227 \022\030\n\023CMD_Cloud_Game_IDLE\020\230 \022\024\n\017CMD_Proxy" +
            "_Login\020\201@\022\034\n\027CMD_Proxy_Login_Success\020\202@\022" +
            "\023\n\016CMD_Proxy_Ping\020\204@\022\027\n\022CMD_Proxy_Ping_R" +
            "es\020\205@\022\031\n\024CMD_Proxy_Route_Host\020\206@\022\036\n\031CMD_" +
            "PROYX_ROUTE_BUSSNIESS\020\207@\022\037\n\032CMD_PROXY_VE" +
            "RIFYED_PACKAGE\020\210@\022\033\n\026CMD_SYNC_HOST_RESOU" +
            "RCE\020\201`\022\"\n\034CMD_ProxyRouteFlags_IO_Begin\020\200\200" +
            "$\022\035\n\027PROTOCOL_GAMEPAD_PLUGIN\020\201\200$\022!\n\033PROT" +
            "OCOL_GAMEPAD_PLUGIN_RES\020\202\200$\022!\n\033PROTOCOL_" +
            "GAMEPAD_UNPLUG_ALL\020\203\200$\022%\n\037PROTOCOL_GAMEP" +
            "AD_UNPLUG_ALL_RES\020\204\200$\022!\n\033PROTOCOL_GAMEPA" +
            "D_UNPLUG_ONE\020\205\200$\022%\n\037PROTOCOL_GAMEPAD_UN" +
            "PLUG_ONE_RES\020\206\200$\022\034\n\026PROTOCOL_GAMEPAD_EV" +
            "ENT\020\207\200$\022 \n\032PROTOCOL_GAMEPAD_LEDNUMBER\020\210" +
            "\200$\022$\n\036PROTOCOL_GAMEPAD_LEDNUMBER_RES\020\211\200$" +
            "\022 \n\032PROTOCOL_GAMEPAD_VIBRATION\020\220\200$\022$\n\036PR" +
            "OTOCOL_GAMEPAD_VIBRATION_RES\020\221\200$\022\032\n\024PROT" +
            "OCOL_MOUSE_EVENT\020\200\202$\022\037\n\031PROTOCOL_CLOUD_C" +
            "URSOR_REQ\020\201\202$\022\037\n\031PROTOCOL_CLOUD_CURSOR_R" +
            "ES\020\202\202$\022\035\n\027PROTOCOL_KEYBOARD_EVENT\020\200\204$\022!" +
            "\n\033PROTOCOL_QUERY_INPUT_STATUS\020\203\204$\022%\n\037PRO" +
            "TOCOL_QUERY_INPUT_STATUS_RES\020\204\204$\022\034\n\026PROT" +
            "OCOL_IME_KEY_EVENT\020\205\204$\022\031\n\023PROTOCOL_TEXT_" +
            "EVENT\020\200\206$\022\035\n\027PROTOCOL_TEXT_EVENT_RES\020\201\206$" +
            "\022\036\n\030PROTOCOL_CLIENT_ON_FOCUS\020\200\210$\022\"\n\034PROT" +
            "OCOL_CLIENT_ON_FOCUS_RES\020\201\210$\022 \n\032PROTOCOL" +
            "_CLIENT_KILL_FOCUS\020\202\210$\022$\n\036PROTOCOL_CLIENT" +
            "_KILL_FOCUS_RES\020\203\210$\022 \n\032CMD_ProxyRouteF" +
            "lags_IO_End\020\231\223$\022%\n\037CMD_ProxyRouteFlags_M" +
            "edia_Begin\020\200\240$\022\034\n\026PROTOCOL_ENCODE_PARAM" +
            "S\020\201\240$\022 \n\032PROTOCOL_ENCODE_PARAMS_RES\020\202\240$" +
            "\022\034\n\026PROTOCOL_FORCE_I_FRAME\020\203\240$\022 \n\032PROTOC" +
            "OL_FORCE_I_FRAME_RES\020\204\240$\022 \n\032PROTOCOL_VOIC" +
            "E_STATE_QUERY\020\205\240$\022$\n\036PROTOCOL_VOICE_STAT" +
            "E_QUERY_RES\020\206\240$\022)\n#PROTOCOL_VOICE_STATE_" +
            "CHANGED_NOTIFY\020\207\240$\022&\n PROTOCOL_VOICE_PUS" +
            "H_STATE_NOTIFY\020\210\240$\022#\n\035CMD_ProxyRouteFlag" +
            "s_Media_End\020\231\263$\022\'\n!CMD_ProxyRouteFlags_A" +
            "RCHIVE_Begin\020\200\300$\022\035\n\027PROTOCOL_CHOOSE_ARCH" +
            "IVE\020\201\300$\022!\n\033PROTOCOL_CHOOSE_ARCHIVE_RES\020\202" +
            "\300$\022\"\n\034PROTOCOL_MANUAL_SAVE_ARCHIVE\020\203\300$\022&" +
            "\n PROTOCOL_MANUAL_SAVE_ARCHIVE_RES\020\204\300$\022#" +
            "\n\035PROTOCOL_QUERY_ARCHIVE_STATUS\020\205\300$\022\'\n!P" +
            "ROTOCOL_QUERY_ARCHIVE_STATUS_RES\020\206\300$\022$\n\036" +
            "PROTOCOL_ARCHIVE_STATUS_NOTIFY\020\207\300$\022%\n\037CM" +
            "D_ProxyRouteFlags_ARCHIVE_End\020\231\323$\022)\n#CMD" +
            "_ProxyRouteFlags_Game_Menu_Begin\020\200\340$\022\037\n\031" +
            "PROTOCOL_LAUNCH_Game_Menu\020\201\340$\022#\n\035PROTOCOL" +
            "_LAUNCH_Game_Menu_RES\020\202\340$\022%\n\037PROTOCOL_LAU" +
            "NCH_Game_Menu_QUERY\020\203\340$\022\'\n!CMD_ProxyRoute" +
            "Flags_Game_Menu_End\020\231\363$\022$\n\036CMD_ProxyRout" +
            "eFlags_Main_Begin\020\200\200&\022\035\n\027PROTOCOL_NOTIFY" +
            "_AVREADY\020\201\200&\022\036\n\030PROTOCOL_HOST_KEEP_ALIVE" +
            "\020\202\200&\022\"\n\034PROTOCOL_HOST_KEEP_ALIVE_RES\020\203\200" +
            "&\022\034\n\026PROTOCOL_AM_STILL_HRER\020\204\200&\022\033\n\025PROTO" +
            "COL_GAME_RESTART\020\205\200&\022\037\n\031PROTOCOL_GAME_R" +
            "ESTART_RES\020\206\200&\022\032\n\024PROTOCOL_SERVER_INFO\020\207" +
            "\200&\022\036\n\030PROTOCOL_SERVER_INFO_RES\020\210\200&\022\036\n\030P" +
            "ROTOCOL_COMMAND_REQUEST\020\211\200&\022#\n\034PROTOCOL_" +
            "COMMAND_REQUEST_RES\020\220\200\340\004\022\036\n\030PROTOCOL_AUT" +
            "O_GAME_LOGIN\020\221\200&\022\"\n\034PROTOCOL_AUTO_GAME_L" +
            "OGIN_RES\020\222\200&\022\034\n\026PROTOCOL_COMMAND_HEART\020\223" +
            "\200&\022 \n\032PROTOCOL_COMMAND_HEART_RES\020\224\200&\022 \n\032" +
            "PROTOCOL_CLOUD_EXIT_NOTIFY\020\225\200&\022\033\n\025PROTOCO" +
            "L_GAMING_EVENT\020\226\200&\022%\n\037PROTOCOL_CLOUDGAME" +
            "_COMMON_EVENT\020\227\200&\022\035\n\027PROTOCOL_QUEUE_GAM" +
            "E_REQ\020\201\204&\022\035\n\027PROTOCOL_QUEUE_GAME_RES\020\202\204&" +
            "\022\035\n\027PROTOCOL_START_GAME_REQ\020\203\204&\022\035\n\027PROTO" +
            "COL_START_GAME_RES\020\204\204&\022\034\n\026PROTOCOL_STOP_" +
            "GAME_REQ\020\205\204&\022\034\n\026PROTOCOL_STOP_GAME_RES\020\206" +
            "\204&\022\034\n\026PROTOCOL_HOLD_GAME_REQ\020\207\204&\022\034\n\026PRO" +
            "TOCOL_HOLD_GAME_RES\020\210\204&\022\036\n\030PROTOCOL_GAME" +
            "_OVER_EVENT\020\211\204&\022\037\n\031PROTOCOL_QUEUE_GAME_E" +
            "VENT\020\212\204&\022$\n\036PROTOCOL_QUERY_GAME_STATUS_RE" +
            "Q\020\213\204&\022$\n\036PROTOCOL_QUERY_GAME_STATUS_RES\020\214" +
            "\204&\022\036\n\030PROTOCOL_GAME_ROOM_EVENT\020\215\204&\022$\n\036PR" +
            "OTOCOL_LOCK_HOST_MACHINE_REQ\020\216\204&\022$\n\036PROT" +
            "OCOL_LOCK_HOST_MACHINE_RES\020\217\204&\022\037\n\031PROTOC" +
            "OL_DEQUEUE_GAME_REQ\020\220\204&\022\037\n\031PROTOCOL_DEQU" +
            "EUE_GAME_RES\020\221\204&\022 \n\032PROTOCOL_GAME_STATUS" +
            "_EVENT\020\222\204&\022\"\n\034CMD_ProxyRouteFlags_Main_E" +
            "nd\020\231\223&B\022B\020DSCommandIDProtob\006proto3"
    };
    // internalBuildGeneratedFileFrom turns the strings back into bytes, parses them as a file
    // descriptor and links it against the dependency array. That array is empty here, so no other
    // descriptor files are needed to resolve this one. An exception thrown during this step
    // escapes the static initializer and surfaces as ExceptionInInitializerError the first time
    // the class is used. Any later attempt to use the class in the same class loader then fails
    // with NoClassDefFoundError rather than retrying the parse.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
        .internalBuildGeneratedFileFrom(descriptorData,
            new com.google.protobuf.Descriptors.FileDescriptor[]{
            });
  }

  /**
   * This field is assigned only by the static block above. Because the declaration has no
   * initializer, nothing reassigns it after that block runs. Static initializers run in textual
   * order, so writing "= null" here would execute after the block and wipe out the descriptor it
   * just built.
   */
  private static com.google.protobuf.Descriptors.FileDescriptor descriptor;

  /**
   * Private, so no instance can be created from outside; the class is reached only through its
   * static members and the nested enum.
   */
  private DSCommandIDProto() {
  }

  /**
   * Returns the descriptor parsed in the static block. Calling a static method forces class
   * initialization first, so by the time this body runs the parse has already completed. If the
   * parse failed, the call throws instead of returning.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
  getDescriptor() {
    // Returns the same object on every call, because the field is set once and has no setter;
    // CMDID.getDescriptor also reaches the enum through this object.
    return descriptor;
  }

  /**
   * No extensions are registered from this class, so the body is empty. Any registry passed in,
   * null included, is left exactly as it was.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Overload for the full ExtensionRegistry, which is a subtype of ExtensionRegistryLite. It
   * forwards to the lite version so both entry points behave identically.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast is what selects the ExtensionRegistryLite overload. Without it, Java's overload
    // resolution would pick this more specific method again, recursing until the stack overflows.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  /**
   * Protobuf enum {@code com.torletra.proto.CMDID}
   */
  public enum CMDID
      implements com.google.protobuf.ProtocolMessageEnum {
    /**
     * <code>INVITED = 0;</code>
     */
    INVITED(0),
    /**
     * <code>LOGIN_REQ = 1;</code>
     */
    LOGIN_REQ(1),
    /**
     * <code>LOGIN_RES = 2;</code>
     */
    LOGIN_RES(2),
    /**
     * <code>PING = 3;</code>
     */
    PING(3),
    /**
     * <code>SERVER_REGISTER_REQ = 4;</code>
     */
    SERVER_REGISTER_REQ(4),
    /**
     * <code>SERVER_REGISTER_RES = 5;</code>
     */
    SERVER_REGISTER_RES(5),
    /**
     * <code>USER_CONNECT_STATUS_EVENT = 6;</code>
     */
    USER_CONNECT_STATUS_EVENT(6),
    /**
     * <code>RECHARGE_EVENT = 7;</code>
     */
    RECHARGE_EVENT(7),
    /**
     * <code>CMD_Cloud_Game_Login = 4097;</code>
     */
    CMD_Cloud_Game_Login(4097),
    /**
     * <code>CMD_Cloud_Game_Login_Res = 4098;</code>
     */
    CMD_Cloud_Game_Login_Res(4098),
    /**
     * <code>CMD_Cloud_Game_Host_Active = 4099;</code>
     */
    CMD_Cloud_Game_Host_Active(4099),
    /**
     * <code>CMD_Cloud_Game_Host_Active_Res = 4100;</code>
     */
    CMD_Cloud_Game_Host_Active_Res(4100),
    /**
     * <code>CMD_Cloud_Game_Support_Game = 4101;</code>
     */
    CMD_Cloud_Game_Support_Game(4101),
    /**
     * <code>CMD_Cloud_Game_Support_Game_Res = 4102;</code>
     */
    CMD_Cloud_Game_Support_Game_Res(4102),
    /**
     * <code>CMD_Cloud_Game_Start = 4103;</code>
     */
    CMD_Cloud_Game_Start(4103),
    /**
     * <code>CMD_Cloud_Game_Start_Res = 4104;</code>
     */
    CMD_Cloud_Game_Start_Res(4104),
    /**
     * <code>CMD_Cloud_Game_Stop = 4105;</code>
     */
    CMD_Cloud_Game_Stop(4105),
    /**
     * <code>CMD_Cloud_Game_Stop_Res = 65552;</code>
     */
    CMD_Cloud_Game_Stop_Res(65552),
    /**
     * <code>CMD_Cloud_Game_Proxy_Change = 65553;</code>
     */
    CMD_Cloud_Game_Proxy_Change(65553),
    /**
     * <code>CMD_Cloud_Game_Proxy_Change_Res = 65554;</code>
     */
    CMD_Cloud_Game_Proxy_Change_Res(65554),
    /**
     * <code>CMD_Cloud_Game_Exception = 4115;</code>
     */
    CMD_Cloud_Game_Exception(4115),
    /**
     * <code>CMD_Cloud_Game_Machine_Manager = 4116;</code>
     */
    CMD_Cloud_Game_Machine_Manager(4116),
    /**
     * <code>CMD_Cloud_Game_Machine_Manager_Res = 4117;</code>
     */
    CMD_Cloud_Game_Machine_Manager_Res(4117),
    /**
     * <code>CMD_Cloud_Game_Start_In_Menu = 4118;</code>
     */
    CMD_Cloud_Game_Start_In_Menu(4118),
    /**
     * <code>CMD_Cloud_Game_Start_In_Menu_Res = 4119;</code>
     */
    CMD_Cloud_Game_Start_In_Menu_Res(4119),
    /**
     * <code>CMD_Cloud_Game_IDLE = 4120;</code>
     */
    CMD_Cloud_Game_IDLE(4120),
    /**
     * <code>CMD_Proxy_Login = 8193;</code>
     */
    CMD_Proxy_Login(8193),
    /**
     * <code>CMD_Proxy_Login_Success = 8194;</code>
     */
    CMD_Proxy_Login_Success(8194),
    /**
     * <code>CMD_Proxy_Ping = 8196;</code>
     */
    CMD_Proxy_Ping(8196),
    /**
     * <code>CMD_Proxy_Ping_Res = 8197;</code>
     */
    CMD_Proxy_Ping_Res(8197),
    /**
     * <code>CMD_Proxy_Route_Host = 8198;</code>
     */
    CMD_Proxy_Route_Host(8198),
    /**
     * <code>CMD_PROYX_ROUTE_BUSSNIESS = 8199;</code>
     */
    CMD_PROYX_ROUTE_BUSSNIESS(8199),
    /**
     * <code>CMD_PROXY_VERIFYED_PACKAGE = 8200;</code>
     */
    CMD_PROXY_VERIFYED_PACKAGE(8200),
    /**
     * <code>CMD_SYNC_HOST_RESOURCE = 12289;</code>
     */
    CMD_SYNC_HOST_RESOURCE(12289),
    /**
     * <code>CMD_ProxyRouteFlags_IO_Begin = 589824;</code>
     */
    CMD_ProxyRouteFlags_IO_Begin(589824),
    /**
     * <code>PROTOCOL_GAMEPAD_PLUGIN = 589825;</code>
     */
    PROTOCOL_GAMEPAD_PLUGIN(589825),
    /**
     * <code>PROTOCOL_GAMEPAD_PLUGIN_RES = 589826;</code>
     */
    PROTOCOL_GAMEPAD_PLUGIN_RES(589826),
    /**
     * <code>PROTOCOL_GAMEPAD_UNPLUG_ALL = 589827;</code>
     */
    PROTOCOL_GAMEPAD_UNPLUG_ALL(589827),
    /**
     * <code>PROTOCOL_GAMEPAD_UNPLUG_ALL_RES = 589828;</code>
     */
    PROTOCOL_GAMEPAD_UNPLUG_ALL_RES(589828),
    /**
     * <code>PROTOCOL_GAMEPAD_UNPLUG_ONE = 589829;</code>
     */
    PROTOCOL_GAMEPAD_UNPLUG_ONE(589829),
    /**
     * <code>PROTOCOL_GAMEPAD_UNPLUG_ONE_RES = 589830;</code>
     */
    PROTOCOL_GAMEPAD_UNPLUG_ONE_RES(589830),
    /**
     * <code>PROTOCOL_GAMEPAD_EVENT = 589831;</code>
     */
    PROTOCOL_GAMEPAD_EVENT(589831),
    /**
     * <code>PROTOCOL_GAMEPAD_LEDNUMBER = 589832;</code>
     */
    PROTOCOL_GAMEPAD_LEDNUMBER(589832),
    /**
     * <code>PROTOCOL_GAMEPAD_LEDNUMBER_RES = 589833;</code>
     */
    PROTOCOL_GAMEPAD_LEDNUMBER_RES(589833),
    /**
     * <code>PROTOCOL_GAMEPAD_VIBRATION = 589840;</code>
     */
    PROTOCOL_GAMEPAD_VIBRATION(589840),
    /**
     * <code>PROTOCOL_GAMEPAD_VIBRATION_RES = 589841;</code>
     */
    PROTOCOL_GAMEPAD_VIBRATION_RES(589841),
    /**
     * <code>PROTOCOL_MOUSE_EVENT = 590080;</code>
     */
    PROTOCOL_MOUSE_EVENT(590080),
    /**
     * <code>PROTOCOL_CLOUD_CURSOR_REQ = 590081;</code>
     */
    PROTOCOL_CLOUD_CURSOR_REQ(590081),
    /**
     * <code>PROTOCOL_CLOUD_CURSOR_RES = 590082;</code>
     */
    PROTOCOL_CLOUD_CURSOR_RES(590082),
    /**
     * <code>PROTOCOL_KEYBOARD_EVENT = 590336;</code>
     */
    PROTOCOL_KEYBOARD_EVENT(590336),
    /**
     * <code>PROTOCOL_QUERY_INPUT_STATUS = 590339;</code>
     */
    PROTOCOL_QUERY_INPUT_STATUS(590339),
    /**
     * <code>PROTOCOL_QUERY_INPUT_STATUS_RES = 590340;</code>
     */
    PROTOCOL_QUERY_INPUT_STATUS_RES(590340),
    /**
     * <code>PROTOCOL_IME_KEY_EVENT = 590341;</code>
     */
    PROTOCOL_IME_KEY_EVENT(590341),
    /**
     * <code>PROTOCOL_TEXT_EVENT = 590592;</code>
     */
    PROTOCOL_TEXT_EVENT(590592),
    /**
     * <code>PROTOCOL_TEXT_EVENT_RES = 590593;</code>
     */
    PROTOCOL_TEXT_EVENT_RES(590593),
    /**
     * <code>PROTOCOL_CLIENT_ON_FOCUS = 590848;</code>
     */
    PROTOCOL_CLIENT_ON_FOCUS(590848),
    /**
     * <code>PROTOCOL_CLIENT_ON_FOCUS_RES = 590849;</code>
     */
    PROTOCOL_CLIENT_ON_FOCUS_RES(590849),
    /**
     * <code>PROTOCOL_CLIENT_KILL_FOCUS = 590850;</code>
     */
    PROTOCOL_CLIENT_KILL_FOCUS(590850),
    /**
     * <code>PROTOCOL_CLIENT_KILL_FOCUS_RES = 590851;</code>
     */
    PROTOCOL_CLIENT_KILL_FOCUS_RES(590851),
    /**
     * <code>CMD_ProxyRouteFlags_IO_End = 592281;</code>
     */
    CMD_ProxyRouteFlags_IO_End(592281),
    /**
     * <code>CMD_ProxyRouteFlags_Media_Begin = 593920;</code>
     */
    CMD_ProxyRouteFlags_Media_Begin(593920),
    /**
     * <code>PROTOCOL_ENCODE_PARAMS = 593921;</code>
     */
    PROTOCOL_ENCODE_PARAMS(593921),
    /**
     * <code>PROTOCOL_ENCODE_PARAMS_RES = 593922;</code>
     */
    PROTOCOL_ENCODE_PARAMS_RES(593922),
    /**
     * <code>PROTOCOL_FORCE_I_FRAME = 593923;</code>
     */
    PROTOCOL_FORCE_I_FRAME(593923),
    /**
     * <code>PROTOCOL_FORCE_I_FRAME_RES = 593924;</code>
     */
    PROTOCOL_FORCE_I_FRAME_RES(593924),
    /**
     * <code>PROTOCOL_VOICE_STATE_QUERY = 593925;</code>
     */
    PROTOCOL_VOICE_STATE_QUERY(593925),
    /**
     * <code>PROTOCOL_VOICE_STATE_QUERY_RES = 593926;</code>
     */
    PROTOCOL_VOICE_STATE_QUERY_RES(593926),
    /**
     * <code>PROTOCOL_VOICE_STATE_CHANGED_NOTIFY = 593927;</code>
     */
    PROTOCOL_VOICE_STATE_CHANGED_NOTIFY(593927),
    /**
     * <code>PROTOCOL_VOICE_PUSH_STATE_NOTIFY = 593928;</code>
     */
    PROTOCOL_VOICE_PUSH_STATE_NOTIFY(593928),
    /**
     * <code>CMD_ProxyRouteFlags_Media_End = 596377;</code>
     */
    CMD_ProxyRouteFlags_Media_End(596377),
    /**
     * <code>CMD_ProxyRouteFlags_ARCHIVE_Begin = 598016;</code>
     */
    CMD_ProxyRouteFlags_ARCHIVE_Begin(598016),
    /**
     * <code>PROTOCOL_CHOOSE_ARCHIVE = 598017;</code>
     */
    PROTOCOL_CHOOSE_ARCHIVE(598017),
    /**
     * <code>PROTOCOL_CHOOSE_ARCHIVE_RES = 598018;</code>
     */
    PROTOCOL_CHOOSE_ARCHIVE_RES(598018),
    /**
     * <code>PROTOCOL_MANUAL_SAVE_ARCHIVE = 598019;</code>
     */
    PROTOCOL_MANUAL_SAVE_ARCHIVE(598019),
    /**
     * <code>PROTOCOL_MANUAL_SAVE_ARCHIVE_RES = 598020;</code>
     */
    PROTOCOL_MANUAL_SAVE_ARCHIVE_RES(598020),
    /**
     * <code>PROTOCOL_QUERY_ARCHIVE_STATUS = 598021;</code>
     */
    PROTOCOL_QUERY_ARCHIVE_STATUS(598021),
    /**
     * <code>PROTOCOL_QUERY_ARCHIVE_STATUS_RES = 598022;</code>
     */
    PROTOCOL_QUERY_ARCHIVE_STATUS_RES(598022),
    /**
     * <code>PROTOCOL_ARCHIVE_STATUS_NOTIFY = 598023;</code>
     */
    PROTOCOL_ARCHIVE_STATUS_NOTIFY(598023),
    /**
     * <code>CMD_ProxyRouteFlags_ARCHIVE_End = 600473;</code>
     */
    CMD_ProxyRouteFlags_ARCHIVE_End(600473),
    /**
     * <code>CMD_ProxyRouteFlags_Game_Menu_Begin = 602112;</code>
     */
    CMD_ProxyRouteFlags_Game_Menu_Begin(602112),
    /**
     * <code>PROTOCOL_LAUNCH_Game_Menu = 602113;</code>
     */
    PROTOCOL_LAUNCH_Game_Menu(602113),
    /**
     * <code>PROTOCOL_LAUNCH_Game_Menu_RES = 602114;</code>
     */
    PROTOCOL_LAUNCH_Game_Menu_RES(602114),
    /**
     * <code>PROTOCOL_LAUNCH_Game_Menu_QUERY = 602115;</code>
     */
    PROTOCOL_LAUNCH_Game_Menu_QUERY(602115),
    /**
     * <code>CMD_ProxyRouteFlags_Game_Menu_End = 604569;</code>
     */
    CMD_ProxyRouteFlags_Game_Menu_End(604569),
    /**
     * <code>CMD_ProxyRouteFlags_Main_Begin = 622592;</code>
     */
    CMD_ProxyRouteFlags_Main_Begin(622592),
    /**
     * <code>PROTOCOL_NOTIFY_AVREADY = 622593;</code>
     */
    PROTOCOL_NOTIFY_AVREADY(622593),
    /**
     * <code>PROTOCOL_HOST_KEEP_ALIVE = 622594;</code>
     */
    PROTOCOL_HOST_KEEP_ALIVE(622594),
    /**
     * <code>PROTOCOL_HOST_KEEP_ALIVE_RES = 622595;</code>
     */
    PROTOCOL_HOST_KEEP_ALIVE_RES(622595),
    /**
     * <code>PROTOCOL_AM_STILL_HRER = 622596;</code>
     */
    PROTOCOL_AM_STILL_HRER(622596),
    /**
     * <code>PROTOCOL_GAME_RESTART = 622597;</code>
     */
    PROTOCOL_GAME_RESTART(622597),
    /**
     * <code>PROTOCOL_GAME_RESTART_RES = 622598;</code>
     */
    PROTOCOL_GAME_RESTART_RES(622598),
    /**
     * <code>PROTOCOL_SERVER_INFO = 622599;</code>
     */
    PROTOCOL_SERVER_INFO(622599),
    /**
     * <code>PROTOCOL_SERVER_INFO_RES = 622600;</code>
     */
    PROTOCOL_SERVER_INFO_RES(622600),
    /**
     * <code>PROTOCOL_COMMAND_REQUEST = 622601;</code>
     */
    PROTOCOL_COMMAND_REQUEST(622601),
    /**
     * <code>PROTOCOL_COMMAND_REQUEST_RES = 9961488;</code>
     */
    PROTOCOL_COMMAND_REQUEST_RES(9961488),
    /**
     * <code>PROTOCOL_AUTO_GAME_LOGIN = 622609;</code>
     */
    PROTOCOL_AUTO_GAME_LOGIN(622609),
    /**
     * <code>PROTOCOL_AUTO_GAME_LOGIN_RES = 622610;</code>
     */
    PROTOCOL_AUTO_GAME_LOGIN_RES(622610),
    /**
     * <code>PROTOCOL_COMMAND_HEART = 622611;</code>
     */
    PROTOCOL_COMMAND_HEART(622611),
    /**
     * <code>PROTOCOL_COMMAND_HEART_RES = 622612;</code>
     */
    PROTOCOL_COMMAND_HEART_RES(622612),
    /**
     * <code>PROTOCOL_CLOUD_EXIT_NOTIFY = 622613;</code>
     */
    PROTOCOL_CLOUD_EXIT_NOTIFY(622613),
    /**
     * <code>PROTOCOL_GAMING_EVENT = 622614;</code>
     */
    PROTOCOL_GAMING_EVENT(622614),
    /**
     * <code>PROTOCOL_CLOUDGAME_COMMON_EVENT = 622615;</code>
     */
    PROTOCOL_CLOUDGAME_COMMON_EVENT(622615),
    /**
     * <code>PROTOCOL_QUEUE_GAME_REQ = 623105;</code>
     */
    PROTOCOL_QUEUE_GAME_REQ(623105),
    /**
     * <code>PROTOCOL_QUEUE_GAME_RES = 623106;</code>
     */
    PROTOCOL_QUEUE_GAME_RES(623106),
    /**
     * <code>PROTOCOL_START_GAME_REQ = 623107;</code>
     */
    PROTOCOL_START_GAME_REQ(623107),
    /**
     * <code>PROTOCOL_START_GAME_RES = 623108;</code>
     */
    PROTOCOL_START_GAME_RES(623108),
    /**
     * <code>PROTOCOL_STOP_GAME_REQ = 623109;</code>
     */
    PROTOCOL_STOP_GAME_REQ(623109),
    /**
     * <code>PROTOCOL_STOP_GAME_RES = 623110;</code>
     */
    PROTOCOL_STOP_GAME_RES(623110),
    /**
     * <code>PROTOCOL_HOLD_GAME_REQ = 623111;</code>
     */
    PROTOCOL_HOLD_GAME_REQ(623111),
    /**
     * <code>PROTOCOL_HOLD_GAME_RES = 623112;</code>
     */
    PROTOCOL_HOLD_GAME_RES(623112),
    /**
     * <code>PROTOCOL_GAME_OVER_EVENT = 623113;</code>
     */
    PROTOCOL_GAME_OVER_EVENT(623113),
    /**
     * <code>PROTOCOL_QUEUE_GAME_EVENT = 623114;</code>
     */
    PROTOCOL_QUEUE_GAME_EVENT(623114),
    /**
     * <code>PROTOCOL_QUERY_GAME_STATUS_REQ = 623115;</code>
     */
    PROTOCOL_QUERY_GAME_STATUS_REQ(623115),
    /**
     * <code>PROTOCOL_QUERY_GAME_STATUS_RES = 623116;</code>
     */
    PROTOCOL_QUERY_GAME_STATUS_RES(623116),
    /**
     * <code>PROTOCOL_GAME_ROOM_EVENT = 623117;</code>
     */
    PROTOCOL_GAME_ROOM_EVENT(623117),
    /**
     * <code>PROTOCOL_LOCK_HOST_MACHINE_REQ = 623118;</code>
     */
    PROTOCOL_LOCK_HOST_MACHINE_REQ(623118),
    /**
     * <code>PROTOCOL_LOCK_HOST_MACHINE_RES = 623119;</code>
     */
    PROTOCOL_LOCK_HOST_MACHINE_RES(623119),
    /**
     * <code>PROTOCOL_DEQUEUE_GAME_REQ = 623120;</code>
     */
    PROTOCOL_DEQUEUE_GAME_REQ(623120),
    /**
     * <code>PROTOCOL_DEQUEUE_GAME_RES = 623121;</code>
     */
    PROTOCOL_DEQUEUE_GAME_RES(623121),
    /**
     * <code>PROTOCOL_GAME_STATUS_EVENT = 623122;</code>
     */
    PROTOCOL_GAME_STATUS_EVENT(623122),
    /**
     * <code>CMD_ProxyRouteFlags_Main_End = 625049;</code>
     */
    CMD_ProxyRouteFlags_Main_End(625049),
    /**
     * UNRECOGNIZED has no case in forNumber and is not paired with a descriptor value; it stands
     * for a number that matches no other constant. It is declared after every other constant so it
     * does not shift their ordinals, which getValueDescriptor and valueOf(EnumValueDescriptor) use
     * as indexes into the descriptor's value list. Its -1 is never handed out, because getNumber
     * throws for this constant.
     */
    UNRECOGNIZED(-1),
    /**
     * Ends the constant list so fields and methods can follow. Java requires enum constants to
     * come first, so they are all constructed before VALUES and internalValueMap below are
     * initialized.
     */
    ;

    /**
     * <code>INVITED = 0;</code>
     */
    public static final int INVITED_VALUE = 0;
    /**
     * <code>LOGIN_REQ = 1;</code>
     */
    public static final int LOGIN_REQ_VALUE = 1;
    /**
     * <code>LOGIN_RES = 2;</code>
     */
    public static final int LOGIN_RES_VALUE = 2;
    /**
     * <code>PING = 3;</code>
     */
    public static final int PING_VALUE = 3;
    /**
     * <code>SERVER_REGISTER_REQ = 4;</code>
     */
    public static final int SERVER_REGISTER_REQ_VALUE = 4;
    /**
     * <code>SERVER_REGISTER_RES = 5;</code>
     */
    public static final int SERVER_REGISTER_RES_VALUE = 5;
    /**
     * <code>USER_CONNECT_STATUS_EVENT = 6;</code>
     */
    public static final int USER_CONNECT_STATUS_EVENT_VALUE = 6;
    /**
     * <code>RECHARGE_EVENT = 7;</code>
     */
    public static final int RECHARGE_EVENT_VALUE = 7;
    /**
     * <code>CMD_Cloud_Game_Login = 4097;</code>
     */
    public static final int CMD_Cloud_Game_Login_VALUE = 4097;
    /**
     * <code>CMD_Cloud_Game_Login_Res = 4098;</code>
     */
    public static final int CMD_Cloud_Game_Login_Res_VALUE = 4098;
    /**
     * <code>CMD_Cloud_Game_Host_Active = 4099;</code>
     */
    public static final int CMD_Cloud_Game_Host_Active_VALUE = 4099;
    /**
     * <code>CMD_Cloud_Game_Host_Active_Res = 4100;</code>
     */
    public static final int CMD_Cloud_Game_Host_Active_Res_VALUE = 4100;
    /**
     * <code>CMD_Cloud_Game_Support_Game = 4101;</code>
     */
    public static final int CMD_Cloud_Game_Support_Game_VALUE = 4101;
    /**
     * <code>CMD_Cloud_Game_Support_Game_Res = 4102;</code>
     */
    public static final int CMD_Cloud_Game_Support_Game_Res_VALUE = 4102;
    /**
     * <code>CMD_Cloud_Game_Start = 4103;</code>
     */
    public static final int CMD_Cloud_Game_Start_VALUE = 4103;
    /**
     * <code>CMD_Cloud_Game_Start_Res = 4104;</code>
     */
    public static final int CMD_Cloud_Game_Start_Res_VALUE = 4104;
    /**
     * <code>CMD_Cloud_Game_Stop = 4105;</code>
     */
    public static final int CMD_Cloud_Game_Stop_VALUE = 4105;
    /**
     * <code>CMD_Cloud_Game_Stop_Res = 65552;</code>
     */
    public static final int CMD_Cloud_Game_Stop_Res_VALUE = 65552;
    /**
     * <code>CMD_Cloud_Game_Proxy_Change = 65553;</code>
     */
    public static final int CMD_Cloud_Game_Proxy_Change_VALUE = 65553;
    /**
     * <code>CMD_Cloud_Game_Proxy_Change_Res = 65554;</code>
     */
    public static final int CMD_Cloud_Game_Proxy_Change_Res_VALUE = 65554;
    /**
     * <code>CMD_Cloud_Game_Exception = 4115;</code>
     */
    public static final int CMD_Cloud_Game_Exception_VALUE = 4115;
    /**
     * <code>CMD_Cloud_Game_Machine_Manager = 4116;</code>
     */
    public static final int CMD_Cloud_Game_Machine_Manager_VALUE = 4116;
    /**
     * <code>CMD_Cloud_Game_Machine_Manager_Res = 4117;</code>
     */
    public static final int CMD_Cloud_Game_Machine_Manager_Res_VALUE = 4117;
    /**
     * <code>CMD_Cloud_Game_Start_In_Menu = 4118;</code>
     */
    public static final int CMD_Cloud_Game_Start_In_Menu_VALUE = 4118;
    /**
     * <code>CMD_Cloud_Game_Start_In_Menu_Res = 4119;</code>
     */
    public static final int CMD_Cloud_Game_Start_In_Menu_Res_VALUE = 4119;
    /**
     * <code>CMD_Cloud_Game_IDLE = 4120;</code>
     */
    public static final int CMD_Cloud_Game_IDLE_VALUE = 4120;
    /**
     * <code>CMD_Proxy_Login = 8193;</code>
     */
    public static final int CMD_Proxy_Login_VALUE = 8193;
    /**
     * <code>CMD_Proxy_Login_Success = 8194;</code>
     */
    public static final int CMD_Proxy_Login_Success_VALUE = 8194;
    /**
     * <code>CMD_Proxy_Ping = 8196;</code>
     */
    public static final int CMD_Proxy_Ping_VALUE = 8196;
    /**
     * <code>CMD_Proxy_Ping_Res = 8197;</code>
     */
    public static final int CMD_Proxy_Ping_Res_VALUE = 8197;
    /**
     * <code>CMD_Proxy_Route_Host = 8198;</code>
     */
    public static final int CMD_Proxy_Route_Host_VALUE = 8198;
    /**
     * <code>CMD_PROYX_ROUTE_BUSSNIESS = 8199;</code>
     */
    public static final int CMD_PROYX_ROUTE_BUSSNIESS_VALUE = 8199;
    /**
     * <code>CMD_PROXY_VERIFYED_PACKAGE = 8200;</code>
     */
    public static final int CMD_PROXY_VERIFYED_PACKAGE_VALUE = 8200;
    /**
     * <code>CMD_SYNC_HOST_RESOURCE = 12289;</code>
     */
    public static final int CMD_SYNC_HOST_RESOURCE_VALUE = 12289;
    /**
     * <code>CMD_ProxyRouteFlags_IO_Begin = 589824;</code>
     */
    public static final int CMD_ProxyRouteFlags_IO_Begin_VALUE = 589824;
    /**
     * <code>PROTOCOL_GAMEPAD_PLUGIN = 589825;</code>
     */
    public static final int PROTOCOL_GAMEPAD_PLUGIN_VALUE = 589825;
    /**
     * <code>PROTOCOL_GAMEPAD_PLUGIN_RES = 589826;</code>
     */
    public static final int PROTOCOL_GAMEPAD_PLUGIN_RES_VALUE = 589826;
    /**
     * <code>PROTOCOL_GAMEPAD_UNPLUG_ALL = 589827;</code>
     */
    public static final int PROTOCOL_GAMEPAD_UNPLUG_ALL_VALUE = 589827;
    /**
     * <code>PROTOCOL_GAMEPAD_UNPLUG_ALL_RES = 589828;</code>
     */
    public static final int PROTOCOL_GAMEPAD_UNPLUG_ALL_RES_VALUE = 589828;
    /**
     * <code>PROTOCOL_GAMEPAD_UNPLUG_ONE = 589829;</code>
     */
    public static final int PROTOCOL_GAMEPAD_UNPLUG_ONE_VALUE = 589829;
    /**
     * <code>PROTOCOL_GAMEPAD_UNPLUG_ONE_RES = 589830;</code>
     */
    public static final int PROTOCOL_GAMEPAD_UNPLUG_ONE_RES_VALUE = 589830;
    /**
     * <code>PROTOCOL_GAMEPAD_EVENT = 589831;</code>
     */
    public static final int PROTOCOL_GAMEPAD_EVENT_VALUE = 589831;
    /**
     * <code>PROTOCOL_GAMEPAD_LEDNUMBER = 589832;</code>
     */
    public static final int PROTOCOL_GAMEPAD_LEDNUMBER_VALUE = 589832;
    /**
     * <code>PROTOCOL_GAMEPAD_LEDNUMBER_RES = 589833;</code>
     */
    public static final int PROTOCOL_GAMEPAD_LEDNUMBER_RES_VALUE = 589833;
    /**
     * <code>PROTOCOL_GAMEPAD_VIBRATION = 589840;</code>
     */
    public static final int PROTOCOL_GAMEPAD_VIBRATION_VALUE = 589840;
    /**
     * <code>PROTOCOL_GAMEPAD_VIBRATION_RES = 589841;</code>
     */
    public static final int PROTOCOL_GAMEPAD_VIBRATION_RES_VALUE = 589841;
    /**
     * <code>PROTOCOL_MOUSE_EVENT = 590080;</code>
     */
    public static final int PROTOCOL_MOUSE_EVENT_VALUE = 590080;
    /**
     * <code>PROTOCOL_CLOUD_CURSOR_REQ = 590081;</code>
     */
    public static final int PROTOCOL_CLOUD_CURSOR_REQ_VALUE = 590081;
    /**
     * <code>PROTOCOL_CLOUD_CURSOR_RES = 590082;</code>
     */
    public static final int PROTOCOL_CLOUD_CURSOR_RES_VALUE = 590082;
    /**
     * <code>PROTOCOL_KEYBOARD_EVENT = 590336;</code>
     */
    public static final int PROTOCOL_KEYBOARD_EVENT_VALUE = 590336;
    /**
     * <code>PROTOCOL_QUERY_INPUT_STATUS = 590339;</code>
     */
    public static final int PROTOCOL_QUERY_INPUT_STATUS_VALUE = 590339;
    /**
     * <code>PROTOCOL_QUERY_INPUT_STATUS_RES = 590340;</code>
     */
    public static final int PROTOCOL_QUERY_INPUT_STATUS_RES_VALUE = 590340;
    /**
     * <code>PROTOCOL_IME_KEY_EVENT = 590341;</code>
     */
    public static final int PROTOCOL_IME_KEY_EVENT_VALUE = 590341;
    /**
     * <code>PROTOCOL_TEXT_EVENT = 590592;</code>
     */
    public static final int PROTOCOL_TEXT_EVENT_VALUE = 590592;
    /**
     * <code>PROTOCOL_TEXT_EVENT_RES = 590593;</code>
     */
    public static final int PROTOCOL_TEXT_EVENT_RES_VALUE = 590593;
    /**
     * <code>PROTOCOL_CLIENT_ON_FOCUS = 590848;</code>
     */
    public static final int PROTOCOL_CLIENT_ON_FOCUS_VALUE = 590848;
    /**
     * <code>PROTOCOL_CLIENT_ON_FOCUS_RES = 590849;</code>
     */
    public static final int PROTOCOL_CLIENT_ON_FOCUS_RES_VALUE = 590849;
    /**
     * <code>PROTOCOL_CLIENT_KILL_FOCUS = 590850;</code>
     */
    public static final int PROTOCOL_CLIENT_KILL_FOCUS_VALUE = 590850;
    /**
     * <code>PROTOCOL_CLIENT_KILL_FOCUS_RES = 590851;</code>
     */
    public static final int PROTOCOL_CLIENT_KILL_FOCUS_RES_VALUE = 590851;
    /**
     * <code>CMD_ProxyRouteFlags_IO_End = 592281;</code>
     */
    public static final int CMD_ProxyRouteFlags_IO_End_VALUE = 592281;
    /**
     * <code>CMD_ProxyRouteFlags_Media_Begin = 593920;</code>
     */
    public static final int CMD_ProxyRouteFlags_Media_Begin_VALUE = 593920;
    /**
     * <code>PROTOCOL_ENCODE_PARAMS = 593921;</code>
     */
    public static final int PROTOCOL_ENCODE_PARAMS_VALUE = 593921;
    /**
     * <code>PROTOCOL_ENCODE_PARAMS_RES = 593922;</code>
     */
    public static final int PROTOCOL_ENCODE_PARAMS_RES_VALUE = 593922;
    /**
     * <code>PROTOCOL_FORCE_I_FRAME = 593923;</code>
     */
    public static final int PROTOCOL_FORCE_I_FRAME_VALUE = 593923;
    /**
     * <code>PROTOCOL_FORCE_I_FRAME_RES = 593924;</code>
     */
    public static final int PROTOCOL_FORCE_I_FRAME_RES_VALUE = 593924;
    /**
     * <code>PROTOCOL_VOICE_STATE_QUERY = 593925;</code>
     */
    public static final int PROTOCOL_VOICE_STATE_QUERY_VALUE = 593925;
    /**
     * <code>PROTOCOL_VOICE_STATE_QUERY_RES = 593926;</code>
     */
    public static final int PROTOCOL_VOICE_STATE_QUERY_RES_VALUE = 593926;
    /**
     * <code>PROTOCOL_VOICE_STATE_CHANGED_NOTIFY = 593927;</code>
     */
    public static final int PROTOCOL_VOICE_STATE_CHANGED_NOTIFY_VALUE = 593927;
    /**
     * <code>PROTOCOL_VOICE_PUSH_STATE_NOTIFY = 593928;</code>
     */
    public static final int PROTOCOL_VOICE_PUSH_STATE_NOTIFY_VALUE = 593928;
    /**
     * <code>CMD_ProxyRouteFlags_Media_End = 596377;</code>
     */
    public static final int CMD_ProxyRouteFlags_Media_End_VALUE = 596377;
    /**
     * <code>CMD_ProxyRouteFlags_ARCHIVE_Begin = 598016;</code>
     */
    public static final int CMD_ProxyRouteFlags_ARCHIVE_Begin_VALUE = 598016;
    /**
     * <code>PROTOCOL_CHOOSE_ARCHIVE = 598017;</code>
     */
    public static final int PROTOCOL_CHOOSE_ARCHIVE_VALUE = 598017;
    /**
     * <code>PROTOCOL_CHOOSE_ARCHIVE_RES = 598018;</code>
     */
    public static final int PROTOCOL_CHOOSE_ARCHIVE_RES_VALUE = 598018;
    /**
     * <code>PROTOCOL_MANUAL_SAVE_ARCHIVE = 598019;</code>
     */
    public static final int PROTOCOL_MANUAL_SAVE_ARCHIVE_VALUE = 598019;
    /**
     * <code>PROTOCOL_MANUAL_SAVE_ARCHIVE_RES = 598020;</code>
     */
    public static final int PROTOCOL_MANUAL_SAVE_ARCHIVE_RES_VALUE = 598020;
    /**
     * <code>PROTOCOL_QUERY_ARCHIVE_STATUS = 598021;</code>
     */
    public static final int PROTOCOL_QUERY_ARCHIVE_STATUS_VALUE = 598021;
    /**
     * <code>PROTOCOL_QUERY_ARCHIVE_STATUS_RES = 598022;</code>
     */
    public static final int PROTOCOL_QUERY_ARCHIVE_STATUS_RES_VALUE = 598022;
    /**
     * <code>PROTOCOL_ARCHIVE_STATUS_NOTIFY = 598023;</code>
     */
    public static final int PROTOCOL_ARCHIVE_STATUS_NOTIFY_VALUE = 598023;
    /**
     * <code>CMD_ProxyRouteFlags_ARCHIVE_End = 600473;</code>
     */
    public static final int CMD_ProxyRouteFlags_ARCHIVE_End_VALUE = 600473;
    /**
     * <code>CMD_ProxyRouteFlags_Game_Menu_Begin = 602112;</code>
     */
    public static final int CMD_ProxyRouteFlags_Game_Menu_Begin_VALUE = 602112;
    /**
     * <code>PROTOCOL_LAUNCH_Game_Menu = 602113;</code>
     */
    public static final int PROTOCOL_LAUNCH_Game_Menu_VALUE = 602113;
    /**
     * <code>PROTOCOL_LAUNCH_Game_Menu_RES = 602114;</code>
     */
    public static final int PROTOCOL_LAUNCH_Game_Menu_RES_VALUE = 602114;
    /**
     * <code>PROTOCOL_LAUNCH_Game_Menu_QUERY = 602115;</code>
     */
    public static final int PROTOCOL_LAUNCH_Game_Menu_QUERY_VALUE = 602115;
    /**
     * <code>CMD_ProxyRouteFlags_Game_Menu_End = 604569;</code>
     */
    public static final int CMD_ProxyRouteFlags_Game_Menu_End_VALUE = 604569;
    /**
     * <code>CMD_ProxyRouteFlags_Main_Begin = 622592;</code>
     */
    public static final int CMD_ProxyRouteFlags_Main_Begin_VALUE = 622592;
    /**
     * <code>PROTOCOL_NOTIFY_AVREADY = 622593;</code>
     */
    public static final int PROTOCOL_NOTIFY_AVREADY_VALUE = 622593;
    /**
     * <code>PROTOCOL_HOST_KEEP_ALIVE = 622594;</code>
     */
    public static final int PROTOCOL_HOST_KEEP_ALIVE_VALUE = 622594;
    /**
     * <code>PROTOCOL_HOST_KEEP_ALIVE_RES = 622595;</code>
     */
    public static final int PROTOCOL_HOST_KEEP_ALIVE_RES_VALUE = 622595;
    /**
     * <code>PROTOCOL_AM_STILL_HRER = 622596;</code>
     */
    public static final int PROTOCOL_AM_STILL_HRER_VALUE = 622596;
    /**
     * <code>PROTOCOL_GAME_RESTART = 622597;</code>
     */
    public static final int PROTOCOL_GAME_RESTART_VALUE = 622597;
    /**
     * <code>PROTOCOL_GAME_RESTART_RES = 622598;</code>
     */
    public static final int PROTOCOL_GAME_RESTART_RES_VALUE = 622598;
    /**
     * <code>PROTOCOL_SERVER_INFO = 622599;</code>
     */
    public static final int PROTOCOL_SERVER_INFO_VALUE = 622599;
    /**
     * <code>PROTOCOL_SERVER_INFO_RES = 622600;</code>
     */
    public static final int PROTOCOL_SERVER_INFO_RES_VALUE = 622600;
    /**
     * <code>PROTOCOL_COMMAND_REQUEST = 622601;</code>
     */
    public static final int PROTOCOL_COMMAND_REQUEST_VALUE = 622601;
    /**
     * <code>PROTOCOL_COMMAND_REQUEST_RES = 9961488;</code>
     */
    public static final int PROTOCOL_COMMAND_REQUEST_RES_VALUE = 9961488;
    /**
     * <code>PROTOCOL_AUTO_GAME_LOGIN = 622609;</code>
     */
    public static final int PROTOCOL_AUTO_GAME_LOGIN_VALUE = 622609;
    /**
     * <code>PROTOCOL_AUTO_GAME_LOGIN_RES = 622610;</code>
     */
    public static final int PROTOCOL_AUTO_GAME_LOGIN_RES_VALUE = 622610;
    /**
     * <code>PROTOCOL_COMMAND_HEART = 622611;</code>
     */
    public static final int PROTOCOL_COMMAND_HEART_VALUE = 622611;
    /**
     * <code>PROTOCOL_COMMAND_HEART_RES = 622612;</code>
     */
    public static final int PROTOCOL_COMMAND_HEART_RES_VALUE = 622612;
    /**
     * <code>PROTOCOL_CLOUD_EXIT_NOTIFY = 622613;</code>
     */
    public static final int PROTOCOL_CLOUD_EXIT_NOTIFY_VALUE = 622613;
    /**
     * <code>PROTOCOL_GAMING_EVENT = 622614;</code>
     */
    public static final int PROTOCOL_GAMING_EVENT_VALUE = 622614;
    /**
     * <code>PROTOCOL_CLOUDGAME_COMMON_EVENT = 622615;</code>
     */
    public static final int PROTOCOL_CLOUDGAME_COMMON_EVENT_VALUE = 622615;
    /**
     * <code>PROTOCOL_QUEUE_GAME_REQ = 623105;</code>
     */
    public static final int PROTOCOL_QUEUE_GAME_REQ_VALUE = 623105;
    /**
     * <code>PROTOCOL_QUEUE_GAME_RES = 623106;</code>
     */
    public static final int PROTOCOL_QUEUE_GAME_RES_VALUE = 623106;
    /**
     * <code>PROTOCOL_START_GAME_REQ = 623107;</code>
     */
    public static final int PROTOCOL_START_GAME_REQ_VALUE = 623107;
    /**
     * <code>PROTOCOL_START_GAME_RES = 623108;</code>
     */
    public static final int PROTOCOL_START_GAME_RES_VALUE = 623108;
    /**
     * <code>PROTOCOL_STOP_GAME_REQ = 623109;</code>
     */
    public static final int PROTOCOL_STOP_GAME_REQ_VALUE = 623109;
    /**
     * <code>PROTOCOL_STOP_GAME_RES = 623110;</code>
     */
    public static final int PROTOCOL_STOP_GAME_RES_VALUE = 623110;
    /**
     * <code>PROTOCOL_HOLD_GAME_REQ = 623111;</code>
     */
    public static final int PROTOCOL_HOLD_GAME_REQ_VALUE = 623111;
    /**
     * <code>PROTOCOL_HOLD_GAME_RES = 623112;</code>
     */
    public static final int PROTOCOL_HOLD_GAME_RES_VALUE = 623112;
    /**
     * <code>PROTOCOL_GAME_OVER_EVENT = 623113;</code>
     */
    public static final int PROTOCOL_GAME_OVER_EVENT_VALUE = 623113;
    /**
     * <code>PROTOCOL_QUEUE_GAME_EVENT = 623114;</code>
     */
    public static final int PROTOCOL_QUEUE_GAME_EVENT_VALUE = 623114;
    /**
     * <code>PROTOCOL_QUERY_GAME_STATUS_REQ = 623115;</code>
     */
    public static final int PROTOCOL_QUERY_GAME_STATUS_REQ_VALUE = 623115;
    /**
     * <code>PROTOCOL_QUERY_GAME_STATUS_RES = 623116;</code>
     */
    public static final int PROTOCOL_QUERY_GAME_STATUS_RES_VALUE = 623116;
    /**
     * <code>PROTOCOL_GAME_ROOM_EVENT = 623117;</code>
     */
    public static final int PROTOCOL_GAME_ROOM_EVENT_VALUE = 623117;
    /**
     * <code>PROTOCOL_LOCK_HOST_MACHINE_REQ = 623118;</code>
     */
    public static final int PROTOCOL_LOCK_HOST_MACHINE_REQ_VALUE = 623118;
    /**
     * <code>PROTOCOL_LOCK_HOST_MACHINE_RES = 623119;</code>
     */
    public static final int PROTOCOL_LOCK_HOST_MACHINE_RES_VALUE = 623119;
    /**
     * <code>PROTOCOL_DEQUEUE_GAME_REQ = 623120;</code>
     */
    public static final int PROTOCOL_DEQUEUE_GAME_REQ_VALUE = 623120;
    /**
     * <code>PROTOCOL_DEQUEUE_GAME_RES = 623121;</code>
     */
    public static final int PROTOCOL_DEQUEUE_GAME_RES_VALUE = 623121;
    /**
     * <code>PROTOCOL_GAME_STATUS_EVENT = 623122;</code>
     */
    public static final int PROTOCOL_GAME_STATUS_EVENT_VALUE = 623122;
    /**
     * <code>CMD_ProxyRouteFlags_Main_End = 625049;</code>
     */
    public static final int CMD_ProxyRouteFlags_Main_End_VALUE = 625049;
    /**
     * Wire number passed to the constructor, fixed for each constant. It is separate from
     * ordinal(): the ordinal is the declaration position used for descriptor lookups, while value
     * is the number exchanged with callers. For example, CMD_Cloud_Game_Login has value 4097 but
     * ordinal 8.
     */
    private final int value;

    /**
     * Enum constructors are implicitly private, so the constants declared above are the only
     * instances. Each one passes its number here exactly once, during class initialization.
     */
    CMDID(int value) {
      // Stored unchanged, including UNRECOGNIZED's -1, which getNumber refuses to return.
      this.value = value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static CMDID valueOf(int value) {
      // Delegates straight to forNumber, so the two give the same result for every input,
      // including null for numbers without a constant. For example, valueOf(3) is PING and
      // valueOf(8195) is null.
      return forNumber(value);
    }

    /**
     * Maps a number to its constant through one switch with a case per constant except
     * UNRECOGNIZED. Any number without a case returns null rather than throwing, so callers have
     * to check the result. UNRECOGNIZED cannot be reached from here: forNumber(-1) returns null,
     * not UNRECOGNIZED. A constant added above without a matching case would never be produced by
     * this method, the value map or valueOf(int).
     */
    public static CMDID forNumber(int value) {
      // The case labels follow the declaration order of the constants rather than numeric order,
      // which does not affect how a switch selects a branch. Java rejects duplicate labels at
      // compile time, so each number maps to at most one constant.
      switch (value) {
        // 0 resolves to INVITED, the one constant numbered zero, so a zero number never comes back
        // as null.
        case 0:
          return INVITED;
        case 1:
          return LOGIN_REQ;
        case 2:
          return LOGIN_RES;
        case 3:
          return PING;
        case 4:
          return SERVER_REGISTER_REQ;
        case 5:
          return SERVER_REGISTER_RES;
        case 6:
          return USER_CONNECT_STATUS_EVENT;
        // Cases 0 to 7 are consecutive, and the next label is 4097. Every number from 8 to 4096
        // therefore falls to the default and yields null.
        case 7:
          return RECHARGE_EVENT;
        // This block starts at 4097, which is 0x1001 in hex. It runs one by one through 4105 and
        // resumes at 4115 up to 4120, so a number in the gap, such as 4110, returns null.
        case 4097:
          return CMD_Cloud_Game_Login;
        case 4098:
          return CMD_Cloud_Game_Login_Res;
        case 4099:
          return CMD_Cloud_Game_Host_Active;
        case 4100:
          return CMD_Cloud_Game_Host_Active_Res;
        case 4101:
          return CMD_Cloud_Game_Support_Game;
        case 4102:
          return CMD_Cloud_Game_Support_Game_Res;
        case 4103:
          return CMD_Cloud_Game_Start;
        case 4104:
          return CMD_Cloud_Game_Start_Res;
        case 4105:
          return CMD_Cloud_Game_Stop;
        // The labels 65552 to 65554 sit in the switch between 4105 and 4115 only because the
        // constants are declared in that order. Their position has no effect on lookup:
        // forNumber(65553) returns CMD_Cloud_Game_Proxy_Change.
        case 65552:
          return CMD_Cloud_Game_Stop_Res;
        case 65553:
          return CMD_Cloud_Game_Proxy_Change;
        case 65554:
          return CMD_Cloud_Game_Proxy_Change_Res;
        case 4115:
          return CMD_Cloud_Game_Exception;
        case 4116:
          return CMD_Cloud_Game_Machine_Manager;
        case 4117:
          return CMD_Cloud_Game_Machine_Manager_Res;
        case 4118:
          return CMD_Cloud_Game_Start_In_Menu;
        case 4119:
          return CMD_Cloud_Game_Start_In_Menu_Res;
        case 4120:
          return CMD_Cloud_Game_IDLE;
        // Numbers 8193 to 8200 are covered except 8195. forNumber(8194) gives
        // CMD_Proxy_Login_Success, forNumber(8195) falls through to the default and returns null,
        // and forNumber(8196) gives CMD_Proxy_Ping.
        case 8193:
          return CMD_Proxy_Login;
        case 8194:
          return CMD_Proxy_Login_Success;
        case 8196:
          return CMD_Proxy_Ping;
        case 8197:
          return CMD_Proxy_Ping_Res;
        case 8198:
          return CMD_Proxy_Route_Host;
        case 8199:
          return CMD_PROYX_ROUTE_BUSSNIESS;
        case 8200:
          return CMD_PROXY_VERIFYED_PACKAGE;
        // 12289 is 0x3001, following the pattern of the 0x1001 and 0x2001 starts of the two blocks
        // above.
        case 12289:
          return CMD_SYNC_HOST_RESOURCE;
        // The Begin and End constants are ordinary constants, so forNumber returns them like any
        // other: forNumber(589824) gives CMD_ProxyRouteFlags_IO_Begin, not null. In hex this is
        // 0x90000, and its End partner 592281 is 0x90999.
        case 589824:
          return CMD_ProxyRouteFlags_IO_Begin;
        case 589825:
          return PROTOCOL_GAMEPAD_PLUGIN;
        case 589826:
          return PROTOCOL_GAMEPAD_PLUGIN_RES;
        case 589827:
          return PROTOCOL_GAMEPAD_UNPLUG_ALL;
        case 589828:
          return PROTOCOL_GAMEPAD_UNPLUG_ALL_RES;
        case 589829:
          return PROTOCOL_GAMEPAD_UNPLUG_ONE;
        case 589830:
          return PROTOCOL_GAMEPAD_UNPLUG_ONE_RES;
        case 589831:
          return PROTOCOL_GAMEPAD_EVENT;
        case 589832:
          return PROTOCOL_GAMEPAD_LEDNUMBER;
        case 589833:
          return PROTOCOL_GAMEPAD_LEDNUMBER_RES;
        // The gamepad numbers jump from 589833 to 589840, which is 0x90009 to 0x90010 in hex.
        // Numbers 589834 to 589839 have no case and return null.
        case 589840:
          return PROTOCOL_GAMEPAD_VIBRATION;
        case 589841:
          return PROTOCOL_GAMEPAD_VIBRATION_RES;
        // 590080 is 0x90100, exactly 256 above the IO Begin marker. The mouse and cursor cases run
        // consecutively from 590080 to 590082.
        case 590080:
          return PROTOCOL_MOUSE_EVENT;
        case 590081:
          return PROTOCOL_CLOUD_CURSOR_REQ;
        case 590082:
          return PROTOCOL_CLOUD_CURSOR_RES;
        // The keyboard cases start at 590336 (0x90200). 590337 and 590338 have no case, so the
        // next match after PROTOCOL_KEYBOARD_EVENT is 590339.
        case 590336:
          return PROTOCOL_KEYBOARD_EVENT;
        case 590339:
          return PROTOCOL_QUERY_INPUT_STATUS;
        case 590340:
          return PROTOCOL_QUERY_INPUT_STATUS_RES;
        case 590341:
          return PROTOCOL_IME_KEY_EVENT;
        // 590592 is 0x90300, and the focus cases below start at 590848, which is 0x90400. Each of
        // these groups begins 256 past the start of the previous one.
        case 590592:
          return PROTOCOL_TEXT_EVENT;
        case 590593:
          return PROTOCOL_TEXT_EVENT_RES;
        case 590848:
          return PROTOCOL_CLIENT_ON_FOCUS;
        case 590849:
          return PROTOCOL_CLIENT_ON_FOCUS_RES;
        case 590850:
          return PROTOCOL_CLIENT_KILL_FOCUS;
        case 590851:
          return PROTOCOL_CLIENT_KILL_FOCUS_RES;
        // 592281 is 0x90999, the largest number in the IO group. Every IO case between the Begin
        // and End markers lies within 589824 to 592281.
        case 592281:
          return CMD_ProxyRouteFlags_IO_End;
        // The Media markers are 593920 (0x91000) and 596377 (0x91999), which is the IO pair
        // shifted up by 4096.
        case 593920:
          return CMD_ProxyRouteFlags_Media_Begin;
        // PROTOCOL_ENCODE_PARAMS is 593921, the Media Begin marker plus one. The media cases run
        // consecutively to 593928, and nothing else has a case until Media_End at 596377.
        case 593921:
          return PROTOCOL_ENCODE_PARAMS;
        case 593922:
          return PROTOCOL_ENCODE_PARAMS_RES;
        case 593923:
          return PROTOCOL_FORCE_I_FRAME;
        case 593924:
          return PROTOCOL_FORCE_I_FRAME_RES;
        case 593925:
          return PROTOCOL_VOICE_STATE_QUERY;
        case 593926:
          return PROTOCOL_VOICE_STATE_QUERY_RES;
        case 593927:
          return PROTOCOL_VOICE_STATE_CHANGED_NOTIFY;
        case 593928:
          return PROTOCOL_VOICE_PUSH_STATE_NOTIFY;
        case 596377:
          return CMD_ProxyRouteFlags_Media_End;
        // The Archive markers are 598016 (0x92000) and 600473 (0x92999), another 4096 higher. The
        // archive cases are 598017 to 598023, so forNumber(598024) returns null.
        case 598016:
          return CMD_ProxyRouteFlags_ARCHIVE_Begin;
        case 598017:
          return PROTOCOL_CHOOSE_ARCHIVE;
        case 598018:
          return PROTOCOL_CHOOSE_ARCHIVE_RES;
        case 598019:
          return PROTOCOL_MANUAL_SAVE_ARCHIVE;
        case 598020:
          return PROTOCOL_MANUAL_SAVE_ARCHIVE_RES;
        case 598021:
          return PROTOCOL_QUERY_ARCHIVE_STATUS;
        case 598022:
          return PROTOCOL_QUERY_ARCHIVE_STATUS_RES;
        case 598023:
          return PROTOCOL_ARCHIVE_STATUS_NOTIFY;
        case 600473:
          return CMD_ProxyRouteFlags_ARCHIVE_End;
        // The Game Menu markers are 602112 (0x93000) and 604569 (0x93999), with only 602113 to
        // 602115 between them.
        case 602112:
          return CMD_ProxyRouteFlags_Game_Menu_Begin;
        case 602113:
          return PROTOCOL_LAUNCH_Game_Menu;
        case 602114:
          return PROTOCOL_LAUNCH_Game_Menu_RES;
        case 602115:
          return PROTOCOL_LAUNCH_Game_Menu_QUERY;
        case 604569:
          return CMD_ProxyRouteFlags_Game_Menu_End;
        // The Main markers are 622592 (0x98000) and 625049 (0x98999). The step from the Game Menu
        // group is 0x5000 rather than 0x1000, and every number from 604570 to 622591 returns null.
        case 622592:
          return CMD_ProxyRouteFlags_Main_Begin;
        // 622593 is one past Main Begin. The consecutive run continues through 622601, followed by
        // a gap.
        case 622593:
          return PROTOCOL_NOTIFY_AVREADY;
        case 622594:
          return PROTOCOL_HOST_KEEP_ALIVE;
        case 622595:
          return PROTOCOL_HOST_KEEP_ALIVE_RES;
        case 622596:
          return PROTOCOL_AM_STILL_HRER;
        case 622597:
          return PROTOCOL_GAME_RESTART;
        case 622598:
          return PROTOCOL_GAME_RESTART_RES;
        case 622599:
          return PROTOCOL_SERVER_INFO;
        case 622600:
          return PROTOCOL_SERVER_INFO_RES;
        case 622601:
          return PROTOCOL_COMMAND_REQUEST;
        // forNumber(9961488) returns PROTOCOL_COMMAND_REQUEST_RES. The label sits among the 6226xx
        // cases because it follows declaration order. forNumber(622602) through forNumber(622608)
        // all return null, since the next case is 622609.
        case 9961488:
          return PROTOCOL_COMMAND_REQUEST_RES;
        // The main run resumes at 622609 and ends at 622615. Every number from 622616 to 623104
        // has no case.
        case 622609:
          return PROTOCOL_AUTO_GAME_LOGIN;
        case 622610:
          return PROTOCOL_AUTO_GAME_LOGIN_RES;
        case 622611:
          return PROTOCOL_COMMAND_HEART;
        case 622612:
          return PROTOCOL_COMMAND_HEART_RES;
        case 622613:
          return PROTOCOL_CLOUD_EXIT_NOTIFY;
        case 622614:
          return PROTOCOL_GAMING_EVENT;
        case 622615:
          return PROTOCOL_CLOUDGAME_COMMON_EVENT;
        // 623105 is 0x98201, the start of a second run inside the Main markers. It continues to
        // 623122 with no holes, so each number in that range resolves to a constant.
        case 623105:
          return PROTOCOL_QUEUE_GAME_REQ;
        case 623106:
          return PROTOCOL_QUEUE_GAME_RES;
        case 623107:
          return PROTOCOL_START_GAME_REQ;
        case 623108:
          return PROTOCOL_START_GAME_RES;
        case 623109:
          return PROTOCOL_STOP_GAME_REQ;
        case 623110:
          return PROTOCOL_STOP_GAME_RES;
        case 623111:
          return PROTOCOL_HOLD_GAME_REQ;
        case 623112:
          return PROTOCOL_HOLD_GAME_RES;
        case 623113:
          return PROTOCOL_GAME_OVER_EVENT;
        case 623114:
          return PROTOCOL_QUEUE_GAME_EVENT;
        case 623115:
          return PROTOCOL_QUERY_GAME_STATUS_REQ;
        case 623116:
          return PROTOCOL_QUERY_GAME_STATUS_RES;
        case 623117:
          return PROTOCOL_GAME_ROOM_EVENT;
        case 623118:
          return PROTOCOL_LOCK_HOST_MACHINE_REQ;
        case 623119:
          return PROTOCOL_LOCK_HOST_MACHINE_RES;
        case 623120:
          return PROTOCOL_DEQUEUE_GAME_REQ;
        case 623121:
          return PROTOCOL_DEQUEUE_GAME_RES;
        case 623122:
          return PROTOCOL_GAME_STATUS_EVENT;
        // Main_End, 625049, is the largest number among the marker constants. Above it, only
        // 9961488 still has a case.
        case 625049:
          return CMD_ProxyRouteFlags_Main_End;
        // Any number without a label lands here, including -1, every other negative and the gaps
        // noted above. The switch never produces UNRECOGNIZED.
        default:
          return null;
      }
    }

    /**
     * Exposes the number-to-constant lookup as an EnumLiteMap, the protobuf interface for
     * resolving enum numbers without naming CMDID. It returns the same shared instance on every
     * call.
     */
    public static com.google.protobuf.Internal.EnumLiteMap<CMDID>
    internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * A single stateless instance, created during CMDID's class initialization. It is written as
     * an anonymous class because EnumLiteMap is an interface whose only method is the one below.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        CMDID> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<CMDID>() {
          @java.lang.Override
          public CMDID findValueByNumber(int number) {
            // Delegates to forNumber, so results match it exactly: findValueByNumber(3) is PING
            // and findValueByNumber(8195) is null.
            return CMDID.forNumber(number);
          }
        };

    /**
     * Returns this constant's entry from the enum descriptor by position, so a constant's ordinal
     * has to equal the index of its value in that descriptor.
     */
    @java.lang.Override
    public final com.google.protobuf.Descriptors.EnumValueDescriptor
    getValueDescriptor() {
      // UNRECOGNIZED has no value of its own in the descriptor. Without this check, its ordinal
      // would be used as an index into a list that has no slot for it, so the method throws
      // IllegalStateException instead.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalStateException(
            "Can't get the descriptor of an unrecognized enum value.");
      }
      // For example, INVITED has ordinal 0 and gets getValues().get(0), while CMD_Cloud_Game_Login
      // has ordinal 8 and gets the value at index 8. If the constants were reordered without the
      // descriptor, this would silently return the wrong descriptor.
      return getDescriptor().getValues().get(ordinal());
    }

    @java.lang.Override
    public final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptorForType() {
      // Instance form of the static getDescriptor below, required by ProtocolMessageEnum. Every
      // constant returns the same enum descriptor.
      return getDescriptor();
    }
    /**
     * Reaches the enum through the outer class. That call initializes DSCommandIDProto if it has
     * not been initialized yet, so the descriptor string is parsed the first time an enum
     * descriptor is requested. Initializing CMDID alone does not trigger the parse.
     */
    public static final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptor() {
      // Index 0 is the first enum type in the file descriptor, and CMDID is the only enum nested
      // in this class.
      return com.torletra.proto.DSCommandIDProto.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * values() builds a fresh array on every call, so one copy is cached here for
     * valueOf(EnumValueDescriptor). Its indexes equal ordinals, and UNRECOGNIZED occupies the last
     * slot. This field is assigned after the constants exist, because enum constants are
     * initialized before any other static field.
     */
    private static final CMDID[] VALUES = values();

    /**
     * The reverse of getValueDescriptor: maps a value descriptor back to its constant using the
     * descriptor's index rather than its number.
     */
    public static CMDID valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      // This is an identity comparison, so a descriptor belonging to any other enum type, even one
      // with identical values, is rejected with IllegalArgumentException before its index can be
      // misread.
      if (desc.getType() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
            "EnumValueDescriptor is not for this type.");
      }
      // An index of -1 marks a value descriptor with no declared entry in this enum. Such
      // descriptors map to UNRECOGNIZED instead of indexing VALUES with a negative number.
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      // For a declared value, the index doubles as an ordinal: index 3 gives VALUES[3], which is
      // PING.
      return VALUES[desc.getIndex()];
    }

    /**
     * Returns the number given to the constructor, for example 4097 for CMD_Cloud_Game_Login or
     * 589824 for CMD_ProxyRouteFlags_IO_Begin.
     */
    @java.lang.Override
    public final int getNumber() {
      // UNRECOGNIZED's -1 is never returned, so asking for it throws IllegalArgumentException.
      // This differs from getValueDescriptor, which throws IllegalStateException for the same
      // constant.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }
  }
}
