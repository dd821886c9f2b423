package com.dornezo.YYT;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * One ad slot asked for in an ad request: the slot's code and how many ads it wants, tags 0 and 1.
 */
public class ADImp extends JceStruct
{
	public String slotCode = "";
	public int slotCnt = 0;

	public void readFrom(JceInputStream _is)
	{
		slotCode = _is.readString(0, false);
		slotCnt = _is.read(slotCnt, 1, false);
	}
	public void writeTo(JceOutputStream _os)
	{
		if (null != slotCode) {
			_os.write(slotCode, 0);
		}
		_os.write(slotCnt, 1);
	}
}
