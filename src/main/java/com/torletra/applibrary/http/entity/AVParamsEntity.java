/*
 * Holds the video parameters (frame rate and size) plus a list of key/value bitrate entries, with
 * a toString that flattens all of them into one line.
 */
package com.torletra.applibrary.http.entity;

import java.util.ArrayList;

public class AVParamsEntity {
    public int fps;
    public int width;
    public int height;
    public ArrayList<AVBitrateEntity> pc;

    @Override
    public String toString() {
        // A null pc list is reported as size 0, so toString works before the list is filled.
        String str = "fps:" + fps
                + " width:" + width
                + " height:" + height
                + " pc.size:" + (pc != null ? pc.size() : 0);

        // Appends one segment per entry, e.g. two entries give " i=0 key:a value:1 i=1 key:b
        // value:2" after the header.
        if (null != pc && pc.size() > 0) {
            for (int i = 0; i != pc.size() ; i++) {
                String strPc = " i=" + i
                        + " key:" + pc.get(i).key
                        + " value:" + pc.get(i).value;
                str += strPc;
            }
        }

        return str;
    }
}
