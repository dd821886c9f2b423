package com.dornezo.PresenterServer;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The user of an ad-task report, copied field by field from the app's WUP user id (tags 0 to 5).
 */
public class UserId extends JceStruct
{
	public long lUid = 0;
	public String sGuid = "";
	public String sToken = "";
	public String sHuYaUA = "";
	public String sCookie = "";
	public int iTokenType = 0;

	public void readFrom(JceInputStream _is)
	{
		lUid = _is.read(lUid, 0, false);
		sGuid = _is.readString(1, false);
		sToken = _is.readString(2, false);
		sHuYaUA = _is.readString(3, false);
		sCookie = _is.readString(4, false);
		iTokenType = _is.read(iTokenType, 5, false);
	}
	public void writeTo(JceOutputStream _os)
	{
		_os.write(lUid, 0);
		if (null != sGuid) _os.write(sGuid, 1);
		if (null != sToken) _os.write(sToken, 2);
		if (null != sHuYaUA) _os.write(sHuYaUA, 3);
		if (null != sCookie) _os.write(sCookie, 4);
		_os.write(iTokenType, 5);
	}
}
