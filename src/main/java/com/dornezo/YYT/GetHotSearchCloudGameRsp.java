/*
 * Describes a response carrying a list of HotSearchCloudGameInfo at JCE tag 0. readFrom decodes
 * the list using a static one-element template list, and writeTo encodes it only when it is
 * non-null. The Parcelable methods wrap the same JCE bytes in an Android Parcel, with
 * createFromParcel going through readFrom on a default instance.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetHotSearchCloudGameRsp extends JceStruct implements Cloneable, Parcelable
{

    public ArrayList<HotSearchCloudGameInfo> vHotGame;

    /**
     * Begins with a null list rather than an empty one, so writeTo writes nothing until a list is
     * set.
     */
    public GetHotSearchCloudGameRsp() {
        vHotGame = null;
        setVHotGame(null);
    }

    public GetHotSearchCloudGameRsp(ArrayList<HotSearchCloudGameInfo> arraylist) {
        vHotGame = null;
        setVHotGame(arraylist);
    }

    public String className() {
        return "YYT.GetHotSearchCloudGameRsp";
    }

    /**
     * Shallow copy: the clone and the original point at the same ArrayList, so adding or removing
     * items in one changes the other.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException clonenotsupportedexception) {
             }

        return o;
    }

    public void display(StringBuilder stringbuilder, int level) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(vHotGame, "vHotGame");
    }

    public boolean equals(Object obj) {
        if (this == obj)
        return true;
        if (null == obj)
        return false;
        if (getClass() != obj.getClass())
        return false;
        GetHotSearchCloudGameRsp gethotsearchcloudgamersp = (GetHotSearchCloudGameRsp) obj;
        // The lists are compared through JceUtil, and a differing runtime class has already ruled
        // out equality above.
        return JceUtil.equals(vHotGame, gethotsearchcloudgamersp.vHotGame);

    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetHotSearchCloudGameRsp";
    }

    public ArrayList<HotSearchCloudGameInfo> getVHotGame() {
        return vHotGame;
    }

    /**
     * One list hash h in the array yields 31 + h; for example, h = 7 gives 38.
     */
    public int hashCode() {
        int ai[] = new int[1];
        ai[0] = JceUtil.hashCode(vHotGame);
        return Arrays.hashCode(ai);
    }

    public void readFrom(JceInputStream jceinputstream) {
        // The stream needs a sample element to learn the list's element type, so the template list
        // holds one empty HotSearchCloudGameInfo. It is built on the first read and shared
        // statically by all instances.
        if (cache_vHotGame == null) {
            cache_vHotGame = new ArrayList<>();
            HotSearchCloudGameInfo hotsearchcloudgameinfo = new HotSearchCloudGameInfo();
            cache_vHotGame.add(hotsearchcloudgameinfo);
        }
        // The raw ArrayList cast is unchecked; the element type rests on the template list. Tag 0
        // is optional, and the returned value replaces vHotGame.
        setVHotGame((ArrayList) jceinputstream.read(cache_vHotGame, 0, false));
    }

    public void setVHotGame(ArrayList<HotSearchCloudGameInfo> arraylist) {
        vHotGame = arraylist;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        // A null list is omitted from the output, while an empty list is still written at tag 0.
        if (vHotGame != null) {
            jceoutputstream.write(vHotGame, 0);
        }
    }
    static ArrayList<HotSearchCloudGameInfo> cache_vHotGame;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the JCE encoding as a single byte array that createFromParcel reads back.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetHotSearchCloudGameRsp> CREATOR = new Creator<GetHotSearchCloudGameRsp>()
    {
        @Override
        public GetHotSearchCloudGameRsp createFromParcel(Parcel parcel) {
            // Turns the parcel's bytes back into a JCE stream and decodes the list into a fresh
            // instance.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetHotSearchCloudGameRsp result = new GetHotSearchCloudGameRsp();
            result.readFrom(jceInputStream);
            return result;
        }

        @Override
        public GetHotSearchCloudGameRsp[] newArray(int size) {
            return new GetHotSearchCloudGameRsp[size];
        }
    };
}
