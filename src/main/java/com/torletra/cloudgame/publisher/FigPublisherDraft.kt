/*
 * Holds a publish draft (text, tags, pictures and reply target) as a Serializable data class. Its
 * private fields are reached through explicit getters and setters. The extension properties at the
 * end of the file expose those accessors as Kotlin properties. Each picture draft keeps a URL plus
 * a separate put URL that starts empty.
 */
package com.torletra.cloudgame.publisher

import java.io.Serializable

/**
 * As a data class, equals, hashCode and copy cover all eight constructor fields, private ones
 * included.
 */
data class FigPublisherDraft(
        private val mId: String,
        private val mTemporaryId: String,
        private var mContent: String,
        private val mTags: ArrayList<String>?,
        private var mPictures: ArrayList<FigPublisherPicDraft>? = null,
        private val mReplyId: String? = null,
        private var mReplyUid: Long = 0L,
        private var mNickname: String? = null) : Serializable, Cloneable {

    class FigPublisherPicDraft(private var mUrl: String) : Serializable {
        /**
         * Empty until setPutUrl is called. It is outside the constructor, so toString below leaves
         * it out.
         */
        private var mPutUrl: String = ""

        fun getPutUrl(): String {
            return mPutUrl
        }

        fun getUrl(): String {
            return mUrl
        }

        fun setPutUrl(url: String) {
            mPutUrl = url
        }

        fun setUrl(url: String) {
            mUrl = url
        }

        override fun toString(): String {
            return "FigPublisherPicDraft(mUrl='$mUrl')"
        }
    }

    /**
     * super.clone is shallow. The copy shares the same tag and picture lists, so editing a list
     * through the clone also changes the original.
     */
    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }

    fun getContent(): String {
        return mContent
    }

    fun getId(): String {
        return mId
    }

    fun getPictures(): ArrayList<FigPublisherPicDraft>? {
        return mPictures
    }

    fun getReplyId(): String? {
        return mReplyId
    }

    fun getReplyNickname(): String? {
        return mNickname
    }

    fun getReplyUid(): Long {
        return mReplyUid
    }

    fun getTags(): ArrayList<String>? {
        return mTags
    }

    fun getTemporaryId(): String {
        return mTemporaryId
    }

    fun setContent(content: String) {
        mContent = content
    }

    fun setPictures(pictures: ArrayList<FigPublisherPicDraft>?) {
        mPictures = pictures
    }

    fun setReplyNickname(nickname: String?) {
        mNickname = nickname
    }

    fun setReplyUid(uid: Long) {
        mReplyUid = uid
    }

    /**
     * Replaces the generated toString and leaves out the temporary id and all reply fields.
     */
    override fun toString(): String {
        return "FigPublisherDraft(mId='$mId', mContent='$mContent', mTags=$mTags, mPictures=$mPictures)"
    }
}

// The publisher's own files read a draft's fields as properties; they are its getters and setters.
val FigPublisherDraft.id: String get() = getId()
var FigPublisherDraft.content: String
    get() = getContent()
    set(value) = setContent(value)
val FigPublisherDraft.tags: ArrayList<String>? get() = getTags()
/**
 * Setting this replaces the whole list reference instead of copying the items.
 */
var FigPublisherDraft.pictures: ArrayList<FigPublisherDraft.FigPublisherPicDraft>?
    get() = getPictures()
    set(value) = setPictures(value)
val FigPublisherDraft.replyId: String? get() = getReplyId()
var FigPublisherDraft.replyUid: Long
    get() = getReplyUid()
    set(value) = setReplyUid(value)
var FigPublisherDraft.replyNickname: String?
    get() = getReplyNickname()
    set(value) = setReplyNickname(value)
/**
 * Only the URL gets a property, while the put URL stays behind getPutUrl and setPutUrl.
 */
val FigPublisherDraft.FigPublisherPicDraft.url: String get() = getUrl()
