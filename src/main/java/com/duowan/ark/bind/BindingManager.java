package com.duowan.ark.bind;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the bindings made through it, so an owner can drop them all at once.
 */
public class BindingManager {

    private final List<Object[]> mBindings = new ArrayList<>();

    public synchronized void bind(Object target, DependencyProperty.Entity entity, ViewBinder binder) {
        unbind(target, entity);
        mBindings.add(new Object[]{target, entity});
        entity.bind(target, binder);
    }

    public synchronized void unbind(Object target, DependencyProperty.Entity entity) {
        for (int i = mBindings.size() - 1; i >= 0; i--) {
            Object[] binding = mBindings.get(i);
            if (binding[0] == target && binding[1] == entity) {
                mBindings.remove(i);
            }
        }
        entity.unbind(target);
    }

    public synchronized void unbindAll() {
        for (Object[] binding : mBindings) {
            ((DependencyProperty.Entity) binding[1]).unbind(binding[0]);
        }
        mBindings.clear();
    }
}
