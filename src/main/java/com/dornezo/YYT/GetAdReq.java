package com.dornezo.YYT;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * The request of mobileui.queryAd: the app's version and channel, a request id and the slots asked
 * for (tags 0 to 2), as the task ads' fetcher fills it.
 */
public class GetAdReq extends JceStruct
{
	public AdAppInfo appInfo = null;
	public String xreqid = "";
	public ArrayList<ADImp> imps = null;

	public void readFrom(JceInputStream _is)
	{
		appInfo = (AdAppInfo) _is.read(new AdAppInfo(), 0, false);
		xreqid = _is.readString(1, false);
		ArrayList<ADImp> one = new ArrayList<>();
		one.add(new ADImp());
		imps = (ArrayList<ADImp>) _is.read(one, 2, false);
	}
	public void writeTo(JceOutputStream _os)
	{
		if (null != appInfo) _os.write(appInfo, 0);
		if (null != xreqid) _os.write(xreqid, 1);
		if (null != imps) _os.write(imps, 2);
	}
}
