/*
 * Describes one signal server address: an IP, a port, an optional domain and a location tag.
 * writeTo and readFrom map the four fields to JCE tags 0 to 3. ChangeProxyInfo embeds this type
 * both on its own and in a list, so these tag numbers must match whatever decodes the bytes. Plain
 * Java serialization is also available, since the class is Serializable.
 */
package com.dornezo.CloudGame;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/* 信号地址信息 */

public class CloudGameSignalInfo extends JceStruct implements Serializable, Cloneable
{
	/**
	 * Leaves all three strings empty and the port 0.
	 */
	public CloudGameSignalInfo(){
		this.setSServerIP("");
		this.setIServerPort(this.iServerPort);
		this.setSServerDomain(this.sServerDomain);
		this.setSLocation(this.sLocation);
	}
	public String className() {
		return "CloudGame.CloudGameSignalInfo";
	}
	public String fullClassName() {
		return "com.dornezo.CloudGame.CloudGameSignalInfo";
	}
	public CloudGameSignalInfo(
			String sServerIP,				//服务器ip
			int iServerPort,				//服务器端口
			String sServerDomain,				//服务器域名可为空
			String sLocation)				//HK BJ等位置信息
	{
		this.setSServerIP(sServerIP);
		this.setIServerPort(iServerPort);
		this.setSServerDomain(sServerDomain);
		this.setSLocation(sLocation);
	}
	public String sServerIP = "";
	public int iServerPort = 0;
	public String sServerDomain = "";
	public String sLocation = "";

	public String getSServerIP() {
		return sServerIP;
	}

	public int getIServerPort() {
		return iServerPort;
	}

	public String getSServerDomain() {
		return sServerDomain;
	}

	public String getSLocation() {
		return sLocation;
	}

	/**
	 * Strings are immutable and the port is an int, so the shallow copy shares nothing that can
	 * change.
	 */
	public Object clone(){
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {}
		return o;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		CloudGameSignalInfo temp = (CloudGameSignalInfo) obj;
		if (!Objects.equals(this.sServerIP, temp.sServerIP)) {
			return false;
		}
		if (!Integer.valueOf(this.iServerPort).equals(Integer.valueOf(temp.iServerPort))) {
			return false;
		}
		if (!Objects.equals(this.sServerDomain, temp.sServerDomain)) {
			return false;
		}
		if (!Objects.equals(this.sLocation, temp.sLocation)) {
			return false;
		}
		return true;
	}

	/**
	 * A default instance hashes to 31^4 = 923521, because the empty strings and port 0 each hash
	 * to 0.
	 */
	public int hashCode() {
		int[] ret = new int[4];
		ret[0] = Objects.hashCode(this.sServerIP);
		ret[1] = Integer.valueOf(this.iServerPort).hashCode();
		ret[2] = Objects.hashCode(this.sServerDomain);
		ret[3] = Objects.hashCode(this.sLocation);
		return Arrays.hashCode(ret);
	}

	public void setSServerIP(String sServerIP) {
		this.sServerIP = sServerIP;
	}

	public void setIServerPort(int iServerPort) {
		this.iServerPort = iServerPort;
	}

	public void setSServerDomain(String sServerDomain) {
		this.sServerDomain = sServerDomain;
	}

	public void setSLocation(String sLocation) {
		this.sLocation = sLocation;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// The port is always written, even when it is 0, while each string is written only if it
		// is non-null.
		if (sServerIP != null) _os.write(sServerIP, 0);
		_os.write(iServerPort, 1);
		if (sServerDomain != null) _os.write(sServerDomain, 2);
		if (sLocation != null) _os.write(sLocation, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Reads the tags in ascending order, matching writeTo; the port read is given the field's
		// current value alongside tag 1.
		setSServerIP(_is.readString(0, false));
		setIServerPort(_is.read(iServerPort, 1, false));
		setSServerDomain(_is.readString(2, false));
		setSLocation(_is.readString(3, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		// Appends the four fields under their names, in tag order.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sServerIP, "sServerIP");
		_ds.display(iServerPort, "iServerPort");
		_ds.display(sServerDomain, "sServerDomain");
		_ds.display(sLocation, "sLocation");
	}
}
