/*
 * Carries a map from switch type to switch value as a JCE struct that can also be passed in an
 * Android Parcel through Java serialization. writeTo emits the map at tag 0 only when it is
 * non-null. readFrom reads tag 0 back, handing the stream the static cache_switchList map as its
 * template. That template is built on the first readFrom and then shared by every instance.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CommonSwitchQueryList extends JceStruct implements java.io.Serializable, Cloneable, android.os.Parcelable
{
	public Map<Integer, Integer> switchList = null;	//key-开关类型，value-开关值。
	public Map<Integer, Integer> getSwitchList() {
        return switchList;
    }
	public void setSwitchList(Map<Integer, Integer> _switchList) {
		this.switchList = _switchList;
	}
	
	public  int describeContents(){
		return 0;
	}
	
	public  void writeToParcel(Parcel dest, int ss){
		dest.writeSerializable(this);
	}
	
	public static final Parcelable.Creator<CommonSwitchQueryList> CREATOR = new Parcelable.Creator<CommonSwitchQueryList>()
	{
		public CommonSwitchQueryList createFromParcel (Parcel source){
			return (CommonSwitchQueryList)source.readSerializable();
		}
		
		public CommonSwitchQueryList[] newArray (int size)   {
			return new CommonSwitchQueryList[size];
		}
	};

    public CommonSwitchQueryList(Map<Integer, Integer> _switchList)
    {
        setSwitchList(_switchList);
    }

    /**
     * switchList stays null here, so writeTo writes nothing until a map is set.
     */
    public CommonSwitchQueryList() {
            setSwitchList(switchList);
    }

    public String className() {
        return "YYT.CommonSwitchQueryList";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CommonSwitchQueryList";
    }

    public Object clone() {
        Object o = null;
            try {
                o = super.clone();
            }
            catch (CloneNotSupportedException e) {}	
            return o;
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        CommonSwitchQueryList r= (CommonSwitchQueryList) obj;
        // Objects.equals counts two null maps as equal; hashCode uses Objects.hashCode, which
        // gives 0 for null, so the two stay consistent.
        if (!Objects.equals(switchList, r.switchList)) return false;
        return true;
    }

    public int hashCode() {
        int[] array = {Objects.hashCode(switchList)};
        return Arrays.hashCode(array);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (switchList != null) {
            _os.write(switchList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Built once with a single 0 to 0 entry, then reused by every later read.
        if (cache_switchList == null) {
            cache_switchList = new HashMap<Integer, Integer>();
            cache_switchList.put(0, 0);
        }
        setSwitchList((Map<Integer, Integer>) _is.read(cache_switchList, 0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(switchList, "switchList");
    }

    /**
     * Static, so one template map serves all instances.
     */
    static Map<Integer, Integer> cache_switchList;
}
