/*
 * Holds a reply with an int code and a message string, and passes it through JCE tagged encoding
 * and Android parcels. writeTo and readFrom share the tag layout, with the code at 0 and the
 * message at 1. writeToParcel wraps the encoded bytes in a parcel, and CREATOR unwraps them back
 * into an object by calling readFrom.
 */
package com.dornezo.YYT;

public class CGTopMomentRsp extends com.duowan.taf.jce.JceStruct implements java.lang.Cloneable, android.os.Parcelable {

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
     * Passes the declared defaults back through the setters, so a new instance starts at code 0
     * with an empty message.
     */
    public CGTopMomentRsp()
    {
        setICode( this.iCode );
        setSMsg( this.sMsg );
    }

    public CGTopMomentRsp( int iCode, String sMsg ){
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
     * Writes each field with its name into the builder, indented by the given level.
     */
    public void display(java.lang.StringBuilder _os, int _level) {
        com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.iCode,"iCode");
        _ds.display(this.sMsg,"sMsg");
    }
    
    /**
     * Matches only another object of this exact class with the same code and the same message.
     */
    public boolean equals(java.lang.Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CGTopMomentRsp t = (CGTopMomentRsp) o;
        return (
            com.duowan.taf.jce.JceUtil.equals(this.iCode, t.iCode) && 
            com.duowan.taf.jce.JceUtil.equals(this.sMsg, t.sMsg) );
    }
    
    /**
     * Hashes the code and the message, the two fields equals uses, so the contract between them
     * holds.
     */
    public int hashCode() {
        return java.util.Arrays.hashCode(new int[] {
            com.duowan.taf.jce.JceUtil.hashCode(this.iCode), 
                    com.duowan.taf.jce.JceUtil.hashCode(this.sMsg) });
    }
    
    
    /**
     * Only a null message is skipped; an empty string is still written at tag 1.
     */
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        _os.write(this.iCode, 0);
        if (null != this.sMsg) {
            _os.write(this.sMsg, 1);
        }
    }
    
    
    /**
     * Tags are read as optional, and the current iCode is the fallback if tag 0 is missing.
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
     * Reads back the byte array produced by writeToParcel and decodes it into a new default reply.
     */
    public static final android.os.Parcelable.Creator<CGTopMomentRsp> CREATOR = new android.os.Parcelable.Creator<CGTopMomentRsp>() {
        public CGTopMomentRsp createFromParcel(android.os.Parcel _in) {
            byte[] _rsp = _in.createByteArray();
            com.duowan.taf.jce.JceInputStream _is = new com.duowan.taf.jce.JceInputStream();
            _is.warp(_rsp);
            CGTopMomentRsp _o = new CGTopMomentRsp();
            _o.readFrom(_is);
            return _o;
        }
        
        public CGTopMomentRsp[] newArray(int size) {
            return new CGTopMomentRsp[size];
        }
    };
    
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the short name, which lacks the package prefix that fullClassName adds.
     */
    public String className() {
        return "YYT.CGTopMomentRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGTopMomentRsp";
    }

}
