/*
 * ORMLite entity storing one string setting per key, together with a UID and an update time; the
 * annotated fields map to columns of the table named below.
 */
package com.torletra.cloudgame.home.message.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "cloud_game_system_config_V1.0")
public class CloudGameSystemConfig {

    /**
     * Only key is the primary key, so one key holds a single row whatever lUid that row carries.
     */
    @DatabaseField(id = true)
    private String key = "";

    @DatabaseField
    private String value = "";

    @DatabaseField
    private long updateTime = 0;

    @DatabaseField
    private long lUid = 0;

    public String getKey() {
        return key;
    }

    public long getLUid() {
        return lUid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
