/*
 * Holds a category entry with a name and an int weight, and converts it to and from JCE tagged
 * bytes and Android parcels. writeTo emits the name at tag 0 and the weight at tag 1, and readFrom
 * reads the same tags back. The parcel path stores the encoded bytes, and CREATOR decodes them
 * through readFrom, so both kinds of transport share one tag layout.
 */
package com.dornezo.YYT;

public class CloudGameCategoriesInfo extends com.duowan.taf.jce.JceStruct implements java.lang.Cloneable, android.os.Parcelable {

    public String sName = "";
    
    public void setSName( String sName ){
        this.sName = sName;
    }
    public String getSName(){
        return this.sName;
    }
    public int iWeight = 0;
    
    public void setIWeight( int iWeight ){
        this.iWeight = iWeight;
    }
    public int getIWeight(){
        return this.iWeight;
    }

    /**
     * The name starts empty and the weight starts at 0, because the setters only reapply the
     * declared defaults.
     */
    public CloudGameCategoriesInfo()
    {
        setSName( this.sName );
        setIWeight( this.iWeight );
    }

    public CloudGameCategoriesInfo( String sName, int iWeight ){
        setSName( sName );
        setIWeight( iWeight );
    }
    
    public java.lang.Object clone() {
        java.lang.Object o = null;
        try{
            o = super.clone();
        }catch(java.lang.CloneNotSupportedException e){}
        return o;
    }
    
    /**
     * Appends the name and the weight under their field names at the given indent level.
     */
    public void display(java.lang.StringBuilder _os, int _level) {
        com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.sName,"sName");
        _ds.display(this.iWeight,"iWeight");
    }
    
    /**
     * Requires this exact class and a match on both the name and the weight.
     */
    public boolean equals(java.lang.Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CloudGameCategoriesInfo t = (CloudGameCategoriesInfo) o;
        return (
            com.duowan.taf.jce.JceUtil.equals(this.sName, t.sName) && 
            com.duowan.taf.jce.JceUtil.equals(this.iWeight, t.iWeight) );
    }
    
    /**
     * Hashes the same two fields that equals checks, in the same order.
     */
    public int hashCode() {
        return java.util.Arrays.hashCode(new int[] {
            com.duowan.taf.jce.JceUtil.hashCode(this.sName), 
                    com.duowan.taf.jce.JceUtil.hashCode(this.iWeight) });
    }
    
    
    /**
     * A null name leaves tag 0 out of the output, while the weight is always written. An entry
     * with a null name and weight 5 therefore still carries the 5.
     */
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        if (null != this.sName) {
            _os.write(this.sName, 0);
        }
        _os.write(this.iWeight, 1);
    }
    
    
    /**
     * Both tags are optional; the current weight is the fallback when tag 1 is absent.
     */
    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {
        this.sName = _is.readString(0, false);
        this.iWeight = ((int)(_is.read(this.iWeight, 1, false)));
    }
    
    public void writeToParcel(android.os.Parcel _out, int flag) {
        com.duowan.taf.jce.JceOutputStream _os = new com.duowan.taf.jce.JceOutputStream();
        this.writeTo(_os);
        byte[] _b = _os.toByteArray();
        _out.writeByteArray(_b);
    }
    
    /**
     * Decodes the byte array from writeToParcel into a fresh default entry.
     */
    public static final android.os.Parcelable.Creator<CloudGameCategoriesInfo> CREATOR = new android.os.Parcelable.Creator<CloudGameCategoriesInfo>() {
        public CloudGameCategoriesInfo createFromParcel(android.os.Parcel _in) {
            byte[] _rsp = _in.createByteArray();
            com.duowan.taf.jce.JceInputStream _is = new com.duowan.taf.jce.JceInputStream();
            _is.warp(_rsp);
            CloudGameCategoriesInfo _o = new CloudGameCategoriesInfo();
            _o.readFrom(_is);
            return _o;
        }
        
        public CloudGameCategoriesInfo[] newArray(int size) {
            return new CloudGameCategoriesInfo[size];
        }
    };
    
    public int describeContents() {
        return 0;
    }

    public String className() {
        return "YYT.CloudGameCategoriesInfo";
    }

    /**
     * Returns the name including the com.dornezo package, unlike className above.
     */
    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameCategoriesInfo";
    }

}
