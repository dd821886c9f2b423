/*
 * Holds the capture and encoding settings for a cloud game session: video encoder choices, two
 * CaptureFrameSize resolutions and audio settings. The same state travels three ways: Jce binary
 * through writeTo and readFrom with tags 0 to 12, Android Parcel through Java serialization, and
 * value comparison through equals and hashCode over every field. The int codes are plain ints, and
 * nothing here checks them against CaptureProfileType, CaptureRCMode, CaptureAudioType or
 * CaptureEncoderType. Fields are public and mutable, so direct writes and setters are
 * interchangeable.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.mobile;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;

public class CloudGameCaptureParam extends JceStruct implements java.io.Serializable, Cloneable, Parcelable
{
    /**
     * Creates an instance with every field set to its default value.
     */
    public CloudGameCaptureParam()
    {
        // Every int starts at 0. Each setter only assigns, so calling it with the value just
        // stored leaves the field unchanged.
        this.encoderType = 0;
        this.setEncoderType(this.encoderType);
        this.channel = 0;
        this.setChannel(this.channel);
        this.videoFrameType = 0;
        this.setVideoFrameType(this.videoFrameType);
        this.frameRate = 0;
        this.setFrameRate(this.frameRate);
        this.bitrate = 0;
        this.setBitrate(this.bitrate);
        this.gopSize = 0;
        this.setGopSize(this.gopSize);
        this.profile = 0;
        this.setProfile(this.profile);
        this.rcMode = 0;
        this.setRcMode(this.rcMode);
        // A null resolution is a valid state: equals and hashCode handle it, and writeTo leaves
        // its tag out.
        this.physicalResolution = null;
        this.setPhysicalResolution(this.physicalResolution);
        this.virtualResolution = null;
        this.setVirtualResolution(this.virtualResolution);
        this.audioType = 0;
        this.setAudioType(this.audioType);
        this.audioSampleRate = 0;
        this.setAudioSampleRate(this.audioSampleRate);
        this.audioSampleInterval = 0;
        this.setAudioSampleInterval(this.audioSampleInterval);
    }


    /**
     * Indicate that the contents of this Parcelable matchs those of
     * other Parcelable.
     * <p/>
     * Equality is determined by straight forward value compare.
     *
     * @param other the other Parcelable to be matched
     */
    public boolean equals(Object other)
    {
        // The identity shortcut returns true before any field is compared.
        if (this == other)
        {
            return true;
        }
        // Comparing exact classes means an instance of a subclass is never equal to an instance of
        // this class, even with identical fields.
        if (other == null || getClass() != other.getClass())
        {
            return false;
        }
        CloudGameCaptureParam o = (CloudGameCaptureParam) other;
        // True only when all thirteen fields match. The resolutions go through Objects.equals, so
        // two nulls match, and two non-null values compare by CaptureFrameSize.equals on width and
        // height.
        return !(!Integer.valueOf(this.encoderType).equals(Integer.valueOf(o.encoderType)) || !Integer.valueOf(this.channel).equals(Integer.valueOf(o.channel)) || !Integer.valueOf(this.videoFrameType).equals(Integer.valueOf(o.videoFrameType)) || !Integer.valueOf(this.frameRate).equals(Integer.valueOf(o.frameRate)) || !Integer.valueOf(this.bitrate).equals(Integer.valueOf(o.bitrate)) || !Integer.valueOf(this.gopSize).equals(Integer.valueOf(o.gopSize)) || !Integer.valueOf(this.profile).equals(Integer.valueOf(o.profile)) || !Integer.valueOf(this.rcMode).equals(Integer.valueOf(o.rcMode)) || !Objects.equals(this.physicalResolution, o.physicalResolution) || !Objects.equals(this.virtualResolution, o.virtualResolution) || !Integer.valueOf(this.audioType).equals(Integer.valueOf(o.audioType)) || !Integer.valueOf(this.audioSampleRate).equals(Integer.valueOf(o.audioSampleRate)) || !Integer.valueOf(this.audioSampleInterval).equals(Integer.valueOf(o.audioSampleInterval)));
    }


    /**
     * Get a hash code value
     *
     * @return a hash code value, it take account all Paracelable properties
     */
    public int hashCode()
    {
        // Uses the same thirteen fields as equals, so equal objects hash alike. An Integer hashes
        // to its own value and Objects.hashCode gives 0 for null, so a default instance hashes an
        // array of thirteen zeros.
        int[] values = new int[] {
                Integer.valueOf(this.encoderType).hashCode(),
                Integer.valueOf(this.channel).hashCode(),
                Integer.valueOf(this.videoFrameType).hashCode(),
                Integer.valueOf(this.frameRate).hashCode(),
                Integer.valueOf(this.bitrate).hashCode(),
                Integer.valueOf(this.gopSize).hashCode(),
                Integer.valueOf(this.profile).hashCode(),
                Integer.valueOf(this.rcMode).hashCode(),
                Objects.hashCode(this.physicalResolution),
                Objects.hashCode(this.virtualResolution),
                Integer.valueOf(this.audioType).hashCode(),
                Integer.valueOf(this.audioSampleRate).hashCode(),
                Integer.valueOf(this.audioSampleInterval).hashCode()
        };
        return Arrays.hashCode(values);
    }


    /**
     * Returns whatever super.clone() produces, or null if it throws CloneNotSupportedException,
     * because the exception is swallowed. Callers that cast the result must allow for null.
     */
    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }
        return o;
    }


    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }


    /**
     * Writes the whole object with Java serialization, including both CaptureFrameSize values,
     * which implement Serializable themselves. The flags argument is ignored.
     */
    @Override
    public void writeToParcel(Parcel out, int i)
    {
        /**Write this object to a Parcel*/
        out.writeSerializable(this);
    }


    /**
     * The Creator object generate new Parcelable objects from a Parcel
     */
    public static final Parcelable.Creator<CloudGameCaptureParam> CREATOR = new Parcelable.Creator<CloudGameCaptureParam>()
    {

        // Reverses writeToParcel by reading one serializable value. The cast throws
        // ClassCastException if that position holds a different type.
        public CloudGameCaptureParam createFromParcel(Parcel in)
        {
            /**Read this object from a Parcel*/
            return (CloudGameCaptureParam) in.readSerializable();
        }

        // Supplies a typed array of the requested size, with every slot null.
        public CloudGameCaptureParam[] newArray(int size)
        {
            return new CloudGameCaptureParam[size];
        }
    };
    public int getEncoderType()
    {
        return this.encoderType;
    }

    /**
     * Any int is stored. CaptureEncoderType defines only code 0, but no check ties this value to
     * it.
     */
    public void setEncoderType(int _encoderType)
    {
        this.encoderType = _encoderType;
    }

    public int getChannel()
    {
        return this.channel;
    }

    public void setChannel(int _channel)
    {
        this.channel = _channel;
    }

    public int getVideoFrameType()
    {
        return this.videoFrameType;
    }

    public void setVideoFrameType(int _videoFrameType)
    {
        this.videoFrameType = _videoFrameType;
    }

    public int getFrameRate()
    {
        return this.frameRate;
    }

    public void setFrameRate(int _frameRate)
    {
        this.frameRate = _frameRate;
    }

    public int getBitrate()
    {
        return this.bitrate;
    }

    public void setBitrate(int _bitrate)
    {
        this.bitrate = _bitrate;
    }

    public int getGopSize()
    {
        return this.gopSize;
    }

    public void setGopSize(int _gopSize)
    {
        this.gopSize = _gopSize;
    }

    public int getProfile()
    {
        return this.profile;
    }

    /**
     * Codes 0, 1 and 2 match BASELINE, MAIN and HIGH, but the value is stored unchecked.
     */
    public void setProfile(int _profile)
    {
        this.profile = _profile;
    }

    public int getRcMode()
    {
        return this.rcMode;
    }

    public void setRcMode(int _rcMode)
    {
        this.rcMode = _rcMode;
    }

    public CaptureFrameSize getPhysicalResolution()
    {
        return this.physicalResolution;
    }

    /**
     * Stores the reference, not a copy, so later changes to the passed CaptureFrameSize show
     * through here and in equals and hashCode. Null is accepted.
     */
    public void setPhysicalResolution(CaptureFrameSize _physicalResolution)
    {
        this.physicalResolution = _physicalResolution;
    }

    public CaptureFrameSize getVirtualResolution()
    {
        return this.virtualResolution;
    }

    public void setVirtualResolution(CaptureFrameSize _virtualResolution)
    {
        this.virtualResolution = _virtualResolution;
    }

    public int getAudioType()
    {
        return this.audioType;
    }

    /**
     * Codes 0 and 1 match OPUS and PCM in CaptureAudioType, but any int is stored.
     */
    public void setAudioType(int _audioType)
    {
        this.audioType = _audioType;
    }

    public int getAudioSampleRate()
    {
        return this.audioSampleRate;
    }

    public void setAudioSampleRate(int _audioSampleRate)
    {
        this.audioSampleRate = _audioSampleRate;
    }

    public int getAudioSampleInterval()
    {
        return this.audioSampleInterval;
    }

    public void setAudioSampleInterval(int _audioSampleInterval)
    {
        this.audioSampleInterval = _audioSampleInterval;
    }


    /**
     * Returns a fixed name that differs from the Java name returned by fullClassName. Neither
     * result depends on field values.
     */
    public String className()
    {
        return "YYT.CloudGameCaptureParam";
    }

    public String fullClassName()
    {
        return "com.torletra.cloudgame.gamingroom.impl.protocol.mobile.CloudGameCaptureParam";
    }

    // 编码器类型
    public int encoderType;

    // 抓取通道
    public int channel;

    /// 视频数据来源
    public int videoFrameType;

    /// 视频帧率(单位帧)
    public int frameRate;

    /// 视频码率(单位kbps)
    public int bitrate;

    // 两个关键帧的间隔
    public int gopSize;

    /// 编码档次，见 CaptureProfileType
    public int profile;

    /// 输入码率控制模式 CaptureRCMode(ABR：0,CRF：1,CBR:2)
    public int rcMode;

    /// 物理分辨率
    public CaptureFrameSize physicalResolution;

    /// 虚拟分辨率
    public CaptureFrameSize virtualResolution;

    /// 抓取音频类型（opus，pcm编码）
    public int audioType;

    /// 音频采样率
    public int audioSampleRate;

    /// 音频采样间隔（单位ms）
    public int audioSampleInterval;

    /**
     * Creates a new instance of CloudGameCaptureParam with the given values
     */
    public CloudGameCaptureParam(
            int _encoderType,
            int _channel,
            int _videoFrameType,
            int _frameRate,
            int _bitrate,
            int _gopSize,
            int _profile,
            int _rcMode,
            CaptureFrameSize _physicalResolution,
            CaptureFrameSize _virtualResolution,
            int _audioType,
            int _audioSampleRate,
            int _audioSampleInterval)
    {
        // Each argument is assigned directly and then passed through its setter. Since setters
        // only assign, the result is the same as plain assignment in any order. Both resolutions
        // are kept by reference.
        this.encoderType = _encoderType;
        this.setEncoderType(this.encoderType);
        this.channel = _channel;
        this.setChannel(this.channel);
        this.videoFrameType = _videoFrameType;
        this.setVideoFrameType(this.videoFrameType);
        this.frameRate = _frameRate;
        this.setFrameRate(this.frameRate);
        this.bitrate = _bitrate;
        this.setBitrate(this.bitrate);
        this.gopSize = _gopSize;
        this.setGopSize(this.gopSize);
        this.profile = _profile;
        this.setProfile(this.profile);
        this.rcMode = _rcMode;
        this.setRcMode(this.rcMode);
        this.physicalResolution = _physicalResolution;
        this.setPhysicalResolution(this.physicalResolution);
        this.virtualResolution = _virtualResolution;
        this.setVirtualResolution(this.virtualResolution);
        this.audioType = _audioType;
        this.setAudioType(this.audioType);
        this.audioSampleRate = _audioSampleRate;
        this.setAudioSampleRate(this.audioSampleRate);
        this.audioSampleInterval = _audioSampleInterval;
        this.setAudioSampleInterval(this.audioSampleInterval);
    }

    /**
     * The tag numbers form the wire contract with readFrom and with any peer decoding this struct.
     * Renumbering or reusing a tag makes existing data decode into the wrong fields.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(encoderType, 0);
        _os.write(channel, 1);
        _os.write(videoFrameType, 2);
        _os.write(frameRate, 3);
        _os.write(bitrate, 4);
        _os.write(gopSize, 5);
        _os.write(profile, 6);
        _os.write(rcMode, 7);
        // A null resolution is skipped, so its tag is absent from the output. For example, with
        // virtualResolution null, only tag 9 is missing while tags 10 to 12 still follow.
        if (physicalResolution != null) {
            _os.write(physicalResolution, 8);
        }
        if (virtualResolution != null) {
            _os.write(virtualResolution, 9);
        }
        _os.write(audioType, 10);
        _os.write(audioSampleRate, 11);
        _os.write(audioSampleInterval, 12);
    }

    /**
     * Each read passes the field's current value and false for the required flag. The tags run 0
     * to 12 in the same order as writeTo.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        encoderType = _is.read(encoderType, 0, false);
        channel = _is.read(channel, 1, false);
        videoFrameType = _is.read(videoFrameType, 2, false);
        frameRate = _is.read(frameRate, 3, false);
        bitrate = _is.read(bitrate, 4, false);
        gopSize = _is.read(gopSize, 5, false);
        profile = _is.read(profile, 6, false);
        rcMode = _is.read(rcMode, 7, false);
        // A fresh CaptureFrameSize is passed instead of the current field object, so the object
        // previously held is never modified. The field is replaced by whatever read returns.
        physicalResolution = (CaptureFrameSize) _is.read(new CaptureFrameSize(), 8, false);
        virtualResolution = (CaptureFrameSize) _is.read(new CaptureFrameSize(), 9, false);
        audioType = _is.read(audioType, 10, false);
        audioSampleRate = _is.read(audioSampleRate, 11, false);
        audioSampleInterval = _is.read(audioSampleInterval, 12, false);
    }
}
