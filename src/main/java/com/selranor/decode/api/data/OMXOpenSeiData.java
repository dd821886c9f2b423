/*
 * Holds one SEI payload with its presentation timestamp, stream id and user group id; reset()
 * returns them to 0, null, -1 and -1, and its checks only skip writes of values already in place.
 */
package com.selranor.decode.api.data;

public class OMXOpenSeiData {
    public long mPts;
    public byte[] mSei;
    public long mStreamId;
    public long mUserGroupId;
    public OMXOpenSeiData(byte[] mSei, long mPts, long mStreamId, long mUserGroupId){
        this.mPts = mPts;
        this.mSei = mSei;
        this.mStreamId = mStreamId;
        this.mUserGroupId = mUserGroupId;
    }

    public void reset(){
        if (mPts != 0){
            mPts = 0;
        }
        if (mSei != null) {
            mSei = null;
        }
        if (mStreamId != -1){
            mStreamId = -1;
        }

        if (mUserGroupId != -1){
            mUserGroupId = -1;
        }
    }

}
