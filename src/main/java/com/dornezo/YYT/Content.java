/*
 * Final message holding three strings, game id, game name and title, at JCE tags 0, 1 and 2. Each
 * string defaults to empty, and writeTo emits a tag only when its field is non-null. readFrom
 * reads each tag with readString. equals compares all three strings, while hashCode returns 0 for
 * every instance after printing a stack trace.
 */
package com.dornezo.YYT;

public final class Content extends com.duowan.taf.jce.JceStruct implements Cloneable {

    public String gameId = "";
    public String gameName = "";
    public String title = "";

    public Content() {
	this.setGameId(this.gameId);
	this.setGameName(this.gameName);
	this.setTitle(this.title);
    }

    public void setGameId(String gameId) {
	this.gameId = gameId;
    }

    public void setGameName(String gameName) {
	this.gameName = gameName;
    }

    @Override
    public Object clone() {
	Object o = null;
	try {
	    o = super.clone();
	} catch (CloneNotSupportedException e) {
	}
	return o;
    }

    public void setTitle(String title) {
	this.title = title;
    }

    @Override
    public void display(StringBuilder sb, int level) {
	com.duowan.taf.jce.JceDisplayer _os_ = new com.duowan.taf.jce.JceDisplayer(sb, level);
	_os_.display(this.gameId, "gameId");
	_os_.display(this.gameName, "gameName");
	_os_.display(this.title, "title");
    }

    @Override
    public boolean equals(Object o) {
	if (this == o) {
	    return true;
	}

	if (null == o) {
	    return false;
	}

	// This compares the runtime classes; since the class is final, it amounts to an exact Content
	// check.
	if (this.getClass() != o.getClass()) {
	    return false;
	}

	Content that = (Content) o;

	return (
		com.duowan.taf.jce.JceUtil.equals(this.gameId, that.gameId)
			&& com.duowan.taf.jce.JceUtil.equals(this.gameName, that.gameName)
			&& com.duowan.taf.jce.JceUtil.equals(this.title, that.title)
		);
    }

    @Override
    public int hashCode() {
	try {
	    throw new Exception("Need define key first!");
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
	return 0;
    }

    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream _is_) {

	// Each field takes whatever readString returns for its tag; tags 0 to 2 mirror writeTo.
	this.setGameId(_is_.readString(0, false));
	this.setGameName(_is_.readString(1, false));
	this.setTitle(_is_.readString(2, false));
    }

    @Override
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os_) {
	if (this.gameId != null) {
	    _os_.write(this.gameId, 0);
	}

	if (this.gameName != null) {
	    _os_.write(this.gameName, 1);
	}

	if (this.title != null) {
	    _os_.write(this.title, 2);
	}
    }
}
