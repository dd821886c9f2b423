package com.dornezo.YYT;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * The answer of mobileui.queryAd: the ads of each slot asked for (tag 0), in the order of the
 * request's imps.
 */
public class GetAdRsp extends JceStruct
{
	public ArrayList<SlotAd> slotAds = null;

	public void readFrom(JceInputStream _is)
	{
		ArrayList<SlotAd> one = new ArrayList<>();
		one.add(new SlotAd());
		slotAds = (ArrayList<SlotAd>) _is.read(one, 0, false);
	}
	public void writeTo(JceOutputStream _os)
	{
		if (null != slotAds) _os.write(slotAds, 0);
	}
}
