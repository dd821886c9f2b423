/*
 * Holds four primitive values, an int type, a long remaining time, an int status and a long expiry
 * time. It encodes them as JCE tags 0 to 3 and moves them across Android parcels by way of those
 * bytes. writeTo and readFrom walk the fields in the same order and use the same tags.
 * writeToParcel stores the encoded bytes in the parcel, and CREATOR decodes them through readFrom.
 */
package com.dornezo.YYT;

public class CloudGameBuffPrivilegeDetail extends com.duowan.taf.jce.JceStruct implements java.lang.Cloneable, android.os.Parcelable {

    public int iType = 0;
    
    public void setIType( int iType ){
        this.iType = iType;
    }
    public int getIType(){
        return this.iType;
    }
    public long lRemainTime = 0L;
    
    public void setLRemainTime( long lRemainTime ){
        this.lRemainTime = lRemainTime;
    }
    public long getLRemainTime(){
        return this.lRemainTime;
    }
    public int iStatus = 0;
    
    public void setIStatus( int iStatus ){
        this.iStatus = iStatus;
    }
    public int getIStatus(){
        return this.iStatus;
    }
    public long lExpireTime = 0L;
    
    public void setLExpireTime( long lExpireTime ){
        this.lExpireTime = lExpireTime;
    }
    public long getLExpireTime(){
        return this.lExpireTime;
    }

    /**
     * Each setter is given its field's default, so all four values start at zero.
     */
    public CloudGameBuffPrivilegeDetail()
    {
        setIType( this.iType );
        setLRemainTime( this.lRemainTime );
        setIStatus( this.iStatus );
        setLExpireTime( this.lExpireTime );
    }

    public CloudGameBuffPrivilegeDetail( int iType, long lRemainTime, int iStatus, long lExpireTime ){
        setIType( iType );
        setLRemainTime( lRemainTime );
        setIStatus( iStatus );
        setLExpireTime( lExpireTime );
    }
    
    public java.lang.Object clone() {
        java.lang.Object o = null;
        try{
            o = super.clone();
        }catch(java.lang.CloneNotSupportedException e){}
        return o;
    }
    
    /**
     * Writes the four fields under their names in declaration order, at the given indent level.
     */
    public void display(java.lang.StringBuilder _os, int _level) {
        com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.iType,"iType");
        _ds.display(this.lRemainTime,"lRemainTime");
        _ds.display(this.iStatus,"iStatus");
        _ds.display(this.lExpireTime,"lExpireTime");
    }
    
    /**
     * All four values must match through the int and long overloads of JceUtil.equals, and the
     * class must be identical.
     */
    public boolean equals(java.lang.Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CloudGameBuffPrivilegeDetail t = (CloudGameBuffPrivilegeDetail) o;
        return (
            com.duowan.taf.jce.JceUtil.equals(this.iType, t.iType) && 
            com.duowan.taf.jce.JceUtil.equals(this.lRemainTime, t.lRemainTime) && 
            com.duowan.taf.jce.JceUtil.equals(this.iStatus, t.iStatus) && 
            com.duowan.taf.jce.JceUtil.equals(this.lExpireTime, t.lExpireTime) );
    }
    
    /**
     * Each field, both longs included, is first turned into an int hash by JceUtil and then
     * combined in the order that equals uses.
     */
    public int hashCode() {
        return java.util.Arrays.hashCode(new int[] {
            com.duowan.taf.jce.JceUtil.hashCode(this.iType), 
                    com.duowan.taf.jce.JceUtil.hashCode(this.lRemainTime), 
                    com.duowan.taf.jce.JceUtil.hashCode(this.iStatus), 
                    com.duowan.taf.jce.JceUtil.hashCode(this.lExpireTime) });
    }
    
    
    /**
     * Every field is primitive, so there are no null checks and all four tags are always written.
     * A detail of (1, 3600, 0, 0) still emits tags 0 through 3, zeros included.
     */
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        _os.write(this.iType, 0);
        _os.write(this.lRemainTime, 1);
        _os.write(this.iStatus, 2);
        _os.write(this.lExpireTime, 3);
    }
    
    
    /**
     * Each read passes the current value as its fallback and casts the result back to the field's
     * type, long for tags 1 and 3. If a tag is missing, that field keeps its value; on a fresh
     * instance, for example, lExpireTime stays 0.
     */
    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {
        this.iType = ((int)(_is.read(this.iType, 0, false)));
        this.lRemainTime = ((long)(_is.read(this.lRemainTime, 1, false)));
        this.iStatus = ((int)(_is.read(this.iStatus, 2, false)));
        this.lExpireTime = ((long)(_is.read(this.lExpireTime, 3, false)));
    }
    
    /**
     * Encodes through writeTo and then stores the resulting bytes as one array, which CREATOR
     * expects to read back whole.
     */
    public void writeToParcel(android.os.Parcel _out, int flag) {
        com.duowan.taf.jce.JceOutputStream _os = new com.duowan.taf.jce.JceOutputStream();
        this.writeTo(_os);
        byte[] _b = _os.toByteArray();
        _out.writeByteArray(_b);
    }
    
    /**
     * Takes the stored byte array, wraps it in a JCE stream and decodes it into a new zeroed
     * detail.
     */
    public static final android.os.Parcelable.Creator<CloudGameBuffPrivilegeDetail> CREATOR = new android.os.Parcelable.Creator<CloudGameBuffPrivilegeDetail>() {
        public CloudGameBuffPrivilegeDetail createFromParcel(android.os.Parcel _in) {
            byte[] _rsp = _in.createByteArray();
            com.duowan.taf.jce.JceInputStream _is = new com.duowan.taf.jce.JceInputStream();
            _is.warp(_rsp);
            CloudGameBuffPrivilegeDetail _o = new CloudGameBuffPrivilegeDetail();
            _o.readFrom(_is);
            return _o;
        }
        
        public CloudGameBuffPrivilegeDetail[] newArray(int size) {
            return new CloudGameBuffPrivilegeDetail[size];
        }
    };
    
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the name without the package prefix; fullClassName adds it.
     */
    public String className() {
        return "YYT.CloudGameBuffPrivilegeDetail";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameBuffPrivilegeDetail";
    }

}
