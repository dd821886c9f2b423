/*
 * Holds one game module's picture URL, title, id, list of sub-modules and game type, and moves it
 * to and from the JCE binary format. writeTo emits each field under a fixed tag from 0 to 4, and
 * readFrom reads the same tags back, so both methods must keep the same tag numbers and types.
 * Decoding the sub-module list goes through a static one-element list that every instance shares.
 * equals and hashCode cover the same five fields, and display prints them by name.
 */
package com.dornezo.YYT;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Besides being a JceStruct, it is Serializable so the Parcelable wrappers in this package can
 * carry it through Java serialization.
 */
public class CloudGameViewCardGameModuleDataBase extends JceStruct implements Serializable, Cloneable {
    /**
     * 模块图url
     */
    public String sModulePicUrl = "";
    /**
     * 模块名称
     */
    public String sModuleTitle = "";
    /**
     * 模块id
     */
    public int iModuleId = 0;
    /**
     * 模块服务内容
     */
    public ArrayList<CloudGameViewCardGameSubModuleDataBase> vGameSubModuleBase = null;
    /**
     * 游戏类型
     */
    public int iGameType = 0;

    /**
     * 缺省构造函数
     */
    public CloudGameViewCardGameModuleDataBase() {
        // Field initializers have already run, so these calls only store "", "", 0, null and 0
        // again; any logic later added to a setter also runs here.
        setSModulePicUrl(sModulePicUrl);
        setSModuleTitle(sModuleTitle);
        setIModuleId(iModuleId);
        setVGameSubModuleBase(vGameSubModuleBase);
        setIGameType(iGameType);
    }

    /**
     * 构造函数
     * 模块图url
     * 模块名称
     * 模块id
     * 模块服务内容
     * 游戏类型
     */
    public CloudGameViewCardGameModuleDataBase(
                                                String _sModulePicUrl
                                              , String _sModuleTitle
                                              , int _iModuleId
                                              , ArrayList<CloudGameViewCardGameSubModuleDataBase> _vGameSubModuleBase
                                              , int _iGameType
                                              ) {
        // Values go in through the setters without checks, so null strings or a null list are kept
        // as given, and writeTo then leaves those tags out.
        setSModulePicUrl(_sModulePicUrl);
        setSModuleTitle(_sModuleTitle);
        setIModuleId(_iModuleId);
        setVGameSubModuleBase(_vGameSubModuleBase);
        setIGameType(_iGameType);
    }

    /**
     * 返回类名
     * @return "YYT.CloudGameViewCardGameModuleDataBase"
     */
    public String className() {
        // Short name without the package prefix, unlike fullClassName below.
        return "YYT.CloudGameViewCardGameModuleDataBase";
    }

    /**
     * 返回CloudGameViewCardGameModuleDataBase的全名
     * @return "com.dornezo.YYT.CloudGameViewCardGameModuleDataBase"
     */
    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameViewCardGameModuleDataBase";
    }

    /**
     * 克隆
     * @return 克隆后的Object
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException e) {
        }
        // Callers get null rather than an exception if the superclass refuses to clone.
        return o;
    }
    /**
     * 获取模块图url
     * 模块图url
     */
    public String getSModulePicUrl() {
        return this.sModulePicUrl;
    }
    /**
     * 设置模块图url
     * 模块图url
     */
    public void setSModulePicUrl(final String _sModulePicUrl) {
        this.sModulePicUrl = _sModulePicUrl;
    }
    /**
     * 获取模块名称
     * 模块名称
     */
    public String getSModuleTitle() {
        return this.sModuleTitle;
    }
    /**
     * 设置模块名称
     * 模块名称
     */
    public void setSModuleTitle(final String _sModuleTitle) {
        this.sModuleTitle = _sModuleTitle;
    }
    /**
     * 获取模块id
     * 模块id
     */
    public int getIModuleId() {
        return this.iModuleId;
    }
    /**
     * 设置模块id
     * 模块id
     */
    public void setIModuleId(final int _iModuleId) {
        this.iModuleId = _iModuleId;
    }
    /**
     * 获取模块服务内容
     * 模块服务内容
     */
    public ArrayList<CloudGameViewCardGameSubModuleDataBase> getVGameSubModuleBase() {
        return this.vGameSubModuleBase;
    }
    /**
     * 设置模块服务内容
     * 模块服务内容
     */
    public void setVGameSubModuleBase(ArrayList<CloudGameViewCardGameSubModuleDataBase> _vGameSubModuleBase) {
        this.vGameSubModuleBase = _vGameSubModuleBase;
    }
    /**
     * 获取游戏类型
     * 游戏类型
     */
    public int getIGameType() {
        return this.iGameType;
    }
    /**
     * 设置游戏类型
     * 游戏类型
     */
    public void setIGameType(final int _iGameType) {
        this.iGameType = _iGameType;
    }

    /**
     * 比较两CloudGameViewCardGameModuleDataBase是否相同
     * @param obj 要比较得另一CloudGameViewCardGameModuleDataBase
     * @return true 相同,false 不相同
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(obj == null || this.getClass() != obj.getClass()) {
            return false;
        }
        final CloudGameViewCardGameModuleDataBase gCloudGameViewCardGameModuleDataBase = (CloudGameViewCardGameModuleDataBase)obj;
        // The ints compare by value after autoboxing, and the list compares element by element
        // through ArrayList.equals, so element order matters; the closing true does not change the
        // result.
        return Objects.equals(sModulePicUrl, gCloudGameViewCardGameModuleDataBase.sModulePicUrl) &&
               Objects.equals(sModuleTitle, gCloudGameViewCardGameModuleDataBase.sModuleTitle) &&
               Integer.valueOf(iModuleId).equals(gCloudGameViewCardGameModuleDataBase.iModuleId) &&
               Objects.equals(vGameSubModuleBase, gCloudGameViewCardGameModuleDataBase.vGameSubModuleBase) &&
               Integer.valueOf(iGameType).equals(gCloudGameViewCardGameModuleDataBase.iGameType) &&
               true;
    }

    /**
     * 计算hash值
     * @return hash值
     */
    @Override
    public int hashCode() {
        // Arrays.hashCode folds the five codes as 31 * h + x, starting from 1, and an Integer's
        // hash is the int itself, so id 7 adds 7. Equal objects hash equal because the same fields
        // are used as in equals.
        return Arrays.hashCode(new int[]{Objects.hashCode(sModulePicUrl)
                                        ,Objects.hashCode(sModuleTitle)
                                        ,Integer.valueOf(iModuleId).hashCode()
                                        ,Objects.hashCode(vGameSubModuleBase)
                                        ,Integer.valueOf(iGameType).hashCode()
               }
        );
    }

    /**
     * Writes fields in tag order 0 to 4; a reader matches values by tag, so renumbering a field
     * breaks data already encoded.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        // Null object fields are skipped, so a reader sees their tag as absent; the two ints are
        // always written.
        if (sModulePicUrl != null) {
            _os.write(sModulePicUrl, 0);
        }
        if (sModuleTitle != null) {
            _os.write(sModuleTitle, 1);
        }
        _os.write(iModuleId, 2);
        if (vGameSubModuleBase != null) {
            _os.write(vGameSubModuleBase, 3);
        }
        _os.write(iGameType, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every read passes false for required, so a missing tag does not fail the decode.
        setSModulePicUrl(_is.readString(0, false));
        setSModuleTitle(_is.readString(1, false));
        // The current field value is passed as the default, so an absent tag leaves the id as it
        // was (0 on a fresh object).
        setIModuleId(_is.read(iModuleId, 2, false));
        // Built once, on the first decode, with one default sub-module, and passed to the reader
        // as the template that gives the element type for tag 3.
        if (cache_vGameSubModuleBase == null) {
            cache_vGameSubModuleBase = new ArrayList<CloudGameViewCardGameSubModuleDataBase>();
            cache_vGameSubModuleBase.add(new CloudGameViewCardGameSubModuleDataBase());
        }
        setVGameSubModuleBase((ArrayList<CloudGameViewCardGameSubModuleDataBase>) _is.read(cache_vGameSubModuleBase, 3, false));
        setIGameType(_is.read(iGameType, 4, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Output is appended to the given builder, indented by _level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sModulePicUrl, "sModulePicUrl");
        _ds.display(sModuleTitle, "sModuleTitle");
        _ds.display(iModuleId, "iModuleId");
        _ds.display(vGameSubModuleBase, "vGameSubModuleBase");
        _ds.display(iGameType, "iGameType");
    }

    /**
     * Static, so the template list is shared by all instances and created only by readFrom.
     */
    static ArrayList<CloudGameViewCardGameSubModuleDataBase> cache_vGameSubModuleBase;
}
