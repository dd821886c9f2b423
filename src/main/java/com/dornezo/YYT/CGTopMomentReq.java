/*
 * Carries a request made of a nested UserId, an int status and a moment id string, and converts it
 * to and from JCE tagged bytes and Android parcels. writeTo emits tags 0, 1 and 2 in field order,
 * and readFrom reads the same tags. The static cache_tId serves as the template for decoding the
 * nested UserId. Parcel transport goes through the JCE bytes: writeToParcel stores them and
 * CREATOR decodes them into a fresh instance.
 */
package com.dornezo.YYT;

public class CGTopMomentReq extends com.duowan.taf.jce.JceStruct implements java.lang.Cloneable, android.os.Parcelable {

    public UserId tId = null;
    
    public void setTId( UserId tId ){
        this.tId = tId;
    }
    public UserId getTId(){
        return this.tId;
    }
    public int iStatus = 0;
    
    public void setIStatus( int iStatus ){
        this.iStatus = iStatus;
    }
    public int getIStatus(){
        return this.iStatus;
    }
    public String sMomentId = "";
    
    public void setSMomentId( String sMomentId ){
        this.sMomentId = sMomentId;
    }
    public String getSMomentId(){
        return this.sMomentId;
    }

    /**
     * Leaves tId null, iStatus 0 and sMomentId empty, because each setter only receives the
     * field's own default.
     */
    public CGTopMomentReq()
    {
        setTId( this.tId );
        setIStatus( this.iStatus );
        setSMomentId( this.sMomentId );
    }

    public CGTopMomentReq( UserId tId, int iStatus, String sMomentId ){
        setTId( tId );
        setIStatus( iStatus );
        setSMomentId( sMomentId );
    }
    
    public java.lang.Object clone() {
        java.lang.Object o = null;
        try{
            o = super.clone();
        }catch(java.lang.CloneNotSupportedException e){}
        return o;
    }
    
    public void display(java.lang.StringBuilder _os, int _level) {
        com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.tId,"tId");
        _ds.display(this.iStatus,"iStatus");
        _ds.display(this.sMomentId,"sMomentId");
    }
    
    /**
     * All three fields must match and the class must be identical; the nested UserId is compared
     * through JceUtil.equals.
     */
    public boolean equals(java.lang.Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CGTopMomentReq t = (CGTopMomentReq) o;
        return (
            com.duowan.taf.jce.JceUtil.equals(this.tId, t.tId) && 
            com.duowan.taf.jce.JceUtil.equals(this.iStatus, t.iStatus) && 
            com.duowan.taf.jce.JceUtil.equals(this.sMomentId, t.sMomentId) );
    }
    
    /**
     * Combines the hashes of the same three fields that equals checks, in the same order, so equal
     * requests hash alike.
     */
    public int hashCode() {
        return java.util.Arrays.hashCode(new int[] {
            com.duowan.taf.jce.JceUtil.hashCode(this.tId), 
                    com.duowan.taf.jce.JceUtil.hashCode(this.iStatus), 
                    com.duowan.taf.jce.JceUtil.hashCode(this.sMomentId) });
    }
    
    
    /**
     * A null tId or sMomentId leaves its tag out of the output, so a request built with the no-arg
     * constructor writes no tag 0. iStatus is primitive and is always written at tag 1.
     */
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.iStatus, 1);
        if (null != this.sMomentId) {
            _os.write(this.sMomentId, 2);
        }
    }
    
    
    /**
     * The UserId template is created on the first decode by any instance and is then kept for
     * later calls. The value the stream returns, not the template itself, is what becomes tId.
     */
    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = ((UserId)_is.read(cache_tId, 0, false));
        this.iStatus = ((int)(_is.read(this.iStatus, 1, false)));
        this.sMomentId = _is.readString(2, false);
    }
    
    public void writeToParcel(android.os.Parcel _out, int flag) {
        com.duowan.taf.jce.JceOutputStream _os = new com.duowan.taf.jce.JceOutputStream();
        this.writeTo(_os);
        byte[] _b = _os.toByteArray();
        _out.writeByteArray(_b);
    }
    
    /**
     * Decodes the byte array that writeToParcel stored into a new request, going through readFrom
     * so the same tag layout applies.
     */
    public static final android.os.Parcelable.Creator<CGTopMomentReq> CREATOR = new android.os.Parcelable.Creator<CGTopMomentReq>() {
        public CGTopMomentReq createFromParcel(android.os.Parcel _in) {
            byte[] _rsp = _in.createByteArray();
            com.duowan.taf.jce.JceInputStream _is = new com.duowan.taf.jce.JceInputStream();
            _is.warp(_rsp);
            CGTopMomentReq _o = new CGTopMomentReq();
            _o.readFrom(_is);
            return _o;
        }
        
        public CGTopMomentReq[] newArray(int size) {
            return new CGTopMomentReq[size];
        }
    };
    
    public int describeContents() {
        return 0;
    }

    /**
     * Shared by every instance as the decoding template for tag 0, and null until the first
     * readFrom runs.
     */
    static UserId cache_tId;

    public String className() {
        return "YYT.CGTopMomentReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGTopMomentReq";
    }

}
