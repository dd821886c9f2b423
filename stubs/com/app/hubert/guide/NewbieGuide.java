package com.app.hubert.guide;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.core.Builder;

/**
 * Stand-in for the NewbieGuide library (com.app.hubert, not served): a guide over an activity, one
 * page at a time, each page a dimmed overlay with highlighted areas and a hint placed beside them.
 * Only the members the app calls, under the short names its code uses.
 */
public class NewbieGuide {
    /** A guide shown over the fragment's activity. */
    public static Builder a(Fragment fragment) {
        return new Builder(fragment.getActivity());
    }
}
