/*
 * ORMLite entity for one stored message row: an id-keyed record holding the owning, sending and
 * receiving UIDs, a type code, a time value, a read flag and an opaque byte payload. The DAO maps
 * each annotated field to a column of the table named below. Because lMsgId is the primary key, a
 * given id identifies at most one row. Getters and setters only copy fields and make no checks.
 */
package com.torletra.cloudgame.home.message.db;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "cloud_game_message_V1.0")
public class CloudGameMsg {

    /** 是否已读 */
    @DatabaseField(canBeNull = false, defaultValue = "false")
    private Boolean isRead;

    /**
     * Stored as a raw byte column and passed through unparsed; nothing in this class reads its
     * contents.
     */
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private byte[] vData;

    /** 消息ID */
    @DatabaseField(id = true)
    private long lMsgId = 0L;

    /** 用户UID */
    @DatabaseField
    private long lUid = 0L;

    /** 发送者UID */
    @DatabaseField
    private long lSndrUid = 0L;

    /** 接收者UID */
    @DatabaseField
    private long lRcvrUid = 0L;

    /** 数据类型 */
    @DatabaseField
    private int iDataType = 0;

    /** 消息时间 */
    @DatabaseField
    private long lTime = 0L;

    public int getIDataType() {
        return iDataType;
    }

    public long getLMsgId() {
        return lMsgId;
    }

    public long getLRcvrUid() {
        return lRcvrUid;
    }

    public long getLSndrUid() {
        return lSndrUid;
    }

    public long getLTime() {
        return lTime;
    }

    public long getLUid() {
        return lUid;
    }

    /**
     * The field has no initializer, so an instance built in code and never given setRead returns
     * null here, and unboxing that result without a check throws.
     */
    public Boolean getRead() {
        return isRead;
    }

    public byte[] getVData() {
        return vData;
    }

    public void setIDataType(int iDataType) {
        this.iDataType = iDataType;
    }

    public void setLMsgId(long lMsgId) {
        this.lMsgId = lMsgId;
    }

    public void setLRcvrUid(long lRcvrUid) {
        this.lRcvrUid = lRcvrUid;
    }

    public void setLSndrUid(long lSndrUid) {
        this.lSndrUid = lSndrUid;
    }

    public void setLTime(long lTime) {
        this.lTime = lTime;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public void setRead(Boolean read) {
        isRead = read;
    }

    public void setVData(byte[] vData) {
        this.vData = vData;
    }
}
