/*
 * Holds one ranked module: a title, an id, a game type and a list of ranked sub-module entries. It
 * is a plain bean with public fields and matching accessors, so callers may reach the values
 * either way, and both constructors route their values through the setters. Equality and hashing
 * cover all four fields. The list is compared element by element through ArrayList.equals, so two
 * modules match only when their sub-entries match in the same order.
 */
package com.dornezo.YYT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameViewCardRankModuleData implements Serializable, Cloneable
{
	public ArrayList<CloudGameViewCardRankSubModuleData> vSubModuleData = null;
	public String sModuleTitle = "";
	public int iModuleId = 0;
	public int iGameType = 0;
	
	public CloudGameViewCardRankModuleData()
	{
		// With no arguments the setters receive the field initialisers, which leaves a null list,
		// an empty title and zero for both the id and the game type.
		setVSubModuleData(vSubModuleData);
		setSModuleTitle(sModuleTitle);
		setIModuleId(iModuleId);
		setIGameType(iGameType);
	}
	
	public CloudGameViewCardRankModuleData(final ArrayList<CloudGameViewCardRankSubModuleData> vSubModuleData, final String sModuleTitle, final int iModuleId, final int iGameType)
	{
		setVSubModuleData(vSubModuleData);
		setSModuleTitle(sModuleTitle);
		setIModuleId(iModuleId);
		setIGameType(iGameType);
	}

	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			// Object.clone copies the fields shallowly, so the clone and the original share the
			// same sub-module list instance.
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			
		}
		return o;
	}
	
	public int getIModuleId() {
		return iModuleId;
	}

	public void setIModuleId(int iModuleId) {
		this.iModuleId = iModuleId;
	}

	public String getSModuleTitle() {
		return sModuleTitle;
	}

	public void setSModuleTitle(String sModuleTitle) {
		this.sModuleTitle = sModuleTitle;
	}

	public ArrayList<CloudGameViewCardRankSubModuleData> getVSubModuleData() {
		return vSubModuleData;
	}

	public void setVSubModuleData(
			ArrayList<CloudGameViewCardRankSubModuleData> vSubModuleData) {
		this.vSubModuleData = vSubModuleData;
	}

	
	public int getIGameType() {
		return iGameType;
	}

	public void setIGameType(int iGameType) {
		this.iGameType = iGameType;
	}

	public byte[] toByteArray()
	{
		return new byte[0];
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		CloudGameViewCardRankModuleData data = (CloudGameViewCardRankModuleData) obj;
		return Objects.equals(vSubModuleData, data.vSubModuleData) &&
			Objects.equals(sModuleTitle, data.sModuleTitle) &&
			Integer.valueOf(iModuleId).equals(Integer.valueOf(data.iModuleId)) &&
			Integer.valueOf(iGameType).equals(Integer.valueOf(data.iGameType));
	}

	@Override
	public int hashCode()
	{
		// Arrays.hashCode folds the four field hashes as 31 * result + element, starting from 1.
		// For a default instance every element is 0, which gives 31^4 = 923521.
		return Arrays.hashCode(new int[] { Objects.hashCode(vSubModuleData), Objects.hashCode(sModuleTitle),
			Integer.valueOf(iModuleId).hashCode(), Integer.valueOf(iGameType).hashCode() });
	}

	/**
	 * Returns the name without the com.dornezo prefix, while fullClassName below returns the fully
	 * qualified name.
	 */
	public String className()
	{
		return "YYT.CloudGameViewCardRankModuleData";
	}

	public String fullClassName()
	{
		return "com.dornezo.YYT.CloudGameViewCardRankModuleData";
	}
}
