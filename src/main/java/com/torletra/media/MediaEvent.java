/*
 * Defines the payload types for media notifications as public static nested classes of MediaEvent,
 * most of them extending MediaBaseEvent. Each class only holds data: a producer assigns its public
 * fields directly and a consumer reads them back, with no constructors, checks or shared state
 * here. The only behaviour is toString, which builds a one-line text summary by joining fields,
 * turning byte arrays into strings, walking raw maps entry by entry, or reporting collection
 * sizes. Several summaries dereference a map, vector or array without a null check, so those
 * fields must be filled before the event is printed.
 */
package com.torletra.media;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Vector;

public class MediaEvent {
	/**
	 * Holds one integer outcome and prints it unchanged. No range is checked, so whatever int the
	 * producer assigns, including negative codes, appears as is after "result: ".
	 */
	public static class METAudioUsbOtgReconnectResult extends MediaBaseEvent{
		public int result;
		@Override
		public String toString() {
			return "result: " + result;
		}
	}
	
	/**
	 * Same one-field shape as the Bluetooth and headset plug events below. The integer is only
	 * stored and printed, so the meaning of 0 or 1 is left to whoever reads the field.
	 */
	public static class METAudioUsbOtgPlug extends MediaBaseEvent{
		public int plugin;
		@Override
		public String toString() {
			return "plugin: " + plugin;
		}
	}
	public static class METAudioBluetoothPlug extends MediaBaseEvent{
		public int plugin;
		@Override
		public String toString() {
			return "plugin: " + plugin;
		}
	}
	public static class METAudioHeadsetPlug extends MediaBaseEvent{
		public int plugin;
		@Override
		public String toString() {
			return "plugin: " + plugin;
		}
	}
	/**
	 * A single int stamp is the whole payload. No unit or base is fixed here, so consumers must
	 * agree on it with the producer.
	 */
	public static class METMedia2SignalPing extends MediaBaseEvent{
		public int stamp;
		@Override
		public String toString() {
			return "stamp: " + stamp;
		}
	}
	
	/**
	 * Declares no members and does not extend MediaBaseEvent, so its toString is the one inherited
	 * from Object.
	 */
	public static class evtType{
	}
	
	//混音管理
	public static class METMixAudioVolume extends MediaBaseEvent {
		public long streamId;
		/**
		 * Raw Map, so key and value types are not checked by the compiler. toString reports only
		 * mpUidsVolume.size() and not the entries, so a null map makes printing throw
		 * NullPointerException.
		 */
		public Map mpUidsVolume;
		
		@Override
		public String toString() {
			return "streamId: " + streamId + ", mpUidsVolume size: " + mpUidsVolume.size();
		}
	}
	
	/**
	 * Pairs two ids with two separate integer codes. Neither status nor isConnectStatus is
	 * interpreted here; both are printed in declaration order after roomId and streamId.
	 */
	public static class METLoginMpStatus extends MediaBaseEvent {
		public long roomId;
		public long streamId;
		public int status;
		public int isConnectStatus;
		
		@Override
		public String toString() {
			return "roomId: " + roomId + ", streamId: " + streamId + ", status: " + status + ", isConnectStatus: " + isConnectStatus;
		}
	}
	
	/**
	 * Publish-ready notice keyed by both streamId and roomId. type is an uninterpreted int that
	 * callers must decode themselves.
	 */
	public static class METMpPublishReady extends MediaBaseEvent {
		public long streamId;
		public long roomId;
		public int  type; 
		
		@Override
		public String toString() {
			return "streamId: " + streamId + ", roomId: " + roomId + ", type:" + type;
		}
	}
	
	public static class METMpPublishStatus extends MediaBaseEvent {
		public long roomId;
		public long streamId;
		public int status;
		public int type;
		
		@Override
		public String toString() {
			return "roomId: " + roomId + ", streamId: " + streamId + "status: " + status + ", type: " + type;
		}
	}
	
  /**
   * Has the same five fields and the same output format as METMpRemoveMic below. reason goes
   * straight into string concatenation, so a null reason prints as the text null instead of
   * throwing.
   */
  public static class METMpKickUser extends MediaBaseEvent {
	  public long roomId;
	  public long uid;
	  public long sessionId;
	  public long streamId;
	  public String reason;
		
		@Override
		public String toString() {
			return "roomId: " + roomId + ", uid: " + uid + ", sessionId:" + sessionId + ", streamId:" + streamId + ", reason:" + reason;
		}
	}

  public static class METMpRemoveMic extends MediaBaseEvent {
	  public long roomId;
	  public long uid;
	  public long sessionId;
	  public long streamId;
	  public String reason;
		
		@Override
		public String toString() {
			return "roomId: " + roomId + ", uid: " + uid + ", sessionId:" + sessionId + ", streamId:" + streamId + ", reason:" + reason;
		}
	}
	
	/**
	 * Declares no members and does not extend MediaBaseEvent, so it only works as a name.
	 */
	public static class RoomUserInfo{
	}
	
	public static class METRoomUserChange extends MediaBaseEvent {
		  public long roomId;
		  public long streamId;
		  public boolean isJoin;
		  /**
		   * sessionIds is concatenated directly, so the summary uses Vector's own toString, which
		   * renders the elements in brackets, for example [3, 4]. A null vector prints as null
		   * rather than throwing, unlike the size-based summaries elsewhere in this class.
		   */
		  public Vector sessionIds;
			
			@Override
			public String toString() {
				return "roomId: " + roomId + ", streamId: " + streamId + " isJoin: " + isJoin + ", sessionIds: " + sessionIds;
			}
		}
	
	//文件下载事件
  public static class METDownloadState extends MediaBaseEvent{
  	
  	/**
  	 * Download state report for one stream and url. state and errorCode are stored side by side,
  	 * and nothing here ties a given state to a given error code.
  	 */
  	public long streamId;
  	public String url;
  	public int state;
  	public int errorCode;
  	
  	@Override
		public String toString() {
  		return "streamId: " + streamId + ", url: " + url + ", state:" + state + ",errorCode :" + errorCode;
		}
  }

  /**
   * Carries a running render count for one stream. The int is printed as given, and no reset or
   * monotonic rule is applied here.
   */
  public static class METPlayerRenderInfo extends MediaBaseEvent{
  	
    public long streamId;
    public int renderCount;

    @Override
    public String toString() {
      return "streamId: " + streamId + ",renderCount :" + renderCount;
    }
  }
  
  public static class METDownloadProgress extends MediaBaseEvent{
  	public long streamId;
  	public String url;
  	/**
  	 * percent is a String, not a number, so it is printed exactly as supplied and no 0 to 100
  	 * range is checked. A null percent or path prints as null.
  	 */
  	public String percent;
  	public String path;
  	
  	@Override
		public String toString() {
  		return "streamId: " + streamId + ", url: " + url + ", persent:" + percent + ",path :" + path;
		}
  }
  
  /**
   * Shares its three fields and output format with METSwitchingTypes and MEPlayCodeRateType. data
   * is an opaque string whose format is not parsed here.
   */
  public static class METDownloadTypes extends MediaBaseEvent{
  	public long streamId;
  	public String url;
  	public String data;
  	
  	@Override
		public String toString() {
  		return "streamId: " + streamId + ", url: " + url + ", data:" + data;
		}
  }
  
  /**
   * Same shape as METDownloadState, with the error field named errcode. Both ints are printed
   * unchanged.
   */
  public static class METSwitchingState extends MediaBaseEvent{
  	
  	public long streamId;
  	public String url;
  	public int state;
  	public int errcode;
  	
  	@Override
		public String toString() {
  		return "streamId: " + streamId + ", url: " + url + ", state:" + state + ",errcode :" + errcode;
		}
  }
  
  public static class METSwitchingTypes extends MediaBaseEvent{
  	public long streamId;
  	public String url;
  	public String data;
  	
  	@Override
		public String toString() {
  		return "streamId: " + streamId + ", url: " + url + ", data:" + data;
		}
  }
  
  public static class MEPlayCodeRateType extends MediaBaseEvent{
  	public long streamId;
  	public String url;
  	public String data;
  	
  	@Override
		public String toString() {
  		return "streamId: " + streamId + ", url: " + url + ", data:" + data;
		}
  }
	
	public static class METSignalStreamDatasRes extends MediaBaseEvent{
		public long streamId;
		public int lossCnt;
		/**
		 * Raw Vector of payload items. toString reports only its size and never its contents, and
		 * calls size() unconditionally, so the vector must be non-null before printing.
		 */
		public Vector signalStreamDatas;
		
		@Override
		public String toString() {
			return "streamId: " + streamId + ", lossCnt: " + lossCnt + "signalStreamDatas size : " + signalStreamDatas.size();
		}
	}
	
	/**
	 * Holds a single request status for a stream. The status code is not interpreted in this
	 * class.
	 */
	public static class METHYSignalStreamReqStatus extends MediaBaseEvent{
		public long streamId;
		public int status;
		
		@Override
		public String toString() {
			return "streamId: " + streamId + ", status = " + status;
		}
	}
	public static class METPlayerPreloadInfo extends MediaBaseEvent{
		public long streamId;
		/**
		 * info is free text. Null prints as null through string concatenation.
		 */
		public String info;
		
		@Override
		public String toString() {
			return "streamId: " + streamId + ", info: " + info;
		}
	}
	
	/**
	 * Describes a channel state change by connection id and channel type. The summary starts with
	 * a leading space, so callers that prepend a label get a separator automatically.
	 */
	public static class METNotifyChannelState extends MediaBaseEvent {
		public int connId;
		public int chanType;
		public int state;
		public long timestamp;
		
		@Override
		public String toString() {
			return " connId:" + connId + " chanType:" + chanType + " state:" + state + " timestamp:" + timestamp;
		}
	}
	
	/**
	 * Links a main stream id to its backup stream id. No check here that the two differ.
	 */
	public static class METVodSwitchComplete extends MediaBaseEvent {
		public long mainStreamId;
		public long backupStreamId;
		
		@Override
		public String toString() {
			return "mainStreamId: " + mainStreamId + ", backupStreamId: " + backupStreamId;
		}
    }
	
	public static class METHYStreamServerTimeSync extends MediaBaseEvent{
		/**
		 * Both times are raw longs whose unit is not fixed here. Any offset between local and
		 * server time must be computed by the consumer, because this class only stores and prints
		 * the two values.
		 */
		public long localTime;
		public long serverTime;
		
		@Override
		public String toString() {
			return "localTime: " + localTime + "serverTime: " + serverTime;
		}
	}
	
	/**
	 * Carries only a stream id, and so does METHYStreamDelay below. The delay values themselves
	 * are not part of either payload.
	 */
	public static class METHYStreamTotalDelay extends MediaBaseEvent{
		public long streamId;
		
		@Override
		public String toString() {
			return "streamId: " + streamId;
		}
	}
	
	public static class METHYStreamDelay extends MediaBaseEvent{
		public long streamId;
		
		@Override
		public String toString() {
			return "streamId: " + streamId;
		}
	}
	
	/**
	 * Identifies a broadcast by message id, sender value and the sid and subSid pair. All four are
	 * printed in declaration order.
	 */
	public static class MEtSignalBroadcast extends MediaBaseEvent{
		public int msgId;
		public int from;
		public long sid;
		public long subSid;
		
		@Override
		public String toString() {
			return "msgId: " + msgId + " from: " + from + " sid: " + sid + " subSid: " + subSid;
		}
	}
	public static class METHYPrivateVideoStageTime extends MediaBaseEvent{
        public long streamId;
		/**
		 * Fully qualified raw Map. toString prints only its entry count as mapSize, so a null map
		 * throws when the event is printed.
		 */
		public java.util.Map stageTimes;
		
		@Override
		public String toString() {
			return "streamId: " + streamId + ", mapSize: " + stageTimes.size();
		}
	}
	
	/**
	 * isBad is a boolean verdict stored next to the rtt and lossRate figures. Nothing here derives
	 * the verdict from the two numbers.
	 */
	public static class METEvaluateNetworkStatus extends MediaBaseEvent{
		public long streamId;
		public boolean isBad;
		public int rtt;
		public int lossRate;
		
		@Override
		public String toString() {
			return "streamId: " + streamId + ", isBad: " + isBad + ", rtt: " + rtt + ", lossRate: " + lossRate;
		}
	}
	
	public static class METCloudStreamTaskRes extends MediaBaseEvent{
		public String streamName;
		public int version;
		public int resCode;
		/**
		 * resJson is a raw Map whatever its name suggests. toString reports only its entry count,
		 * so the map must be non-null when printing.
		 */
		public java.util.Map  resJson;
		
		@Override
		public String toString() {
			return "streamName: " + streamName + ", version: " + version + ", resCode: " + resCode + ", resJson size: " + resJson.size();
		}
	}
	
	public static class METNotifyDynConfig extends MediaBaseEvent{
		/**
		 * Dynamic configuration delivered as a raw map. The summary shows only the entry count,
		 * for example a three-entry map prints configMap: 3.
		 */
		public java.util.Map  configMap;
		
		@Override
		public String toString() {
			return "configMap: " + configMap.size();
		}
	}
	
	/**
	 * Result of a cloud mix request, reported as an int code plus the stream name it concerns.
	 */
	public static class METCloudMixRes extends MediaBaseEvent{
		public int resCode;
		public String streamName;
		
		@Override
		public String toString() {
			return "resCode: " + resCode + " streamName: " + streamName;
		}
	}
	
	/**
	 * Marks one video stage with a timestamp for a stream. videoStage is an uninterpreted int.
	 */
	public static class METVideoStageTime extends MediaBaseEvent{
		public int videoStage;
		public long timestamp;
		public long streamId;
		
		@Override
		public String toString() {
			return "videoStage: " + videoStage + " timestamp: " + timestamp + " steamId:" + streamId;
		}
	}
	
	/**
	 * Frame stability summary. toString uses a brace form, for example
	 * METRecvFrameStableInfo{streamId=1, duration=5, avgRecvFrame=24, stable=1}.
	 */
	public static class METRecvFrameStableInfo extends MediaBaseEvent{
		
		public long streamId;
		public int duration;
		public int avgRecvFrame;
		public int stable;
	        
	     @Override
	     public String toString() {
	           return "METRecvFrameStableInfo{" +
	                   "streamId=" + streamId +
	                   ", duration=" + duration +
	                   ", avgRecvFrame=" + avgRecvFrame +
	                   ", stable=" + stable +
	                   '}';
	        }
	}
	
	
	public static class METHYTransTimeInfo extends MediaBaseEvent{
		public int frameId;
		/**
		 * Raw map of timing entries. It is walked in full by toString, so it must be non-null.
		 */
		public java.util.Map  timeInfos;
		
		@Override
		public String toString() {
			// Each entry adds a leading space and a trailing comma, so frameId 7 with timeInfos
			// holding 1=20 and 2=35 gives " frameId: 7 timeInfos: ( 1:20, 2:35,)". An empty map
			// gives " frameId: 7 timeInfos: ()". Entry order follows the map's own iteration
			// order.
			String retStr = " frameId: " + frameId + " timeInfos: (";
			// Raw Entry types mean keys and values are printed through their own toString,
			// whatever their runtime types.
			Set<Entry> times = timeInfos.entrySet();
			Iterator<Entry> iter = times.iterator();
			while (iter.hasNext()){
				Entry entry = iter.next(); 
				retStr += " " + entry.getKey() + ":" + entry.getValue() + ",";
			}
			retStr += ")";
			return retStr;
		}
	}
	
	/**
	 * Login verification outcome as a single int code.
	 */
	public static class METLoginVerify extends MediaBaseEvent{
		public int resCode;
		
		@Override
		public String toString() {
			return "resCode: " + resCode;
		}
	}
	
	/**
	 * Adds no fields or methods to MediaBaseEvent; METSwitchStreamResult below does the same.
	 * Either type's presence is the whole signal.
	 */
	public static class METStartAutoStreamSwitch extends MediaBaseEvent{
	}
	
	public static class METSwitchStreamResult extends MediaBaseEvent{
	}
	/**
	 * Decoded audio buffer with its format. toString prints data.length, so data must be non-null.
	 * Nothing checks that the length fits sampleRate, channels and bitPerSamples.
	 */
	public static class METPlayerDecodedAudioData extends MediaBaseEvent {
		public long streamId;
		public int sampleRate;
		public int channels;
		public int bitPerSamples;
		public byte[] data;
		
		@Override
		public String toString() {
			return "HYDecodedVideoData{" +
					"streamId=" + streamId +
					", sampleRate=" + sampleRate +
					", channels=" + channels +
					", bitPerSamples=" + bitPerSamples +
					", dataSize=" + data.length +
					'}';
		}
	}
	
	public static class METPlayerPlayTimeChange extends MediaBaseEvent {
		public long streamId;
		/**
		 * Raw bytes rather than a String. toString decodes them with new String(url), which uses
		 * the platform default charset, and prints null for a null array.
		 */
		public  byte [] url;
		public  int playedTime;
		
		@Override
		public String toString() {
			return "url: " + (url == null ? "null" : new String(url)) + " playedTime: " + playedTime + " streamId: " + streamId;
		}
		
	}
	
	/**
	 * Carries a duration for a stream. The field is an int with no unit fixed here.
	 */
	public static class METPlayerNeedUpdateM3U8Url extends MediaBaseEvent {
		public long streamId;
		public  int duration;
		@Override
		public String toString() {
			return  " duration: " + duration + " streamId: " + streamId;
		}
		
	}
	
	/**
	 * Same url handling as METPlayerPlayTimeChange: bytes are decoded with the default charset,
	 * and a null array prints as null.
	 */
	public static class METPlayerCacheTimeChange extends MediaBaseEvent {
		public long streamId;
		public  byte [] url;
		public  int cacheTime;
		
		@Override
		public String toString() {
			return "url: " + (url == null ? "null" : new String(url)) + " cacheTime: " + cacheTime + " streamId: " + streamId;
		}
		
	}
	
	/**
	 * Carries the seek position for a stream. The label in toString is lower-case seektime, which
	 * matters when searching output.
	 */
	public static class METPlayerVodliveDomainChange extends MediaBaseEvent {
		public long streamId;
		public  int seekTime;
		@Override
		public String toString() {
			return " seektime: " + seekTime + " streamId: " + streamId;
		}
	}
	
	/**
	 * Carries only the stream id. Any file list contents are not part of this payload.
	 */
	public static class METPlayerFilelistInfo extends MediaBaseEvent {
		public long streamId;
		
		@Override
		public String toString() {
			return "streamId: " + streamId;
		}
		
	}
	
	/**
	 * Declares no members and does not extend MediaBaseEvent.
	 */
	public static class HYVodFilelistInfo
    {
    }
	
	public static class METPlayerDecodedVideoData extends MediaBaseEvent{

		public int width;
		public int height;
        /**
         * arraySize is stored apart from strides and offsets. Nothing here checks it against their
         * lengths.
         */
        public  int arraySize;
		/**
		 * strides and offsets are printed with Arrays.toString, which gives "[8, 4]" for {8, 4}
		 * and null for a null array. data.length in toString, however, needs data to be non-null.
		 */
		public int[] strides;
		public int[] offsets;
		public int pts;
		public byte[] data;

		@Override
		public String toString() {
			return "HYDecodedVideoData{" +
					"width=" + width +
					", height=" + height +
					", arraySize=" + arraySize +
					", strides=" + Arrays.toString(strides) +
					", offsets=" + Arrays.toString(offsets) +
					", pts=" + pts +
					", dataLength=" + data.length +
					'}';
		}

		
	}
	
	/**
	 * Reports the CDN address chosen for a stream, kept as a String and printed as given.
	 */
	public static class METCdnIp extends MediaBaseEvent {
		public long streamId;
		public String cdnIp;
		@Override
		public String toString() {
			return "streamId: " + streamId + ", cdnIp: " + cdnIp;
		}
	}
	
	/**
	 * Signals that a seek finished at seekToTime for the stream. The output has no colon after
	 * seekToTime.
	 */
	public static class METPlayerSeekSeekComplete extends MediaBaseEvent {
		public long streamId;
		public  int seekToTime;
		
		@Override
		public String toString() {
			return "streamId: " + streamId + " seekToTime " + seekToTime;
		}
		
	}
	
	/**
	 * Total duration report. The url bytes are decoded with the default charset, and a null url
	 * prints as null.
	 */
	public static class METPlayerTotalTime extends MediaBaseEvent {
		public  byte [] url;
		public  int totalTime;
		public long streamId;
		
		@Override
		public String toString() {
			return "url: " + (url == null ? "null" : new String(url)) + " totalTime: " + totalTime + " streamId: " + streamId;
		}
		
	}

	/**
	 * Audio stream status keyed by uid and stream id. status is an uninterpreted int.
	 */
	public static class METPlayerAudioStreamStatus extends MediaBaseEvent {
		public long uid;
		public  int status;
		public long streamId;

		@Override
		public String toString() {
			return "uid: " + uid + " streamId: " + streamId + " status: " + status;
		}

	}
	
	public static class METPlayerVideoStreamStatus extends MediaBaseEvent {
		/**
		 * Video stream status carrying uid, groupId and streamId. The url byte handling is the
		 * same as the other player events.
		 */
		public  byte [] url;
		public  int status;
		public long uid;
		public long groupId;
		public long streamId;

		@Override
		public String toString() {
			return "url: " + (url == null ? "null" : new String(url)) + " status: " + status + " uid: " + uid + " groupId: " + groupId + " streamId: " + streamId;
		}

	}

	/**
	 * Holds two separate codes, errorCode and statusCode. They are printed next to each other, and
	 * neither is derived from the other.
	 */
	public static class METPlayerError extends MediaBaseEvent {
		public  byte [] url;
		public  int errorCode;
		public int statusCode;
		public long streamId;
		
		@Override
		public String toString() {
			return "url: " + (url == null ? "null" : new String(url)) + " errorCode: " + errorCode + " statusCode: " + statusCode + " streamId: " + streamId;
		}
		
	}
	
	/**
	 * Rotation angle for a stream's video. No set of allowed values such as multiples of 90 is
	 * enforced here.
	 */
	public static class METPlayerVideoRotateAngle extends MediaBaseEvent {
		public  byte [] url;
		public int angle;
		public long streamId;
		
		@Override
		public String toString() {
			return "url: " + (url == null ? "null" : new String(url)) + " angle: " + angle + " streamId: " + streamId;
		}
		
	}
	
	/**
	 * Video dimensions for a stream. width and height are plain ints with no positivity check.
	 */
	public static class METPlayerVideoSize extends MediaBaseEvent {
		public  long streamId;
		public  byte [] url;
		public int width ;
		public int height;
		
		@Override
		public String toString() {
			return "streamId: " + streamId + " url: " + (url == null ? "null" : new String(url)) + " width: " + width + " height: " + height;
		}
		
	}
	
	/**
	 * Cache time report with the same url decoding as the other player events.
	 */
	public static class METPlayerCacheRomTime extends MediaBaseEvent {
		public  byte [] url;
		public int time;
		public long streamId;
		
		@Override
		public String toString() {
			return "url: " + (url == null ? "null" : new String(url)) + " time: " + time + " streamId: " + streamId;
		}
		
	}
	
	public static class METPlayerBufferChange extends MediaBaseEvent {
		public  byte [] url;
		/**
		 * percent is an int with no range check, so values outside 0 to 100 pass through
		 * unchanged.
		 */
		public int percent;
		public long streamId;
		
		@Override
		public String toString() {
			return "url: " + (url == null ? "null" : new String(url)) + " percent: " + percent + " streamId: " + streamId;
		}
		
	}
	
	/**
	 * Combines a state code with an errorCode. The url is printed between streamId and state.
	 */
	public static class METPlayerStateChange extends MediaBaseEvent {
		public long streamId;
		public  byte [] url;
		public int state;
		public int errorCode;
		
		@Override
		public String toString() {
			return "streamId: " + streamId + " url: " + (url == null ? "null" : new String(url)) + " state: " + state + " errorCode: " + errorCode;
		}
		
	}
	
	/**
	 * First audio render notice carrying the stream and an int stamp.
	 */
	public static class METAudioFirstRender extends MediaBaseEvent {
		public long streamId;
		public int stamp;
		
		@Override
		public String toString() {
			return "streamId: " + streamId + ", stamp: " + stamp;
		}
	}

	/**
	 * 设置麦序相应事件
	 */
	public static class METSetVpListResult extends  MediaBaseEvent{
		/**
		 * Result of setting the list described by the comment above. status and type are
		 * uninterpreted ints, and both ids and streamName are printed in one line.
		 */
		public int status;
		public int type;
		public  long streamId;
		public long userGroupId;
		public String streamName;
		@Override
		public String toString() {
			return "status: " + status + " type: " + type +" userGroupId: " + userGroupId+" streamId: " + streamId + " streamName: " + streamName;
		}
	}
	
    public static class MEAudioPlayStateNotify extends MediaBaseEvent {

        /**
         * toString labels each value with an m_u name (m_uSid, m_uPlayFrameCount and so on)
         * instead of the Java field name. Text searches over printed output must use those labels.
         */
        public long            sid;
        public long            subSid;
        public long            speakerUid;
        public int           playFrameCount;
        public int           lossFrameCount;
        public int           discardFrameCount;
        public int           duration;
        
		@Override
		public String toString() {
			return "m_uSid: " + sid + " m_uSubSid " + subSid +" m_uSpeakerUid: " + speakerUid + " m_uPlayFrameCount: " + playFrameCount+" m_uLossFrameCount " + lossFrameCount + " m_uDiscardFrameCount " + discardFrameCount + " m_uDuration " + duration;
		}
    }

    //重推视频
    public static class METVideoStreamRetry extends MediaBaseEvent{
    	  /**
    	   * Retry notice for a video stream. streamName is raw bytes, decoded with the default
    	   * charset in toString, and a null array prints as null.
    	   */
    	  public long 		userGroupId;
    	  public long 		streamId;
    	  public long 		publishId;
    	  public long 		sid;
    	  public byte[] 	streamName;
  		
  		@Override
  		public String toString() {
  			return "userGroupId: " + userGroupId + " streamId: " + streamId + " publishId: " + publishId+" sid: " + sid +" streamName: " + (streamName == null ? "null" : new String(streamName));
  		}
    }


    public static class METRtmpPublishStatus extends MediaBaseEvent{
        /**
         * RTMP publish status with appId and streamId. The streamName bytes follow the same
         * null-guarded default-charset conversion.
         */
        public int            status;
        public int            type;
        public int            appId;
        public long 		  streamId;
        public byte[]         streamName;

        @Override
        public String toString() {
            return "status: " + status + ", type:" + type + ", appId:" + appId + ", streamId:" + streamId + " streamName: " + (streamName == null ? "null" : new String(streamName));
        }
    }
    
    //rtmp推流断线重连
    public static class METRtmpReconnection extends MediaBaseEvent{
        /**
         * Only the stream id is carried for the reconnection notice.
         */
        public long           streamId;

        @Override
        public String toString() {
            return "streamId:" + streamId;
        }
    }

    /**
     * Upload test outcome as an int result plus the stream it ran on.
     */
    public static class METUploadTestReport extends MediaBaseEvent{
        public int            result;
        public long 		  streamId;

        @Override
        public String toString() {
            return "result: " + result + " streamId:" + streamId;
        }
    }

    /**
     * Start and stop notices for saving audio locally both carry only the stream id.
     */
    public static class METStartAudioSaveLocal extends MediaBaseEvent{
        public long 		  streamId;

        @Override
        public String toString() {
            return "streamId: " + streamId;
        }
    }

    public static class METStopAudioSaveLocal extends MediaBaseEvent{
        public long 		  streamId;

        @Override
        public String toString() {
            return "streamId: " + streamId;
        }
    }

    /**
     * Publish-ready notice for a group and stream. streamName is handled as null-guarded bytes.
     */
    public static class METPublishReady extends MediaBaseEvent{
        public int            status;
        public int            type;
        public long 		  groupId;
        public long 		  streamId;
        public byte[]         streamName;

        @Override
        public String toString() {
            return "status: " + status + ", type:" + type + ", groupId:" + groupId + ", streamId:" + streamId + " streamName: " + (streamName == null ? "null" : new String(streamName));
        }
    }

    /**
     * Recording outcome with the output path and a duration. path is a String and prints null when
     * unset.
     */
    public static class METRecorderRecord extends MediaBaseEvent{
        public long 		  streamId;
        public int            status;
        public String         path;
        public int            duration;
        
        @Override
        public String toString() {
            return "streamId: " + streamId + ", status: " + status + ", path:" + path + "duration: " + duration;
        }
    }

    /**
     * Generic recorder status with one int and one String parameter. Their meaning depends on
     * status and is not decoded here.
     */
    public static class METRecorderStatus extends MediaBaseEvent{
        public long 		  streamId;
        public int            status;
        public int            param1;
        public String         param2;
        
        @Override
        public String toString() {
            return "streamId: " + streamId + ", status: " + status + ", param1:" + param1 + "param2: " + param2;
        }
    }

    //上行丢包率
    public static class METVideoUplinkLossRate extends MediaBaseEvent{
        /**
         * Uplink loss rate and rtt for a stream, both plain ints with no unit or range fixed here.
         */
        public int            lossRate;
        public int            rtt;
        public long 		  streamId;
        
        @Override
        public String toString() {
            return "lossRate: " + lossRate + ", rtt: " + rtt + ", streamId: " + streamId;
        }
    }

    //视频流推流结果
    public static class METVideoPublishStatus extends MediaBaseEvent{
        /**
         * Publish result for a video stream. Unlike the publish events above, streamName here is
         * already a String, so no byte decoding happens.
         */
        public int            status;
        public int            type;
        public long 		  streamId;
        public String 		  streamName;
        
        @Override
        public String toString() {
            return "publish status: " + status + " type: " + type + " streamId: " + streamId + " streamName: " + streamName;
        }
    }
    
    public static class METVideoStreamStarted extends MediaBaseEvent{
        public long 		  groupId;
        public long 		  streamId;
        /**
         * publisId is an int here, while METVideoStreamClosed declares a long field of the same
         * name. Copying from this one to that one widens without loss, but the reverse needs a
         * narrowing cast that can lose high bits.
         */
        public int            publisId;
        public long 		  sid;

        @Override
        public String toString() {
            return "groupId: " + groupId + " streamId: " + streamId + " publisId: " + publisId+" sid: " + sid;
        }
    }

    //编码码率等级建议
    public static class METCodeRateLevelSuggest extends MediaBaseEvent{
    	/**
    	 * Suggestion inputs and outcome for a bitrate level: receive count, receive range, rtt and
    	 * a result code, all stored and printed as ints.
    	 */
    	public int appId;
    	public int recvNum;
    	public int recvRange;
    	public int rtt;
    	public int result;

        @Override
        public String toString() {
            return "appId: " + appId + " recvNum: " + recvNum+" recvRange: " + recvRange+" rtt: " + rtt + " result: " + result;
        }
    }

    //码率切换结果
    public static class METVideoCodeRateChanged extends MediaBaseEvent{
    	/**
    	 * Outcome of a bitrate switch, giving the requested codeRate and an int result for the
    	 * stream.
    	 */
    	public int appId;
        public int            codeRate;
        public int            result;
        public long 		  streamId;

        @Override
        public String toString() {
            return "appId: " + appId + " codeRate: " + codeRate+" result: " + result + " streamId: " + streamId;
        }
    }

    //可选码率
    public static class METVideoCodeRateLevels extends MediaBaseEvent{
    	public int appId;
    	/**
    	 * Raw map of available bitrates. toString prints only its size, so a null map throws when
    	 * printing.
    	 */
    	public java.util.Map codeRateMap;
    	public long streamId;

        @Override
        public String toString() {
            return "appId: " + appId +" codeRateSize " + codeRateMap.size() + " streamId: " + streamId;
        }
    }

	/**
	 * Identifies a message by module and message id. No payload beyond the two ints is carried.
	 */
	public static class METMediaToSignal extends MediaBaseEvent {
		public int module;
		public int msgId;

		@Override
		public String toString() {
			return "module: " + module + " msgId: " + msgId;
		}
	}
    
    //直播状态通知
    public static class METVideoLiveNotify extends MediaBaseEvent{
    	/**
    	 * Live status notice. hasVideo and audioOnly are ints, not booleans, so any nonzero value
    	 * is possible and is printed as is.
    	 */
    	public int appId;
    	
    	public long subSid;
    	public int hasVideo;
    	public int audioOnly;
    	
    	@Override
    	public String toString() {
    		return "appId: " + appId +" subSid: " + subSid + " hasVideo: " + hasVideo + " audioOnly: " + audioOnly;
    	}
    }

    /**
     * Downlink loss for a user under an appId. plr is an int with no range check here.
     */
    public static class METVideoDLLossRate extends MediaBaseEvent{
    	public int appId;
        public long		uid;
        public int		      plr;

        @Override
        public String toString() {
            return "appId: " + appId + " uid: " + uid +" plr: " + plr;
        }
    }
    
    /**
     * Closing notice with the same four ids as METVideoStreamRetry except streamName. publisId
     * here is a long.
     */
    public static class METVideoStreamClosed extends MediaBaseEvent{
    	  public long 		userGroupId;
    	  public long 		streamId;
    	  public long 		publisId;
    	  public long 		sid;
  		
  		@Override
  		public String toString() {
  			return "userGroupId: " + userGroupId + " streamId: " + streamId + " publisId: " + publisId+" sid: " + sid;
  		}
    }


	/**
	 * Internal command code aimed at a stream. The command value is not interpreted here.
	 */
	public static class METMediaInnerCmd extends MediaBaseEvent {
		public int command;
		public long streamId;

		@Override
		public String toString() {
			return "command: " + command + " streamId:" + streamId;
		}
	}

	/**
	 * Per-second P2P stats. toString prints codeRate before appid and retCode last, which differs
	 * from the declaration order.
	 */
	public static class METPerSecVideoP2PStat extends MediaBaseEvent {
    	public int lineId;
    	public int codecType;
    	public long anchorId;
    	public int appid ;
    	public int retCode;
    	public int codeRate;
    	public long streamId;
    	
    	@Override
    	public String toString() {
    		return "lineId:" + lineId + ",codecType:" + codecType + ",anchorId:" + anchorId + ", codeRate = " + codeRate+ ",appid:" + appid + ",streamId:" + streamId + ",retCode = "+retCode;
    	}
    }

	//音频状态通知
	public static class METAudioState extends MediaBaseEvent {
		/**
		 * Audio state for the sid and subSid pair, as a single uninterpreted int.
		 */
		public long sid;
		public long subSid;
		public int state ;
		
		@Override
		public String toString() {
			return "sid: " + sid + " subSid: " + subSid + " state: " + state;
		}
	}
	
	//视频解码器信息
	public static class METVideoDecoderInfo extends MediaBaseEvent {
		/**
		 * Decoder type chosen for a stream in a user group.
		 */
		public long userGroupId;
		public long streamId;
		public int type ;
		
		@Override
		public String toString() {
			return "userGroupId: " + userGroupId + " streamId: " + streamId + " type: " + type;
		}
	}

	public static class METVideoStreamArrived extends MediaBaseEvent {
		public long userGroupId;
		public long streamId;
		public long publishId;
		public long sid;
		public int autoSubscribe;
		/**
		 * Raw map of extra metadata, walked in full by toString, so it must be non-null.
		 * streamName below is null-guarded, but this map is not.
		 */
		public java.util.Map extraMetaDatas;
		public byte[] streamName;

		@Override
		public String toString() {
			// Output ends with the metadata entries in the map's iteration order. For example,
			// entries a=1 and b=2 give "... extraMetaDatas: ( a:1, b:2,)", and an empty map gives
			// "extraMetaDatas: ()".
			String retStr = "userGroupId: " + userGroupId + " streamId: " + streamId + " publishId: " + publishId + " sid: " + sid + " autoSubscribe: " + autoSubscribe + " streamName: " + (streamName == null ? "null" : new String(streamName)) + " extraMetaDatas: (";
			Set<Entry> times = extraMetaDatas.entrySet();
			Iterator<Entry> iter = times.iterator();
			while (iter.hasNext()){
				Entry entry = iter.next();
				retStr += " " + entry.getKey() + ":" + entry.getValue() + ",";
			}
			retStr += ")";
			return retStr;
		}
	}

	/**
	 * Render state change with the moment it happened for a stream.
	 */
	public static class METVideoRenderStatus extends MediaBaseEvent {
		public long timeStamp;
		public int state;
		public long streamId;

		@Override
		public String toString() {
			return "state: " + state + " streamId: " + streamId + " timeStamp: " + timeStamp;
		}
	}
	
	/**
	 * Frame counters for a stream over some interval. The counts are independent ints, and nothing
	 * checks that lossCnt or discardCnt stay within playCnt.
	 */
	public static class METVideoFrameLoss extends MediaBaseEvent{
		public long streamId;
		public int frameRate;
		public int playCnt;
		public int lossCnt;
        public int discardCnt;
        public int rawFrameEmptyCnt;
        
		@Override
		public String toString() {
			return "streamId: " + streamId + " frameRate " + frameRate +  " playCnt: " + playCnt + " lossCnt: " + lossCnt+" discardCnt " + discardCnt + " rawFrameEmptyCnt" + rawFrameEmptyCnt ;
		}
	}
	
	//解码较慢
	public static class METDecodeSlow extends MediaBaseEvent{
		/**
		 * Slow-decode report comparing decodeRate with frameRate for a stream, plus the bitrate
		 * and resolution at the time.
		 */
		public long streamId;
		public int bitRate;
		public int frameRate;
		public int decodeRate;
        public int width;
        public int height;
		@Override
		public String toString() {
			return "streamId: " + streamId + " bitRate: " + bitRate +" frameRate: " + frameRate + " decodeRate: " + decodeRate + " width "+ width + " height " + height;
		}
	}

	/**
	 * No-video notice with an int reason code.
	 */
	public static class METNoVideo extends MediaBaseEvent{
		public long streamId;
		public int reason;

		@Override
		public String toString() {
			return "streamId: " + streamId + " reason: " + reason;
		}
	}

	/**
	 * Bitrate and frame rate reported as metadata for a stream.
	 */
	public static class METMetaData extends MediaBaseEvent{
		public long streamId;
		public int bitRate;
		public int frameRate;

		@Override
		public String toString() {
			return "streamId: " + streamId + " bitRate: " + bitRate + " frameRate: " + frameRate;
		}
	}
	
	//重新请求关键帧
	public static class METVideoRequireAnIFrame extends MediaBaseEvent{
		/**
		 * Only the stream id is carried for the key-frame request. The printed label begins with
		 * VideoRequireAnIFrame.
		 */
		public long streamId;
		
		@Override
		public String toString() {
			return "VideoRequireAnIFrame streamId: " + streamId;
		}
	}
	
	
	//解码后的视频数据
	public static class METDecodedVideoData extends MediaBaseEvent{
		public int             width;
		public int             height;
		public long             groupId;
		public long             streamId;
		public byte[]       data;
		public long             decodeFrameId;
		/**
		 * Raw Vector whose element type is not fixed by the compiler. toString reads both
		 * data.length and vSeiList.size(), so both must be non-null before the event is printed.
		 */
		public Vector		vSeiList;
		
		@Override
		public String toString() {
			return "width: " + width + " height: " + height +  " groupId: " + groupId + " streamId: " + streamId+" length: " + data.length + "decodeFrameId:" + decodeFrameId + "vSeiSize" + vSeiList.size();
		}		
	}
	
		/**
		 * Not a MediaBaseEvent. It pairs an int type with raw bytes. Arrays.toString prints every
		 * byte as a signed decimal, so a two-byte array of 1 and -1 prints as [1, -1], and long
		 * payloads produce long strings.
		 */
		public static class OneVideoSei {
	       		public int type;
            		public byte[] sei; 
	            		@Override
	         		public String toString() {
	         			return "OneVideoSei{" +
	         					"type=" + type +
	         					", sei=" + Arrays.toString(sei) +
	         					'}';
	         		}		
	      }
	
	
	//解码后的音频数据
	public static class METDecodedAudioData extends MediaBaseEvent{

		/**
		 * Decoded audio with format fields. toString uses data.length, so data must be set. Labels
		 * are abbreviated as sr, channels and bps.
		 */
		public long     streamId;
		public int 	sampleRate;
		public int 	channels;
		public int 	bitsPerSample;
		public byte[] 	data;
		
		@Override
		public String toString() {
			return "sr = " + sampleRate + ", channels = " + channels + ", bps = " + bitsPerSample +", len = "+data.length + "streamId = "+streamId;
		}		
	}
	public static class METEncodedVideoData extends MediaBaseEvent{
		/**
		 * pts and dts are stored as given. No ordering between them is enforced here.
		 */
		public int 	frameType;
		public long 	pts;
		public long 	dts;
		public int		encodeType;
		public long		streamId;
		public byte[] 		data;
		
		@Override
		public String toString() {
			return "METEncodedVideoData{" +
					"frameType=" + frameType +
					", pts=" + pts +
					", dts=" + dts +
					", encodeType=" + encodeType +
					", streamId=" + streamId +
                	", dataLength"+ data.length +
					'}';
		}
	}
	//编码音频数据
		public static class METEncodedAudioData extends MediaBaseEvent{
			/**
			 * Encoded audio frame with a codec type and pts. data must be non-null for toString.
			 */
			public int 			encodeType;
			public long 		pts;
			public long			streamId;
			public byte[]			data;
			@Override
			public String toString() {
				return "METEncodedAudioData{" +
						"encodeType=" + encodeType +
						", pts=" + pts +
						", streamId=" + streamId +
						", dataLength=" + data.length +
						'}';
			}
		}
	//编码错误数据
					public static class METEncodedVideoError extends MediaBaseEvent{
						/**
						 * Error report for encoding a stream's video, as a stream id and an int
						 * code.
						 */
						public long			streamId;
						public int 			errorCode;
						
						@Override
						public String toString() {
							return "METEncodedVideoError{" +
									", streamId=" + streamId +
									", errorCode=" + errorCode +
									'}';
						}
					}
					public static class METEncodedVideoStatistic extends MediaBaseEvent{
						/**
						 * Carries only a stream id.
						 */
						public long			streamId;
						
						@Override
						public String toString() {
							return "METEncodedVideoError{" +
									", streamId=" + streamId +"}";
						}
					}
	
	public static class METNoVPEvent extends MediaBaseEvent{
		/**
		 * Reports that no vp was available for a user in a session. The printed text begins with
		 * that phrase, followed by appId, uid, sid and vpType.
		 */
		public int appId;
		public long uid;
		public long sid;
		public int vpType;
		
		@Override
		public String toString() {
			return "no available vp, appId:" + appId +" uid: " + uid + " sid: " + sid + " vpType : " + vpType;
		}
	}
	
	
	public static class METSenAbnormality extends MediaBaseEvent{
		
		public int type;
		public long uid;
		public long sid;
		public int lineId;
		public int tranVersion;
		/**
		 * Two raw maps. toString walks intInfos first and then strInfos, so both must be non-null.
		 */
		public java.util.Map strInfos;
		public java.util.Map intInfos;
		public long streamId;
		
		@Override
		public String toString() {
        	String retStr = "";
        	// Example: type 2, uid 9, sid 3, lineId 1, tranVersion 4, intInfos with a=1, strInfos
        	// with b=x and streamId 5 give type:2,uid: 9,sid = 3,lineId=1,tranVersion =4 a:1,
        	// b:"x",streamID: 5.
        	retStr += "type:" + type + ",uid: " + uid +	",sid = " + sid + ",lineId="+lineId + ",tranVersion =" + tranVersion;
			Set<Entry> times = intInfos.entrySet();
			Iterator<Entry> iter = times.iterator();
			while (iter.hasNext()){
				Entry entry = iter.next(); 
				retStr += " " + entry.getKey() + ":" + entry.getValue() + ",";
			}
			
			// The raw map's entry set is assigned to a String-typed view as an unchecked
			// assignment. Each value from strInfos is then wrapped in double quotes in the output.
			Set<Entry<String, String>> times1 = strInfos.entrySet();
			Iterator<Entry<String, String>> iter1= times1.iterator();
			while (iter1.hasNext()){
				Entry<String, String> entry = iter1.next(); 
				retStr += " " + entry.getKey() + ":\"" + entry.getValue() + "\",";
			}

			retStr += "streamID: " + streamId;
        	return retStr;
        }
	}
	
    /**
     * Codec type for a user, printed as type and uid.
     */
    public static class METVideoCodeType extends MediaBaseEvent {
        public int    type;
        public long   uid;
        
        @Override
		public String toString() {
			return "type:" + type +	",uid: " + uid ;
		}
    }
	
/**
 * Uplink flow figure for a user and stream, with a type code that is not decoded here.
 */
public static class METAppUplinkFlow extends MediaBaseEvent {

	public long streamId;
	public long uid;
	public int flow;
	public int type;
	
	@Override
	public String toString() {
		return "streamId: " + streamId + ", uid: " + uid + ", flow: " + flow + ", type:" + type;
	}
}
	
/**
 * CDN flow report. toString prints streamId last, under the label streamdId.
 */
public static class METCdnFlow extends MediaBaseEvent {

	public long  streamId;
	public long uid;
	public int publishId;
	public int flvId;
	public int type;
	public int dataRate;
	
	@Override
	public String toString() {
		return "uid: " + uid + ", publishId: " + publishId + ", flvId: " + flvId + ", type: " + type + ", dataRate:" + dataRate+",streamdId:" + streamId;
	}
}
	
public static class METFlvOverHttpLinkStatus extends MediaBaseEvent {
	public long  uid;
	public int publishId;
	public int flvId;
	public int status;
	public int httpCode;
	/**
	 * Raw address bytes. Unlike the other byte fields in this class, toString decodes them
	 * explicitly as UTF-8.
	 */
	public byte[] addr;

	public int  rtt;
	public long streamId;
	

	@Override
	public String toString() {
		
		// Builds the full summary with addr decoded as UTF-8. If that decoding throws
		// UnsupportedEncodingException, the catch branch rebuilds the same text with addr:null in
		// place of the address.
		try {
			return "uid: " + uid + ", publishId: " + publishId + ", flvId: " + flvId + ", status: " + status
					+ ", httpCode:" + httpCode + ", addr:" + (addr == null ? "null" : new String(addr, "UTF-8"))+ ", rtt:"+rtt +",streamdId:" + streamId;
		} catch (UnsupportedEncodingException e) {
			return "uid: " + uid + ", publishId: " + publishId + ", flvId: " + flvId + ", status: " + status
					+ ", httpCode:" + httpCode + ", addr:null" + ", rtt:"+rtt +",streamdId:" + streamId;
		}

	}
}

	public static class METAnchorBroadcastData extends MediaBaseEvent{
		public long uid;
		public long userGroupId;
		public long streamId;
		/**
		 * Same two-map layout as METSenAbnormality: int-valued entries are printed bare and
		 * string-valued entries are quoted. Both maps must be non-null when printing.
		 */
		public java.util.Map intInfos;
		public java.util.Map strInfos;

		@Override
		public String toString() {
			String retStr = "uid:" + uid + " userGroupId:" + userGroupId + " streamId:" + streamId;
			Set<Entry> times = intInfos.entrySet();
			Iterator<Entry> iter = times.iterator();
			while (iter.hasNext()){
				Entry entry = iter.next();
				retStr += " " + entry.getKey() + ":" + entry.getValue() + ",";
			}

			Set<Entry<String, String>> times1 = strInfos.entrySet();
			Iterator<Entry<String, String>> iter1 = times1.iterator();
			while (iter1.hasNext()){
				Entry<String, String> entry = iter1.next();
				retStr += " " + entry.getKey() + ":\"" + entry.getValue() + "\",";
			}
			// Unlike METSenAbnormality, nothing is appended after the last entry, so non-empty
			// output ends with a trailing comma.
			return retStr;
		}
	}

    public static class METDynamicBitRate extends MediaBaseEvent{
    	public int appId;
    	public long uid;
    	public int bitrate;
    	/**
    	 * enough is a boolean printed as true or false beside the bitrate. Nothing here compares
    	 * the two.
    	 */
    	public boolean enough; 

    	public long streamId;
    	
        @Override
        public String toString() {
            return "appId: " + appId + " uid:" + uid + " bitrate:" + bitrate+ " enough:" + enough+ " streamId:" + streamId;
        }
    }

	/**
	 * Server recording result identified by appId and two String ids, each printed as null when
	 * unset.
	 */
	public static class METServerRecordRes extends MediaBaseEvent {
		public int appId;
		public String businessId;
		public String programId;

		@Override
		public String toString() {
			return "appId: " + appId + " businessId:" + businessId + " programId:" + programId;
		}
	}
    
    //语音采集音量
    public static class METAudioCaptureVolume extends MediaBaseEvent{
    	/**
    	 * Capture volume as a single int with no range enforced here.
    	 */
    	public int volume;

        @Override
        public String toString() {
            return "volume: " + volume;
        }
    }

	//语音采集错误
	public static class METAudioCapture extends MediaBaseEvent{
		/**
		 * Capture error for a user, as an int errorType.
		 */
		public long uid;
		public int errorType;

		@Override
		public String toString() {
			return "uid: " + uid + "errorType: " + errorType;
		}
	}

    //语音渲染音量
    public static class METAudioRenderVolume extends MediaBaseEvent{
    	/**
    	 * Render volume for one stream, printed as streamId then volume.
    	 */
    	public long streamId;
    	public int volume;

        @Override
        public String toString() {
            return "streamId: " + streamId + ", volume: " + volume;
        }
    }
    
    //语音音量
    public static class METAudioVolume extends MediaBaseEvent{
    	/**
    	 * Volume for a user on a stream.
    	 */
    	public long uid;
    	public int volume;
    	public long streamId;

        @Override
        public String toString() {
            return "uid: " + uid + " volume: " + volume + "streamId: " + streamId;
        }
    }
    
    /**
     * Start and stop notices for an audio stream carry the same uid and streamId pair.
     */
    public static class METAudioStreamStarted extends MediaBaseEvent{
    	public long uid;
    	public long streamId;

        @Override
        public String toString() {
            return "uid: " + uid + " streamId: " + streamId;
        }
    }

    public static class METAudioStreamStopped extends MediaBaseEvent{
    	public long uid;
    	public long streamId;

        @Override
        public String toString() {
            return "uid: " + uid + " streamId: " + streamId;
        }
    }
    
    /**
     * Stop-mic notice for a speaker, keyed by uid and sid.
     */
    public static class METAudioSpeakerStopMic extends MediaBaseEvent{
    	public long uid;
    	public long sid;

        @Override
        public String toString() {
            return "uid: " + uid + " sid: " + sid;
        }
    }
	
    //语音连接结果
	public static class METAudioLinkStatus extends MediaBaseEvent{
		public int logined;
		public int ip;	
		public short port;
		public long streamId;
		/**
		 * data is null-guarded in toString, so an unset array prints data_size:0 rather than
		 * throwing. ip is an int and port a short; both are printed as plain numbers.
		 */
		public byte[] data;	

		@Override
		public String toString() {
			return "logined: " + logined + " streamId: " + streamId + " ip: " + ip + " port: " + port + " data_size:" + (null == data ? 0 : data.length);
		}
	}

	public static class METAudioDiagnoseRes extends MediaBaseEvent{
		/**
		 * Raw diagnosis map, walked entry by entry. An empty map prints mapDiagnoseRes: (), and a
		 * null map throws.
		 */
		public java.util.Map  mapDiagnoseRes;
		
		@Override
		public String toString() {
			String retStr = "mapDiagnoseRes: (";
			Set<Entry> times = mapDiagnoseRes.entrySet();
			Iterator<Entry> iter = times.iterator();
			while (iter.hasNext()){
				Entry entry = iter.next(); 
				retStr += " " + entry.getKey() + ":" + entry.getValue() + ",";
			}
			retStr += ")";
			return retStr;
		}
	}
	
	public static class METAudioLinkStatics extends MediaBaseEvent{
		public int rtt;
		public int uplinkSent;
		public int uplinkRecv;
		public int downlinkSent;
		public int downlinkRecv;
		public int state;
		
		@Override
		public String toString() {
			// Built field by field, each with a leading space label. For example, rtt 30, counts
			// 10, 9, 8, 7 and state 1 give "rtt: 30 uplinkSent: 10 uplinkRecv: 9 downlinkSent: 8
			// downlinkRecv: 7 state: 1".
			String retStr = "rtt: " + rtt;
			retStr += " uplinkSent: " + uplinkSent;
			retStr += " uplinkRecv: " + uplinkRecv;
			retStr += " downlinkSent: " + downlinkSent;
			retStr += " downlinkRecv: " + downlinkRecv;
			retStr += " state: " + state;
			return retStr;
		}
	}

	/**
	 * Loopback recording error as a single int.
	 */
	public static class METLoopbackRecordError extends MediaBaseEvent{
		public int error;

		@Override
		public String toString() {
			return "loopback error " + error;
		}
	}

	/**
	 * Audio format for the remix: channel count and sample rate. The same two-field pair appears
	 * in the decoded and playback events below.
	 */
	public static class METLoopbackAndMicRemix extends MediaBaseEvent{
		public int channelCount;
		public int sampleRate;

		@Override
		public String toString() {
			return "channel count: " + channelCount + " sample rate: " + sampleRate;
		}
	}

	/**
	 * Adds the stream id in front of the channel count and sample rate.
	 */
	public static class METAudioDecodedback extends MediaBaseEvent{
		public long streamId;
		public int channelCount;
		public int sampleRate;

		@Override
		public String toString() {
			return "streamId:" + streamId + "channel count: " + channelCount + " sample rate: " + sampleRate;
		}
	}

	public static class METAudioPlayback extends MediaBaseEvent{
		public int channelCount;
		public int sampleRate;

		@Override
		public String toString() {
			return "channel count: " + channelCount + " sample rate: " + sampleRate;
		}
	}

    public static class METVideoLinkStatus extends MediaBaseEvent{
    	public int appId;
    	public int logined;
    	public int ip;
    	public short port;
    	public long sid;
    	public byte[] data;	
    	/**
    	 * Note the capital ID in streamID. data is null-guarded like METAudioLinkStatus, printing
    	 * data_size:0 when unset.
    	 */
    	public long streamID;

        @Override
        public String toString() {
            return "appId: " + appId + " logined: " + logined + " ip: " + ip + " port: " + port + " sid:" + sid+" data_size:" + (null == data ? 0 : data.length) + " streamID " + streamID;
        }
    }

    public static class METP2PLinkStatus extends MediaBaseEvent{
    	public int appId;
    	public int logined;
    	public int ip;
    	public short port;

        @Override
        public String toString() {
            // The cast widens the short port to int and keeps its sign, so the printed number
            // always equals the stored short value, negative values included.
            return "appId: " + appId + " logined: " + logined + " ip: " + ip + " port: " + (int) port;
        }
    }

	//弹幕聊天文字消息
	public static class METChatText extends MediaBaseEvent{
		/**
		 * Raw List. toString casts each element to ChatTextItem, so any element of another type
		 * makes printing throw ClassCastException. Two items print as "textItemCnt: 2 (...);
		 * (...); ".
		 */
		public List items;
		@Override
		public String toString() {
			String retStr = "textItemCnt: " + items.size() + " ";
			for(int i = 0; i<items.size(); i++){
				retStr += "(" + ((ChatTextItem)items.get(i)).toString() + "); ";
			}
			return retStr;
		}
	}

	/**
	 * Per-message details used by METChatText. Not a MediaBaseEvent, so it exists only as an
	 * element type.
	 */
	public static class ChatTextItem{
		public long uid;
		public long sid;
		public int color;
		public int height;
		@Override
		public String toString() {
			return "uid: " + uid + " sid: " + sid + " color: " + color + " height: " + height;
		}
	}

	/**
	 * Hardware decoding report for a stream. hwDecode and hwHevcDecode are separate int flags
	 * printed after codecType.
	 */
	public static class METVideoNoHardDecoder extends MediaBaseEvent{
    	public long streamId;
    	public long userGroupId;
    	public int codecType; 
		public int hwDecode;
		public int hwHevcDecode;

		@Override
		public String toString() {
			return "streamId:" + streamId +
					", userGroupId:" + userGroupId +
					", codecType:" + codecType +
					", hwDecode:" + hwDecode +
					", hwHevcDecode:" + hwHevcDecode;
					
		}
	}

	public static class METVideoTimeStat extends MediaBaseEvent{
		public long uid;
		/**
		 * Raw metadata map printed with the same " key:value," pattern as METVideoStreamArrived.
		 * It must be non-null.
		 */
		public java.util.Map extraMetaDatas;
		@Override
		public String toString() {
			String retStr = "uid: " + uid + " extraMetaDatas: (";
			Set<Entry> times = extraMetaDatas.entrySet();
			Iterator<Entry> iter = times.iterator();
			while (iter.hasNext()){
				Entry entry = iter.next(); 
				retStr += " " + entry.getKey() + ":" + entry.getValue() + ",";
			}
			
			retStr += ")";
			return retStr;
		}
	}

	/**
	 * Initialisation outcome as a boolean.
	 */
	public static class METInitResult extends  MediaBaseEvent{
		public boolean initSucc;

		@Override
		public String toString() {
			return "init succ: " + initSucc;
		}
	}
	
	public static class METVideoMetaData extends MediaBaseEvent{

		public int publishId;
		public long streamId;
		public long userGroupId;
		/**
		 * Raw metadata map walked in full. Output closes with ")" after the last entry's trailing
		 * comma.
		 */
		public java.util.Map metaDatas;
		@Override
		public String toString() {
			String retStr = "publishId: " + publishId + " streamId: " + streamId + " userGroupId: " + userGroupId + " metaDatas: (";
			Set<Entry> times = metaDatas.entrySet();
			Iterator<Entry> iter = times.iterator();
			while (iter.hasNext()){
				Entry entry = iter.next(); 
				retStr += " " + entry.getKey() + ":" + entry.getValue() + ",";
			}
			
			retStr += ")";
			return retStr;
		}
	}

	/** 媒体统计信息 */
	public static class METMediaStat extends MediaBaseEvent {

		public int statType;
		public long uid;
		/**
		 * statMap values are printed directly, while every streamMap value is cast to StreamStat.
		 * A value of another type throws ClassCastException, and either map being null throws
		 * NullPointerException.
		 */
		public Map statMap;
		public Map streamMap;
		public int bitRate;
		public int timeInterval;
		public long streamID;

		@Override
		public String toString() {
			// Example: statType 1, uid 2, statMap a=3, streamMap 7 mapped to a StreamStat whose
			// dataMap holds b=4, bitRate 500, timeInterval 1000 and streamID 9 give "statType 1
			// uid 2 statMap(a:3 ) streamMap(7:dataMap[b:4 ]   bitRate:500 timeInterval:1000
			// streamID:9) ".
			String retStr = "statType " + statType + " uid " + uid + " statMap(";
			Set<Map.Entry> statEntry = statMap.entrySet();
			for(Map.Entry mtEntry:statEntry)
			{
				retStr+=mtEntry.getKey()+":"+mtEntry.getValue()+" ";
			}

			retStr += ") streamMap(";
			Set<Map.Entry> streamStatEntry = streamMap.entrySet();
			for(Map.Entry mtStreamEntry:streamStatEntry)
			{
				retStr+=mtStreamEntry.getKey()+":"+((StreamStat) mtStreamEntry.getValue()).toString()+" ";
			}
			retStr += " bitRate:"+bitRate+" timeInterval:"+timeInterval + " streamID:" + streamID +") ";
			return retStr;
		}
	}

	/**
	 * Per-stream stat holder used as the value type of METMediaStat.streamMap. Its summary wraps
	 * entries as dataMap[...] followed by a space.
	 */
	public static class StreamStat {
		public Map dataMap;

		@Override
		public String toString() {
			String retStr = "dataMap[";
			Set<Map.Entry> statEntry = dataMap.entrySet();
			for(Map.Entry mtEntry:statEntry)
			{
				retStr+=mtEntry.getKey()+":"+mtEntry.getValue()+" ";
			}
			retStr+="] ";
			return retStr;
		}
	}
	
	/**
	 * Same map walk as StreamStat but without a wrapper. An empty map returns the empty string,
	 * and it does not extend MediaBaseEvent.
	 */
	public static class METStreamStat {
		public Map dataMap;

		@Override
		public String toString() {
			String retStr = "";
			Set<Map.Entry> statEntry = dataMap.entrySet();
			for(Map.Entry mtEntry:statEntry)
			{
				retStr+=mtEntry.getKey()+":"+mtEntry.getValue()+" ";
			}
			return retStr;
		}
	}

	/**
	 * Holds only an empty nested DelayType class, with no fields or methods at either level.
	 */
	public static class HYStreamDelayStatics{
		
		 public static class DelayType
	        {
	    	}
	 }

	/**
	 * LAN player login result with ip, port and status. The printed label begins with
	 * METUpdateAutoXp2pUrl, not this class's name.
	 */
	public static class METLanPlayerLoginStatus extends MediaBaseEvent{
		public String ip;
		public int port;
		public int status;

		@Override
		public String toString() {
			return "METUpdateAutoXp2pUrl ip=" + ip + ", port=" + port + ", status=" + status;
		}
	}

	public static class METUpdateAutoXp2pUrl extends MediaBaseEvent{
		public long streamId;
		/**
		 * Printed through the map's own toString, for example {a=b}. A null map prints as null
		 * instead of throwing.
		 */
		public java.util.Map flvUrlMap;

		@Override
		public String toString() {
			return "METUpdateAutoXp2pUrl streamId=" + streamId + ", flvUrlMap=" + flvUrlMap;
		}
	}

	public static class METRestartStream extends MediaBaseEvent{
		public long streamId;
		public int newStreamType;
		public int preStreamType;
		/**
		 * The url is wrapped in single quotes in toString, so a null url prints as 'null' and an
		 * empty one as ''.
		 */
		public String url;
		public int bitRate;

		@Override
		public String toString() {
			return "METRestartXp2pStream streamId=" + streamId + ", newStreamType=" + newStreamType + ", preStreamType=" + preStreamType + ", url='" + url + "', bitRate=" + bitRate;
		}
	}

	public static class METPlayParam extends MediaBaseEvent{
		public long streamId;
		public int codeRate;
		public int lineId;
		public int codecType;
		public int streamType;
		public int reason;
		public boolean isAutoBitRate;
		/**
		 * Quoted the same way as METRestartStream, which keeps empty and null urls distinguishable
		 * in output.
		 */
		public String url;

		@Override
		public String toString() {
			return "METPlayParam streamId=" + streamId + ", codeRate=" + codeRate + ", lineId=" + lineId + ", codecType=" + codecType
					+ ", streamType=" + streamType + ", reason=" + reason + ", isAutoBitRate=" + isAutoBitRate + ", url='" + url + "'";
		}
	}

	/**
	 * Result of an appId change, where success is an int and not a boolean.
	 */
	public static class METAppIdChanged extends MediaBaseEvent{
		public int appId;
		public int success;

		@Override
		public String toString() {
			return "METAppIdChanged appId:" + appId + " , success:" + success;
		}
	}

	public static class METPlayStreamStatus extends MediaBaseEvent{
	}

	/**
	 * The boolean is appended right after the label with no separator, so a successful join prints
	 * METJoinChannelResulttrue.
	 */
	public static class METJoinChannelResult extends MediaBaseEvent{
		public boolean success;

		@Override
		public String toString() {
			return "METJoinChannelResult" + success;
		}
	}

	/**
	 * Has no fields and always prints the same fixed text.
	 */
	public static class METRequestQosToken extends MediaBaseEvent{
		@Override
		public String toString() {
			return "METRequestQosToken";
		}
	}

	public static class METNetworkStatus extends MediaBaseEvent{
		/**
		 * Network quality verdict only, without the rtt or loss figures found in
		 * METEvaluateNetworkStatus.
		 */
		public boolean isBad;

		@Override
		public String toString() {
			return " Network status isbad: " + isBad;
		}
	}

	/**
	 * Capture frame rate for a stream. The audio and video upload rate events below add a bitRate
	 * with the same layout.
	 */
	public static class METAudioCaptureRate extends MediaBaseEvent{
		public int frameRate;
		public long streamId;

		@Override
		public String toString() {
			return " frameRate:" + frameRate + " streamId:" + streamId;
		}
	}

	public static class METAudioUploadRate extends MediaBaseEvent{
		public int frameRate;
		public int bitRate;
		public long streamId;

		@Override
		public String toString() {
			return " frameRate:" + frameRate + " bitRate:" + bitRate + " streamId:" + streamId;
		}
	}

	public static class METVideoUploadRate extends MediaBaseEvent{
		public int frameRate;
		public int bitRate;
		public long streamId;

		@Override
		public String toString() {
			return " frameRate:" + frameRate + " bitRate:" + bitRate + " streamId:" + streamId;
		}
	}

	/**
	 * This and each member-less class that follows declares no fields or methods of its own.
	 */
	public static class METStreamRecvFrameCount extends MediaBaseEvent{
	}

	public static class VodPlayerInfo{
	}

	public static class METVODPlayerExitInfo extends MediaBaseEvent{
	}

	public static class METVODPlayerFirstRenderTime extends MediaBaseEvent{
	}

	public static class METCloseOBGridStream extends MediaBaseEvent{
	}

	public static class METPullOBGridStream extends MediaBaseEvent{
	}
}
