package com.selranor.transfer.upload.api;

import com.selranor.decode.api.data.LJVideoFrame;
import com.selranor.decode.api.data.VideoNeedDecodeData;
import com.selranor.transfer.api.event.AvailableBands;
import com.selranor.transfer.api.event.NetQuality;

/**
 * Callbacks from the transport back to the pushing side.
 */
public interface OnTransferListener {

	/**
	 * Callback when available bandwidth updated.
	 * */
	void onAvailableBandwidth(AvailableBands availableBands);
	
	/**
	 * Callback when received the message of media coding frames.
	 * */
	void onFrameControl(int ctrlType);

	/**
	 * need send I frame when received this message 
	 * */
	void onRequestIFrame();

	/**
	 * Callback when rudp link status changed.
	 * */
	void onRudpLinkStatus(int status);

	/**
	 * Callback when trans status changed.
	 * */
	void onTransStatus(int first_pack_layer);

	/**
	 * Callback when video decoded data.
	 * */
	void onVideoDecodeData(byte[] data, VideoNeedDecodeData need);

	/**
	 * The lag details are passed as a single properties string.
	 */
	void onVideoDecodeLag(String properties);

	/**
	 * Delivers frames produced by the capture path.
	 */
	void onVideoCaptureData(LJVideoFrame data);

	/**
	 * Delivers frames after decoding, unlike onVideoDecodeData, which carries bytes that still
	 * need decoding.
	 */
	void onDecodedVideoData(LJVideoFrame data);
	
	/**
	 * Reports the measured network quality.
	 */
	void onNetQuality(NetQuality event);
}
