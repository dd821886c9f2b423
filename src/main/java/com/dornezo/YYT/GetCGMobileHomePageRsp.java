/*
 * Holds a reply with a list of home page modules and converts it to and from JCE binary form under
 * tag 0; it does not implement Parcelable. On first use, readFrom builds a static one-element
 * prototype list that describes the element type. That list is shared by all instances and reused
 * on later reads.
 */
package com.dornezo.YYT;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetCGMobileHomePageRsp extends JceStruct implements Cloneable
{
    public ArrayList<CGHomePageModule> vModuleList = null;

    public GetCGMobileHomePageRsp() {
        setVModuleList(this.vModuleList);
    }

    public GetCGMobileHomePageRsp(ArrayList<CGHomePageModule> vModuleList) {
        setVModuleList(vModuleList);
    }

    /**
     * Equal only when the other object is the same class and JceUtil.equals reports the two module
     * lists equal, and two null lists are handled by that same call.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        GetCGMobileHomePageRsp tempGetCGMobileHomePageRsp = (GetCGMobileHomePageRsp)object ;
        return (JceUtil.equals(this.vModuleList, tempGetCGMobileHomePageRsp.vModuleList));
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCGMobileHomePageRsp";
    }

    public String className() {
        return "YYT.GetCGMobileHomePageRsp";
    }

    public ArrayList<CGHomePageModule> getVModuleList() {
        return this.vModuleList;
    }

    /**
     * With one element h in the array, Arrays.hashCode returns 31 + h, and h depends on the list
     * as JceUtil hashes it.
     */
    @Override
    public int hashCode() {
        int result = 0;
        int[] hashes = new int[1];
        hashes[result] = JceUtil.hashCode(this.vModuleList);
        result = Arrays.hashCode(hashes);
        return result;
    }

    public void readFrom(JceInputStream JCEIntputstream) {
        if (cache_vModuleList == null) {
            // the single prototype element tells the stream which element type to decode
            cache_vModuleList = new ArrayList();
            CGHomePageModule tempCGHomePageModule0  = new CGHomePageModule();
            cache_vModuleList.add(tempCGHomePageModule0);
        }
        // Tag 0 is optional, matching writeTo, which omits it when the list is null.
        setVModuleList((ArrayList<CGHomePageModule>)JCEIntputstream.read(cache_vModuleList, 0, false));
    }

    public void setVModuleList(ArrayList<CGHomePageModule> vModuleList) {
        this.vModuleList = vModuleList;
    }

    /**
     * Makes a shallow copy, so the clone shares the same list object, and modules added through
     * one are seen by the other.
     */
    public Object clone() {

        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return null;
    }

    /**
     * A null module list is skipped entirely, while an empty list is still written under tag 0.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.vModuleList != null) {
            _os.write(this.vModuleList, 0);
        }
    }
    static ArrayList<CGHomePageModule> cache_vModuleList;
    /**
     * Appends the module list under its field name at the given indent level.
     */
    public void display(StringBuilder builder, int level)
    {
        new JceDisplayer(builder, level).display(this.vModuleList, "vModuleList");
    }
}
