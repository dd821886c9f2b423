/*
 * Builds the 7-byte ADTS header for one AAC frame from the profile, sample rate index and channel
 * count, then prepends it to the payload; the header is rebuilt per frame because it carries the
 * frame length.
 */
package com.selranor.sdk.encode.api.audio;

/**
 * ADTS:Audio Data Transport Stream
 * AAC 音频分为ADTS和ADIF 两种格式。
 * ADIF：是Audio Data InterChange Format 音频数据交换格式。这种格式的特征是可以确定的找到这个音频数据的开始，不需进行在音频数据流中的任何开始位置的同步，也就是说它的解码必须在明确定义的开始处进行。故这种格式常用在磁盘文件中。
 * ADTS:Audio Data Transport Stream 音频数据传输流。这种格式的特征是它是一个有同步字的比特流，解码可以在这个流中任何位置开始。它的特征类似于mp3数据流格式。
 * 简单说，ADTS可以在任意帧解码，也就是说它每一帧都有头信息。ADIF只有一个统一的头，所以必须得到所有的数据后才能解码。
 */

public class AdtsPacket {
    private static final String TAG = "AdtsPacket";
    private static final int ADTS_LENGTH = 7;

    private byte[] mAdtsData = new byte[ADTS_LENGTH];

    private AudioEncodeConfig mConfig;
    public AdtsPacket(){

    }

    public AdtsPacket(AudioEncodeConfig config){
        mConfig = config;
    }

    /**
     * totalLen counts header plus payload; for example, a 100-byte frame gives 107. mAdtsData is
     * shared, so calls must not overlap.
     */
    public byte[] addAdtsTo(byte[] data, int contentLen){
        int totalLen = contentLen + mAdtsData.length;
        updateAdtsData(totalLen);
        byte[] destData = new byte[totalLen];
        System.arraycopy(mAdtsData,0,destData,0,mAdtsData.length);
        System.arraycopy(data,0,destData,mAdtsData.length, contentLen);
        return destData;
    }

    public void updateAdtsData(int fullLen){

        // Without a config, the header uses profile 2 (AAC LC), index 4 (44.1 kHz) and 2 channels;
        // an unlisted sample rate gives index -1, which becomes 0.
        int profile = 2;
        int channel = 2;
        int sampleRate = 4;// 44.1
        if(mConfig != null){
            profile = mConfig.aacProfile;
            sampleRate = AudioAACHelper.getAACSampleRateIndex(mConfig.sampleRate);
            channel = mConfig.channels;
        }

        if(sampleRate == -1){
            sampleRate = 0;
        }

        // fullLen (header + payload) is spread over adtsData[3], adtsData[4] and adtsData[5]
        mAdtsData[0] = (byte) 0xFF; //11111111   		= syncword
        mAdtsData[1] = (byte) 0xF1; //1111 0 00 1 	= syncword+MPEG-4+Layer+no protection
        // With profile 2, index 4 and 2 channels, this byte is (1<<6)+(4<<2)+0 = 80.
        mAdtsData[2] = (byte) (((profile-1) << 6) + (sampleRate << 2) + (channel >> 2));
        mAdtsData[3] = (byte) (((channel & 3 ) << 6) + (fullLen >> 11));
        // For fullLen 107, byte 3 gets 107>>11 = 0 in its low bits, byte 4 gets 107>>3 = 13, and
        // byte 5 gets (3<<5)+0x1F = 127.
        mAdtsData[4] = (byte) ((fullLen >> 3)&0xFF);
        mAdtsData[5] = (byte) (((fullLen & 0x7) << 5) + 0x1F);
        mAdtsData[6] = (byte)0xFC;
    }
}
