/*
 * Wraps either a Context or a framework Fragment as the source of a navigation, and records which
 * one it holds. Callers can then check isFragment and take either the fragment path or the context
 * path.
 */
package com.draviria.krouter;

import android.app.Fragment;
import android.content.Context;

public class SourceWrapper {

    public Context context;
    public Fragment fragment;

    public enum SouceType {
        CONTEXT, FRAGMENT
    }

    public SouceType type;

    public SourceWrapper(Context context) {
        this.context = context;
        this.type = SouceType.CONTEXT;
    }

    /**
     * Leaves context null until getContext resolves it from the fragment.
     */
    public SourceWrapper(Fragment fragment) {
        this.fragment = fragment;
        this.type = SouceType.FRAGMENT;
    }


    /**
     * For a fragment source, the context comes from the fragment's current activity and is cached
     * in the field, so it can be null before the fragment is attached or after it is detached.
     * Otherwise the stored context is returned.
     */
    public Context getContext() {
        if (this.getType() == SouceType.FRAGMENT && this.getFragment() != null) {
            context = this.getFragment().getActivity();
            return this.getFragment().getActivity();
        }
        return context;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public SouceType getType() {
        return type;
    }

    public boolean isFragment() {
        return this.type == SouceType.FRAGMENT;
    }

    public void setContext(Context context) {
        this.context = context;
    }


}
