/*
 * Fans fragment lifecycle callbacks out to a list of registered ILifeCycle listeners. Each
 * dispatch method walks the list in order and passes its arguments through unchanged. Because the
 * list is copy-on-write, each loop works on a snapshot. A listener that registers or unregisters
 * itself from inside a callback does not break the running dispatch, and the change only shows up
 * on the next one.
 */
package com.dornezo.kkk.listframe.featuredispatcher;

import android.os.Bundle;
import android.view.View;

import com.raldavex.collections.ListEx;
import com.dornezo.kkk.listframe.ILifeCycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FragmentLifecycleDispatchHelper {

    /**
     * Copy-on-write, so every add or remove copies the array. That suits a short list of listeners
     * that is read far more often than it is changed.
     */
    public List<ILifeCycle> lifeCycles = new CopyOnWriteArrayList<>();

    public void dispatchCreate(Bundle bundle) {
        for (ILifeCycle iLifeCycle : lifeCycles) {
            iLifeCycle.onCreate(bundle);
        }
    }

    public void dispatchDestroy() {
        for (ILifeCycle iLifeCycle : lifeCycles) {
            iLifeCycle.onDestroy();
        }
    }

    public void dispatchDestroyView() {
        for (ILifeCycle iLifeCycle : lifeCycles) {
            iLifeCycle.onDestroyView();
        }
    }

    public void dispatchInvisibleToUser() {
        for (ILifeCycle iLifeCycle : lifeCycles) {
            iLifeCycle.onInVisibleToUser();
        }
    }

    public void dispatchPause() {
        for (ILifeCycle iLifeCycle : lifeCycles) {
            iLifeCycle.onPause();
        }
    }

    /**
     * The bundle and tag reach every listener as given, so all listeners share the same Bundle
     * instance.
     */
    public void dispatchRestoreInstanceState(Bundle bundle, String tag) {
        for (ILifeCycle iLifeCycle : lifeCycles) {
            iLifeCycle.onRestoreInstanceState(bundle, tag);
        }
    }

    public void dispatchResume() {
        for (ILifeCycle iLifeCycle : lifeCycles) {
            iLifeCycle.onResume();
        }
    }

    public void dispatchSaveInstanceState(Bundle bundle, String tag) {
        for (ILifeCycle iLifeCycle : lifeCycles) {
            iLifeCycle.onSaveInstanceState(bundle, tag);
        }
    }

    public void dispatchStart() {
        for (ILifeCycle iLifeCycle : lifeCycles) {
            iLifeCycle.onStart();
        }
    }

    public void dispatchStop() {
        for (ILifeCycle iLifeCycle : lifeCycles) {
            iLifeCycle.onStop();
        }
    }

    /**
     * The same view, bundle and tag go to each listener in registration order.
     */
    public void dispatchViewCreated(View view, Bundle bundle, String tag) {
        for (ILifeCycle iLifeCycle : lifeCycles) {
            iLifeCycle.onViewCreated(view, bundle, tag);
        }
    }

    public void dispatchVisibleToUser() {
        for (ILifeCycle iLifeCycle : lifeCycles) {
            iLifeCycle.onVisibleToUser();
        }
    }

    /**
     * A null listener is dropped here, so the dispatch loops never call through a null element.
     */
    public void addLifeCycle(ILifeCycle lifeCycle) {
        if (lifeCycle == null) {
            return;
        }

        ListEx.add(lifeCycles, lifeCycle);
    }

    public void removeLifeCycle(ILifeCycle lifeCycle) {
        ListEx.remove(lifeCycles, lifeCycle);
    }
}
