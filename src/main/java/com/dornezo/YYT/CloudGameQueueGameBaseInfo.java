/*
 * Holds one game's entry for a cloud game queue as a JCE struct with fourteen fields, each bound
 * to a fixed tag from 0 to 13 in declaration order. writeTo emits the fields in tag order and
 * readFrom pulls them back by the same tags. display, equals and hashCode also visit the fields in
 * that order, so a field that is added or renumbered must be changed in each of them. Null
 * reference fields are skipped on write, while the boolean and int fields are always written.
 * Three static templates are shared by every instance and are filled the first time readFrom runs.
 */
package com.dornezo.YYT;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class CloudGameQueueGameBaseInfo extends JceStruct implements Cloneable {
    /**
     * Shared by all instances; readFrom builds it on first use and passes it to the stream as the
     * type template for tag 13.
     */
    static PriviLinCloudInfo cache_tPriviLinInfo;
    /**
     * Single-element template whose Integer element shows the stream how to decode the list at tag
     * 11; built once and then reused.
     */
    static ArrayList<Integer> cache_vAIUIInfo;
    /**
     * Single-element template whose String element marks tag 6 as a list of strings; built once
     * and then reused.
     */
    static ArrayList<String> cache_vOpType;
    public String sGamePackage = "";//游戏Key
    public String sGameName = "";//游戏名称
    public String sWebPic = "";//web端用
    public String sMobilePic = "";//手机端用
    /**
     * Starts true, unlike the other defaults, so a default-constructed instance writes true at tag
     * 4.
     */
    public boolean bIsVertical = true;
    public int iGameType = 0;
    /**
     * Null by default, so a default-constructed instance omits tag 6 on write; the same holds for
     * vAIUIInfo at tag 11 and tPriviLinInfo at tag 13.
     */
    public ArrayList<String> vOpType = null;
    public int iCodeRateType = 0;
    public int iTrialType = 0;
    public String sTrialGuideAction = "";
    public int iAIType = 0;
    public ArrayList<Integer> vAIUIInfo = null;
    public String sMainCover = "";
    public PriviLinCloudInfo tPriviLinInfo = null;
    /**
     * Each setter receives the field's own initial value, so every field stays as declared: empty
     * strings, bIsVertical true, zero ints and three null references.
     */
    public CloudGameQueueGameBaseInfo() {
        setSGamePackage("");
        setSGameName(this.sGameName);
        setSWebPic(this.sWebPic);
        setSMobilePic(this.sMobilePic);
        setBIsVertical(this.bIsVertical);
        setIGameType(this.iGameType);
        setVOpType(this.vOpType);
        setICodeRateType(this.iCodeRateType);
        setITrialType(this.iTrialType);
        setSTrialGuideAction(this.sTrialGuideAction);
        setIAIType(this.iAIType);
        setVAIUIInfo(this.vAIUIInfo);
        setSMainCover(this.sMainCover);
        setTPriviLinInfo(this.tPriviLinInfo);
    }

    /**
     * Stores each argument as given, with no null checks and no copying of the lists or the nested
     * struct, so a caller that later changes a passed list also changes this object.
     */
    public CloudGameQueueGameBaseInfo(String sGamePackage, String sGameName, String sWebPic, String sMobilePic, boolean bIsVertical, int iGameType, ArrayList<String> vOpType, int iCodeRateType, int iTrialType, String sTrialGuideAction, int iAIType, ArrayList<Integer> vAIUIInfo, String sMainCover, PriviLinCloudInfo tPriviLinInfo) {
        setSGamePackage(sGamePackage);
        setSGameName(sGameName);
        setSWebPic(sWebPic);
        setSMobilePic(sMobilePic);
        setBIsVertical(bIsVertical);
        setIGameType(iGameType);
        setVOpType(vOpType);
        setICodeRateType(iCodeRateType);
        setITrialType(iTrialType);
        setSTrialGuideAction(sTrialGuideAction);
        setIAIType(iAIType);
        setVAIUIInfo(vAIUIInfo);
        setSMainCover(sMainCover);
        setTPriviLinInfo(tPriviLinInfo);
    }

    /**
     * The tag numbers here must match those in readFrom, or a round trip puts values into the
     * wrong fields.
     */
    public void writeTo(JceOutputStream _os) {
        String sGamePackage = this.sGamePackage;
        // A null string is left out of the stream rather than written as empty, so on read its tag
        // is absent.
        if (sGamePackage != null) {
            _os.write(sGamePackage, 0);
        }
        String sGameName = this.sGameName;
        if (sGameName != null) {
            _os.write(sGameName, 1);
        }
        String sWebPic = this.sWebPic;
        if (sWebPic != null) {
            _os.write(sWebPic, 2);
        }
        String sMobilePic = this.sMobilePic;
        if (sMobilePic != null) {
            _os.write(sMobilePic, 3);
        }
        // Primitives have no null case and are written even when zero or false.
        _os.write(this.bIsVertical, 4);
        _os.write(this.iGameType, 5);
        ArrayList<String> vOpType = this.vOpType;
        if (vOpType != null) {
            _os.write(vOpType, 6);
        }
        _os.write(this.iCodeRateType, 7);
        _os.write(this.iTrialType, 8);
        String sTrialGuideAction = this.sTrialGuideAction;
        if (sTrialGuideAction != null) {
            _os.write(sTrialGuideAction, 9);
        }
        _os.write(this.iAIType, 10);
        ArrayList<Integer> vAIUIInfo = this.vAIUIInfo;
        if (vAIUIInfo != null) {
            _os.write(vAIUIInfo, 11);
        }
        String sMainCover = this.sMainCover;
        if (sMainCover != null) {
            _os.write(sMainCover, 12);
        }
        PriviLinCloudInfo tPriviLinInfo = this.tPriviLinInfo;
        if (tPriviLinInfo != null) {
            _os.write(tPriviLinInfo, 13);
        }
    }

    /**
     * Every tag is read with required set to false, so an absent tag does not fail the read. For
     * the boolean and int fields, the current field value is passed in as the fallback, so the
     * constructor default survives a missing tag.
     */
    public void readFrom(JceInputStream _is) {
        setSGamePackage(_is.readString(0, false));
        setSGameName(_is.readString(1, false));
        setSWebPic(_is.readString(2, false));
        setSMobilePic(_is.readString(3, false));
        setBIsVertical(_is.read(this.bIsVertical, 4, false));
        setIGameType(_is.read(this.iGameType, 5, false));
        // A list template needs one element whose type tells the stream how to decode each entry.
        // A single empty string marks tag 6 as a list of strings. The check means the template is
        // built on the first read and reused by every later read on any instance.
        if (cache_vOpType == null) {
            cache_vOpType = new ArrayList<>();
            cache_vOpType.add("");
        }
        setVOpType((ArrayList) _is.read(cache_vOpType, 6, false));
        setICodeRateType(_is.read(this.iCodeRateType, 7, false));
        setITrialType(_is.read(this.iTrialType, 8, false));
        setSTrialGuideAction(_is.readString(9, false));
        setIAIType(_is.read(this.iAIType, 10, false));
        // Same pattern for tag 11, with a single Integer 0 marking a list of ints.
        if (cache_vAIUIInfo == null) {
            cache_vAIUIInfo = new ArrayList<>();
            cache_vAIUIInfo.add(0);
        }
        setVAIUIInfo((ArrayList) _is.read(cache_vAIUIInfo, 11, false));
        setSMainCover(_is.readString(12, false));
        // Shared, lazily built template for tag 13; it is not a default value, and a missing tag
        // leaves tPriviLinInfo null.
        if (cache_tPriviLinInfo == null) {
            cache_tPriviLinInfo = new PriviLinCloudInfo();
        }
        setTPriviLinInfo((PriviLinCloudInfo) _is.read(cache_tPriviLinInfo, 13, false));
    }

    /**
     * Appends a readable dump of every field in tag order, each labelled with its field name and
     * indented by _level through JceDisplayer.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sGamePackage, "sGamePackage");
        _ds.display(this.sGameName, "sGameName");
        _ds.display(this.sWebPic, "sWebPic");
        _ds.display(this.sMobilePic, "sMobilePic");
        _ds.display(this.bIsVertical, "bIsVertical");
        _ds.display(this.iGameType, "iGameType");
        _ds.display(this.vOpType, "vOpType");
        _ds.display(this.iCodeRateType, "iCodeRateType");
        _ds.display(this.iTrialType, "iTrialType");
        _ds.display(this.sTrialGuideAction, "sTrialGuideAction");
        _ds.display(this.iAIType, "iAIType");
        _ds.display(this.vAIUIInfo, "vAIUIInfo");
        _ds.display(this.sMainCover, "sMainCover");
        _ds.display(this.tPriviLinInfo, "tPriviLinInfo");
    }

    /**
     * Equal only when both objects have exactly the same class and all fourteen fields match under
     * JceUtil.equals, so an instance of a subclass never equals a plain instance.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CloudGameQueueGameBaseInfo cloudGameQueueGameBaseInfo = (CloudGameQueueGameBaseInfo) o;
        if (JceUtil.equals(this.sGamePackage, cloudGameQueueGameBaseInfo.sGamePackage) && JceUtil.equals(this.sGameName, cloudGameQueueGameBaseInfo.sGameName) && JceUtil.equals(this.sWebPic, cloudGameQueueGameBaseInfo.sWebPic) && JceUtil.equals(this.sMobilePic, cloudGameQueueGameBaseInfo.sMobilePic) && JceUtil.equals(this.bIsVertical, cloudGameQueueGameBaseInfo.bIsVertical) && JceUtil.equals(this.iGameType, cloudGameQueueGameBaseInfo.iGameType) && JceUtil.equals(this.vOpType, cloudGameQueueGameBaseInfo.vOpType) && JceUtil.equals(this.iCodeRateType, cloudGameQueueGameBaseInfo.iCodeRateType) && JceUtil.equals(this.iTrialType, cloudGameQueueGameBaseInfo.iTrialType) && JceUtil.equals(this.sTrialGuideAction, cloudGameQueueGameBaseInfo.sTrialGuideAction) && JceUtil.equals(this.iAIType, cloudGameQueueGameBaseInfo.iAIType) && JceUtil.equals(this.vAIUIInfo, cloudGameQueueGameBaseInfo.vAIUIInfo) && JceUtil.equals(this.sMainCover, cloudGameQueueGameBaseInfo.sMainCover) && JceUtil.equals(this.tPriviLinInfo, cloudGameQueueGameBaseInfo.tPriviLinInfo)) {
            return true;
        }
        return false;
    }

    /**
     * Feeds the fourteen per-field hashes into Arrays.hashCode in tag order, so it uses the same
     * fields as equals and equal objects hash alike.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sGamePackage), JceUtil.hashCode(this.sGameName), JceUtil.hashCode(this.sWebPic), JceUtil.hashCode(this.sMobilePic), JceUtil.hashCode(this.bIsVertical), JceUtil.hashCode(this.iGameType), JceUtil.hashCode(this.vOpType), JceUtil.hashCode(this.iCodeRateType), JceUtil.hashCode(this.iTrialType), JceUtil.hashCode(this.sTrialGuideAction), JceUtil.hashCode(this.iAIType), JceUtil.hashCode(this.vAIUIInfo), JceUtil.hashCode(this.sMainCover), JceUtil.hashCode(this.tPriviLinInfo)});
    }

    public String getSGamePackage() {
        return this.sGamePackage;
    }

    public void setSGamePackage(String sGamePackage) {
        this.sGamePackage = sGamePackage;
    }

    public String getSGameName() {
        return this.sGameName;
    }

    public void setSGameName(String sGameName) {
        this.sGameName = sGameName;
    }

    public String getSWebPic() {
        return this.sWebPic;
    }

    public void setSWebPic(String sWebPic) {
        this.sWebPic = sWebPic;
    }

    public String getSMobilePic() {
        return this.sMobilePic;
    }

    public void setSMobilePic(String sMobilePic) {
        this.sMobilePic = sMobilePic;
    }

    public boolean getBIsVertical() {
        return this.bIsVertical;
    }

    public void setBIsVertical(boolean bIsVertical) {
        this.bIsVertical = bIsVertical;
    }

    public int getIGameType() {
        return this.iGameType;
    }

    public void setIGameType(int iGameType) {
        this.iGameType = iGameType;
    }

    public ArrayList<String> getVOpType() {
        return this.vOpType;
    }

    public void setVOpType(ArrayList<String> vOpType) {
        this.vOpType = vOpType;
    }

    public int getICodeRateType() {
        return this.iCodeRateType;
    }

    public void setICodeRateType(int iCodeRateType) {
        this.iCodeRateType = iCodeRateType;
    }

    public int getITrialType() {
        return this.iTrialType;
    }

    public void setITrialType(int iTrialType) {
        this.iTrialType = iTrialType;
    }

    public String getSTrialGuideAction() {
        return this.sTrialGuideAction;
    }

    public void setSTrialGuideAction(String sTrialGuideAction) {
        this.sTrialGuideAction = sTrialGuideAction;
    }

    public int getIAIType() {
        return this.iAIType;
    }

    public void setIAIType(int iAIType) {
        this.iAIType = iAIType;
    }

    public ArrayList<Integer> getVAIUIInfo() {
        return this.vAIUIInfo;
    }

    public void setVAIUIInfo(ArrayList<Integer> vAIUIInfo) {
        this.vAIUIInfo = vAIUIInfo;
    }

    public String getSMainCover() {
        return this.sMainCover;
    }

    public void setSMainCover(String sMainCover) {
        this.sMainCover = sMainCover;
    }

    public PriviLinCloudInfo getTPriviLinInfo() {
        return this.tPriviLinInfo;
    }

    public void setTPriviLinInfo(PriviLinCloudInfo tPriviLinInfo) {
        this.tPriviLinInfo = tPriviLinInfo;
    }

    /**
     * A shallow copy: lists and tPriviLinInfo are shared with the original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Short name with only the YYT prefix; fullClassName below gives the full package path.
     */
    public String className() {
        return "YYT.CloudGameQueueGameBaseInfo";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameQueueGameBaseInfo";
    }
}
