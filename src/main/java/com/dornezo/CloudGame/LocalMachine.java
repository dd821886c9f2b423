/*
 * Describes a local host machine: name, token, IP and port, room id, signal connection info, game
 * type, state count, session id, feature bits and client device id. writeTo and readFrom map the
 * twelve fields to JCE tags 0 through 11 in declaration order, and both sides must agree tag for
 * tag. Parcel transport writes the whole object through Java serialization. equals and hashCode
 * cover all twelve fields.
 */
package com.dornezo.CloudGame;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class LocalMachine extends JceStruct implements Serializable, Cloneable, Parcelable {

	
	/**
	 * 本地主机名称
	 */
	public String sMachineName = "";
	public String sToken = "";
	/**
	 * ip
	 */
	public String sIP = "";
	/**
	 * 端口号
	 */
	public int iPort = 0;
	/**
	 * 加入房间Id scf用
	 */
	public String sRoomId = "";
	/**
	 * M与S的连接信息， 按需获取
	 */
	public ArrayList<CloudGameSignalInfo> vSignalInfo = null;
	/**
	 * scf用,M与S心跳服信息
	 */
	public CloudGameSignalInfo tSignalInfo = null;
	/**
	 * 资源开启的游戏类型
	 */
	public int gameType = 0;
	/**
	 * 资源存放的状态
	 */
	public int stateCount = 0;
	/**
	 * 资源附带的sdkSessionId
	 */
	public String sSessionId = "";
	/**
	 * 机器特性，参见 LocalMachineFeature
	 */
	public int features = 0;
	/**
	 * 客户端id，多端互斥
	 */
	public String clientDevId = "";

	/**
	 * Leaves every field at its initializer: empty strings, zero ints and null for both signal
	 * fields.
	 */
	public LocalMachine()
	{
		setSMachineName("");

		setSToken(sToken);

		setSIP(sIP);

		setIPort(iPort);

		setSRoomId(sRoomId);

		setVSignalInfo(vSignalInfo);

		setTSignalInfo(tSignalInfo);

		setGameType(gameType);

		setStateCount(stateCount);

		setSSessionId(sSessionId);

		setFeatures(features);

		setClientDevId(clientDevId);
	}

	/**
	 * Stores each argument as given; the list and the signal object are kept by reference.
	 */
	public LocalMachine(
						String _sMachineName,String _sToken,String _sIP,int _iPort,String _sRoomId,ArrayList<CloudGameSignalInfo> _vSignalInfo,CloudGameSignalInfo _tSignalInfo,int _gameType,int _stateCount,String _sSessionId,int _features,String _clientDevId) 
	{
		setSMachineName(_sMachineName);

		setSToken(_sToken);

		setSIP(_sIP);

		setIPort(_iPort);

		setSRoomId(_sRoomId);

		setVSignalInfo(_vSignalInfo);

		setTSignalInfo(_tSignalInfo);

		setGameType(_gameType);

		setStateCount(_stateCount);

		setSSessionId(_sSessionId);

		setFeatures(_features);

		setClientDevId(_clientDevId);

	}

	public String getClientDevId()
	{
		return clientDevId;
	}

	public int getFeatures()
	{
		return features;
	}

	public int getGameType()
	{
		return gameType;
	}

	public int getIPort()
	{
		return iPort;
	}

	public String getSIP()
	{
		return sIP;
	}

	public String getSMachineName()
	{
		return sMachineName;
	}

	public String getSRoomId()
	{
		return sRoomId;
	}

	public String getSSessionId()
	{
		return sSessionId;
	}

	public String getSToken()
	{
		return sToken;
	}

	public int getStateCount()
	{
		return stateCount;
	}

	public CloudGameSignalInfo getTSignalInfo()
	{
		return tSignalInfo;
	}

	public ArrayList<CloudGameSignalInfo> getVSignalInfo()
	{
		return vSignalInfo;
	}

	public void setClientDevId(String _clientDevId)
	{
		clientDevId = _clientDevId;
	}

	public void setFeatures(int _features)
	{
		features = _features;
	}

	public void setGameType(int _gameType)
	{
		gameType = _gameType;
	}

	public void setIPort(int _iPort)
	{
		iPort = _iPort;
	}

	public void setSIP(String _sIP)
	{
		sIP = _sIP;
	}

	public void setSMachineName(String _sMachineName)
	{
		sMachineName = _sMachineName;
	}

	public void setSRoomId(String _sRoomId)
	{
		sRoomId = _sRoomId;
	}

	public void setSSessionId(String _sSessionId)
	{
		sSessionId = _sSessionId;
	}

	public void setSToken(String _sToken)
	{
		sToken = _sToken;
	}

	public void setStateCount(int _stateCount)
	{
		stateCount = _stateCount;
	}

	public void setTSignalInfo(CloudGameSignalInfo _tSignalInfo)
	{
		tSignalInfo = _tSignalInfo;
	}

	public void setVSignalInfo(ArrayList<CloudGameSignalInfo> _vSignalInfo)
	{
		vSignalInfo = _vSignalInfo;
	}

	public String className()
	{
		return "CloudGame.LocalMachine";
	}

	public String fullClassName()
	{
		return "com.dornezo.CloudGame.LocalMachine";
	}

	/**
	 * Shallow copy: the clone shares vSignalInfo and tSignalInfo with the original, so a change to
	 * the list through one is visible through the other.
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

		LocalMachine tp = (LocalMachine) o;
		// False as soon as any of the twelve fields differs; vSignalInfo compares element by
		// element through ArrayList.equals.
		return 
			 !Objects.equals( sMachineName, tp.sMachineName )  || !Objects.equals( sToken, tp.sToken )  || !Objects.equals( sIP, tp.sIP )  || !Integer.valueOf(iPort).equals(tp.iPort)  || !Objects.equals( sRoomId, tp.sRoomId )  || !Objects.equals( vSignalInfo, tp.vSignalInfo )  || !Objects.equals( tSignalInfo, tp.tSignalInfo )  || !Integer.valueOf(gameType).equals(tp.gameType)  || !Integer.valueOf(stateCount).equals(tp.stateCount)  || !Objects.equals( sSessionId, tp.sSessionId )  || !Integer.valueOf(features).equals(tp.features)  || !Objects.equals( clientDevId, tp.clientDevId )  ? false : true;
	}

	public int hashCode()
	{

		// Hashes the same twelve fields in the order equals checks them, so equal machines hash
		// alike.
		return Arrays.hashCode( new int[]{
				Objects.hashCode(sMachineName),   Objects.hashCode(sToken),   Objects.hashCode(sIP),   Integer.valueOf(iPort).hashCode(),   Objects.hashCode(sRoomId),   Objects.hashCode(vSignalInfo),   Objects.hashCode(tSignalInfo),   Integer.valueOf(gameType).hashCode(),   Integer.valueOf(stateCount).hashCode(),   Objects.hashCode(sSessionId),   Integer.valueOf(features).hashCode(),   Objects.hashCode(clientDevId)  });
	}

	public byte[] toByteArray()
	{
		return super.toByteArray();
	}

	/**
	 * Tags follow the fields' order; the two signal fields (5, 6) are not JCE structs and stay out.
	 */
	public void writeTo(JceOutputStream _os)
	{
		// Null strings and null signal fields are skipped, leaving their tags absent. iPort,
		// gameType, stateCount and features are always written. Writes go in the same ascending
		// tag order that readFrom reads.
		if (sMachineName != null) _os.write(sMachineName, 0);
		if (sToken != null) _os.write(sToken, 1);
		if (sIP != null) _os.write(sIP, 2);
		_os.write(iPort, 3);
		if (sRoomId != null) _os.write(sRoomId, 4);
		if (vSignalInfo != null) _os.write(vSignalInfo, 5);
		if (tSignalInfo != null) _os.write(tSignalInfo, 6);
		_os.write(gameType, 7);
		_os.write(stateCount, 8);
		if (sSessionId != null) _os.write(sSessionId, 9);
		_os.write(features, 10);
		if (clientDevId != null) _os.write(clientDevId, 11);
	}

	/**
	 * Prototype list holding one empty CloudGameSignalInfo. It is created once and shared by every
	 * readFrom call, and it tells the stream what element type to decode at tag 5.
	 */
	static ArrayList<CloudGameSignalInfo> cache_vSignalInfo;

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream _is)
	{
		// Each read passes the field's current value as the fallback for an absent optional tag.
		// Fields missing from a partial stream keep the values they had.
		sMachineName = _is.read(sMachineName, 0, false);
		sToken = _is.read(sToken, 1, false);
		sIP = _is.read(sIP, 2, false);
		iPort = _is.read(iPort, 3, false);
		sRoomId = _is.read(sRoomId, 4, false);
		// Filled with one entry before use, because the stream takes the element type from that
		// entry.
		if (cache_vSignalInfo == null) {
			cache_vSignalInfo = new ArrayList<>();
			cache_vSignalInfo.add(new CloudGameSignalInfo());
		}
		vSignalInfo = (ArrayList<CloudGameSignalInfo>) _is.read(cache_vSignalInfo, 5, false);
		// A fresh CloudGameSignalInfo prototype tells the stream to decode tag 6 as that struct;
		// the cast restores the field's type.
		tSignalInfo = (CloudGameSignalInfo) _is.read(new CloudGameSignalInfo(), 6, false);
		gameType = _is.read(gameType, 7, false);
		stateCount = _is.read(stateCount, 8, false);
		sSessionId = _is.read(sSessionId, 9, false);
		features = _is.read(features, 10, false);
		clientDevId = _is.read(clientDevId, 11, false);
	}
	public int describeContents() {
	return 0;
}
public void writeToParcel(Parcel parcel, int flags) {
// Writes the whole object as one serialized value, which CREATOR reads back with readSerializable.
parcel.writeSerializable(this);
}
public static final Parcelable.Creator<LocalMachine> CREATOR
= new Parcelable.Creator<LocalMachine>() {
public LocalMachine createFromParcel(Parcel in) {
return (LocalMachine) in.readSerializable();
}

public LocalMachine[] newArray(int size) {
return new LocalMachine[size];
}
};
}
