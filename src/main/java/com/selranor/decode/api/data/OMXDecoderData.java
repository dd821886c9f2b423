/*
 * One reusable frame slot for the pool: fillData stores a reference to the caller's array and
 * marks the slot taken, while reset clears every field and marks it free again.
 */
package com.selranor.decode.api.data;

public class OMXDecoderData {

    public int mCodec = 0;
    public byte[] mDataToDecode = null;
    public boolean mDecoding = false;
    /**
     * True means free; slots start free, so an unfilled slot is not handed out for decoding.
     */
    public boolean mDirty = true;
    public int mFrameType = -1;
    public int mLen = 0;
    public long mPts = 0;
    public long mStreamId = -1;
    public long mUserGroupId = -1;

    public void fillData(byte[] dataToDecode, int len, long pts, int frameType, int codec, long userGroupId, long streamId) {
        mDataToDecode = dataToDecode;
        mLen = len;
        mPts = pts;
        mFrameType = frameType;
        mStreamId = streamId;
        mUserGroupId = userGroupId;
        mDirty = false;
        mCodec = codec;
    }

    public boolean isDecoding() {
        return mDecoding;
    }

    public void reset() {
        mDataToDecode = null;
        mLen = 0;
        mPts = 0;
        mFrameType = -1;
        mStreamId = -1;
        mUserGroupId = -1;
        mDirty = true;
        mDecoding = false;
        mCodec = 0;
    }

    /**
     * Set by the pool when it hands the slot out; reset clears it.
     */
    public void setDecoding(boolean decoding) {
        mDecoding = decoding;
    }
}
