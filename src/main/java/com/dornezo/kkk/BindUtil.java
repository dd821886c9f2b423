/*
 * Attaches and detaches ViewBinder bindings on dependency properties. Each one goes to the
 * lifecycle manager that owns the target when one is found, and to a shared static BindingManager
 * otherwise. Both bind and unbind resolve the owner again through findLifeCycleManager, so an
 * unbind reaches the manager holding the binding only while the target resolves the same way. The
 * DependencyProperty overloads just pass getEntity().
 */
package com.dornezo.kkk;

import android.app.Activity;
import android.view.View;

import com.duowan.ark.bind.BindingManager;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.ui.BaseActivity;
import com.duowan.ark.ui.BaseFragment;
import com.duowan.ark.ui.LifeCycleHolder;
import com.duowan.ark.ui.LifeCycleManager;
import com.dornezo.biz.util.AppUtils;

public class BindUtil {

    public static BindingManager bindingManager = new BindingManager();

    public static void bind(Object target, DependencyProperty.Entity property, ViewBinder binder) {
        LifeCycleManager lifeCycleManager = findLifeCycleManager(target);
        if (lifeCycleManager != null) {
            lifeCycleManager.bind(target, property, binder);
        } else {
            bindingManager.bind(target, property, binder);
        }
    }

    public static void bind(Object target, DependencyProperty property, ViewBinder binder){
        BindUtil.bind(target, property.getEntity(), binder);
    }

    public static void unbind(Object target, DependencyProperty.Entity property) {
        LifeCycleManager lifeCycleManager = findLifeCycleManager(target);
        if (lifeCycleManager != null) {
            lifeCycleManager.unbind(target, property);
        } else {
            bindingManager.unbind(target, property);
        }
    }


    public static void unbind(Object target, DependencyProperty property) {
        BindUtil.unbind(target, property.getEntity());
    }
    /**
     * 查找对象所属的生命周期管理器，找不到时返回 null
     */
    public static LifeCycleManager findLifeCycleManager(Object object) {
        // Checks run in this order, so a View is judged only by its context's activity. If that
        // activity is not a BaseActivity the result is null, even when the view is also a
        // LifeCycleHolder.
        if (object instanceof View) {
            Activity ownerActivity = AppUtils.getActivity(((View)object).getContext());
            if (ownerActivity instanceof BaseActivity) {
                return ((BaseActivity)ownerActivity).getLifeCycleManager();
            }
        } else if (object instanceof BaseFragment) {
            return ((BaseFragment)object).getLifeCycleManager();
        } else if (object instanceof BaseActivity) {
            return ((BaseActivity)object).getLifeCycleManager();
        } else if (object instanceof LifeCycleHolder) {
            return ((LifeCycleHolder)object).getLifeCycleManager();
        }
        return null;
    }
}
