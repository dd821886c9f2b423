/*
 * Hosts widgets inside an AppCompat activity by tying a WidgetController to the activity
 * lifecycle. The controller is attached and saved widget records are restored in onCreate before
 * the superclass runs. The records are stored under WIDGETS_TAG in onSaveInstanceState, and
 * restored widgets are put back into their containers in onStart, once a content view exists for
 * container lookups.
 */
package com.dallevex.android.support.widget;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class SupportWidgetActivity extends AppCompatActivity {

    public static final String WIDGETS_TAG = "android:huya:widgets";

    /**
     * Resolves container ids through the activity's own view hierarchy, so lookups return null
     * until a content view has been set.
     */
    public class HostCallback extends WidgetHostCallback<SupportWidgetActivity> {
        public HostCallback() {
            super(SupportWidgetActivity.this);
        }

        @Override
        @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
        public <V extends View> V findViewById(@IdRes int id) {
            return SupportWidgetActivity.this.findViewById(id);
        }
    }

    /**
     * Built during field initialisation, with its manager taken from the HostCallback; attach must
     * run once before the other controller calls.
     */
    public WidgetController mWidgetController = WidgetController.create(new HostCallback());

    @Nullable
    public WidgetManager getWidgetManager() {
        return mWidgetController.getWidgetManager();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Attaching first gives the manager its host callback, whose context restoreState uses to
        // set the class loader on saved bundles.
        mWidgetController.attach();
        if (savedInstanceState != null) {
            Parcelable parcelable = savedInstanceState.getParcelable(WIDGETS_TAG);
            mWidgetController.restoreState(parcelable);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Parcelable parcelable = mWidgetController.saveState();
        if (parcelable != null) {
            outState.putParcelable(WIDGETS_TAG, parcelable);
        }
    }

    @Override
    public void onStart() {
        // By onStart a subclass's onCreate has set the content view, so findViewById can resolve
        // each restored widget's containerId.
        mWidgetController.restoreWidgets();
        super.onStart();
    }
}
