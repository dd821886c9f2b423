/*
 * Fragment counterpart of the activity holder: objects are stored under integer ids in static maps
 * and released when the fragment detaches. bindToFragment lists the id under the fragment and, on
 * the first bind, attaches a headless child fragment whose onDetach clears that parent's ids from
 * objects. takeObject removes and returns an object once.
 */
package com.dornezo.biz.util.image.listener;

import android.app.Fragment;
import android.app.FragmentManager;

import com.torletra.applibrary.DSArkValue;
import com.duowan.ark.util.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * description : 将对象绑定到 fragment 的生命周期，fragment detach 时释放
 */
public class FragmentLifeCycleObjectHolder {

    /**
     * Maps each fragment to its bound ids; the fragment is held strongly until the child
     * listener's onDetach removes its entry.
     */
    public static Map<Fragment, List<Integer>> fragmentListeners = new HashMap<>();
    public static Map<Integer, Object> objects = new HashMap<>();
    public static AtomicInteger idGenerator = new AtomicInteger(0);

    public static Map<Fragment, List<Integer>> getFragmentListeners() {
        return fragmentListeners;
    }

    public static Map<Integer, Object> getObjects() {
        return objects;
    }

    public static int bindToFragment(Fragment fragment, Object object) {
        if (object == null) {
            return -1;
        }
        // Ids start at 1 and are used up even when the bind is refused below.
        int id = idGenerator.incrementAndGet();

        if (fragment != null) {
            // A detached or removed fragment would never fire the cleanup, so the
            // bind is refused with -1.
            if(fragment.isDetached() || fragment.isRemoving()){
                KLog.error("FragmentLifeCycleObjectHolder", "try bind listener with destroyed activity " + fragment);
                return -1;
            }

            synchronized (FragmentLifeCycleObjectHolder.class) {
                List<Integer> list = fragmentListeners.get(fragment);
                if (list == null) { // 第一次添加
                    list = new ArrayList<>();
                    fragmentListeners.put(fragment, list);

                    // add a child fragment that releases the objects when the fragment is detached
                    addLifeCycleListener(fragment);

                }
                list.add(id);
            }
        } else {
            // Without a fragment the object stays until takeObject removes it; debug builds log
            // the caller's stack.
            logStackTrace();
        }

        synchronized (FragmentLifeCycleObjectHolder.class) {
            objects.put(id, object);
        }
        return id;
    }

    /**
     * The tag lookup keeps at most one listener child per fragment. commitAllowingStateLoss lets
     * the add go ahead even after state has been saved, and the commit is carried out later, not
     * at once.
     */
    public static void addLifeCycleListener(Fragment fragment) {
        if (fragment != null && !fragment.isDetached()) {
            FragmentManager fm = fragment.getChildFragmentManager();
            if ( fm != null && fm.findFragmentByTag("FragmentLifeCycleObjectHolder") == null) {
                fm.beginTransaction()
                        .add(new FragmentLifeCycleListener(), "FragmentLifeCycleObjectHolder")
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * Removes the entry as it reads it: a repeated id, an id freed by onDetach, or -1 returns
     * null.
     */
    public static synchronized Object takeObject(int id) {
        return objects.remove(id);
    }

    public static void logStackTrace() {
        if (!DSArkValue.isDebugMode()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();

        int count = 0;
        for (StackTraceElement ste : stackTraces) {
            if (count++ < 2) {
                continue;
            }

            builder.append(ste.toString()).append("\n");
        }

        KLog.errorFormatted("FragmentLifeCycleObjectHolder", "try add object with null fragment, stacktraces : \n %s", builder.toString());
    }

    /**
     * Headless child fragment; because it sits in the bound fragment's child manager, it detaches
     * when that parent does.
     */
    public static class FragmentLifeCycleListener extends Fragment {

        @Override
        public void onDetach() {
            synchronized (FragmentLifeCycleObjectHolder.class) {

                // getParentFragment returns the fragment that was bound, which is the key used in
                // fragmentListeners; its ids are cleared before super.onDetach runs.
                List<Integer> list = getFragmentListeners().remove(getParentFragment());
                if (list != null) {
                    for (Integer id : list) {
                        getObjects().remove(id);
                    }
                }
            }
            super.onDetach();
        }
    }
}
