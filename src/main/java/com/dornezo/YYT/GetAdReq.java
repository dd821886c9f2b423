package com.dornezo.YYT;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The request of mobileui.queryAd; its callers set no field, so it carries none.
 */
public class GetAdReq extends JceStruct
{
	public void readFrom(JceInputStream _is)
	{
	}
	public void writeTo(JceOutputStream _os)
	{
	}
}
