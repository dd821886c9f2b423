/*
 * Groups twenty-four integer settings for video, audio, cursor, bitrate and display, and moves
 * them between the JCE tag format and Android parcels. writeTo and readFrom map the fields one to
 * one onto tags 0 to 23 in declaration order, and display prints them in that same order. Every
 * field defaults to 0. Reads treat each tag as optional, so a value the sender leaves out keeps
 * whatever the instance already held. equals and hashCode compare all twenty-four fields, so a new
 * field must be added to both, along with a new tag in writeTo and readFrom.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.Arrays;

public class CloudGameAVCodec extends JceStruct implements Serializable, Cloneable, Parcelable {
    /**
     * No setter or read checks a range, so any int, including a negative one, is stored as given.
     */
    public int video_codec;

	/**
	 * video_width and video_height use tags 1 and 2 and are separate from display_width and
	 * display_height at tags 22 and 23; no code keeps the two pairs in step.
	 */
	public int video_width;

	public int video_height;

	public int video_fps;

	public int video_bitrate;

	public int audio_codec;

	public int audio_sampleFormat;

	public int audio_sampleRate;

	public int audio_channels;

	public int audio_sampleBits;

	public int audio_channelLayout;

	public int audio_audio_bitrate;

	public int audio_framesize;

	public int audio_compressLevel;

	public int audio_vbr;

	public int audio_timePerEncodedFrame;

	public int audio_complexity;

	public int audio_profile;

	public int cursor_type;

	public int video_gop;

	/**
	 * Written as tag 20 and stored as a plain int; this class defines no bit layout for it.
	 */
	public int bit_flag;

	public int bitrate_level;

	public int display_width;

	public int display_height;
    /**
     * Returns the short dotted name with the YYT prefix, while fullClassName gives the
     * package-qualified form.
     */
    public String className() {
        return "YYT.CloudGameAVCodec";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameAVCodec";
    }

    /**
     * All fields are primitive ints, so a copy made by the superclass clone shares no mutable
     * state with its source. Null is returned only if the superclass throws
     * CloneNotSupportedException.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (CloudGameAVCodec)super.clone();
        } catch(CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain CloudGameAVCodec, even with identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CloudGameAVCodec other = (CloudGameAVCodec) o;
        return video_codec == other.video_codec
                && video_width == other.video_width
                && video_height == other.video_height
                && video_fps == other.video_fps
                && video_bitrate == other.video_bitrate
                && audio_codec == other.audio_codec
                && audio_sampleFormat == other.audio_sampleFormat
                && audio_sampleRate == other.audio_sampleRate
                && audio_channels == other.audio_channels
                && audio_sampleBits == other.audio_sampleBits
                && audio_channelLayout == other.audio_channelLayout
                && audio_audio_bitrate == other.audio_audio_bitrate
                && audio_framesize == other.audio_framesize
                && audio_compressLevel == other.audio_compressLevel
                && audio_vbr == other.audio_vbr
                && audio_timePerEncodedFrame == other.audio_timePerEncodedFrame
                && audio_complexity == other.audio_complexity
                && audio_profile == other.audio_profile
                && cursor_type == other.cursor_type
                && video_gop == other.video_gop
                && bit_flag == other.bit_flag
                && bitrate_level == other.bitrate_level
                && display_width == other.display_width
                && display_height == other.display_height;
    }

    /**
     * Each field is weighted by a power of 31 set by its position, and the last field has weight
     * 1. For example, raising display_height by 1 raises the hash by 1, and raising display_width
     * by 1 raises it by 31, wrapping on int overflow. Reordering the array changes every hash.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{video_codec, video_width, video_height, video_fps, video_bitrate,
                audio_codec, audio_sampleFormat, audio_sampleRate, audio_channels, audio_sampleBits,
                audio_channelLayout, audio_audio_bitrate, audio_framesize, audio_compressLevel, audio_vbr,
                audio_timePerEncodedFrame, audio_complexity, audio_profile, cursor_type, video_gop, bit_flag,
                bitrate_level, display_width, display_height});
    }

    // Byte serialization is not supported; always empty.

    public static final Creator<CloudGameAVCodec> CREATOR = new Creator<CloudGameAVCodec>() {
        // Reads back the serialized object written by writeToParcel and casts it, so all
        // twenty-four ints return exactly as written.
        @Override
        public CloudGameAVCodec createFromParcel(Parcel source) {
            return (CloudGameAVCodec) source.readSerializable();
        }

        @Override
        public CloudGameAVCodec[] newArray(int size) {
            return new CloudGameAVCodec[size];
        }
    };

    /**
     * Sets every field to 0. Combined with readFrom's fallbacks, a fresh instance read from a
     * stream missing every tag stays all zero.
     */
    public CloudGameAVCodec() {
        video_codec = 0;
		setVideo_codec(video_codec);
		video_width = 0;
		setVideo_width(video_width);
		video_height = 0;
		setVideo_height(video_height);
		video_fps = 0;
		setVideo_fps(video_fps);
		video_bitrate = 0;
		setVideo_bitrate(video_bitrate);
		audio_codec = 0;
		setAudio_codec(audio_codec);
		audio_sampleFormat = 0;
		setAudio_sampleFormat(audio_sampleFormat);
		audio_sampleRate = 0;
		setAudio_sampleRate(audio_sampleRate);
		audio_channels = 0;
		setAudio_channels(audio_channels);
		audio_sampleBits = 0;
		setAudio_sampleBits(audio_sampleBits);
		audio_channelLayout = 0;
		setAudio_channelLayout(audio_channelLayout);
		audio_audio_bitrate = 0;
		setAudio_audio_bitrate(audio_audio_bitrate);
		audio_framesize = 0;
		setAudio_framesize(audio_framesize);
		audio_compressLevel = 0;
		setAudio_compressLevel(audio_compressLevel);
		audio_vbr = 0;
		setAudio_vbr(audio_vbr);
		audio_timePerEncodedFrame = 0;
		setAudio_timePerEncodedFrame(audio_timePerEncodedFrame);
		audio_complexity = 0;
		setAudio_complexity(audio_complexity);
		audio_profile = 0;
		setAudio_profile(audio_profile);
		cursor_type = 0;
		setCursor_type(cursor_type);
		video_gop = 0;
		setVideo_gop(video_gop);
		bit_flag = 0;
		setBit_flag(bit_flag);
		bitrate_level = 0;
		setBitrate_level(bitrate_level);
		display_width = 0;
		setDisplay_width(display_width);
		display_height = 0;
		setDisplay_height(display_height);
    };

    /**
     * Parameters follow field declaration order, which is also tag order. With twenty-four ints of
     * the same type, swapped arguments still compile, so callers must keep this order themselves.
     */
    public CloudGameAVCodec(int _video_codec,
			int _video_width,
			int _video_height,
			int _video_fps,
			int _video_bitrate,
			int _audio_codec,
			int _audio_sampleFormat,
			int _audio_sampleRate,
			int _audio_channels,
			int _audio_sampleBits,
			int _audio_channelLayout,
			int _audio_audio_bitrate,
			int _audio_framesize,
			int _audio_compressLevel,
			int _audio_vbr,
			int _audio_timePerEncodedFrame,
			int _audio_complexity,
			int _audio_profile,
			int _cursor_type,
			int _video_gop,
			int _bit_flag,
			int _bitrate_level,
			int _display_width,
			int _display_height) {
        // Each field is assigned and then passed through its setter, so any logic added to a
        // setter also runs at construction.
        video_codec = _video_codec;
		setVideo_codec(video_codec);
		video_width = _video_width;
		setVideo_width(video_width);
		video_height = _video_height;
		setVideo_height(video_height);
		video_fps = _video_fps;
		setVideo_fps(video_fps);
		video_bitrate = _video_bitrate;
		setVideo_bitrate(video_bitrate);
		audio_codec = _audio_codec;
		setAudio_codec(audio_codec);
		audio_sampleFormat = _audio_sampleFormat;
		setAudio_sampleFormat(audio_sampleFormat);
		audio_sampleRate = _audio_sampleRate;
		setAudio_sampleRate(audio_sampleRate);
		audio_channels = _audio_channels;
		setAudio_channels(audio_channels);
		audio_sampleBits = _audio_sampleBits;
		setAudio_sampleBits(audio_sampleBits);
		audio_channelLayout = _audio_channelLayout;
		setAudio_channelLayout(audio_channelLayout);
		audio_audio_bitrate = _audio_audio_bitrate;
		setAudio_audio_bitrate(audio_audio_bitrate);
		audio_framesize = _audio_framesize;
		setAudio_framesize(audio_framesize);
		audio_compressLevel = _audio_compressLevel;
		setAudio_compressLevel(audio_compressLevel);
		audio_vbr = _audio_vbr;
		setAudio_vbr(audio_vbr);
		audio_timePerEncodedFrame = _audio_timePerEncodedFrame;
		setAudio_timePerEncodedFrame(audio_timePerEncodedFrame);
		audio_complexity = _audio_complexity;
		setAudio_complexity(audio_complexity);
		audio_profile = _audio_profile;
		setAudio_profile(audio_profile);
		cursor_type = _cursor_type;
		setCursor_type(cursor_type);
		video_gop = _video_gop;
		setVideo_gop(video_gop);
		bit_flag = _bit_flag;
		setBit_flag(bit_flag);
		bitrate_level = _bitrate_level;
		setBitrate_level(bitrate_level);
		display_width = _display_width;
		setDisplay_width(display_width);
		display_height = _display_height;
		setDisplay_height(display_height);
    }

    /**
     * Returning 0 declares that the parcel contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Java serialization writes the whole object in one value, and the flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }


    /**
     * Getters return the stored int directly; none of them derive or convert a value.
     */
    public int getVideo_codec() {
        return video_codec;
    }

	public int getVideo_width() {
        return video_width;
    }

	public int getVideo_height() {
        return video_height;
    }

	public int getVideo_fps() {
        return video_fps;
    }

	public int getVideo_bitrate() {
        return video_bitrate;
    }

	public int getAudio_codec() {
        return audio_codec;
    }

	public int getAudio_sampleFormat() {
        return audio_sampleFormat;
    }

	public int getAudio_sampleRate() {
        return audio_sampleRate;
    }

	public int getAudio_channels() {
        return audio_channels;
    }

	public int getAudio_sampleBits() {
        return audio_sampleBits;
    }

	public int getAudio_channelLayout() {
        return audio_channelLayout;
    }

	public int getAudio_audio_bitrate() {
        return audio_audio_bitrate;
    }

	public int getAudio_framesize() {
        return audio_framesize;
    }

	public int getAudio_compressLevel() {
        return audio_compressLevel;
    }

	public int getAudio_vbr() {
        return audio_vbr;
    }

	public int getAudio_timePerEncodedFrame() {
        return audio_timePerEncodedFrame;
    }

	public int getAudio_complexity() {
        return audio_complexity;
    }

	public int getAudio_profile() {
        return audio_profile;
    }

	public int getCursor_type() {
        return cursor_type;
    }

	public int getVideo_gop() {
        return video_gop;
    }

	public int getBit_flag() {
        return bit_flag;
    }

	public int getBitrate_level() {
        return bitrate_level;
    }

	public int getDisplay_width() {
        return display_width;
    }

	public int getDisplay_height() {
        return display_height;
    }

	/**
	 * Setters store the value as given. Both constructors and readFrom route every field through
	 * them, so a check added here applies to all three paths.
	 */
	public void setVideo_codec(int video_codec) {
        this.video_codec = video_codec;
    }

	public void setVideo_width(int video_width) {
        this.video_width = video_width;
    }

	public void setVideo_height(int video_height) {
        this.video_height = video_height;
    }

	public void setVideo_fps(int video_fps) {
        this.video_fps = video_fps;
    }

	public void setVideo_bitrate(int video_bitrate) {
        this.video_bitrate = video_bitrate;
    }

	public void setAudio_codec(int audio_codec) {
        this.audio_codec = audio_codec;
    }

	public void setAudio_sampleFormat(int audio_sampleFormat) {
        this.audio_sampleFormat = audio_sampleFormat;
    }

	public void setAudio_sampleRate(int audio_sampleRate) {
        this.audio_sampleRate = audio_sampleRate;
    }

	public void setAudio_channels(int audio_channels) {
        this.audio_channels = audio_channels;
    }

	public void setAudio_sampleBits(int audio_sampleBits) {
        this.audio_sampleBits = audio_sampleBits;
    }

	public void setAudio_channelLayout(int audio_channelLayout) {
        this.audio_channelLayout = audio_channelLayout;
    }

	public void setAudio_audio_bitrate(int audio_audio_bitrate) {
        this.audio_audio_bitrate = audio_audio_bitrate;
    }

	public void setAudio_framesize(int audio_framesize) {
        this.audio_framesize = audio_framesize;
    }

	public void setAudio_compressLevel(int audio_compressLevel) {
        this.audio_compressLevel = audio_compressLevel;
    }

	public void setAudio_vbr(int audio_vbr) {
        this.audio_vbr = audio_vbr;
    }

	public void setAudio_timePerEncodedFrame(int audio_timePerEncodedFrame) {
        this.audio_timePerEncodedFrame = audio_timePerEncodedFrame;
    }

	public void setAudio_complexity(int audio_complexity) {
        this.audio_complexity = audio_complexity;
    }

	public void setAudio_profile(int audio_profile) {
        this.audio_profile = audio_profile;
    }

	public void setCursor_type(int cursor_type) {
        this.cursor_type = cursor_type;
    }

	public void setVideo_gop(int video_gop) {
        this.video_gop = video_gop;
    }

	public void setBit_flag(int bit_flag) {
        this.bit_flag = bit_flag;
    }

	public void setBitrate_level(int bitrate_level) {
        this.bitrate_level = bitrate_level;
    }

	public void setDisplay_width(int display_width) {
        this.display_width = display_width;
    }

	public void setDisplay_height(int display_height) {
        this.display_height = display_height;
    }

	/**
	 * Writes every field, including zeros, under tags 0 to 23 in declaration order. A new field
	 * needs a tag not used here, such as 24, in both this method and readFrom.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(video_codec, 0);
		_os.write(video_width, 1);
		_os.write(video_height, 2);
		_os.write(video_fps, 3);
		_os.write(video_bitrate, 4);
		// Tags 5 to 17 carry the audio_ fields in their declaration order.
		_os.write(audio_codec, 5);
		_os.write(audio_sampleFormat, 6);
		_os.write(audio_sampleRate, 7);
		_os.write(audio_channels, 8);
		_os.write(audio_sampleBits, 9);
		_os.write(audio_channelLayout, 10);
		_os.write(audio_audio_bitrate, 11);
		_os.write(audio_framesize, 12);
		_os.write(audio_compressLevel, 13);
		_os.write(audio_vbr, 14);
		_os.write(audio_timePerEncodedFrame, 15);
		_os.write(audio_complexity, 16);
		_os.write(audio_profile, 17);
		// Tags 18 to 23 carry the cursor, gop, flag, bitrate level and display fields.
		_os.write(cursor_type, 18);
		_os.write(video_gop, 19);
		_os.write(bit_flag, 20);
		_os.write(bitrate_level, 21);
		_os.write(display_width, 22);
		_os.write(display_height, 23);
	}

	/**
	 * Each read passes the current field value, which JCE returns when that optional tag is
	 * absent, so reading a partial stream into an existing instance merges rather than resets. For
	 * example, a stream carrying only tag 3 with value 60 sets video_fps to 60 and leaves the
	 * other twenty-three fields as they were.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		setVideo_codec(_is.read(video_codec, 0, false));
		setVideo_width(_is.read(video_width, 1, false));
		setVideo_height(_is.read(video_height, 2, false));
		setVideo_fps(_is.read(video_fps, 3, false));
		setVideo_bitrate(_is.read(video_bitrate, 4, false));
		setAudio_codec(_is.read(audio_codec, 5, false));
		setAudio_sampleFormat(_is.read(audio_sampleFormat, 6, false));
		setAudio_sampleRate(_is.read(audio_sampleRate, 7, false));
		setAudio_channels(_is.read(audio_channels, 8, false));
		setAudio_sampleBits(_is.read(audio_sampleBits, 9, false));
		setAudio_channelLayout(_is.read(audio_channelLayout, 10, false));
		setAudio_audio_bitrate(_is.read(audio_audio_bitrate, 11, false));
		setAudio_framesize(_is.read(audio_framesize, 12, false));
		setAudio_compressLevel(_is.read(audio_compressLevel, 13, false));
		setAudio_vbr(_is.read(audio_vbr, 14, false));
		setAudio_timePerEncodedFrame(_is.read(audio_timePerEncodedFrame, 15, false));
		setAudio_complexity(_is.read(audio_complexity, 16, false));
		setAudio_profile(_is.read(audio_profile, 17, false));
		setCursor_type(_is.read(cursor_type, 18, false));
		setVideo_gop(_is.read(video_gop, 19, false));
		setBit_flag(_is.read(bit_flag, 20, false));
		setBitrate_level(_is.read(bitrate_level, 21, false));
		setDisplay_width(_is.read(display_width, 22, false));
		// Tag 23 is the last one read, so any higher tags in the stream are left unread by this
		// method.
		setDisplay_height(_is.read(display_height, 23, false));
	}

	/**
	 * Appends each field under its name at the given nesting level through JceDisplayer, in the
	 * same order as the tags.
	 */
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(video_codec, "video_codec");
		_ds.display(video_width, "video_width");
		_ds.display(video_height, "video_height");
		_ds.display(video_fps, "video_fps");
		_ds.display(video_bitrate, "video_bitrate");
		_ds.display(audio_codec, "audio_codec");
		_ds.display(audio_sampleFormat, "audio_sampleFormat");
		_ds.display(audio_sampleRate, "audio_sampleRate");
		_ds.display(audio_channels, "audio_channels");
		_ds.display(audio_sampleBits, "audio_sampleBits");
		_ds.display(audio_channelLayout, "audio_channelLayout");
		_ds.display(audio_audio_bitrate, "audio_audio_bitrate");
		_ds.display(audio_framesize, "audio_framesize");
		_ds.display(audio_compressLevel, "audio_compressLevel");
		_ds.display(audio_vbr, "audio_vbr");
		_ds.display(audio_timePerEncodedFrame, "audio_timePerEncodedFrame");
		_ds.display(audio_complexity, "audio_complexity");
		_ds.display(audio_profile, "audio_profile");
		_ds.display(cursor_type, "cursor_type");
		_ds.display(video_gop, "video_gop");
		_ds.display(bit_flag, "bit_flag");
		_ds.display(bitrate_level, "bitrate_level");
		_ds.display(display_width, "display_width");
		// display_height is printed last, matching its final place in writeTo and readFrom.
		_ds.display(display_height, "display_height");
	}
}
