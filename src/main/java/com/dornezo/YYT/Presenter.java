/*
 * Carries five string fields describing a presenter and converts them to and from JCE tagged
 * binary form. writeTo emits nick through attendeeCount under tags 0 to 4, and readFrom reads the
 * same tags back in the same order. Unlike the other records here it has no parcel support, and
 * its hash code is constant.
 */
package com.dornezo.YYT;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class Presenter extends JceStruct implements Cloneable
{
    public String nick = "";
    public String uid = "";
    public String level = "";
    public String gender = "";
    public String attendeeCount = "";

    public Presenter()
    {
        // The setters receive the fields' own empty-string initializers, so a new instance starts
        // with every field empty.
        setNick(this.nick);
        setUid(uid);
        setLevel(level);
        setGender(gender);
        setAttendeeCount(attendeeCount);
    }
    
	public void setAttendeeCount(String attendeeCount) {
		this.attendeeCount = attendeeCount;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * Returns null when super.clone throws CloneNotSupportedException.
	 */
	public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }

	public void setLevel(String level) {
		this.level = level;
	}

	public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.nick, "nick");
        _ds.display(this.uid, "uid");
        _ds.display(this.level, "level");
        _ds.display(this.gender, "gender");
        _ds.display(this.attendeeCount, "attendeeCount");
    }

	public void setNick(String nick) {
		this.nick = nick;
	}

	/**
	 * Equal only for the exact Presenter class with all five strings matching via JceUtil.equals.
	 */
	public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (null == o)
            return false;
        if (Presenter.class != o.getClass())
            return false;
        Presenter t = (Presenter) o;
        return (JceUtil.equals(this.nick, t.nick)) && (JceUtil.equals(this.uid, t.uid)) && (JceUtil.equals(this.level, t.level)) && (JceUtil.equals(this.gender, t.gender)) && (JceUtil.equals(this.attendeeCount, t.attendeeCount));
    }

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * The exception is thrown and caught at once only to print a stack trace. Every instance then
	 * hashes to 0, which stays consistent with equals but puts all instances in one hash bucket.
	 */
	public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    public void readFrom(JceInputStream _is)
    {
        // Tags 0 to 4 are read as optional strings, in the order writeTo emits them.
        setNick( _is.readString(0, false));
        setUid(_is.readString(1, false));
        setLevel( _is.readString(2, false));
        setGender(_is.readString(3, false));
        setAttendeeCount(_is.readString(4, false));
    }

    public void writeTo(JceOutputStream _os)
    {
        // A null field is skipped, leaving its tag absent from the output; non-null fields,
        // including empty strings, are always written.
        if ( null != this.nick) {
            _os.write(this.nick, 0);
        }
        if ( null != this.uid) {
        	 _os.write(this.uid, 1);
        }
        if ( null != this.level) {
        	_os.write(this.level, 2);
        }
        if ( null != this.gender) {
        	_os.write(this.gender, 3);
        }
        if ( null != this.attendeeCount) {
        	_os.write(this.attendeeCount, 4);
        }
    }


}
