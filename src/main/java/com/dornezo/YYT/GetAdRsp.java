package com.dornezo.YYT;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The answer of mobileui.queryAd; its callers read no field, so it holds none.
 */
public class GetAdRsp extends JceStruct
{
	public void readFrom(JceInputStream _is)
	{
	}
	public void writeTo(JceOutputStream _os)
	{
	}
}
