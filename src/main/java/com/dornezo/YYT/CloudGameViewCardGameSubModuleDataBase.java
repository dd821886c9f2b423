package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

public class CloudGameViewCardGameSubModuleDataBase implements Serializable,Cloneable,Parcelable
{
    public String sSubModulePicUrl = "";
    public String sGameName = "";
    public String sVideoUrl = "";
    public String sGameId = "";
    public String sEvaluation = "";
    public int iIGNScore = 0;
    public ArrayList<String> vLabels = null;
    public String sWebPic = "";
    public String sMobilePic = "";
    public String sH5Action = "";
    public int iGameType = 0;
    public ArrayList<String> vOpType = null;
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
    public long lOnlineTime = 0;
    public int iOnlineTimeViewType = 0;
    public String sMainCover = "";
    public String sDesc = "";
    public String sSummary = "";
    public String sSubModuleTitle = "";
    public String sSubModuleDesc = "";
    public Map<String, String> mpExtraKVData = null;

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

    public int describeContents ()
    {
        return 0;
    }

    @Override
    public void writeToParcel (final Parcel parcel, final int flags)
    {
        parcel.writeSerializable(this);
    }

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

    public String className ()
    {
        return "YYT.CloudGameViewCardGameSubModuleDataBase";
    }

    public String fullClassName ()
    {
        return "com.dornezo.YYT.CloudGameViewCardGameSubModuleDataBase";
    }

    @Override
    public boolean equals (final Object o)
    {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;
        final CloudGameViewCardGameSubModuleDataBase that = (CloudGameViewCardGameSubModuleDataBase)o;
        return  Objects.equals(sSubModulePicUrl, that.sSubModulePicUrl) && Objects.equals(sGameName, that.sGameName) && Objects.equals(sVideoUrl, that.sVideoUrl) && Objects.equals(sGameId, that.sGameId) && Objects.equals(sEvaluation, that.sEvaluation) && Integer.valueOf(iIGNScore).equals(that.iIGNScore) && Objects.equals(vLabels, that.vLabels) && Objects.equals(sWebPic, that.sWebPic) && Objects.equals(sMobilePic, that.sMobilePic) && Objects.equals(sH5Action, that.sH5Action) && Integer.valueOf(iGameType).equals(that.iGameType) && Objects.equals(vOpType, that.vOpType) && Boolean.valueOf(bIsVertical).equals(that.bIsVertical) && Double.valueOf(dIGNScore).equals(that.dIGNScore) && Objects.equals(vLabel, that.vLabel) && Objects.equals(vLoginType, that.vLoginType) && Integer.valueOf(iTrialType).equals(that.iTrialType) && Integer.valueOf(iCodeRateType).equals(that.iCodeRateType) && Objects.equals(sTrialGuideAction, that.sTrialGuideAction) && Objects.equals(sMasterGameId, that.sMasterGameId) && Objects.equals(vCornerMark, that.vCornerMark) && Integer.valueOf(iGameStatus).equals(that.iGameStatus) && Integer.valueOf(iAIType).equals(that.iAIType) && Objects.equals(vAIUIInfo, that.vAIUIInfo) && Long.valueOf(lOnlineTime).equals(that.lOnlineTime) && Integer.valueOf(iOnlineTimeViewType).equals(that.iOnlineTimeViewType) && Objects.equals(sMainCover, that.sMainCover) && Objects.equals(sDesc, that.sDesc) && Objects.equals(sSummary, that.sSummary) && Objects.equals(sSubModuleTitle, that.sSubModuleTitle) && Objects.equals(sSubModuleDesc, that.sSubModuleDesc) && Objects.equals(mpExtraKVData, that.mpExtraKVData);
    }

    @Override
    public int hashCode ()
    {
        return Arrays.hashCode(new int[]{Objects.hashCode(sSubModulePicUrl), Objects.hashCode(sGameName), Objects.hashCode(sVideoUrl), Objects.hashCode(sGameId), Objects.hashCode(sEvaluation), Integer.valueOf(iIGNScore).hashCode(), Objects.hashCode(vLabels), Objects.hashCode(sWebPic), Objects.hashCode(sMobilePic), Objects.hashCode(sH5Action), Integer.valueOf(iGameType).hashCode(), Objects.hashCode(vOpType), Boolean.valueOf(bIsVertical).hashCode(), Double.valueOf(dIGNScore).hashCode(), Objects.hashCode(vLabel), Objects.hashCode(vLoginType), Integer.valueOf(iTrialType).hashCode(), Integer.valueOf(iCodeRateType).hashCode(), Objects.hashCode(sTrialGuideAction), Objects.hashCode(sMasterGameId), Objects.hashCode(vCornerMark), Integer.valueOf(iGameStatus).hashCode(), Integer.valueOf(iAIType).hashCode(), Objects.hashCode(vAIUIInfo), Long.valueOf(lOnlineTime).hashCode(), Integer.valueOf(iOnlineTimeViewType).hashCode(), Objects.hashCode(sMainCover), Objects.hashCode(sDesc), Objects.hashCode(sSummary), Objects.hashCode(sSubModuleTitle), Objects.hashCode(sSubModuleDesc), Objects.hashCode(mpExtraKVData)});
    }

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

    public byte[] toByteArray ()
    {
        return new byte[0];
    }
}
