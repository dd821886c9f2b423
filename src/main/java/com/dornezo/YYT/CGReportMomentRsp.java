/*
 * Holds a two-field reply, an int code and a message string, and moves it over the JCE tagged
 * binary format and across Android parcels. writeTo puts iCode at tag 0 and sMsg at tag 1, and
 * readFrom reads the same tags back, so the two methods must stay in step. writeToParcel stores
 * the JCE bytes in a parcel and CREATOR decodes them, so the parcel path reuses the same pair.
 */
package com.dornezo.YYT;

public class CGReportMomentRsp extends com.duowan.taf.jce.JceStruct implements java.lang.Cloneable, android.os.Parcelable {

    public int iCode = 0;
    
    public void setICode( int iCode ){
        this.iCode = iCode;
    }
    public int getICode(){
        return this.iCode;
    }
    public String sMsg = "";
    
    public void setSMsg( String sMsg ){
        this.sMsg = sMsg;
    }
    public String getSMsg(){
        return this.sMsg;
    }

    /**
     * Each setter gets the field's own value, so a new instance keeps the declared defaults of 0
     * and an empty string.
     */
    public CGReportMomentRsp()
    {
        setICode( this.iCode );
        setSMsg( this.sMsg );
    }

    public CGReportMomentRsp( int iCode, String sMsg ){
        setICode( iCode );
        setSMsg( sMsg );
    }
    
    public java.lang.Object clone() {
        java.lang.Object o = null;
        try{
            o = super.clone();
        }catch(java.lang.CloneNotSupportedException e){}
        return o;
    }
    
    /**
     * Appends both fields under their names to the builder at the given indent level, for readable
     * debug output.
     */
    public void display(java.lang.StringBuilder _os, int _level) {
        com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.iCode,"iCode");
        _ds.display(this.sMsg,"sMsg");
    }
    
    /**
     * Requires exactly this class, not a subclass, and then compares code and message through
     * JceUtil.
     */
    public boolean equals(java.lang.Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CGReportMomentRsp t = (CGReportMomentRsp) o;
        return (
            com.duowan.taf.jce.JceUtil.equals(this.iCode, t.iCode) && 
            com.duowan.taf.jce.JceUtil.equals(this.sMsg, t.sMsg) );
    }
    
    /**
     * Folds the per-field hashes in the same order that equals compares them, so equal objects
     * hash alike.
     */
    public int hashCode() {
        return java.util.Arrays.hashCode(new int[] {
            com.duowan.taf.jce.JceUtil.hashCode(this.iCode), 
                    com.duowan.taf.jce.JceUtil.hashCode(this.sMsg) });
    }
    
    
    /**
     * A null message leaves tag 1 out of the output; the int code is primitive and is always
     * written.
     */
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        _os.write(this.iCode, 0);
        if (null != this.sMsg) {
            _os.write(this.sMsg, 1);
        }
    }
    
    
    /**
     * Both tags are optional, and the current iCode is passed in as the value to keep if tag 0 is
     * absent.
     */
    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {
        this.iCode = ((int)(_is.read(this.iCode, 0, false)));
        this.sMsg = _is.readString(1, false);
    }
    
    public void writeToParcel(android.os.Parcel _out, int flag) {
        com.duowan.taf.jce.JceOutputStream _os = new com.duowan.taf.jce.JceOutputStream();
        this.writeTo(_os);
        byte[] _b = _os.toByteArray();
        _out.writeByteArray(_b);
    }
    
    /**
     * Rebuilds an instance by taking the byte array that writeToParcel stored, wrapping it in a
     * JCE stream and decoding it into a fresh default object.
     */
    public static final android.os.Parcelable.Creator<CGReportMomentRsp> CREATOR = new android.os.Parcelable.Creator<CGReportMomentRsp>() {
        public CGReportMomentRsp createFromParcel(android.os.Parcel _in) {
            byte[] _rsp = _in.createByteArray();
            com.duowan.taf.jce.JceInputStream _is = new com.duowan.taf.jce.JceInputStream();
            _is.warp(_rsp);
            CGReportMomentRsp _o = new CGReportMomentRsp();
            _o.readFrom(_is);
            return _o;
        }
        
        public CGReportMomentRsp[] newArray(int size) {
            return new CGReportMomentRsp[size];
        }
    };
    
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the name without the com.dornezo package prefix; fullClassName below includes it.
     */
    public String className() {
        return "YYT.CGReportMomentRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGReportMomentRsp";
    }

}
