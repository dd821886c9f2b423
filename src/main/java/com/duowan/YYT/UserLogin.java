package com.duowan.YYT;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The "userlogin" signal: sent with the room id to probe the signalling node, which echoes it
 * back.
 */
public class UserLogin extends JceStruct {
    public String sRoomId = "";

    public UserLogin() {
    }

    public UserLogin(String sRoomId) {
        this.sRoomId = sRoomId;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sRoomId != null) {
            _os.write(sRoomId, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        sRoomId = _is.readString(0, false);
    }
}
