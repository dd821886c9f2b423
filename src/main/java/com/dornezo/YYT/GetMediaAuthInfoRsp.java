package com.dornezo.YYT;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The answer of FigLiveUI.getMediaAuthInfo (key "tRsp"); its callers read no field of it.
 */
public class GetMediaAuthInfoRsp extends JceStruct
{
	public void readFrom(JceInputStream _is)
	{
	}
	public void writeTo(JceOutputStream _os)
	{
	}
}
