package com.dornezo.PresenterServer;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Reports an ad the user watched to the end: who, which ad and from which slot (tags 0 to 2).
 */
public class UserAdTaskReq extends JceStruct
{
	public UserId userId = null;
	public String adId = "";
	public String slotCode = "";

	public void readFrom(JceInputStream _is)
	{
		userId = (UserId) _is.read(new UserId(), 0, false);
		adId = _is.readString(1, false);
		slotCode = _is.readString(2, false);
	}
	public void writeTo(JceOutputStream _os)
	{
		if (null != userId) _os.write(userId, 0);
		if (null != adId) _os.write(adId, 1);
		if (null != slotCode) _os.write(slotCode, 2);
	}
}
