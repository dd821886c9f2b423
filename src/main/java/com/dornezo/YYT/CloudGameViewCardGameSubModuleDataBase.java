/*
 * Holds 32 descriptive fields of a game entry and converts them between objects and a tagged wire
 * form. The fields are strings, numbers, string lists, lists of label and corner-mark structs, and
 * a string map. writeTo encodes each field under a fixed tag from 0 to 31, and readFrom decodes
 * the same tags back through the setters, so the two tag lists must stay identical. display dumps
 * the same fields as text. Decoding the lists and the map relies on static one-element template
 * collections, built on the first readFrom and shared by every instance. Android parcels carry the
 * object through Java serialization instead, and equals and hashCode cover all 32 fields.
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
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Extending JceStruct and also implementing Parcelable on top of Serializable gives one object two
 * independent serialized forms: the tag layout in writeTo/readFrom, and Java serialization in
 * writeToParcel.
 */
public class CloudGameViewCardGameSubModuleDataBase extends JceStruct implements Serializable,Cloneable,Parcelable
{
    /**
     * String fields start as empty strings, so a fresh object writes every one of them; a string
     * set to null is simply left out of the encoding by writeTo.
     */
    public String sSubModulePicUrl = "";
    public String sGameName = "";
    public String sVideoUrl = "";
    public String sGameId = "";
    public String sEvaluation = "";
    /**
     * Integer fields have no null state, so writeTo emits them even when they are zero.
     */
    public int iIGNScore = 0;
    /**
     * List fields start null and stay out of the encoding until set; readFrom fills them from the
     * stream using the static templates at the end of the class.
     */
    public ArrayList<String> vLabels = null;
    public String sWebPic = "";
    public String sMobilePic = "";
    public String sH5Action = "";
    public int iGameType = 0;
    public ArrayList<String> vOpType = null;
    /**
     * Defaults to true, the only non-zero primitive default here; readFrom keeps it true when tag
     * 12 is missing, because the current value is passed as the fallback.
     */
    public boolean bIsVertical = true;
    public double dIGNScore = 0;
    public ArrayList<CloudGameClassifiedGameLibLabel> vLabel = null;
    public ArrayList<String> vLoginType = null;
    public int iTrialType = 0;
    public int iCodeRateType = 0;
    public String sTrialGuideAction = "";
    public String sMasterGameId = "";
    public ArrayList<CloudGameCoverCornerMark> vCornerMark = null;
    public int iGameStatus = 0;
    public int iAIType = 0;
    public ArrayList<Integer> vAIUIInfo = null;
    /**
     * The only long field, written under tag 24 and hashed through Long.hashCode, which folds its
     * upper and lower 32 bits together.
     */
    public long lOnlineTime = 0;
    public int iOnlineTimeViewType = 0;
    public String sMainCover = "";
    public String sDesc = "";
    public String sSummary = "";
    public String sSubModuleTitle = "";
    public String sSubModuleDesc = "";
    /**
     * Free-form string-to-string map at tag 31, the highest tag in this struct; while null it is
     * kept out of the encoding.
     */
    public Map<String, String> mpExtraKVData = null;

    /**
     * Each setter call gets back the value the field already holds from its initializer (the first
     * passes a literal empty string). A new object therefore keeps the defaults: empty strings,
     * zero numbers, bIsVertical true and null collections.
     */
    public CloudGameViewCardGameSubModuleDataBase ()
    {
        setSSubModulePicUrl("");
        setSGameName(sGameName);
        setSVideoUrl(sVideoUrl);
        setSGameId(sGameId);
        setSEvaluation(sEvaluation);
        setIIGNScore(iIGNScore);
        setVLabels(vLabels);
        setSWebPic(sWebPic);
        setSMobilePic(sMobilePic);
        setSH5Action(sH5Action);
        setIGameType(iGameType);
        setVOpType(vOpType);
        setBIsVertical(bIsVertical);
        setDIGNScore(dIGNScore);
        setVLabel(vLabel);
        setVLoginType(vLoginType);
        setITrialType(iTrialType);
        setICodeRateType(iCodeRateType);
        setSTrialGuideAction(sTrialGuideAction);
        setSMasterGameId(sMasterGameId);
        setVCornerMark(vCornerMark);
        setIGameStatus(iGameStatus);
        setIAIType(iAIType);
        setVAIUIInfo(vAIUIInfo);
        setLOnlineTime(lOnlineTime);
        setIOnlineTimeViewType(iOnlineTimeViewType);
        setSMainCover(sMainCover);
        setSDesc(sDesc);
        setSSummary(sSummary);
        setSSubModuleTitle(sSubModuleTitle);
        setSSubModuleDesc(sSubModuleDesc);
        setMpExtraKVData(mpExtraKVData);
    }

    /**
     * Assigns all 32 values in tag order through the setters. Lists and the map are stored by
     * reference, so later changes by the caller show up in this object and in its encoding.
     */
    public CloudGameViewCardGameSubModuleDataBase (final String sSubModulePicUrl, final String sGameName, final String sVideoUrl, final String sGameId, final String sEvaluation, final int iIGNScore, final ArrayList<String> vLabels, final String sWebPic, final String sMobilePic, final String sH5Action, final int iGameType, final ArrayList<String> vOpType, final boolean bIsVertical, final double dIGNScore, final ArrayList<CloudGameClassifiedGameLibLabel> vLabel, final ArrayList<String> vLoginType, final int iTrialType, final int iCodeRateType, final String sTrialGuideAction, final String sMasterGameId, final ArrayList<CloudGameCoverCornerMark> vCornerMark, final int iGameStatus, final int iAIType, final ArrayList<Integer> vAIUIInfo, final long lOnlineTime, final int iOnlineTimeViewType, final String sMainCover, final String sDesc, final String sSummary, final String sSubModuleTitle, final String sSubModuleDesc, final Map<String, String> mpExtraKVData)
    {
        setSSubModulePicUrl(sSubModulePicUrl);
        setSGameName(sGameName);
        setSVideoUrl(sVideoUrl);
        setSGameId(sGameId);
        setSEvaluation(sEvaluation);
        setIIGNScore(iIGNScore);
        setVLabels(vLabels);
        setSWebPic(sWebPic);
        setSMobilePic(sMobilePic);
        setSH5Action(sH5Action);
        setIGameType(iGameType);
        setVOpType(vOpType);
        setBIsVertical(bIsVertical);
        setDIGNScore(dIGNScore);
        setVLabel(vLabel);
        setVLoginType(vLoginType);
        setITrialType(iTrialType);
        setICodeRateType(iCodeRateType);
        setSTrialGuideAction(sTrialGuideAction);
        setSMasterGameId(sMasterGameId);
        setVCornerMark(vCornerMark);
        setIGameStatus(iGameStatus);
        setIAIType(iAIType);
        setVAIUIInfo(vAIUIInfo);
        setLOnlineTime(lOnlineTime);
        setIOnlineTimeViewType(iOnlineTimeViewType);
        setSMainCover(sMainCover);
        setSDesc(sDesc);
        setSSummary(sSummary);
        setSSubModuleTitle(sSubModuleTitle);
        setSSubModuleDesc(sSubModuleDesc);
        setMpExtraKVData(mpExtraKVData);
    }

    /**
     * Reports no special contents such as file descriptors in the parcel.
     */
    public int describeContents ()
    {
        return 0;
    }

    /**
     * Writes the whole object with Java serialization rather than the tagged JCE layout.
     * Everything reachable from the fields, including label and corner-mark elements and the map,
     * must be serializable for the write to succeed. The flags argument is ignored.
     */
    @Override
    public void writeToParcel (final Parcel parcel, final int flags)
    {
        parcel.writeSerializable(this);
    }

    /**
     * Rebuilds an instance by reading the serialized object back and casting it; the cast fails if
     * the parcel holds something else at that position.
     */
    public static final Parcelable.Creator<CloudGameViewCardGameSubModuleDataBase> CREATOR = new Parcelable.Creator<CloudGameViewCardGameSubModuleDataBase>()
    {
        public CloudGameViewCardGameSubModuleDataBase createFromParcel (final Parcel parcel)
        {
            return (CloudGameViewCardGameSubModuleDataBase)parcel.readSerializable();
        }

        public CloudGameViewCardGameSubModuleDataBase[] newArray (final int size)
        {
            return new CloudGameViewCardGameSubModuleDataBase[size];
        }
    };

    /**
     * Makes a shallow copy: the copy shares the same lists, map and strings with the original, so
     * mutating a list through one is seen in both. If super.clone throws
     * CloneNotSupportedException, the exception is swallowed and null is returned.
     */
    @Override
    public Object clone ()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch ( CloneNotSupportedException e )
        {
        }
        return o;
    }

    /**
     * className and fullClassName return fixed strings that are not derived from getClass, so
     * renaming or moving the class leaves them unchanged.
     */
    public String className ()
    {
        return "YYT.CloudGameViewCardGameSubModuleDataBase";
    }

    public String fullClassName ()
    {
        return "com.dornezo.YYT.CloudGameViewCardGameSubModuleDataBase";
    }

    /**
     * Compares all 32 fields; the lists and the map use their own element-wise equals. Primitives
     * go through their box types, so dIGNScore follows Double.equals: NaN equals NaN, but 0.0 and
     * -0.0 differ.
     */
    @Override
    public boolean equals (final Object o)
    {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;
        final CloudGameViewCardGameSubModuleDataBase that = (CloudGameViewCardGameSubModuleDataBase)o;
        return  Objects.equals(sSubModulePicUrl, that.sSubModulePicUrl) && Objects.equals(sGameName, that.sGameName) && Objects.equals(sVideoUrl, that.sVideoUrl) && Objects.equals(sGameId, that.sGameId) && Objects.equals(sEvaluation, that.sEvaluation) && Integer.valueOf(iIGNScore).equals(that.iIGNScore) && Objects.equals(vLabels, that.vLabels) && Objects.equals(sWebPic, that.sWebPic) && Objects.equals(sMobilePic, that.sMobilePic) && Objects.equals(sH5Action, that.sH5Action) && Integer.valueOf(iGameType).equals(that.iGameType) && Objects.equals(vOpType, that.vOpType) && Boolean.valueOf(bIsVertical).equals(that.bIsVertical) && Double.valueOf(dIGNScore).equals(that.dIGNScore) && Objects.equals(vLabel, that.vLabel) && Objects.equals(vLoginType, that.vLoginType) && Integer.valueOf(iTrialType).equals(that.iTrialType) && Integer.valueOf(iCodeRateType).equals(that.iCodeRateType) && Objects.equals(sTrialGuideAction, that.sTrialGuideAction) && Objects.equals(sMasterGameId, that.sMasterGameId) && Objects.equals(vCornerMark, that.vCornerMark) && Integer.valueOf(iGameStatus).equals(that.iGameStatus) && Integer.valueOf(iAIType).equals(that.iAIType) && Objects.equals(vAIUIInfo, that.vAIUIInfo) && Long.valueOf(lOnlineTime).equals(that.lOnlineTime) && Integer.valueOf(iOnlineTimeViewType).equals(that.iOnlineTimeViewType) && Objects.equals(sMainCover, that.sMainCover) && Objects.equals(sDesc, that.sDesc) && Objects.equals(sSummary, that.sSummary) && Objects.equals(sSubModuleTitle, that.sSubModuleTitle) && Objects.equals(sSubModuleDesc, that.sSubModuleDesc) && Objects.equals(mpExtraKVData, that.mpExtraKVData);
    }

    /**
     * Feeds the 32 field hashes in declaration order to Arrays.hashCode, which starts at 1 and
     * computes 31*h + next for each value. It covers exactly the fields equals compares, and
     * Double.hashCode matches Double.equals, so equal objects hash equally. Mutating a list or map
     * held here changes the hash, which matters while the object sits in a hash set or is used as
     * a map key.
     */
    @Override
    public int hashCode ()
    {
        return Arrays.hashCode(new int[]{Objects.hashCode(sSubModulePicUrl), Objects.hashCode(sGameName), Objects.hashCode(sVideoUrl), Objects.hashCode(sGameId), Objects.hashCode(sEvaluation), Integer.valueOf(iIGNScore).hashCode(), Objects.hashCode(vLabels), Objects.hashCode(sWebPic), Objects.hashCode(sMobilePic), Objects.hashCode(sH5Action), Integer.valueOf(iGameType).hashCode(), Objects.hashCode(vOpType), Boolean.valueOf(bIsVertical).hashCode(), Double.valueOf(dIGNScore).hashCode(), Objects.hashCode(vLabel), Objects.hashCode(vLoginType), Integer.valueOf(iTrialType).hashCode(), Integer.valueOf(iCodeRateType).hashCode(), Objects.hashCode(sTrialGuideAction), Objects.hashCode(sMasterGameId), Objects.hashCode(vCornerMark), Integer.valueOf(iGameStatus).hashCode(), Integer.valueOf(iAIType).hashCode(), Objects.hashCode(vAIUIInfo), Long.valueOf(lOnlineTime).hashCode(), Integer.valueOf(iOnlineTimeViewType).hashCode(), Objects.hashCode(sMainCover), Objects.hashCode(sDesc), Objects.hashCode(sSummary), Objects.hashCode(sSubModuleTitle), Objects.hashCode(sSubModuleDesc), Objects.hashCode(mpExtraKVData)});
    }

    /**
     * Getters return the fields directly; the list and map getters hand out the live collections,
     * not copies.
     */
    public boolean getBIsVertical ()
    {
        return bIsVertical;
    }

    public double getDIGNScore ()
    {
        return dIGNScore;
    }

    public int getIAIType ()
    {
        return iAIType;
    }

    public int getICodeRateType ()
    {
        return iCodeRateType;
    }

    public int getIGameStatus ()
    {
        return iGameStatus;
    }

    public int getIGameType ()
    {
        return iGameType;
    }

    public int getIIGNScore ()
    {
        return iIGNScore;
    }

    public int getIOnlineTimeViewType ()
    {
        return iOnlineTimeViewType;
    }

    public int getITrialType ()
    {
        return iTrialType;
    }

    public long getLOnlineTime ()
    {
        return lOnlineTime;
    }

    public Map<String, String> getMpExtraKVData ()
    {
        return mpExtraKVData;
    }

    public String getSDesc ()
    {
        return sDesc;
    }

    public String getSEvaluation ()
    {
        return sEvaluation;
    }

    public String getSGameId ()
    {
        return sGameId;
    }

    public String getSGameName ()
    {
        return sGameName;
    }

    public String getSH5Action ()
    {
        return sH5Action;
    }

    public String getSMainCover ()
    {
        return sMainCover;
    }

    public String getSMasterGameId ()
    {
        return sMasterGameId;
    }

    public String getSMobilePic ()
    {
        return sMobilePic;
    }

    public String getSSubModuleDesc ()
    {
        return sSubModuleDesc;
    }

    public String getSSubModulePicUrl ()
    {
        return sSubModulePicUrl;
    }

    public String getSSubModuleTitle ()
    {
        return sSubModuleTitle;
    }

    public String getSSummary ()
    {
        return sSummary;
    }

    public String getSTrialGuideAction ()
    {
        return sTrialGuideAction;
    }

    public String getSVideoUrl ()
    {
        return sVideoUrl;
    }

    public String getSWebPic ()
    {
        return sWebPic;
    }

    public ArrayList<Integer> getVAIUIInfo ()
    {
        return vAIUIInfo;
    }

    public ArrayList<CloudGameCoverCornerMark> getVCornerMark ()
    {
        return vCornerMark;
    }

    public ArrayList<CloudGameClassifiedGameLibLabel> getVLabel ()
    {
        return vLabel;
    }

    public ArrayList<String> getVLabels ()
    {
        return vLabels;
    }

    public ArrayList<String> getVLoginType ()
    {
        return vLoginType;
    }

    public ArrayList<String> getVOpType ()
    {
        return vOpType;
    }

    /**
     * Setters store the argument as given, with no null check or copying; a null string or
     * collection is later skipped by writeTo.
     */
    public void setBIsVertical (final boolean bIsVertical)
    {
        this.bIsVertical = bIsVertical;
    }

    public void setDIGNScore (final double dIGNScore)
    {
        this.dIGNScore = dIGNScore;
    }

    public void setIAIType (final int iAIType)
    {
        this.iAIType = iAIType;
    }

    public void setICodeRateType (final int iCodeRateType)
    {
        this.iCodeRateType = iCodeRateType;
    }

    public void setIGameStatus (final int iGameStatus)
    {
        this.iGameStatus = iGameStatus;
    }

    public void setIGameType (final int iGameType)
    {
        this.iGameType = iGameType;
    }

    public void setIIGNScore (final int iIGNScore)
    {
        this.iIGNScore = iIGNScore;
    }

    public void setIOnlineTimeViewType (final int iOnlineTimeViewType)
    {
        this.iOnlineTimeViewType = iOnlineTimeViewType;
    }

    public void setITrialType (final int iTrialType)
    {
        this.iTrialType = iTrialType;
    }

    public void setLOnlineTime (final long lOnlineTime)
    {
        this.lOnlineTime = lOnlineTime;
    }

    public void setMpExtraKVData (final Map<String, String> mpExtraKVData)
    {
        this.mpExtraKVData = mpExtraKVData;
    }

    public void setSDesc (final String sDesc)
    {
        this.sDesc = sDesc;
    }

    public void setSEvaluation (final String sEvaluation)
    {
        this.sEvaluation = sEvaluation;
    }

    public void setSGameId (final String sGameId)
    {
        this.sGameId = sGameId;
    }

    public void setSGameName (final String sGameName)
    {
        this.sGameName = sGameName;
    }

    public void setSH5Action (final String sH5Action)
    {
        this.sH5Action = sH5Action;
    }

    public void setSMainCover (final String sMainCover)
    {
        this.sMainCover = sMainCover;
    }

    public void setSMasterGameId (final String sMasterGameId)
    {
        this.sMasterGameId = sMasterGameId;
    }

    public void setSMobilePic (final String sMobilePic)
    {
        this.sMobilePic = sMobilePic;
    }

    public void setSSubModuleDesc (final String sSubModuleDesc)
    {
        this.sSubModuleDesc = sSubModuleDesc;
    }

    public void setSSubModulePicUrl (final String sSubModulePicUrl)
    {
        this.sSubModulePicUrl = sSubModulePicUrl;
    }

    public void setSSubModuleTitle (final String sSubModuleTitle)
    {
        this.sSubModuleTitle = sSubModuleTitle;
    }

    public void setSSummary (final String sSummary)
    {
        this.sSummary = sSummary;
    }

    public void setSTrialGuideAction (final String sTrialGuideAction)
    {
        this.sTrialGuideAction = sTrialGuideAction;
    }

    public void setSVideoUrl (final String sVideoUrl)
    {
        this.sVideoUrl = sVideoUrl;
    }

    public void setSWebPic (final String sWebPic)
    {
        this.sWebPic = sWebPic;
    }

    public void setVAIUIInfo (final ArrayList<Integer> vAIUIInfo)
    {
        this.vAIUIInfo = vAIUIInfo;
    }

    public void setVCornerMark (final ArrayList<CloudGameCoverCornerMark> vCornerMark)
    {
        this.vCornerMark = vCornerMark;
    }

    public void setVLabel (final ArrayList<CloudGameClassifiedGameLibLabel> vLabel)
    {
        this.vLabel = vLabel;
    }

    public void setVLabels (final ArrayList<String> vLabels)
    {
        this.vLabels = vLabels;
    }

    public void setVLoginType (final ArrayList<String> vLoginType)
    {
        this.vLoginType = vLoginType;
    }

    public void setVOpType (final ArrayList<String> vOpType)
    {
        this.vOpType = vOpType;
    }

    /**
     * Encodes fields under ascending tags 0 to 31. The 22 reference fields are written only when
     * non-null, while the 10 primitive fields are always written. The tag numbers are the contract
     * shared with readFrom: if sMainCover were written under 27 instead of 26, a reader would
     * place it into sDesc.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (sSubModulePicUrl != null)
        {
            _os.write(sSubModulePicUrl, 0);
        }
        if (sGameName != null)
        {
            _os.write(sGameName, 1);
        }
        if (sVideoUrl != null)
        {
            _os.write(sVideoUrl, 2);
        }
        if (sGameId != null)
        {
            _os.write(sGameId, 3);
        }
        if (sEvaluation != null)
        {
            _os.write(sEvaluation, 4);
        }
        // There is no null check here: primitives are always encoded, zero included.
        _os.write(iIGNScore, 5);
        if (vLabels != null)
        {
            _os.write(vLabels, 6);
        }
        if (sWebPic != null)
        {
            _os.write(sWebPic, 7);
        }
        if (sMobilePic != null)
        {
            _os.write(sMobilePic, 8);
        }
        if (sH5Action != null)
        {
            _os.write(sH5Action, 9);
        }
        _os.write(iGameType, 10);
        if (vOpType != null)
        {
            _os.write(vOpType, 11);
        }
        _os.write(bIsVertical, 12);
        // Encoded as a double; readFrom reads tag 13 back with a double fallback, so both sides
        // must keep the same type for this tag.
        _os.write(dIGNScore, 13);
        if (vLabel != null)
        {
            _os.write(vLabel, 14);
        }
        if (vLoginType != null)
        {
            _os.write(vLoginType, 15);
        }
        _os.write(iTrialType, 16);
        _os.write(iCodeRateType, 17);
        if (sTrialGuideAction != null)
        {
            _os.write(sTrialGuideAction, 18);
        }
        if (sMasterGameId != null)
        {
            _os.write(sMasterGameId, 19);
        }
        if (vCornerMark != null)
        {
            _os.write(vCornerMark, 20);
        }
        _os.write(iGameStatus, 21);
        _os.write(iAIType, 22);
        if (vAIUIInfo != null)
        {
            _os.write(vAIUIInfo, 23);
        }
        _os.write(lOnlineTime, 24);
        _os.write(iOnlineTimeViewType, 25);
        if (sMainCover != null)
        {
            _os.write(sMainCover, 26);
        }
        if (sDesc != null)
        {
            _os.write(sDesc, 27);
        }
        if (sSummary != null)
        {
            _os.write(sSummary, 28);
        }
        if (sSubModuleTitle != null)
        {
            _os.write(sSubModuleTitle, 29);
        }
        if (sSubModuleDesc != null)
        {
            _os.write(sSubModuleDesc, 30);
        }
        if (mpExtraKVData != null)
        {
            _os.write(mpExtraKVData, 31);
        }
    }

    /**
     * Decodes tags 0 to 31 in the same order as writeTo and assigns them through the setters.
     * Every read passes false as the required flag, so an absent tag raises no error. Primitive
     * reads pass the field's current value as the fallback.
     */
    @Override
    public void readFrom(JceInputStream _is)
    {
        // String reads take only the tag and the required flag, with no fallback argument.
        setSSubModulePicUrl(_is.readString(0, false));
        setSGameName(_is.readString(1, false));
        setSVideoUrl(_is.readString(2, false));
        setSGameId(_is.readString(3, false));
        setSEvaluation(_is.readString(4, false));
        // Passes iIGNScore itself as the default, so a stream without tag 5 leaves whatever the
        // object held before.
        setIIGNScore(_is.read(iIGNScore, 5, false));
        // The template list is built once, on the first readFrom of any instance, and kept in a
        // static field. Its single empty string only marks the element type as String for decoding
        // tag 6.
        if (cache_vLabels == null)
        {
            cache_vLabels = new ArrayList<String>();
            cache_vLabels.add("");
        }
        // The cast is unchecked: at run time only the raw list type is verified, not the element
        // type.
        setVLabels((ArrayList<String>) _is.read(cache_vLabels, 6, false));
        setSWebPic(_is.readString(7, false));
        setSMobilePic(_is.readString(8, false));
        setSH5Action(_is.readString(9, false));
        setIGameType(_is.read(iGameType, 10, false));
        if (cache_vOpType == null)
        {
            cache_vOpType = new ArrayList<String>();
            cache_vOpType.add("");
        }
        setVOpType((ArrayList<String>) _is.read(cache_vOpType, 11, false));
        // Example of the fallback rule: a stream lacking tag 12 leaves bIsVertical as it was,
        // which is true on a freshly built object.
        setBIsVertical(_is.read(bIsVertical, 12, false));
        setDIGNScore(_is.read(dIGNScore, 13, false));
        // For struct elements the template holds a default CloudGameClassifiedGameLibLabel, which
        // gives the stream the element class to decode tag 14 into.
        if (cache_vLabel == null)
        {
            cache_vLabel = new ArrayList<CloudGameClassifiedGameLibLabel>();
            cache_vLabel.add(new CloudGameClassifiedGameLibLabel());
        }
        setVLabel((ArrayList<CloudGameClassifiedGameLibLabel>) _is.read(cache_vLabel, 14, false));
        if (cache_vLoginType == null)
        {
            cache_vLoginType = new ArrayList<String>();
            cache_vLoginType.add("");
        }
        setVLoginType((ArrayList<String>) _is.read(cache_vLoginType, 15, false));
        setITrialType(_is.read(iTrialType, 16, false));
        setICodeRateType(_is.read(iCodeRateType, 17, false));
        setSTrialGuideAction(_is.readString(18, false));
        setSMasterGameId(_is.readString(19, false));
        // Same template approach for tag 20, with a default CloudGameCoverCornerMark as the
        // element prototype.
        if (cache_vCornerMark == null)
        {
            cache_vCornerMark = new ArrayList<CloudGameCoverCornerMark>();
            cache_vCornerMark.add(new CloudGameCoverCornerMark());
        }
        setVCornerMark((ArrayList<CloudGameCoverCornerMark>) _is.read(cache_vCornerMark, 20, false));
        setIGameStatus(_is.read(iGameStatus, 21, false));
        setIAIType(_is.read(iAIType, 22, false));
        // The integer template holds 0 so that tag 23 decodes as a list of Integer values.
        if (cache_vAIUIInfo == null)
        {
            cache_vAIUIInfo = new ArrayList<Integer>();
            cache_vAIUIInfo.add(0);
        }
        setVAIUIInfo((ArrayList<Integer>) _is.read(cache_vAIUIInfo, 23, false));
        // Tag 24 is read with a long fallback, matching the long that writeTo emits.
        setLOnlineTime(_is.read(lOnlineTime, 24, false));
        setIOnlineTimeViewType(_is.read(iOnlineTimeViewType, 25, false));
        setSMainCover(_is.readString(26, false));
        setSDesc(_is.readString(27, false));
        setSSummary(_is.readString(28, false));
        setSSubModuleTitle(_is.readString(29, false));
        setSSubModuleDesc(_is.readString(30, false));
        // A single "" -> "" entry marks both the key and the value type as String for the map at
        // tag 31.
        if (cache_mpExtraKVData == null)
        {
            cache_mpExtraKVData = new HashMap<String, String>();
            cache_mpExtraKVData.put("", "");
        }
        setMpExtraKVData((Map<String, String>) _is.read(cache_mpExtraKVData, 31, false));
    }

    /**
     * Appends each of the 32 fields, labelled with its field name and in tag order, to _os through
     * a JceDisplayer set to depth _level. The text is for inspection and is not read back by
     * readFrom.
     */
    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sSubModulePicUrl, "sSubModulePicUrl");
        _ds.display(sGameName, "sGameName");
        _ds.display(sVideoUrl, "sVideoUrl");
        _ds.display(sGameId, "sGameId");
        _ds.display(sEvaluation, "sEvaluation");
        _ds.display(iIGNScore, "iIGNScore");
        _ds.display(vLabels, "vLabels");
        _ds.display(sWebPic, "sWebPic");
        _ds.display(sMobilePic, "sMobilePic");
        _ds.display(sH5Action, "sH5Action");
        _ds.display(iGameType, "iGameType");
        _ds.display(vOpType, "vOpType");
        _ds.display(bIsVertical, "bIsVertical");
        _ds.display(dIGNScore, "dIGNScore");
        _ds.display(vLabel, "vLabel");
        _ds.display(vLoginType, "vLoginType");
        _ds.display(iTrialType, "iTrialType");
        _ds.display(iCodeRateType, "iCodeRateType");
        _ds.display(sTrialGuideAction, "sTrialGuideAction");
        _ds.display(sMasterGameId, "sMasterGameId");
        _ds.display(vCornerMark, "vCornerMark");
        _ds.display(iGameStatus, "iGameStatus");
        _ds.display(iAIType, "iAIType");
        _ds.display(vAIUIInfo, "vAIUIInfo");
        _ds.display(lOnlineTime, "lOnlineTime");
        _ds.display(iOnlineTimeViewType, "iOnlineTimeViewType");
        _ds.display(sMainCover, "sMainCover");
        _ds.display(sDesc, "sDesc");
        _ds.display(sSummary, "sSummary");
        _ds.display(sSubModuleTitle, "sSubModuleTitle");
        _ds.display(sSubModuleDesc, "sSubModuleDesc");
        _ds.display(mpExtraKVData, "mpExtraKVData");
    }

    /**
     * These type templates for readFrom are static and shared by all instances. They are not part
     * of the object's state, so equals, hashCode, writeTo and Java serialization all ignore them.
     */
    static ArrayList<String> cache_vLabels;
    static ArrayList<String> cache_vOpType;
    static ArrayList<CloudGameClassifiedGameLibLabel> cache_vLabel;
    static ArrayList<String> cache_vLoginType;
    static ArrayList<CloudGameCoverCornerMark> cache_vCornerMark;
    static ArrayList<Integer> cache_vAIUIInfo;
    static Map<String, String> cache_mpExtraKVData;
}
