/*
 * Packet for a local socket, holding a protocol id, raw payload bytes, an error code, a message
 * and a source machine id. It is encoded as a JCE struct at tags 0 to 4 in field order and printed
 * through JceDisplayer. Unlike the Parcelable structs in this package it is only Serializable.
 */
package com.dornezo.CloudGame;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class LocalSocketPacket extends JceStruct implements Serializable, Cloneable {

	
	/**
	 * 协议id
	 */
	public int iProtocolId = 0;
	/**
	 * 实际的报文数据，根据ProtocolId决定
	 */
	public byte []vData = null;
	/**
	 * 错误码
	 */
	public int iCode = 0;
	/**
	 * 提示信息
	 */
	public String sMsg = "";
	/**
	 * 源机器id
	 */
	public String sourceMachineId = "";

	/**
	 * Starts with protocol id 0, a null payload, code 0 and empty strings.
	 */
	public LocalSocketPacket()
	{
		setIProtocolId(0);

		setVData(vData);

		setICode(iCode);

		setSMsg(sMsg);

		setSourceMachineId(sourceMachineId);
	}

	/**
	 * The byte array is stored by reference, so later changes the caller makes to it show up in
	 * the packet.
	 */
	public LocalSocketPacket(
						int _iProtocolId,byte[] _vData,int _iCode,String _sMsg,String _sourceMachineId) 
	{
		setIProtocolId(_iProtocolId);

		setVData(_vData);

		setICode(_iCode);

		setSMsg(_sMsg);

		setSourceMachineId(_sourceMachineId);

	}

	public int getICode()
	{
		return iCode;
	}

	public int getIProtocolId()
	{
		return iProtocolId;
	}

	public String getSMsg()
	{
		return sMsg;
	}

	public String getSourceMachineId()
	{
		return sourceMachineId;
	}

	public byte[] getVData()
	{
		return vData;
	}

	public void setICode(int _iCode)
	{
		iCode = _iCode;
	}

	public void setIProtocolId(int _iProtocolId)
	{
		iProtocolId = _iProtocolId;
	}

	public void setSMsg(String _sMsg)
	{
		sMsg = _sMsg;
	}

	public void setSourceMachineId(String _sourceMachineId)
	{
		sourceMachineId = _sourceMachineId;
	}

	public void setVData(byte[] _vData)
	{
		vData = _vData;
	}

	public String className()
	{
		return "CloudGame.LocalSocketPacket";
	}

	public String fullClassName()
	{
		return "com.dornezo.CloudGame.LocalSocketPacket";
	}

	/**
	 * Shallow copy; the clone shares the same vData array and strings with the original.
	 */
	public Object clone()
	{
		Object o = null;

		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ce)
		{
		}

		return o;
	}

	public boolean equals(Object o)
	{
		if (this == o)
			return true;

		if (o == null || getClass() != o.getClass())
			return false;

		LocalSocketPacket tp = (LocalSocketPacket) o;
		return 
			 !Integer.valueOf(iProtocolId).equals(tp.iProtocolId)  || !Objects.equals( vData, tp.vData )  || !Integer.valueOf(iCode).equals(tp.iCode)  || !Objects.equals( sMsg, tp.sMsg )  || !Objects.equals( sourceMachineId, tp.sourceMachineId )  ? false : true;
	}

	public int hashCode()
	{

		// Combines the five field hashes in field order, the same fields that equals compares.
		return Arrays.hashCode( new int[]{
				Integer.valueOf(iProtocolId).hashCode(),   Objects.hashCode(vData),   Integer.valueOf(iCode).hashCode(),   Objects.hashCode(sMsg),   Objects.hashCode(sourceMachineId)  });
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// Protocol id and code are always written; a null payload, message or source id leaves its
		// tag out.
		_os.write(iProtocolId, 0);
		if (vData != null)
		{
			_os.write(vData, 1);
		}
		_os.write(iCode, 2);
		if (sMsg != null)
		{
			_os.write(sMsg, 3);
		}
		if (sourceMachineId != null)
		{
			_os.write(sourceMachineId, 4);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// The numeric reads and the payload read pass the current value as the fallback for an
		// absent tag, while the two strings are read by tag alone.
		setIProtocolId(_is.read(iProtocolId, 0, false));
		setVData(_is.read(vData, 1, false));
		setICode(_is.read(iCode, 2, false));
		setSMsg(_is.readString(3, false));
		setSourceMachineId(_is.readString(4, false));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		// Writes each field under its name into _os at indent _level.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iProtocolId, "iProtocolId");
		_ds.display(vData, "vData");
		_ds.display(iCode, "iCode");
		_ds.display(sMsg, "sMsg");
		_ds.display(sourceMachineId, "sourceMachineId");
	}
}
