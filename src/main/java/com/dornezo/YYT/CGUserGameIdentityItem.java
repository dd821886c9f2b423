/*
 * Holds a pair of strings, a name mask and an id-number mask, and moves them through JCE tagged
 * encoding and Android parcels. writeTo places sNameMask at tag 0 and sIdNumMask at tag 1, and
 * readFrom reads those same tags. Because of this, a change to one method's tags has to be made in
 * the other. Parceling stores the encoded bytes, and CREATOR decodes them through readFrom.
 */
package com.dornezo.YYT;

public class CGUserGameIdentityItem extends com.duowan.taf.jce.JceStruct implements java.lang.Cloneable, android.os.Parcelable {

    public String sNameMask = "";
    
    public void setSNameMask( String sNameMask ){
        this.sNameMask = sNameMask;
    }
    public String getSNameMask(){
        return this.sNameMask;
    }
    public String sIdNumMask = "";
    
    public void setSIdNumMask( String sIdNumMask ){
        this.sIdNumMask = sIdNumMask;
    }
    public String getSIdNumMask(){
        return this.sIdNumMask;
    }

    /**
     * Both strings start out empty, because each setter is given the field's current default.
     */
    public CGUserGameIdentityItem()
    {
        setSNameMask( this.sNameMask );
        setSIdNumMask( this.sIdNumMask );
    }

    public CGUserGameIdentityItem( String sNameMask, String sIdNumMask ){
        setSNameMask( sNameMask );
        setSIdNumMask( sIdNumMask );
    }
    
    public java.lang.Object clone() {
        java.lang.Object o = null;
        try{
            o = super.clone();
        }catch(java.lang.CloneNotSupportedException e){}
        return o;
    }
    
    /**
     * Appends both masks under their field names at the given indent level.
     */
    public void display(java.lang.StringBuilder _os, int _level) {
        com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.sNameMask,"sNameMask");
        _ds.display(this.sIdNumMask,"sIdNumMask");
    }
    
    /**
     * Both strings are compared through JceUtil, and only an instance of exactly this class can be
     * equal.
     */
    public boolean equals(java.lang.Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CGUserGameIdentityItem t = (CGUserGameIdentityItem) o;
        return (
            com.duowan.taf.jce.JceUtil.equals(this.sNameMask, t.sNameMask) && 
            com.duowan.taf.jce.JceUtil.equals(this.sIdNumMask, t.sIdNumMask) );
    }
    
    /**
     * Combines the hashes of both masks in the order equals checks them, so equal items hash the
     * same.
     */
    public int hashCode() {
        return java.util.Arrays.hashCode(new int[] {
            com.duowan.taf.jce.JceUtil.hashCode(this.sNameMask), 
                    com.duowan.taf.jce.JceUtil.hashCode(this.sIdNumMask) });
    }
    
    
    /**
     * Only null is skipped, so an empty mask still gets its tag and an item with both masks null
     * encodes no tags at all.
     */
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        if (null != this.sNameMask) {
            _os.write(this.sNameMask, 0);
        }
        if (null != this.sIdNumMask) {
            _os.write(this.sIdNumMask, 1);
        }
    }
    
    
    /**
     * Neither tag is required, so an input that lacks one of them still decodes.
     */
    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {
        this.sNameMask = _is.readString(0, false);
        this.sIdNumMask = _is.readString(1, false);
    }
    
    public void writeToParcel(android.os.Parcel _out, int flag) {
        com.duowan.taf.jce.JceOutputStream _os = new com.duowan.taf.jce.JceOutputStream();
        this.writeTo(_os);
        byte[] _b = _os.toByteArray();
        _out.writeByteArray(_b);
    }
    
    /**
     * Rebuilds an item by decoding the byte array written by writeToParcel into a fresh default
     * instance.
     */
    public static final android.os.Parcelable.Creator<CGUserGameIdentityItem> CREATOR = new android.os.Parcelable.Creator<CGUserGameIdentityItem>() {
        public CGUserGameIdentityItem createFromParcel(android.os.Parcel _in) {
            byte[] _rsp = _in.createByteArray();
            com.duowan.taf.jce.JceInputStream _is = new com.duowan.taf.jce.JceInputStream();
            _is.warp(_rsp);
            CGUserGameIdentityItem _o = new CGUserGameIdentityItem();
            _o.readFrom(_is);
            return _o;
        }
        
        public CGUserGameIdentityItem[] newArray(int size) {
            return new CGUserGameIdentityItem[size];
        }
    };
    
    /**
     * Returns 0 because the parcel holds only a byte array and no special objects such as file
     * descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the name without the com.dornezo package prefix.
     */
    public String className() {
        return "YYT.CGUserGameIdentityItem";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGUserGameIdentityItem";
    }

}
