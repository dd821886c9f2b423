/*
 * Writes encoded AAC frames to encodeAudio.aac under external storage, putting a 7-byte ADTS
 * header from AdtsPacket in front of each frame.
 */
package com.selranor.sdk.encode.api.audio;

import android.os.Environment;

import com.selranor.sdk.api.log.JLog;

import java.io.FileOutputStream;
import java.io.IOException;

public class AACFileHelper {

    private AdtsPacket mAdtsPacket;
    private FileOutputStream mFos = null;
    public AACFileHelper(AudioEncodeConfig config) {
        mAdtsPacket = new AdtsPacket(config);
    }

    public void testSetAac(byte[] data){
        try {
            // The stream is opened on the first frame and then kept open, so each later call
            // appends to the same file; an IOException is printed and that frame is lost.
            if(mFos == null){
                String fileName = Environment.getExternalStorageDirectory().getPath();
                fileName += "/encodeAudio.aac";
                JLog.info("TEST_FILE",fileName);
                mFos = new FileOutputStream(fileName);
            }
            byte[] adtsData = mAdtsPacket.addAdtsTo(data, data.length);
            mFos.write(adtsData, 0, adtsData.length);
        }catch (IOException e){
            e.printStackTrace();
        }
    }
}
