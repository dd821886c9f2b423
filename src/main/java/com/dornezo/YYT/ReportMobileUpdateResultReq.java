package com.dornezo.YYT;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Report of an upgrade's download or install result (mobileui.reportMobileUpdateResult): the user,
 * the two values its caller passes (the update's rule id, then 0/1 download succeeded/failed or
 * 2/3 install succeeded/failed) and the device line ("model&release&uuid"), tags 0 to 3.
 */
public class ReportMobileUpdateResultReq extends JceStruct
{
	public UserId tId = null;
	public int iUpdateResult = 0;
	public int iUpdateType = 0;
	public String sSystemMobileInfo = "";

	public void setUserId(UserId tId_)
	{
		tId = tId_;
	}
	public void setUpdateResult(int iUpdateResult_)
	{
		iUpdateResult = iUpdateResult_;
	}
	public void setUpdateType(int iUpdateType_)
	{
		iUpdateType = iUpdateType_;
	}
	public void setOsVersion(String sSystemMobileInfo_)
	{
		sSystemMobileInfo = sSystemMobileInfo_;
	}
	public static UserId tIdCache;
	public void readFrom(JceInputStream _is)
	{
		if(null == tIdCache) {
			tIdCache = new UserId();
		}
		tId = (UserId) _is.read(tIdCache, 0, false);
		iUpdateResult = _is.read(iUpdateResult, 1, false);
		iUpdateType = _is.read(iUpdateType, 2, false);
		sSystemMobileInfo = _is.readString(3, false);
	}
	public void writeTo(JceOutputStream _os)
	{
		if (null != tId) {
			_os.write(tId, 0);
		}
		_os.write(iUpdateResult, 1);
		_os.write(iUpdateType, 2);
		if (null != sSystemMobileInfo) {
			_os.write(sSystemMobileInfo, 3);
		}
	}
}
