package com.duowan.YYT;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The "userloginnotify" signal: another device logged in to the room; the room reads no field of it, only its kind.
 */
public class UserLoginNotify extends JceStruct {
    @Override
    public void writeTo(JceOutputStream _os) {
    }

    @Override
    public void readFrom(JceInputStream _is) {
    }
}
