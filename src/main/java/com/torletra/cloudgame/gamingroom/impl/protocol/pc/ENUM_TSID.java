/*
 * Defines a fixed set of named int constants as static instances. Each one registers itself in the
 * shared valuesById table at its position k and carries a separate value. Positions run from 0 to
 * 30 with no gaps. Values form the groups 0 to 6, 20 to 24, 40 to 46, 50 to 51 and 60 to 69, and
 * they are not in ascending order across positions 22 to 29.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.pc;

public final class ENUM_TSID {
   public String name;
   public int value;
   /**
    * Must be declared before the constants. Static initializers run in textual order and each
    * constructor writes into this array, which would still be null otherwise. Its length of 31
    * covers positions 0 to 30.
    */
   public static ENUM_TSID[] valuesById = new ENUM_TSID[31];
   public static final ENUM_TSID TSID_SDK_RECV = new ENUM_TSID(0, 0, "TSID_SDK_RECV");
   public static final ENUM_TSID TSID_BUSINESS_RECV = new ENUM_TSID(1, 1, "TSID_BUSINESS_RECV");
   public static final ENUM_TSID TSID_BUSINESS_SEND = new ENUM_TSID(2, 2, "TSID_BUSINESS_SEND");
   public static final ENUM_TSID TSID_SDK_SEND = new ENUM_TSID(3, 3, "TSID_SDK_SEND");
   public static final ENUM_TSID TSID_SDK_RECV_LOCAL = new ENUM_TSID(4, 4, "TSID_SDK_RECV_LOCAL");
   public static final ENUM_TSID TSID_SDK_SEND_LOCAL = new ENUM_TSID(5, 5, "TSID_SDK_SEND_LOCAL");
   public static final ENUM_TSID TSID_BASE_END = new ENUM_TSID(6, 6, "TSID_BASE_END");
   /**
    * From here on, position and value differ: valuesById[7] is this constant although its value is
    * 20. Finding a constant by its value needs a scan of valuesById.
    */
   public static final ENUM_TSID TSID_SIG_CAP = new ENUM_TSID(7, 20, "TSID_SIG_CAP");
   public static final ENUM_TSID TSID_SIG_SEND = new ENUM_TSID(8, 21, "TSID_SIG_SEND");
   public static final ENUM_TSID TSID_SIG_SERVER = new ENUM_TSID(9, 22, "TSID_SIG_SERVER");
   public static final ENUM_TSID TSID_SIG_RECV = new ENUM_TSID(10, 23, "TSID_SIG_RECV");
   public static final ENUM_TSID TSID_SIG_PLAY = new ENUM_TSID(11, 24, "TSID_SIG_PLAY");
   public static final ENUM_TSID TSID_STREAM_CAP = new ENUM_TSID(12, 40, "TSID_STREAM_CAP");
   public static final ENUM_TSID TSID_STREAM_AFTER_VIDEO_CAPTURE = new ENUM_TSID(13, 41, "TSID_STREAM_AFTER_VIDEO_CAPTURE");
   public static final ENUM_TSID TSID_STREAM_AFTER_VIDEO_PREPROCESS = new ENUM_TSID(14, 42, "TSID_STREAM_AFTER_VIDEO_PREPROCESS");
   public static final ENUM_TSID TSID_STREAM_AFTER_VIDEO_ENCODE = new ENUM_TSID(15, 43, "TSID_STREAM_AFTER_VIDEO_ENCODE");
   public static final ENUM_TSID TSID_STREAM_BEFOREPUSH = new ENUM_TSID(16, 44, "TSID_STREAM_BEFOREPUSH");
   public static final ENUM_TSID TSID_STREAM_SEND_TO_VP_LOCAL = new ENUM_TSID(17, 45, "TSID_STREAM_SEND_TO_VP_LOCAL");
   public static final ENUM_TSID TSID_STREAM_SEND_TO_VP_NTP = new ENUM_TSID(18, 46, "TSID_STREAM_SEND_TO_VP_NTP");
   public static final ENUM_TSID TSID_STREAM_SERVER_RECV_NTP = new ENUM_TSID(19, 50, "TSID_STREAM_SERVER_RECV_NTP");
   public static final ENUM_TSID TSID_STREAM_SERVER_SEND_NTP = new ENUM_TSID(20, 51, "TSID_STREAM_SERVER_SEND_NTP");
   public static final ENUM_TSID TSID_STREAM_RECV_FIRST_PACKET = new ENUM_TSID(21, 60, "TSID_STREAM_RECV_FIRST_PACKET");
   public static final ENUM_TSID TSID_STREAM_RECV_FRAME_NTP = new ENUM_TSID(22, 65, "TSID_STREAM_RECV_FRAME_NTP");
   public static final ENUM_TSID TSID_STREAM_RECV_FRAME_LOCAL = new ENUM_TSID(23, 66, "TSID_STREAM_RECV_FRAME_LOCAL");
   public static final ENUM_TSID TSID_STREAM_PULLCALLBACK = new ENUM_TSID(24, 67, "TSID_STREAM_PULLCALLBACK");
   public static final ENUM_TSID TSID_STREAM_ADD_VIDEO_PACKET = new ENUM_TSID(25, 68, "TSID_STREAM_ADD_VIDEO_PACKET");
   /**
    * Value 61 comes after values 65 to 68 in position order, so sorting by position and sorting by
    * value give different sequences.
    */
   public static final ENUM_TSID TSID_STREAM_TO_PENDING = new ENUM_TSID(26, 61, "TSID_STREAM_TO_PENDING");
   public static final ENUM_TSID TSID_STREAM_TO_DECODE = new ENUM_TSID(27, 62, "TSID_STREAM_TO_DECODE");
   public static final ENUM_TSID TSID_STREAM_DECODED = new ENUM_TSID(28, 63, "TSID_STREAM_DECODED");
   public static final ENUM_TSID TSID_STREAM_RENDER = new ENUM_TSID(29, 64, "TSID_STREAM_RENDER");
   public static final ENUM_TSID TSID_END = new ENUM_TSID(30, 69, "TSID_END");

   /**
    * A k outside 0 to 30 throws ArrayIndexOutOfBoundsException, and a k already in use replaces
    * the registered entry. The constructor is public, so later construction can change what
    * valuesById holds.
    */
   public ENUM_TSID(int k, int v, String sName) {
      this.name = null;
      this.value = 0;
      this.name = sName;
      this.value = v;
      valuesById[k] = this;
   }

   public String toString() {
      return this.name;
   }
}
