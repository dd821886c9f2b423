/*
 * Offers static bind and unbind calls that hand an object, together with the entity held by a
 * DependencyProperty, to one BindingManager shared by every caller in the process.
 */
package com.torletra.cloudgame.gamingroom.impl.utils;

import com.duowan.ark.bind.BindingManager;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;

public class DependencyUtil {
    public static BindingManager bindingManager = new BindingManager();

    public static void bind(Object object, DependencyProperty dependencyProperty, ViewBinder viewBinder) {
        bindingManager.bind(object, dependencyProperty.getEntity(), viewBinder);
    }

    public static void unbind(Object object, DependencyProperty dependencyProperty) {
        bindingManager.unbind(object, dependencyProperty.getEntity());
    }
}
