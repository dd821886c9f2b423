/*
 * Adapts an Activity to the shared UI helper: it sets the activity's layout from the id a
 * BaseActivity reports, runs the inherited field setup, logs how long that took, and turns the
 * toolbar home item into a back press.
 */
package com.duowan.ark.ui;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.MenuItem;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

@Deprecated
public class ActivityHelper extends UiHelper<Activity> {

    public ActivityHelper(Activity t) {
        super(t);
    }

    @Override
    public Object getHost() {
        return host;
    }

    @Override
    public FragmentManager getFragmentManager2() {
        return host.getFragmentManager();
    }

    public void initContentView(Bundle savedInstanceState) {
        final long now = System.currentTimeMillis();
        if (host instanceof BaseActivity) {
            int cId = ((BaseActivity) host).getContentViewId();
            // Zero means the class has no layout annotation, so the activity keeps whatever
            // content it sets itself.
            if (cId != 0) {
                host.setContentView(cId);
            }
        }

        initFields(Activity.class.getName());
        KLog.infoMessage(Activity.class.getName() + "ActivityHelper timeMark: " + (System.currentTimeMillis() - now));
    }

    public boolean handleHomeSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                try {
                    host.onBackPressed();
                } catch (Exception e) {
                    ArkUtils.logError(e, "onOptionsItemSelected crashed");
                    host.finish();
                }
                return true;
        }

        return false;
    }
}
