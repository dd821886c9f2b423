/*
 * Describes one purchasable product: id, name, description, type values, two long amounts, a
 * payment channel value and a list of channel values, a verification string and a nested
 * CloudGamePayProdExtraInfo. writeTo and readFrom map the eleven fields onto tags 0 to 10 in
 * declaration order. writeToParcel and CREATOR carry that encoding as one byte array. Decoding the
 * nested struct and the integer list needs static sample objects, built on the first readFrom and
 * shared by every instance afterwards. equals, hashCode and display all walk the same eleven
 * fields in the same order.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class CloudGamePayProdConfig extends JceStruct implements Cloneable, Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Encodes the whole product, nested extra info included, so one byte array is all the
        // parcel holds; flags are ignored.
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

    public static final Creator<CloudGamePayProdConfig> CREATOR = new Creator<CloudGamePayProdConfig>() {

        @Override
        public CloudGamePayProdConfig createFromParcel(android.os.Parcel source) {
            // Reverses writeToParcel: the bytes are decoded by readFrom into a new instance.
            byte[] bytes = source.createByteArray();
            final JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            CloudGamePayProdConfig equip = new CloudGamePayProdConfig();
            equip.readFrom(jis);
            return equip;
        }

        @Override
        public CloudGamePayProdConfig[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new CloudGamePayProdConfig[size];
        }
    };
    public String sProdId = "";
    public String sProdName = "";
    public String sProdDesc = "";
    public int iProdType = 0;
    public int iPayPrivilegeType = 0;
    public long lPayAmount = 0L;
    public long lOriginalPrice = 0L;
    public int iPayChType = 0;
    public String sProdVerification = "";
    /**
     * Nested struct at tag 9; null by default, and while null it is left out when writing.
     */
    public CloudGamePayProdExtraInfo tExtraInfo = null;
    /**
     * List of Integer values at tag 10; null by default and then not written.
     */
    public ArrayList<Integer> vPayChType = null;

    /**
     * Runs every initial value back through its setter, so a default product has empty strings,
     * zero numbers and null for the extra info and the list.
     */
    public CloudGamePayProdConfig() {
        this.setSProdId(this.sProdId);
        this.setSProdName(this.sProdName);
        this.setSProdDesc(this.sProdDesc);
        this.setIProdType(this.iProdType);
        this.setIPayPrivilegeType(this.iPayPrivilegeType);
        this.setLPayAmount(this.lPayAmount);
        this.setLOriginalPrice(this.lOriginalPrice);
        this.setIPayChType(this.iPayChType);
        this.setSProdVerification(this.sProdVerification);
        this.setTExtraInfo(this.tExtraInfo);
        this.setVPayChType(this.vPayChType);
    }

    /**
     * Stores the arguments through the setters with no checks; null strings, extra info or list
     * are accepted and simply omitted later by writeTo.
     */
    public CloudGamePayProdConfig(String sProdId, String sProdName, String sProdDesc, int iProdType, int iPayPrivilegeType, long lPayAmount, long lOriginalPrice, int iPayChType, String sProdVerification, CloudGamePayProdExtraInfo tExtraInfo, ArrayList<Integer> vPayChType) {
        this.setSProdId(sProdId);
        this.setSProdName(sProdName);
        this.setSProdDesc(sProdDesc);
        this.setIProdType(iProdType);
        this.setIPayPrivilegeType(iPayPrivilegeType);
        this.setLPayAmount(lPayAmount);
        this.setLOriginalPrice(lOriginalPrice);
        this.setIPayChType(iPayChType);
        this.setSProdVerification(sProdVerification);
        this.setTExtraInfo(tExtraInfo);
        this.setVPayChType(vPayChType);
    }

    public String className() {
        return "YYT.CloudGamePayProdConfig";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException cnse) {
            // impossible
        }
        // If super.clone threw, o stays null and null is returned.
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.sProdId, "sProdId");
        jd.display(this.sProdName, "sProdName");
        jd.display(this.sProdDesc, "sProdDesc");
        jd.display(this.iProdType, "iProdType");
        jd.display(this.iPayPrivilegeType, "iPayPrivilegeType");
        jd.display(this.lPayAmount, "lPayAmount");
        jd.display(this.lOriginalPrice, "lOriginalPrice");
        jd.display(this.iPayChType, "iPayChType");
        jd.display(this.sProdVerification, "sProdVerification");
        jd.display(this.tExtraInfo, "tExtraInfo");
        jd.display(vPayChType, "vPayChType");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            // The getClass comparison keeps subclass instances from ever comparing equal to this
            // class.
            return false;
        }

        CloudGamePayProdConfig other = (CloudGamePayProdConfig) obj;
        // Every field takes part, including both amounts and the nested extra info, so two configs
        // that differ only in lOriginalPrice or in the nested corner-mark text are not equal.
        return
                JceUtil.equals(this.sProdId, other.sProdId) &&
                        JceUtil.equals(this.sProdName, other.sProdName) &&
                        JceUtil.equals(this.sProdDesc, other.sProdDesc) &&
                        JceUtil.equals(this.iProdType, other.iProdType) &&
                        JceUtil.equals(this.iPayPrivilegeType, other.iPayPrivilegeType) &&
                        JceUtil.equals(this.lPayAmount, other.lPayAmount) &&
                        JceUtil.equals(this.lOriginalPrice, other.lOriginalPrice) &&
                        JceUtil.equals(this.iPayChType, other.iPayChType) &&
                        JceUtil.equals(this.sProdVerification, other.sProdVerification) &&
                        JceUtil.equals(this.tExtraInfo, other.tExtraInfo) &&
                        JceUtil.equals(this.vPayChType, other.vPayChType);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGamePayProdConfig";
    }

    public int getIPayChType() {
        return this.iPayChType;
    }

    public int getIPayPrivilegeType() {
        return this.iPayPrivilegeType;
    }

    public int getIProdType() {
        return this.iProdType;
    }

    public long getLOriginalPrice() {
        return this.lOriginalPrice;
    }

    public long getLPayAmount() {
        return this.lPayAmount;
    }

    public String getSProdDesc() {
        return this.sProdDesc;
    }

    public String getSProdId() {
        return this.sProdId;
    }

    public String getSProdName() {
        return this.sProdName;
    }

    public String getSProdVerification() {
        return this.sProdVerification;
    }

    public CloudGamePayProdExtraInfo getTExtraInfo() {
        return this.tExtraInfo;
    }

    public ArrayList<Integer> getVPayChType() {
        return this.vPayChType;
    }

    @Override
    public int hashCode() {
        // Hashes go in the same order as equals; Arrays.hashCode multiplies the running result by
        // 31 before adding each entry, so reordering these lines changes every hash value.
        int[] iArr = {
                JceUtil.hashCode(this.sProdId),
                JceUtil.hashCode(this.sProdName),
                JceUtil.hashCode(this.sProdDesc),
                JceUtil.hashCode(this.iProdType),
                JceUtil.hashCode(this.iPayPrivilegeType),
                JceUtil.hashCode(this.lPayAmount),
                JceUtil.hashCode(this.lOriginalPrice),
                JceUtil.hashCode(this.iPayChType),
                JceUtil.hashCode(this.sProdVerification),
                JceUtil.hashCode(this.tExtraInfo),
                JceUtil.hashCode(this.vPayChType),
        };
        return Arrays.hashCode(iArr);
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // Tags are read in ascending order 0 to 10, the same order writeTo uses, and every read is
        // optional.
        this.setSProdId(jis.readString(0, false));
        this.setSProdName(jis.readString(1, false));
        this.setSProdDesc(jis.readString(2, false));
        // The numeric reads pass the current field value as the default, so a tag absent from the
        // input keeps that value.
        this.setIProdType(jis.read(this.iProdType, 3, false));
        this.setIPayPrivilegeType(jis.read(this.iPayPrivilegeType, 4, false));
        this.setLPayAmount(jis.read(this.lPayAmount, 5, false));
        this.setLOriginalPrice(jis.read(this.lOriginalPrice, 6, false));
        this.setIPayChType(jis.read(this.iPayChType, 7, false));
        this.setSProdVerification(jis.readString(8, false));
        // The static prototype tells the stream which struct type to decode for tag 9; it is
        // created once and reused by all later reads.
        if (cache_tExtraInfo == null) {
            cache_tExtraInfo = new CloudGamePayProdExtraInfo();
        }
        this.setTExtraInfo((CloudGamePayProdExtraInfo) jis.read(cache_tExtraInfo, 9, false));
        // The sample list with a single Integer 0 marks the element type as Integer so tag 10 can
        // be decoded; like the struct prototype, it is built once.
        if (cache_vPayChType == null) {
            cache_vPayChType = new ArrayList<>();
            Integer cacheItem = 0;
            cache_vPayChType.add(cacheItem);
        }
        this.setVPayChType((ArrayList<Integer>) jis.read(cache_vPayChType, 10, false));
    }

    public void setIPayChType(int i) {
        this.iPayChType = i;
    }

    public void setIPayPrivilegeType(int i) {
        this.iPayPrivilegeType = i;
    }

    public void setIProdType(int i) {
        this.iProdType = i;
    }

    public void setLOriginalPrice(long j) {
        this.lOriginalPrice = j;
    }

    public void setLPayAmount(long j) {
        this.lPayAmount = j;
    }

    public void setSProdDesc(String s) {
        this.sProdDesc = s;
    }

    public void setSProdId(String s) {
        this.sProdId = s;
    }

    public void setSProdName(String s) {
        this.sProdName = s;
    }

    public void setSProdVerification(String s) {
        this.sProdVerification = s;
    }

    public void setTExtraInfo(CloudGamePayProdExtraInfo extraInfo) {
        this.tExtraInfo = extraInfo;
    }

    public void setVPayChType(ArrayList<Integer> arrayList) {
        this.vPayChType = arrayList;
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // Strings, the nested struct and the list are skipped when null, so their tags go missing;
        // tags 3 to 7 are primitives and are always written.
        if (this.sProdId != null) {
            jos.write(this.sProdId, 0);
        }
        if (this.sProdName != null) {
            jos.write(this.sProdName, 1);
        }
        if (this.sProdDesc != null) {
            jos.write(this.sProdDesc, 2);
        }
        jos.write(this.iProdType, 3);
        jos.write(this.iPayPrivilegeType, 4);
        jos.write(this.lPayAmount, 5);
        jos.write(this.lOriginalPrice, 6);
        jos.write(this.iPayChType, 7);
        if (this.sProdVerification != null) {
            jos.write(this.sProdVerification, 8);
        }
        if (this.tExtraInfo != null) {
            jos.write(this.tExtraInfo, 9);
        }
        if (this.vPayChType != null) {
            jos.write(vPayChType, 10);
        }
    }

    /**
     * Decoding prototypes shared by all instances; they are assigned only inside readFrom.
     */
    static CloudGamePayProdExtraInfo cache_tExtraInfo;
    static ArrayList<Integer> cache_vPayChType;
}
