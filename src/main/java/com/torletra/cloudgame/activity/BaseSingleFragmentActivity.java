package com.torletra.cloudgame.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

/**
 * Page that hosts one platform fragment, made by the subclass from the launching intent and kept
 * under its tag, so a recreated page reuses the restored fragment.
 */
public abstract class BaseSingleFragmentActivity extends FigBaseActivity {

    public abstract Fragment createFragment(Intent intent);

    public abstract String getFragmentTag();

    /**
     * A null fragment (the subclass could not make one) finishes the page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getFragmentManager().findFragmentByTag(getFragmentTag()) != null) {
            return;
        }
        Fragment fragment = createFragment(getIntent());
        if (fragment == null) {
            finish();
            return;
        }
        getFragmentManager().beginTransaction().add(android.R.id.content, fragment, getFragmentTag()).commit();
    }
}
