package com.duowan.ark.bind;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A value that tells its observers and its bound views when it changes. Observers are called on the
 * thread that changed the value; bound views get their ViewBinder.bindView on the main thread.
 */
public class DependencyProperty<T> {

    public interface Observer<T> {
        void onChanged(T value);
    }

    /**
     * The bindable side of a property: the targets bound to it, each with its binder.
     */
    public static class Entity<T> {
        private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

        private final DependencyProperty<T> mProperty;
        private final Map<Object, ViewBinder> mBinders = new LinkedHashMap<>();

        Entity(DependencyProperty<T> property) {
            mProperty = property;
        }

        /**
         * Binding shows the current value at once.
         */
        void bind(Object target, ViewBinder binder) {
            synchronized (this) {
                mBinders.put(target, binder);
            }
            deliver(target, binder, mProperty.get());
        }

        synchronized void unbind(Object target) {
            mBinders.remove(target);
        }

        void notifyBinders(T value) {
            List<Map.Entry<Object, ViewBinder>> binders;
            synchronized (this) {
                binders = new ArrayList<>(mBinders.entrySet());
            }
            for (Map.Entry<Object, ViewBinder> entry : binders) {
                deliver(entry.getKey(), entry.getValue(), value);
            }
        }

        private void deliver(final Object target, final ViewBinder binder, final T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                binder.bindView(target, value);
                return;
            }
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Skipped when the target was unbound or bound anew before this ran.
                    synchronized (Entity.this) {
                        if (mBinders.get(target) != binder) {
                            return;
                        }
                    }
                    binder.bindView(target, mProperty.get());
                }
            });
        }
    }

    private final T mDefaultValue;
    private T mValue;
    private final Entity<T> mEntity = new Entity<>(this);
    private final List<Observer<T>> mObservers = new CopyOnWriteArrayList<>();
    private boolean mPaused;
    private boolean mChangedWhilePaused;

    public DependencyProperty(T defaultValue) {
        mDefaultValue = defaultValue;
        mValue = defaultValue;
    }

    public synchronized T get() {
        return mValue;
    }

    /**
     * A value equal to the current one changes nothing and tells nobody.
     */
    public void set(T value) {
        synchronized (this) {
            if (!isValueChanged(value)) {
                return;
            }
            mValue = value;
        }
        notifyChanged();
    }

    public boolean isValueChanged(T value) {
        T current = get();
        return current == null ? value != null : !current.equals(value);
    }

    public void reset() {
        set(mDefaultValue);
    }

    public boolean isDefault() {
        T current = get();
        return current == null ? mDefaultValue == null : current.equals(mDefaultValue);
    }

    /**
     * Tells observers and bound views the current value again, e.g. after the value was changed in
     * place.
     */
    public void notifyChanged() {
        T value;
        synchronized (this) {
            if (mPaused) {
                mChangedWhilePaused = true;
                return;
            }
            value = mValue;
        }
        for (Observer<T> observer : mObservers) {
            observer.onChanged(value);
        }
        mEntity.notifyBinders(value);
    }

    /**
     * While paused, changes are kept but nobody is told; resume tells the value once if it changed.
     */
    public void pause() {
        synchronized (this) {
            mPaused = true;
        }
    }

    public void resume() {
        boolean changed;
        synchronized (this) {
            mPaused = false;
            changed = mChangedWhilePaused;
            mChangedWhilePaused = false;
        }
        if (changed) {
            notifyChanged();
        }
    }

    public void addObserver(Observer<T> observer) {
        mObservers.add(observer);
    }

    public void removeObserver(Observer<T> observer) {
        mObservers.remove(observer);
    }

    public Entity<T> getEntity() {
        return mEntity;
    }

    public DependencyProperty<T> getDependencyProperty() {
        return this;
    }
}
