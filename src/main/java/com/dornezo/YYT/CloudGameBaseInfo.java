/*
 * Carries the descriptive data for one cloud game (strings, lists, numeric values and one nested
 * PriviLinCloudInfo) and moves it through three separate encodings. writeTo and readFrom map the
 * 38 fields to Jce tags 0 to 37 in declaration order, and both must agree on every tag number.
 * readFrom relies on static prototype objects that it creates on first use and then shares across
 * all instances. writeToParcel and CREATOR use Java serialization of the whole object instead,
 * while display renders each field by name into a StringBuilder. equals and hashCode cover all 38
 * fields, so a change to any field changes equality.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Extending JceStruct requires writeTo, readFrom and display, which the Jce streams call.
 * Parcelable and Serializable serve the separate Android path, and the two paths share no code.
 */
public class CloudGameBaseInfo extends JceStruct implements Serializable,Cloneable,Parcelable {
    public String sGamePackage = "";

    public String sGameName = "";

    public String sEngName = "";

    /**
     * List fields start as null, not empty, and writeTo leaves their tags out for as long as they
     * stay null.
     */
    public ArrayList<String> vGameKeyword = null;

    public String sDesc = "";

    public String sWebPic = "";

    public String sMobilePic = "";

    public ArrayList<String> vGameLabel = null;

    public ArrayList<String> vGamePlatform = null;

    public ArrayList<String> vOpType = null;

    public ArrayList<String> vLoginType = null;

    /**
     * Of the numeric and boolean fields, only this one and iSupportLow start at a non-zero value;
     * every other one starts at 0.
     */
    public boolean bIsVertical = true;

    public int iGameType = 0;

    public int iMouseType = 0;

    public String sEvaluation = "";

    public int iIGNScore = 0;

    public String sSummary = "";

    public String sDeveloper = "";

    public String sPublisher = "";

    public ArrayList<CloudGamePreviewInfo> vPreviewInfo = null;

    public long lPublishTime = 0;

    public ArrayList<CloudGameCoverCornerMark> vCornerMark = null;

    public double dIGNScore = 0;

    public int iGameLoginType = 0;

    public ArrayList<CloudGameClassifiedGameLibLabel> vLabel = null;

    public int iMultiplayerNum = 0;

    public int iTrialType = 0;

    public int iCodeRateType = 0;

    public String sTrialGuideAction = "";

    public String sMasterGameId = "";

    public int iGameStatus = 0;

    public String sMainCover = "";

    public int iAIType = 0;

    public ArrayList<Integer> vAIUIInfo = null;

    public long lOnlineTime = 0;

    public int iOnlineTimeViewType = 0;

    /**
     * Null by default. writeTo emits tag 36 only when this is set, and equals compares it through
     * its own equals.
     */
    public PriviLinCloudInfo tPriviLinInfo = null;

    public int iSupportLow = 1;


    /**
     * Passes each field's own initializer back through its setter, so the state afterwards is the
     * declared defaults: empty strings, null lists, null tPriviLinInfo, zeros, bIsVertical true
     * and iSupportLow 1. The setters do no checking, so this leaves the values unchanged.
     */
    public CloudGameBaseInfo() {

        setSGamePackage( sGamePackage );
        setSGameName( sGameName );
        setSEngName( sEngName );
        setVGameKeyword( vGameKeyword );
        setSDesc( sDesc );
        setSWebPic( sWebPic );
        setSMobilePic( sMobilePic );
        setVGameLabel( vGameLabel );
        setVGamePlatform( vGamePlatform );
        setVOpType( vOpType );
        setVLoginType( vLoginType );
        setBIsVertical( bIsVertical );
        setIGameType( iGameType );
        setIMouseType( iMouseType );
        setSEvaluation( sEvaluation );
        setIIGNScore( iIGNScore );
        setSSummary( sSummary );
        setSDeveloper( sDeveloper );
        setSPublisher( sPublisher );
        setVPreviewInfo( vPreviewInfo );
        setLPublishTime( lPublishTime );
        setVCornerMark( vCornerMark );
        setDIGNScore( dIGNScore );
        setIGameLoginType( iGameLoginType );
        setVLabel( vLabel );
        setIMultiplayerNum( iMultiplayerNum );
        setITrialType( iTrialType );
        setICodeRateType( iCodeRateType );
        setSTrialGuideAction( sTrialGuideAction );
        setSMasterGameId( sMasterGameId );
        setIGameStatus( iGameStatus );
        setSMainCover( sMainCover );
        setIAIType( iAIType );
        setVAIUIInfo( vAIUIInfo );
        setLOnlineTime( lOnlineTime );
        setIOnlineTimeViewType( iOnlineTimeViewType );
        setTPriviLinInfo( tPriviLinInfo );
        setISupportLow( iSupportLow );
    }






    /**
     * Returns the name without the package prefix; fullClassName returns it with the prefix.
     */
    public String className() {
        return  "YYT.CloudGameBaseInfo";
    }

    public String fullClassName() {
        return  "com.dornezo.YYT.CloudGameBaseInfo";
    }

    public String getSGamePackage() {
        return sGamePackage;
    }

    public void setSGamePackage(String _sGamePackage) {
        sGamePackage = _sGamePackage;

    }


    public String getSGameName() {
        return sGameName;
    }

    public void setSGameName(String _sGameName) {
        sGameName = _sGameName;

    }


    public String getSEngName() {
        return sEngName;
    }

    public void setSEngName(String _sEngName) {
        sEngName = _sEngName;

    }


    /**
     * Returns the live list, not a copy, so a caller that adds to it changes this object, its
     * hashCode and its equals result.
     */
    public ArrayList<String> getVGameKeyword() {
        return vGameKeyword;
    }

    /**
     * Stores the caller's list reference as it is. Later edits the caller makes to that list show
     * up here, and a list edited after the object went into a HashSet or HashMap changes its hash.
     */
    public void setVGameKeyword(ArrayList<String> _vGameKeyword) {
        vGameKeyword = _vGameKeyword;

    }


    public String getSDesc() {
        return sDesc;
    }

    public void setSDesc(String _sDesc) {
        sDesc = _sDesc;

    }


    public String getSWebPic() {
        return sWebPic;
    }

    public void setSWebPic(String _sWebPic) {
        sWebPic = _sWebPic;

    }


    public String getSMobilePic() {
        return sMobilePic;
    }

    public void setSMobilePic(String _sMobilePic) {
        sMobilePic = _sMobilePic;

    }


    public ArrayList<String> getVGameLabel() {
        return vGameLabel;
    }

    public void setVGameLabel(ArrayList<String> _vGameLabel) {
        vGameLabel = _vGameLabel;

    }


    public ArrayList<String> getVGamePlatform() {
        return vGamePlatform;
    }

    public void setVGamePlatform(ArrayList<String> _vGamePlatform) {
        vGamePlatform = _vGamePlatform;

    }


    public ArrayList<String> getVOpType() {
        return vOpType;
    }

    public void setVOpType(ArrayList<String> _vOpType) {
        vOpType = _vOpType;

    }


    public ArrayList<String> getVLoginType() {
        return vLoginType;
    }

    public void setVLoginType(ArrayList<String> _vLoginType) {
        vLoginType = _vLoginType;

    }


    public boolean getBIsVertical() {
        return bIsVertical;
    }

    public void setBIsVertical(boolean _bIsVertical) {
        bIsVertical = _bIsVertical;

    }


    public int getIGameType() {
        return iGameType;
    }

    public void setIGameType(int _iGameType) {
        iGameType = _iGameType;

    }


    public int getIMouseType() {
        return iMouseType;
    }

    public void setIMouseType(int _iMouseType) {
        iMouseType = _iMouseType;

    }


    public String getSEvaluation() {
        return sEvaluation;
    }

    public void setSEvaluation(String _sEvaluation) {
        sEvaluation = _sEvaluation;

    }


    public int getIIGNScore() {
        return iIGNScore;
    }

    public void setIIGNScore(int _iIGNScore) {
        iIGNScore = _iIGNScore;

    }


    public String getSSummary() {
        return sSummary;
    }

    public void setSSummary(String _sSummary) {
        sSummary = _sSummary;

    }


    public String getSDeveloper() {
        return sDeveloper;
    }

    public void setSDeveloper(String _sDeveloper) {
        sDeveloper = _sDeveloper;

    }


    public String getSPublisher() {
        return sPublisher;
    }

    public void setSPublisher(String _sPublisher) {
        sPublisher = _sPublisher;

    }


    /**
     * The element objects come back as stored, so their changes also reach equals, hashCode and
     * both encodings.
     */
    public ArrayList<CloudGamePreviewInfo> getVPreviewInfo() {
        return vPreviewInfo;
    }

    public void setVPreviewInfo(ArrayList<CloudGamePreviewInfo> _vPreviewInfo) {
        vPreviewInfo = _vPreviewInfo;

    }


    public long getLPublishTime() {
        return lPublishTime;
    }

    public void setLPublishTime(long _lPublishTime) {
        lPublishTime = _lPublishTime;

    }


    public ArrayList<CloudGameCoverCornerMark> getVCornerMark() {
        return vCornerMark;
    }

    public void setVCornerMark(ArrayList<CloudGameCoverCornerMark> _vCornerMark) {
        vCornerMark = _vCornerMark;

    }


    public double getDIGNScore() {
        return dIGNScore;
    }

    public void setDIGNScore(double _dIGNScore) {
        dIGNScore = _dIGNScore;

    }


    public int getIGameLoginType() {
        return iGameLoginType;
    }

    public void setIGameLoginType(int _iGameLoginType) {
        iGameLoginType = _iGameLoginType;

    }


    public ArrayList<CloudGameClassifiedGameLibLabel> getVLabel() {
        return vLabel;
    }

    public void setVLabel(ArrayList<CloudGameClassifiedGameLibLabel> _vLabel) {
        vLabel = _vLabel;

    }


    public int getIMultiplayerNum() {
        return iMultiplayerNum;
    }

    public void setIMultiplayerNum(int _iMultiplayerNum) {
        iMultiplayerNum = _iMultiplayerNum;

    }


    public int getITrialType() {
        return iTrialType;
    }

    public void setITrialType(int _iTrialType) {
        iTrialType = _iTrialType;

    }


    public int getICodeRateType() {
        return iCodeRateType;
    }

    public void setICodeRateType(int _iCodeRateType) {
        iCodeRateType = _iCodeRateType;

    }


    public String getSTrialGuideAction() {
        return sTrialGuideAction;
    }

    public void setSTrialGuideAction(String _sTrialGuideAction) {
        sTrialGuideAction = _sTrialGuideAction;

    }


    public String getSMasterGameId() {
        return sMasterGameId;
    }

    public void setSMasterGameId(String _sMasterGameId) {
        sMasterGameId = _sMasterGameId;

    }


    public int getIGameStatus() {
        return iGameStatus;
    }

    public void setIGameStatus(int _iGameStatus) {
        iGameStatus = _iGameStatus;

    }


    public String getSMainCover() {
        return sMainCover;
    }

    public void setSMainCover(String _sMainCover) {
        sMainCover = _sMainCover;

    }


    public int getIAIType() {
        return iAIType;
    }

    public void setIAIType(int _iAIType) {
        iAIType = _iAIType;

    }


    public ArrayList<Integer> getVAIUIInfo() {
        return vAIUIInfo;
    }

    public void setVAIUIInfo(ArrayList<Integer> _vAIUIInfo) {
        vAIUIInfo = _vAIUIInfo;

    }


    public long getLOnlineTime() {
        return lOnlineTime;
    }

    public void setLOnlineTime(long _lOnlineTime) {
        lOnlineTime = _lOnlineTime;

    }


    public int getIOnlineTimeViewType() {
        return iOnlineTimeViewType;
    }

    public void setIOnlineTimeViewType(int _iOnlineTimeViewType) {
        iOnlineTimeViewType = _iOnlineTimeViewType;

    }


    public PriviLinCloudInfo getTPriviLinInfo() {
        return tPriviLinInfo;
    }

    /**
     * Keeps the reference, so edits made through the caller's PriviLinCloudInfo change this
     * object's equality and encoded output.
     */
    public void setTPriviLinInfo(PriviLinCloudInfo _tPriviLinInfo) {
        tPriviLinInfo = _tPriviLinInfo;

    }


    public int getISupportLow() {
        return iSupportLow;
    }

    public void setISupportLow(int _iSupportLow) {
        iSupportLow = _iSupportLow;

    }




    @Override
    public Object clone() {
        Object o = null;
        try {
            // super.clone copies references only. Both objects share the same ArrayList instances
            // and the same tPriviLinInfo afterwards, so changing a list through one object changes it
            // for the other.
            o = (CloudGameBaseInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cloneable is implemented, so this is not expected
        }
        // o stays null only when super.clone throws, so a caller would get null instead of an
        // exception.
        return o;
    }

    @Override
    public boolean equals(Object argObj) {
        if( this == argObj ) {
            return true;
        }

        // Comparing getClass instead of using instanceof means that an instance of any subclass
        // never equals a plain CloudGameBaseInfo.
        if( argObj == null || getClass() != argObj.getClass() ) {
            return false;
        }

        CloudGameBaseInfo _cpTmp =  (CloudGameBaseInfo)argObj;

        // Fields are compared in declaration order, and the first mismatch ends the check. Lists
        // use ArrayList.equals, which compares elements in order. The list element types and
        // PriviLinCloudInfo therefore need their own equals for content comparison.
        // Double.valueOf(...).equals compares bit patterns, so NaN equals NaN while 0.0 and -0.0
        // are unequal. Boxed primitives are compared by value here, not by reference.
        return !( !Objects.equals(sGamePackage, _cpTmp.sGamePackage) || !Objects.equals(sGameName, _cpTmp.sGameName) || !Objects.equals(sEngName, _cpTmp.sEngName) || !Objects.equals(vGameKeyword, _cpTmp.vGameKeyword) || !Objects.equals(sDesc, _cpTmp.sDesc) || !Objects.equals(sWebPic, _cpTmp.sWebPic) || !Objects.equals(sMobilePic, _cpTmp.sMobilePic) || !Objects.equals(vGameLabel, _cpTmp.vGameLabel) || !Objects.equals(vGamePlatform, _cpTmp.vGamePlatform) || !Objects.equals(vOpType, _cpTmp.vOpType) || !Objects.equals(vLoginType, _cpTmp.vLoginType) || !Boolean.valueOf( bIsVertical ).equals( _cpTmp.bIsVertical ) || !Integer.valueOf( iGameType ).equals( _cpTmp.iGameType ) || !Integer.valueOf( iMouseType ).equals( _cpTmp.iMouseType ) || !Objects.equals(sEvaluation, _cpTmp.sEvaluation) || !Integer.valueOf( iIGNScore ).equals( _cpTmp.iIGNScore ) || !Objects.equals(sSummary, _cpTmp.sSummary) || !Objects.equals(sDeveloper, _cpTmp.sDeveloper) || !Objects.equals(sPublisher, _cpTmp.sPublisher) || !Objects.equals(vPreviewInfo, _cpTmp.vPreviewInfo) || !Long.valueOf( lPublishTime ).equals( _cpTmp.lPublishTime ) || !Objects.equals(vCornerMark, _cpTmp.vCornerMark) || !Double.valueOf( dIGNScore ).equals( _cpTmp.dIGNScore ) || !Integer.valueOf( iGameLoginType ).equals( _cpTmp.iGameLoginType ) || !Objects.equals(vLabel, _cpTmp.vLabel) || !Integer.valueOf( iMultiplayerNum ).equals( _cpTmp.iMultiplayerNum ) || !Integer.valueOf( iTrialType ).equals( _cpTmp.iTrialType ) || !Integer.valueOf( iCodeRateType ).equals( _cpTmp.iCodeRateType ) || !Objects.equals(sTrialGuideAction, _cpTmp.sTrialGuideAction) || !Objects.equals(sMasterGameId, _cpTmp.sMasterGameId) || !Integer.valueOf( iGameStatus ).equals( _cpTmp.iGameStatus ) || !Objects.equals(sMainCover, _cpTmp.sMainCover) || !Integer.valueOf( iAIType ).equals( _cpTmp.iAIType ) || !Objects.equals(vAIUIInfo, _cpTmp.vAIUIInfo) || !Long.valueOf( lOnlineTime ).equals( _cpTmp.lOnlineTime ) || !Integer.valueOf( iOnlineTimeViewType ).equals( _cpTmp.iOnlineTimeViewType ) || !Objects.equals(tPriviLinInfo, _cpTmp.tPriviLinInfo) || !Integer.valueOf( iSupportLow ).equals( _cpTmp.iSupportLow ) );

    }

    @Override
    public int hashCode() {
        // Each field becomes one int, in the same order and with the same per-type rules that
        // equals uses, so equal objects give equal hashes. Lists hash their elements in order,
        // which makes element order part of the hash.
        int[] aHashAry = {  Objects.hashCode(sGamePackage), Objects.hashCode(sGameName), Objects.hashCode(sEngName), Objects.hashCode(vGameKeyword), Objects.hashCode(sDesc), Objects.hashCode(sWebPic), Objects.hashCode(sMobilePic), Objects.hashCode(vGameLabel), Objects.hashCode(vGamePlatform), Objects.hashCode(vOpType), Objects.hashCode(vLoginType), Boolean.valueOf(bIsVertical).hashCode(), Integer.valueOf(iGameType).hashCode(), Integer.valueOf(iMouseType).hashCode(), Objects.hashCode(sEvaluation), Integer.valueOf(iIGNScore).hashCode(), Objects.hashCode(sSummary), Objects.hashCode(sDeveloper), Objects.hashCode(sPublisher), Objects.hashCode(vPreviewInfo), Long.valueOf(lPublishTime).hashCode(), Objects.hashCode(vCornerMark), Double.valueOf(dIGNScore).hashCode(), Integer.valueOf(iGameLoginType).hashCode(), Objects.hashCode(vLabel), Integer.valueOf(iMultiplayerNum).hashCode(), Integer.valueOf(iTrialType).hashCode(), Integer.valueOf(iCodeRateType).hashCode(), Objects.hashCode(sTrialGuideAction), Objects.hashCode(sMasterGameId), Integer.valueOf(iGameStatus).hashCode(), Objects.hashCode(sMainCover), Integer.valueOf(iAIType).hashCode(), Objects.hashCode(vAIUIInfo), Long.valueOf(lOnlineTime).hashCode(), Integer.valueOf(iOnlineTimeViewType).hashCode(), Objects.hashCode(tPriviLinInfo), Integer.valueOf(iSupportLow).hashCode()};
        // Arrays.hashCode folds the 38 ints as h = 31*h + x starting from 1. Swapping two fields'
        // values therefore usually changes the result.
        return Arrays.hashCode(aHashAry);
    }

    /**
     * Returns 0, which tells Android that the parcelled content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object graph goes through Java serialization. Every non-null list element and
        // tPriviLinInfo must be Serializable, or writing fails at runtime. Null lists are written as
        // null and come back null.
        dest.writeSerializable(this);
    }

    /**
     * Rebuilds the object that writeToParcel stored. The cast throws ClassCastException if that
     * parcel slot held a different serialized type.
     */
    public static final Parcelable.Creator<CloudGameBaseInfo> CREATOR = new Parcelable.Creator<CloudGameBaseInfo>() {
        @Override
        public CloudGameBaseInfo createFromParcel(Parcel in) {
            return  (CloudGameBaseInfo)in.readSerializable();
        }
        @Override
        public CloudGameBaseInfo[] newArray(int size) {
            // Android uses this to build typed arrays when it reads Parcelable arrays; the slots
            // start as null.
            return new CloudGameBaseInfo[size];
        }
    };

    /**
     * Takes all 38 fields in declaration order, which is also their Jce tag order, and stores each
     * one through its setter. Lists and the nested object are not copied, and null is accepted for
     * every reference.
     */
    public CloudGameBaseInfo(String argSGamePackage, String argSGameName, String argSEngName, ArrayList<String> argVGameKeyword, String argSDesc, String argSWebPic, String argSMobilePic, ArrayList<String> argVGameLabel, ArrayList<String> argVGamePlatform, ArrayList<String> argVOpType, ArrayList<String> argVLoginType, boolean argBIsVertical, int argIGameType, int argIMouseType, String argSEvaluation, int argIIGNScore, String argSSummary, String argSDeveloper, String argSPublisher, ArrayList<CloudGamePreviewInfo> argVPreviewInfo, long argLPublishTime, ArrayList<CloudGameCoverCornerMark> argVCornerMark, double argDIGNScore, int argIGameLoginType, ArrayList<CloudGameClassifiedGameLibLabel> argVLabel, int argIMultiplayerNum, int argITrialType, int argICodeRateType, String argSTrialGuideAction, String argSMasterGameId, int argIGameStatus, String argSMainCover, int argIAIType, ArrayList<Integer> argVAIUIInfo, long argLOnlineTime, int argIOnlineTimeViewType, PriviLinCloudInfo argTPriviLinInfo, int argISupportLow) {

        setSGamePackage( argSGamePackage );
        setSGameName( argSGameName );
        setSEngName( argSEngName );
        setVGameKeyword( argVGameKeyword );
        setSDesc( argSDesc );
        setSWebPic( argSWebPic );
        setSMobilePic( argSMobilePic );
        setVGameLabel( argVGameLabel );
        setVGamePlatform( argVGamePlatform );
        setVOpType( argVOpType );
        setVLoginType( argVLoginType );
        setBIsVertical( argBIsVertical );
        setIGameType( argIGameType );
        setIMouseType( argIMouseType );
        setSEvaluation( argSEvaluation );
        setIIGNScore( argIIGNScore );
        setSSummary( argSSummary );
        setSDeveloper( argSDeveloper );
        setSPublisher( argSPublisher );
        setVPreviewInfo( argVPreviewInfo );
        setLPublishTime( argLPublishTime );
        setVCornerMark( argVCornerMark );
        setDIGNScore( argDIGNScore );
        setIGameLoginType( argIGameLoginType );
        setVLabel( argVLabel );
        setIMultiplayerNum( argIMultiplayerNum );
        setITrialType( argITrialType );
        setICodeRateType( argICodeRateType );
        setSTrialGuideAction( argSTrialGuideAction );
        setSMasterGameId( argSMasterGameId );
        setIGameStatus( argIGameStatus );
        setSMainCover( argSMainCover );
        setIAIType( argIAIType );
        setVAIUIInfo( argVAIUIInfo );
        setLOnlineTime( argLOnlineTime );
        setIOnlineTimeViewType( argIOnlineTimeViewType );
        setTPriviLinInfo( argTPriviLinInfo );
        setISupportLow( argISupportLow );
    }

    /**
     * Writes the fields in ascending tag order, 0 to 37. A null reference is skipped, so its tag
     * is simply missing from the output, while primitives are always written. Example: a
     * default-constructed object has ten null references (tags 3, 7, 8, 9, 10, 19, 21, 24, 33 and
     * 36), so 28 tags go out, the empty strings among them.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (sGamePackage != null) {
            _os.write(sGamePackage, 0);
        }
        if (sGameName != null) {
            _os.write(sGameName, 1);
        }
        if (sEngName != null) {
            _os.write(sEngName, 2);
        }
        if (vGameKeyword != null) {
            _os.write(vGameKeyword, 3);
        }
        if (sDesc != null) {
            _os.write(sDesc, 4);
        }
        if (sWebPic != null) {
            _os.write(sWebPic, 5);
        }
        if (sMobilePic != null) {
            _os.write(sMobilePic, 6);
        }
        if (vGameLabel != null) {
            _os.write(vGameLabel, 7);
        }
        if (vGamePlatform != null) {
            _os.write(vGamePlatform, 8);
        }
        if (vOpType != null) {
            _os.write(vOpType, 9);
        }
        if (vLoginType != null) {
            _os.write(vLoginType, 10);
        }
        // Primitives cannot be null, so tags 11, 12 and 13 are written every time, even when they
        // hold their defaults.
        _os.write(bIsVertical, 11);
        _os.write(iGameType, 12);
        _os.write(iMouseType, 13);
        if (sEvaluation != null) {
            _os.write(sEvaluation, 14);
        }
        _os.write(iIGNScore, 15);
        if (sSummary != null) {
            _os.write(sSummary, 16);
        }
        if (sDeveloper != null) {
            _os.write(sDeveloper, 17);
        }
        if (sPublisher != null) {
            _os.write(sPublisher, 18);
        }
        if (vPreviewInfo != null) {
            _os.write(vPreviewInfo, 19);
        }
        _os.write(lPublishTime, 20);
        if (vCornerMark != null) {
            _os.write(vCornerMark, 21);
        }
        // The double goes out under tag 22 as its own type, separate from the int under tag 15.
        _os.write(dIGNScore, 22);
        _os.write(iGameLoginType, 23);
        if (vLabel != null) {
            _os.write(vLabel, 24);
        }
        _os.write(iMultiplayerNum, 25);
        _os.write(iTrialType, 26);
        _os.write(iCodeRateType, 27);
        if (sTrialGuideAction != null) {
            _os.write(sTrialGuideAction, 28);
        }
        if (sMasterGameId != null) {
            _os.write(sMasterGameId, 29);
        }
        _os.write(iGameStatus, 30);
        if (sMainCover != null) {
            _os.write(sMainCover, 31);
        }
        _os.write(iAIType, 32);
        if (vAIUIInfo != null) {
            _os.write(vAIUIInfo, 33);
        }
        _os.write(lOnlineTime, 34);
        _os.write(iOnlineTimeViewType, 35);
        if (tPriviLinInfo != null) {
            _os.write(tPriviLinInfo, 36);
        }
        // Tag 37 is the highest one used. A new field needs an unused number, the same in writeTo
        // and readFrom, so that data written with the existing tags still decodes field for field.
        _os.write(iSupportLow, 37);
    }

    /**
     * Reads the same tag numbers in the same order as writeTo, and passes false for every read so
     * that each tag is optional. Each decoded value goes into its field through the setter. The
     * list and nested-object reads each get a static prototype as their template, and the field
     * stores what the stream returns, not the prototype itself.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        setSGamePackage(_is.readString(0, false));
        setSGameName(_is.readString(1, false));
        setSEngName(_is.readString(2, false));
        // Built once, on the first readFrom call by any instance, and then kept in a static field.
        // The single "" element only marks the element type as String for the stream.
        if (cache_vGameKeyword == null) {
            cache_vGameKeyword = new ArrayList<String>();
            cache_vGameKeyword.add("");
        }
        // The cast to ArrayList<String> is unchecked, so at runtime only the list type is checked,
        // not the type of each element.
        setVGameKeyword((ArrayList<String>) _is.read(cache_vGameKeyword, 3, false));
        setSDesc(_is.readString(4, false));
        setSWebPic(_is.readString(5, false));
        setSMobilePic(_is.readString(6, false));
        if (cache_vGameLabel == null) {
            cache_vGameLabel = new ArrayList<String>();
            cache_vGameLabel.add("");
        }
        setVGameLabel((ArrayList<String>) _is.read(cache_vGameLabel, 7, false));
        if (cache_vGamePlatform == null) {
            cache_vGamePlatform = new ArrayList<String>();
            cache_vGamePlatform.add("");
        }
        setVGamePlatform((ArrayList<String>) _is.read(cache_vGamePlatform, 8, false));
        if (cache_vOpType == null) {
            cache_vOpType = new ArrayList<String>();
            cache_vOpType.add("");
        }
        setVOpType((ArrayList<String>) _is.read(cache_vOpType, 9, false));
        if (cache_vLoginType == null) {
            cache_vLoginType = new ArrayList<String>();
            cache_vLoginType.add("");
        }
        setVLoginType((ArrayList<String>) _is.read(cache_vLoginType, 10, false));
        // Primitive reads take the field's current value as their first argument, and the returned
        // value then replaces the field through the setter.
        setBIsVertical(_is.read(bIsVertical, 11, false));
        setIGameType(_is.read(iGameType, 12, false));
        setIMouseType(_is.read(iMouseType, 13, false));
        setSEvaluation(_is.readString(14, false));
        setIIGNScore(_is.read(iIGNScore, 15, false));
        setSSummary(_is.readString(16, false));
        setSDeveloper(_is.readString(17, false));
        setSPublisher(_is.readString(18, false));
        // A blank CloudGamePreviewInfo is the element template here, so this line needs that
        // class's no-argument constructor.
        if (cache_vPreviewInfo == null) {
            cache_vPreviewInfo = new ArrayList<CloudGamePreviewInfo>();
            cache_vPreviewInfo.add(new CloudGamePreviewInfo());
        }
        setVPreviewInfo((ArrayList<CloudGamePreviewInfo>) _is.read(cache_vPreviewInfo, 19, false));
        setLPublishTime(_is.read(lPublishTime, 20, false));
        if (cache_vCornerMark == null) {
            cache_vCornerMark = new ArrayList<CloudGameCoverCornerMark>();
            // CloudGameCoverCornerMark gets the same treatment, a blank instance used only as a
            // template and never handed out.
            cache_vCornerMark.add(new CloudGameCoverCornerMark());
        }
        setVCornerMark((ArrayList<CloudGameCoverCornerMark>) _is.read(cache_vCornerMark, 21, false));
        setDIGNScore(_is.read(dIGNScore, 22, false));
        setIGameLoginType(_is.read(iGameLoginType, 23, false));
        if (cache_vLabel == null) {
            cache_vLabel = new ArrayList<CloudGameClassifiedGameLibLabel>();
            // The template for vLabel comes from the no-argument constructor of
            // CloudGameClassifiedGameLibLabel.
            cache_vLabel.add(new CloudGameClassifiedGameLibLabel());
        }
        setVLabel((ArrayList<CloudGameClassifiedGameLibLabel>) _is.read(cache_vLabel, 24, false));
        setIMultiplayerNum(_is.read(iMultiplayerNum, 25, false));
        setITrialType(_is.read(iTrialType, 26, false));
        setICodeRateType(_is.read(iCodeRateType, 27, false));
        setSTrialGuideAction(_is.readString(28, false));
        setSMasterGameId(_is.readString(29, false));
        setIGameStatus(_is.read(iGameStatus, 30, false));
        setSMainCover(_is.readString(31, false));
        setIAIType(_is.read(iAIType, 32, false));
        if (cache_vAIUIInfo == null) {
            cache_vAIUIInfo = new ArrayList<Integer>();
            // The 0 only marks the elements as Integer for the stream; it never becomes part of
            // the decoded list.
            cache_vAIUIInfo.add(0);
        }
        setVAIUIInfo((ArrayList<Integer>) _is.read(cache_vAIUIInfo, 33, false));
        setLOnlineTime(_is.read(lOnlineTime, 34, false));
        setIOnlineTimeViewType(_is.read(iOnlineTimeViewType, 35, false));
        // For a single nested object the prototype itself is the template, not a list that
        // contains one. One static instance serves every readFrom call.
        if (cache_tPriviLinInfo == null) {
            cache_tPriviLinInfo = new PriviLinCloudInfo();
        }
        setTPriviLinInfo((PriviLinCloudInfo) _is.read(cache_tPriviLinInfo, 36, false));
        // The last read matches the last write, tag 37; writeTo and readFrom must stay in step
        // when tags are added or moved.
        setISupportLow(_is.read(iSupportLow, 37, false));
    }

    /**
     * Appends every field in declaration order, labelled with its name, through a JceDisplayer at
     * indent level _level. Null fields are passed on as null, and JceDisplayer decides how they
     * appear.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sGamePackage, "sGamePackage");
        _ds.display(sGameName, "sGameName");
        _ds.display(sEngName, "sEngName");
        _ds.display(vGameKeyword, "vGameKeyword");
        _ds.display(sDesc, "sDesc");
        _ds.display(sWebPic, "sWebPic");
        _ds.display(sMobilePic, "sMobilePic");
        _ds.display(vGameLabel, "vGameLabel");
        _ds.display(vGamePlatform, "vGamePlatform");
        _ds.display(vOpType, "vOpType");
        _ds.display(vLoginType, "vLoginType");
        _ds.display(bIsVertical, "bIsVertical");
        _ds.display(iGameType, "iGameType");
        _ds.display(iMouseType, "iMouseType");
        _ds.display(sEvaluation, "sEvaluation");
        _ds.display(iIGNScore, "iIGNScore");
        _ds.display(sSummary, "sSummary");
        _ds.display(sDeveloper, "sDeveloper");
        _ds.display(sPublisher, "sPublisher");
        _ds.display(vPreviewInfo, "vPreviewInfo");
        _ds.display(lPublishTime, "lPublishTime");
        _ds.display(vCornerMark, "vCornerMark");
        _ds.display(dIGNScore, "dIGNScore");
        _ds.display(iGameLoginType, "iGameLoginType");
        _ds.display(vLabel, "vLabel");
        _ds.display(iMultiplayerNum, "iMultiplayerNum");
        _ds.display(iTrialType, "iTrialType");
        _ds.display(iCodeRateType, "iCodeRateType");
        _ds.display(sTrialGuideAction, "sTrialGuideAction");
        _ds.display(sMasterGameId, "sMasterGameId");
        _ds.display(iGameStatus, "iGameStatus");
        _ds.display(sMainCover, "sMainCover");
        _ds.display(iAIType, "iAIType");
        _ds.display(vAIUIInfo, "vAIUIInfo");
        _ds.display(lOnlineTime, "lOnlineTime");
        _ds.display(iOnlineTimeViewType, "iOnlineTimeViewType");
        _ds.display(tPriviLinInfo, "tPriviLinInfo");
        _ds.display(iSupportLow, "iSupportLow");
    }

    /**
     * Prototype templates for readFrom, shared by all instances and filled on first use. They
     * never hold decoded data, so writeTo, equals and hashCode never touch them, and Java
     * serialization leaves them out because static fields are not serialized.
     */
    static ArrayList<String> cache_vGameKeyword;
    static ArrayList<String> cache_vGameLabel;
    static ArrayList<String> cache_vGamePlatform;
    static ArrayList<String> cache_vOpType;
    static ArrayList<String> cache_vLoginType;
    static ArrayList<CloudGamePreviewInfo> cache_vPreviewInfo;
    static ArrayList<CloudGameCoverCornerMark> cache_vCornerMark;
    static ArrayList<CloudGameClassifiedGameLibLabel> cache_vLabel;
    static ArrayList<Integer> cache_vAIUIInfo;
    static PriviLinCloudInfo cache_tPriviLinInfo;
}
