/*
 * Top-level upload settings. marshall writes the audio and video enable ints, then the nested
 * audio, video and transfer configs in that order through pushMarshallable.
 */
package com.selranor.transfer.upload.api;

import com.selranor.transfer.protocal.ProtocolMessage;

public class UploadConfig extends ProtocolMessage {
    public int uploadType = 0;
    public long baseTimestamp = System.currentTimeMillis();
    public int enableAudio = 1;
    public int enableVideo = 1;
    /**
     * The nested configs are created eagerly, so they are non-null unless a caller replaces them
     * with null.
     */
    public AudioUploadConfig audioUploadConfig = new AudioUploadConfig();
    public VideoUploadConfig videoUploadConfig = new VideoUploadConfig();
    public TransferConfig transferConfig = new TransferConfig();

    @Override
    public byte[] marshall() {
        pushInt(enableAudio);
        pushInt(enableVideo);
        pushMarshallable(audioUploadConfig);
        pushMarshallable(videoUploadConfig);
        pushMarshallable(transferConfig);
        return super.marshall();
    }
}
