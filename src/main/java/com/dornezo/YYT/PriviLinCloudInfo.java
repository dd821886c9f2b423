/*
 * Holds launch settings (two integer switches, an access key identifier and a package name),
 * encodes them to and from JCE tagged streams, and shows them as indented text. Tags follow the
 * constructor order rather than the field order: iUsePAAS 0, sAccessKeyId 1, sPkgName 2 and
 * iLaunchType 3. writeTo, readFrom and display all use this same order. The class has no
 * Parcelable support.
 */
package com.dornezo.YYT;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.Arrays;
import java.util.Objects;

public class PriviLinCloudInfo extends JceStruct implements java.io.Serializable, Cloneable
{
	/**
	 * Tag 3, written after the strings even though it is declared first.
	 */
	public int iLaunchType=0;
	public int iUsePAAS=0;
	/**
	* 如果使用海马云，需要的ACCESSKEY
	*/
	public String sAccessKeyId="";
	/**
	* 游戏的主包名
	*/
	public String sPkgName="";
	public PriviLinCloudInfo()
	{
		// The two strings are reassigned their own empty initial values, and both ints end at 0.
		this.setIUsePAAS(0);
		this.setSAccessKeyId(this.sAccessKeyId);
		this.setSPkgName(this.sPkgName);
		this.setILaunchType(0);
	}
	/**
	* This constructor is used to initialize all parameters
	* @param usePAAS
	* @param accessKeyId
	* @param pkgName
	* @param launchType
	*
	*/
	public PriviLinCloudInfo(int usePAAS,String accessKeyId,String pkgName,int launchType)
	{
		this.setIUsePAAS(usePAAS);
		this.setSAccessKeyId(accessKeyId);
		this.setSPkgName(pkgName);
		this.setILaunchType(launchType);
	}
	public String className()
	{
		return "YYT.PriviLinCloudInfo";
	}
	public int getILaunchType()
	{
		return iLaunchType;
	}
	public int getIUsePAAS()
	{
		return iUsePAAS;
	}
	public String getSAccessKeyId()
	{
		return sAccessKeyId;
	}
	public String getSPkgName()
	{
		return sPkgName;
	}
	public void setILaunchType(int _LaunchType)
	{
		this.iLaunchType=_LaunchType;
	}
	public void setIUsePAAS(int _UsePAAS)
	{
		this.iUsePAAS=_UsePAAS;
	}
	public void setSAccessKeyId(String _AccessKeyId)
	{
		this.sAccessKeyId=_AccessKeyId;
	}
	public void setSPkgName(String _PkgName)
	{
		this.sPkgName=_PkgName;
	}
	public Object clone()
	{
		Object o = null;
		try
		{
			o = (PriviLinCloudInfo)super.clone();
		}
		catch(CloneNotSupportedException e)
		{
		}
		return o;
	}
	@Override
	public boolean equals(Object anObject)
	{
		if (this == anObject)
			return true;
		if (anObject == null || this.getClass() != anObject.getClass())
			return false;
		PriviLinCloudInfo other = (PriviLinCloudInfo)anObject;
		 // Fields are compared in tag order, and two null strings count as equal.
		 if(!Objects.equals(Integer.valueOf(this.iUsePAAS), Integer.valueOf(other.iUsePAAS)))
		 	return false;
		 if(!Objects.equals(this.sAccessKeyId, other.sAccessKeyId))
		 	return false;
		 if(!Objects.equals(this.sPkgName, other.sPkgName))
		 	return false;
		 if(!Objects.equals(Integer.valueOf(this.iLaunchType), Integer.valueOf(other.iLaunchType)))
		 	return false;
		return true;
	}
	public String fullClassName()
	{
		return "com.dornezo.YYT.PriviLinCloudInfo";
	}
	@Override
	public int hashCode()
	{
		 // Hashes in tag order; with both ints 0 and both strings null, the result is 31 * 31 * 31
		 // * 31 = 923521.
		 return Arrays.hashCode(new int[]{
		 Integer.valueOf(this.iUsePAAS).hashCode(),
		 Objects.hashCode(this.sAccessKeyId),
		 Objects.hashCode(this.sPkgName),
		 Integer.valueOf(this.iLaunchType).hashCode()
		 });
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// Integers are written unconditionally, while a null string leaves its tag out.
		_os.write(iUsePAAS, 0);
		if (sAccessKeyId != null)
		{
			_os.write(sAccessKeyId, 1);
		}
		if (sPkgName != null)
		{
			_os.write(sPkgName, 2);
		}
		_os.write(iLaunchType, 3);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Each int read passes the current field value as the default for an absent tag, and each
		// string is read with false to mark it optional.
		setIUsePAAS(_is.read(iUsePAAS, 0, false));
		setSAccessKeyId(_is.readString(1, false));
		setSPkgName(_is.readString(2, false));
		setILaunchType(_is.read(iLaunchType, 3, false));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Prints in tag order, not declaration order.
		_ds.display(iUsePAAS, "iUsePAAS");
		_ds.display(sAccessKeyId, "sAccessKeyId");
		_ds.display(sPkgName, "sPkgName");
		_ds.display(iLaunchType, "iLaunchType");
	}
}
