/*
 * Per-channel callbacks for decoded video frames with encoder and render timestamps, remote
 * decoded audio tagged by uid and channel id, and extra events carrying bytes.
 */
package com.selranor.transfer.api;

import com.selranor.decode.api.data.LJVideoFrame;

public interface IMultiChannelProcessor {

    public void onDecodedVideoData(LJVideoFrame videoFrame, long encoderTs,long renderTs, String channelID);

    public int onRemoteDecodeExAudioDataCallBack(DataBuffer data, int bufLength, int channel, int freq, int bytesPerSample,int timeStamp,long uid,String channelid);

    public void handleEventExEvent(int event, byte[] data, String channelID, long uid);

}
