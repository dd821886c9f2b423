/*
 * Persists phone entries as ORMLite rows keyed by the phone string, and bases equality, hashing
 * and ordering on that same field.
 */
package com.dornezo.kkk.base.login.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.ark.NoProguard;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dornezo.mtp.utils.StringUtils;

@DatabaseTable(tableName = "phone_direct_accounts_V1.0")
public class PhoneDirectAccount implements Comparable<PhoneDirectAccount>, NoProguard {

    @DatabaseField(id = true)
    public String unCertaintyPhone;

    public PhoneDirectAccount() {
    }

    public PhoneDirectAccount(String unCertaintyPhone) {
        this.unCertaintyPhone = unCertaintyPhone;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof PhoneDirectAccount) {
            PhoneDirectAccount account = (PhoneDirectAccount) obj;
            // Equality and hashCode both depend only on unCertaintyPhone, so two entries with the
            // same phone match each other in hash-based collections.
            return StringUtils.equal(unCertaintyPhone, account.unCertaintyPhone);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return unCertaintyPhone == null ? 0 : unCertaintyPhone.hashCode();
    }

    @Override
    public String toString() {
        return "UserAccount{" +
                "unCertaintyPhone='" + unCertaintyPhone + '\'' +
                '}';
    }

    @Override
    public int compareTo(@NonNull PhoneDirectAccount o) {
        // Sorts by the natural string order of the phone. When this phone is null the result is
        // -1, so this entry sorts before the other one whatever its phone is.
        if (this.unCertaintyPhone != null) {
            return this.unCertaintyPhone.compareTo(o.unCertaintyPhone);
        }
        return -1;
    }
}
