package com.duowan.ark.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.ui.annotation.IAHelper;

/**
 * Inflates a BaseFragment's annotated layout and fills its ArkView and fragment fields.
 */
public class FragmentHelper extends UiHelper<Fragment> {

    public FragmentHelper(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Object getHost() {
        return host;
    }

    @Override
    public FragmentManager getFragmentManager2() {
        return host.getFragmentManager();
    }

    /**
     * Returns null when the fragment names no layout.
     */
    public View inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = host instanceof BaseFragment ? ((BaseFragment) host).getContentViewId() : 0;
        if (layoutId == 0) {
            return null;
        }
        View view = inflater.inflate(layoutId, container, false);
        IAHelper.injectFieldsUpTo(host, view, BaseFragment.class.getName());
        return view;
    }
}
