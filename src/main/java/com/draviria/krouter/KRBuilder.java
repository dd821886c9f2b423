/*
 * Collects everything one navigation needs: a target Uri, a Bundle of extras, intent flags,
 * animations, optional start options and a map of params that KRouter resolves to classes. The
 * chainable put and set methods fill it. The navigate methods wrap the caller in a SourceWrapper
 * and hand the builder to KRouter.getInstance().navigate, which reads it back through the getters.
 * Being Parcelable, a built request can be written into a Parcel and rebuilt through CREATOR.
 */
package com.draviria.krouter;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;

public class KRBuilder implements Parcelable {
    /**
     * Empty means a page route. KRouter.parseHyAction overwrites this from the uri's hyaction
     * query parameter on every navigate, so a value set here beforehand is replaced.
     */
    public String hyAction = "";

    @Retention(RetentionPolicy.SOURCE)
    public @interface FlagInt {
    }

    public Uri uri;
    // 打开页面的参数信息
    public Bundle bundle;
    // Activity启动的flags
    public int flags = -1;
    // 跳转超时设置，默认300
    public int timeout = 300;
    public Bundle optionsCompat;
    // 需要按路由解析为Class的参数
    public HashMap<String, String> params;

    /**
     * -1 means unset; the transition is applied only when both values differ from -1 and the
     * source context is an Activity.
     */
    public int enterAnim = -1;
    public int exitAnim = -1;

    public KRBuilder(Uri uri) {
        this(uri, null);
    }

    public KRBuilder(Uri uri, Bundle b) {
        setUri(uri);
        // Either public constructor leaves bundle non-null, so the put methods write without
        // checks; the class loader lets custom Parcelable values be unmarshalled later.
        bundle = b == null ? new Bundle(KRBuilder.class.getClassLoader()) : b;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; hyAction is not in the parcel
     * and stays empty until navigate derives it from the uri.
     */
    public KRBuilder(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        bundle = in.readBundle(KRBuilder.class.getClassLoader());
        flags = in.readInt();
        timeout = in.readInt();
        optionsCompat = in.readBundle();
        enterAnim = in.readInt();
        exitAnim = in.readInt();
        params = (HashMap<String, String>) in.readSerializable();
    }

    /**
     * Wrapping the Fragment lets KRouter.startActivity deliver the result to the fragment when
     * requestCode is not REQUEST_CODE_DEFAULT.
     */
    public void navigateFromFragment(Fragment fragment, int requestCode, INavigateCallback callback) {
        SourceWrapper sourceWrapper = new SourceWrapper(fragment);
        KRouter.getInstance().navigate(sourceWrapper, this, requestCode, callback);
    }

    public void navigate(Context context) {
        // REQUEST_CODE_DEFAULT makes KRouter.startActivity do a plain start rather than a
        // start-for-result.
        navigateForResult(context, KRouter.REQUEST_CODE_DEFAULT);
    }

    public void navigateForResult(Context context, int requestCode) {
        navigateWithCallback(context, requestCode, null);
    }

    public void navigateWithCallback(Context context, int requestCode, INavigateCallback callback) {
        SourceWrapper sourceWrapper = new SourceWrapper(context);
        KRouter.getInstance().navigate(sourceWrapper, this, requestCode, callback);
    }

    public void setHyAction(String hyAction) {
        this.hyAction = hyAction;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public KRBuilder putBoolean(@Nullable String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public KRBuilder putAll(Bundle bundle) {
        this.bundle.putAll(bundle);
        return this;
    }

    public KRBuilder putParam(String key, String value) {
        // Created on first use, so getParams returns null while no param was added; KRouter later
        // resolves each value to a Class and stores it in the bundle under the same key.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
        return this;
    }

    /**
     * Replaces any earlier flags rather than combining with them; passing -1 returns to the
     * no-flags state.
     */
    public KRBuilder setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public KRBuilder putInt(@Nullable String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public KRBuilder putLong(@Nullable String key, long value) {
        bundle.putLong(key, value);
        return this;
    }

    @Override
    public String toString() {
        // hyAction and params are left out; the default Object.toString of this builder follows on
        // a new line.
        return "KRouterInfo{" +
                "uri=" + uri +
                ", bundle=" + bundle +
                ", flags=" + flags +
                ", timeout=" + timeout +
                ", optionsCompat=" + optionsCompat +
                ", enterAnim=" + enterAnim +
                ", exitAnim=" + exitAnim +
                '}' + "\n" +
                super.toString();
    }

    public KRBuilder putParcelable(@Nullable String key, @Nullable Parcelable value) {
        bundle.putParcelable(key, value);
        return this;
    }

    public KRBuilder putString(@Nullable String key, @Nullable String value) {
        bundle.putString(key, value);
        return this;
    }

    public KRBuilder putStringArrayList(@Nullable String key, @Nullable ArrayList<String> value) {
        bundle.putStringArrayList(key, value);
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order of the Parcel constructor, so both must change
        // together; the flags argument is the Parcelable write flag, not the this.flags field.
        dest.writeParcelable(uri, flags);
        dest.writeBundle(bundle);
        dest.writeInt(this.flags);
        dest.writeInt(timeout);
        dest.writeBundle(optionsCompat);
        dest.writeInt(enterAnim);
        dest.writeInt(exitAnim);
        dest.writeSerializable(params);
    }

    public KRBuilder setAnimations(
            int enterAnim,
            int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public HashMap<String, String> getParams() {
        return params;
    }


    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public int getFlags() {
        return flags;
    }

    public String getHyAction() {
        return hyAction;
    }

    public Bundle getOptionsCompat() {
        return optionsCompat;
    }

    public Uri getUri() {
        return uri;
    }

    public static final Creator<KRBuilder> CREATOR = new Creator<KRBuilder>() {
        @Override
        public KRBuilder createFromParcel(Parcel in) {
            return new KRBuilder(in);
        }

        @Override
        public KRBuilder[] newArray(int size) {
            return new KRBuilder[size];
        }
    };
}
