/*
 * Holds the reply to a request to enter the cloud game queue: a session id, rank and status
 * values, a return code and message, time amounts, a heartbeat interval and an optional privilege
 * detail. Unlike the privilege classes it has no Jce read or write methods. It travels in a Parcel
 * by writing the whole object through Java serialization, which also carries tPrivilege and its
 * list. equals and hashCode cover all fifteen fields, and clone copies through Object.clone.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class EnterCloudGameQueueRsp implements Serializable, Cloneable, Parcelable {

    @Override
    public Object clone() {
        // Object.clone copies fields one by one, so the copy shares the same tPrivilege object
        // with the original; a change to the detail's list made through one is seen through the
        // other.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // should never happen
        }
        return o;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EnterCloudGameQueueRsp other = (EnterCloudGameQueueRsp) o;

        // Primitive fields are boxed for Objects.equals, so each compares by value; the two
        // strings compare by content, and tPrivilege compares through
        // EnterCloudGameQueuePrivilegeDetail.equals, which looks only at its list.
        return
                Objects.equals(sQueueSessionId, other.sQueueSessionId) &&

                        Objects.equals(iRank, other.iRank) &&

                        Objects.equals(iStatus, other.iStatus) &&

                        Objects.equals(iRetCode, other.iRetCode) &&

                        Objects.equals(sMessage, other.sMessage) &&

                        Objects.equals(lTrialTime, other.lTrialTime) &&

                        Objects.equals(iLimitStatus, other.iLimitStatus) &&

                        Objects.equals(lAvailableGameTime, other.lAvailableGameTime) &&

                        Objects.equals(iHeartbeatInterval, other.iHeartbeatInterval) &&

                        Objects.equals(iExceedCount, other.iExceedCount) &&

                        Objects.equals(lExpectedWaitTime, other.lExpectedWaitTime) &&

                        Objects.equals(tPrivilege, other.tPrivilege) &&

                        Objects.equals(lQueueExpectedWaitTime, other.lQueueExpectedWaitTime) &&

                        Objects.equals(iQueueRank, other.iQueueRank) &&

                        Objects.equals(lReaminAdvTimes, other.lReaminAdvTimes) &&

                        true;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.EnterCloudGameQueueRsp";
    }

    public String className() {
        return "YYT.EnterCloudGameQueueRsp";
    }

    @Override
    public int hashCode() {
        // Each field is reduced to an int before Arrays.hashCode combines them. Long fields fold
        // through Long.hashCode, which XORs the upper and lower 32 bits, so an lTrialTime of
        // 4294967296 (1L << 32) contributes 1, the same as a value of 1.
        return Arrays.hashCode(new int[]{
                Objects.hashCode(sQueueSessionId),

                Integer.valueOf(iRank).hashCode(),

                Integer.valueOf(iStatus).hashCode(),

                Integer.valueOf(iRetCode).hashCode(),

                Objects.hashCode(sMessage),

                Long.valueOf(lTrialTime).hashCode(),

                Integer.valueOf(iLimitStatus).hashCode(),

                Long.valueOf(lAvailableGameTime).hashCode(),

                Integer.valueOf(iHeartbeatInterval).hashCode(),

                Integer.valueOf(iExceedCount).hashCode(),

                Long.valueOf(lExpectedWaitTime).hashCode(),

                Objects.hashCode(tPrivilege),

                Long.valueOf(lQueueExpectedWaitTime).hashCode(),

                Integer.valueOf(iQueueRank).hashCode(),

                Integer.valueOf(lReaminAdvTimes).hashCode()});
    }

    /**
     * Starts as an empty string rather than null, as sMessage does, so a default instance holds no
     * null strings unless a setter or the full constructor puts one there.
     */
    public String sQueueSessionId = "";

    public String getSQueueSessionId() {
        return sQueueSessionId;
    }

    public void setSQueueSessionId(String sQueueSessionId) {
        this.sQueueSessionId = sQueueSessionId;
    }

    public int iRank = 0;

    public int getIRank() {
        return iRank;
    }

    public void setIRank(int iRank) {
        this.iRank = iRank;
    }

    public int iStatus = 0;

    public int getIStatus() {
        return iStatus;
    }

    public void setIStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    public int iRetCode = 0;

    public int getIRetCode() {
        return iRetCode;
    }

    public void setIRetCode(int iRetCode) {
        this.iRetCode = iRetCode;
    }

    public String sMessage = "";

    public String getSMessage() {
        return sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public long lTrialTime = 0L;

    public long getLTrialTime() {
        return lTrialTime;
    }

    public void setLTrialTime(long lTrialTime) {
        this.lTrialTime = lTrialTime;
    }

    public int iLimitStatus = 0;

    public int getILimitStatus() {
        return iLimitStatus;
    }

    public void setILimitStatus(int iLimitStatus) {
        this.iLimitStatus = iLimitStatus;
    }

    public long lAvailableGameTime = 0L;

    public long getLAvailableGameTime() {
        return lAvailableGameTime;
    }

    public void setLAvailableGameTime(long lAvailableGameTime) {
        this.lAvailableGameTime = lAvailableGameTime;
    }

    /**
     * Defaults to 30 rather than 0, here and again in the no-argument constructor; the full
     * constructor takes whatever the caller passes, with no range check.
     */
    public int iHeartbeatInterval = 30;

    public int getIHeartbeatInterval() {
        return iHeartbeatInterval;
    }

    public void setIHeartbeatInterval(int iHeartbeatInterval) {
        this.iHeartbeatInterval = iHeartbeatInterval;
    }

    public int iExceedCount = 0;

    public int getIExceedCount() {
        return iExceedCount;
    }

    public void setIExceedCount(int iExceedCount) {
        this.iExceedCount = iExceedCount;
    }

    public long lExpectedWaitTime = 0L;

    public long getLExpectedWaitTime() {
        return lExpectedWaitTime;
    }

    public void setLExpectedWaitTime(long lExpectedWaitTime) {
        this.lExpectedWaitTime = lExpectedWaitTime;
    }

    /**
     * Null by default; equals, hashCode and serialization all accept a null detail, and a non-null
     * one is carried along with its privilege list.
     */
    public EnterCloudGameQueuePrivilegeDetail tPrivilege = null;

    public EnterCloudGameQueuePrivilegeDetail getTPrivilege() {
        return tPrivilege;
    }

    public void setTPrivilege(EnterCloudGameQueuePrivilegeDetail tPrivilege) {
        this.tPrivilege = tPrivilege;
    }

    public long lQueueExpectedWaitTime = 0L;

    public long getLQueueExpectedWaitTime() {
        return lQueueExpectedWaitTime;
    }

    public void setLQueueExpectedWaitTime(long lQueueExpectedWaitTime) {
        this.lQueueExpectedWaitTime = lQueueExpectedWaitTime;
    }

    public int iQueueRank = 0;

    public int getIQueueRank() {
        return iQueueRank;
    }

    public void setIQueueRank(int iQueueRank) {
        this.iQueueRank = iQueueRank;
    }

    /**
     * Declared as int, and hashed and compared as one.
     */
    public int lReaminAdvTimes = 0;

    public int getLReaminAdvTimes() {
        return lReaminAdvTimes;
    }

    public void setLReaminAdvTimes(int lReaminAdvTimes) {
        this.lReaminAdvTimes = lReaminAdvTimes;
    }

    public EnterCloudGameQueueRsp(
    ) {

        // Reassigns the same defaults the field initializers already set, 30 for the heartbeat
        // interval and zero, empty or null elsewhere, then routes each through its setter, so any
        // logic added to a setter would also run for a default instance.
        sQueueSessionId = "";
        iRank = 0;
        iStatus = 0;
        iRetCode = 0;
        sMessage = "";
        lTrialTime = 0;
        iLimitStatus = 0;
        lAvailableGameTime = 0;
        iHeartbeatInterval = (int) (30);
        iExceedCount = 0;
        lExpectedWaitTime = 0;
        tPrivilege = null;
        lQueueExpectedWaitTime = 0;
        iQueueRank = 0;
        lReaminAdvTimes = 0;

        setSQueueSessionId(sQueueSessionId);
        setIRank(iRank);
        setIStatus(iStatus);
        setIRetCode(iRetCode);
        setSMessage(sMessage);
        setLTrialTime(lTrialTime);
        setILimitStatus(iLimitStatus);
        setLAvailableGameTime(lAvailableGameTime);
        setIHeartbeatInterval(iHeartbeatInterval);
        setIExceedCount(iExceedCount);
        setLExpectedWaitTime(lExpectedWaitTime);
        setTPrivilege(tPrivilege);
        setLQueueExpectedWaitTime(lQueueExpectedWaitTime);
        setIQueueRank(iQueueRank);
        setLReaminAdvTimes(lReaminAdvTimes);

    }

    /**
     * Takes all fifteen fields in declaration order and stores each through its setter without
     * checks, so null strings or a null detail are kept as given.
     */
    public EnterCloudGameQueueRsp(
            String sQueueSessionId,

            int iRank,

            int iStatus,

            int iRetCode,

            String sMessage,

            long lTrialTime,

            int iLimitStatus,

            long lAvailableGameTime,

            int iHeartbeatInterval,

            int iExceedCount,

            long lExpectedWaitTime,

            EnterCloudGameQueuePrivilegeDetail tPrivilege,

            long lQueueExpectedWaitTime,

            int iQueueRank,

            int lReaminAdvTimes

    ) {

        setSQueueSessionId(sQueueSessionId);

        setIRank(iRank);

        setIStatus(iStatus);

        setIRetCode(iRetCode);

        setSMessage(sMessage);

        setLTrialTime(lTrialTime);

        setILimitStatus(iLimitStatus);

        setLAvailableGameTime(lAvailableGameTime);

        setIHeartbeatInterval(iHeartbeatInterval);

        setIExceedCount(iExceedCount);

        setLExpectedWaitTime(lExpectedWaitTime);

        setTPrivilege(tPrivilege);

        setLQueueExpectedWaitTime(lQueueExpectedWaitTime);

        setIQueueRank(iQueueRank);

        setLReaminAdvTimes(lReaminAdvTimes);

    }

    //serializable and parcelable

    public byte[] toByteArray() {
        return new byte[0];
    }

    @Override
    public int describeContents() {
        // Zero reports that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole response, detail included, is written as one serialized value; CREATOR reads
        // it back with readSerializable and casts it, so a parcel that holds an object of another
        // class fails at that cast.
        dest.writeSerializable(this);
    }

    public static final Creator<EnterCloudGameQueueRsp> CREATOR = new Creator<EnterCloudGameQueueRsp>() {
        @Override
        public EnterCloudGameQueueRsp createFromParcel(Parcel in) {
            return (EnterCloudGameQueueRsp) in.readSerializable();
        }

        @Override
        public EnterCloudGameQueueRsp[] newArray(int size) {
            return new EnterCloudGameQueueRsp[size];
        }
    };

}
