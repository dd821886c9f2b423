/*
 * Hosts a single fragment whose class the launching intent names. A Class extra "fragment_class"
 * takes precedence over a string extra "fragment_class_name". The same class name serves as the
 * fragment tag, and activity results are also passed to the share helper.
 */
package com.torletra.cloudgame.activity;

import android.app.Fragment;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.duowan.ark.util.KLog;
import com.brisaria.social.share.HYShareHelper;

@Route(path = "/ui/singleFragment")
public class SingleFragmentActivity extends BaseSingleFragmentActivity {

    private static final String TAG = "SingleFragmentActivity";

    @Override
    public Fragment createFragment(Intent intent) {
        Fragment fragment = null;
        try {
            // If instantiation fails, for example with an empty name when neither extra is
            // present, the error is logged and null is returned.
            fragment = Fragment.instantiate(this, getFragmentClassName(), intent.getExtras());
        } catch (Exception e) {
            KLog.errorException(TAG, e);
        }
        return fragment;
    }

    public final String getFragmentClassName() {
        Intent intent = getIntent();
        if (intent != null) {
            // The "fragment_class" extra must hold a Class object for this cast to succeed.
            Class<?> fragmentClass = (Class<?>) intent.getSerializableExtra("fragment_class");
            if (fragmentClass != null) {
                return fragmentClass.getName();
            }
            String fragmentClassName = intent.getStringExtra("fragment_class_name");
            if (fragmentClassName != null) {
                return fragmentClassName;
            }
        }
        return "";
    }
    @Override
    public String getFragmentTag() {
        return getFragmentClassName();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base handling so share flows started from this screen receive their
        // results.
        HYShareHelper.onShareActivityResult(this, requestCode, resultCode, data);
    }
}
