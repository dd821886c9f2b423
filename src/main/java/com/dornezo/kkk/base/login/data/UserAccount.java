/*
 * Persists saved login accounts as ORMLite rows keyed by username, and orders them so the most
 * recently used account comes first.
 */
package com.dornezo.kkk.base.login.data;

import androidx.annotation.NonNull;

import com.duowan.ark.NoProguard;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.braleto.login.LoginInfo;

@DatabaseTable(tableName = "user_accounts_V4.1")
public class UserAccount implements Comparable<UserAccount>, NoProguard {

    @DatabaseField(id = true)
    public String username;

    @DatabaseField
    public long uid;

    /**
     * Declared with canBeNull=false, so password and login_type are mapped as non-null columns.
     */
    @DatabaseField(canBeNull = false)
    public String password;

    @DatabaseField(canBeNull = false)
    public int login_type = LoginInfo.LoginType.TYPE_YY.value;

    @DatabaseField
    public String avatarUrl;

    @DatabaseField
    public String nickName;

    @DatabaseField
    public long yy;

    @DatabaseField
    public long lastLoginTime;

    public UserAccount() {
    }

    public UserAccount(String username, String password, int type) {
        this.username = username;
        this.password = password;
        this.login_type = type;
    }

    @Override
    public String toString() {
        // Prints a fixed mask in place of the password.
        return "UserAccount{" +
                "username='" + username + '\'' +
                ", uid=" + uid +
                ", password='xxxx'" +
                ", login_type=" + login_type +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", yy=" + yy +
                ", lastLoginTime=" + lastLoginTime +
                '}';
    }

    @Override
    public int compareTo(@NonNull UserAccount o) {
        // Sorts by lastLoginTime in descending order, with 0 treated as never used and placed
        // last: times 5, 9 and 0 sort as 9, 5, 0. Explicit branches instead of subtraction keep
        // the long values from being narrowed to an int result.
        if (this.lastLoginTime == o.lastLoginTime) {
            return 0;
        } else if (this.lastLoginTime == 0) {
            return 1;
        } else if (o.lastLoginTime == 0) {
            return -1;
        } else {
            if (o.lastLoginTime > this.lastLoginTime) {
                return 1;
            } else {
                return -1;
            }
        }
    }
}
