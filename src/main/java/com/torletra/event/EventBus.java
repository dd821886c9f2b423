package com.torletra.event;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Publish/subscribe bus. A subscriber's public methods annotated with {@link Subscribe} get every
 * posted event whose class is, extends or implements the method's parameter type, on the thread
 * that {@link Subscribe#threadMode()} names.
 */
public class EventBus {
    private static final String TAG = "EventBus";

    private static volatile EventBus defaultInstance;

    private final Map<Class<?>, CopyOnWriteArrayList<Subscription>> subscriptionsByEventType = new HashMap<>();
    private final Map<Object, List<Subscription>> subscriptionsBySubscriber = new HashMap<>();
    private final Map<Class<?>, List<Class<?>>> eventTypesCache = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BackgroundPoster backgroundPoster = new BackgroundPoster(this);
    private final AsyncPoster asyncPoster = new AsyncPoster(this);
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * Throws EventBusException when the subscriber is already registered or has no subscriber method.
     */
    public synchronized void register(Object subscriber) {
        if (subscriptionsBySubscriber.containsKey(subscriber)) {
            throw new EventBusException("Subscriber " + subscriber.getClass() + " already registered");
        }
        List<Subscription> subscriptions = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> clazz = subscriber.getClass(); clazz != null && !isSystemClass(clazz); clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null) {
                    continue;
                }
                Class<?>[] types = method.getParameterTypes();
                if (types.length != 1 || !Modifier.isPublic(method.getModifiers()) || Modifier.isStatic(method.getModifiers())) {
                    throw new EventBusException("@Subscribe method " + method + " must be public, non-static and have one parameter");
                }
                // An override in a subclass was seen first and stands for this one.
                if (seen.add(method.getName() + '>' + types[0].getName())) {
                    method.setAccessible(true);
                    subscriptions.add(new Subscription(subscriber, method, subscribe.threadMode()));
                }
            }
        }
        if (subscriptions.isEmpty()) {
            throw new EventBusException("Subscriber " + subscriber.getClass() + " has no public methods with the @Subscribe annotation");
        }
        for (Subscription subscription : subscriptions) {
            Class<?> eventType = subscription.method.getParameterTypes()[0];
            CopyOnWriteArrayList<Subscription> list = subscriptionsByEventType.get(eventType);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                subscriptionsByEventType.put(eventType, list);
            }
            list.add(subscription);
        }
        subscriptionsBySubscriber.put(subscriber, subscriptions);
    }

    /**
     * Does nothing for a subscriber that isn't registered.
     */
    public synchronized void unregister(Object subscriber) {
        List<Subscription> subscriptions = subscriptionsBySubscriber.remove(subscriber);
        if (subscriptions == null) {
            Log.w(TAG, "Subscriber to unregister was not registered before: " + subscriber.getClass());
            return;
        }
        for (Subscription subscription : subscriptions) {
            subscription.active = false;
            subscriptionsByEventType.get(subscription.method.getParameterTypes()[0]).remove(subscription);
        }
    }

    public void post(Object event) {
        boolean mainThread = Looper.myLooper() == Looper.getMainLooper();
        for (Class<?> eventType : eventTypesOf(event.getClass())) {
            List<Subscription> subscriptions;
            synchronized (this) {
                subscriptions = subscriptionsByEventType.get(eventType);
            }
            if (subscriptions == null) {
                continue;
            }
            for (Subscription subscription : subscriptions) {
                postToSubscription(subscription, event, mainThread);
            }
        }
    }

    private void postToSubscription(final Subscription subscription, final Object event, boolean mainThread) {
        switch (subscription.threadMode) {
            case MainThread:
                if (mainThread) {
                    invokeSubscriber(subscription, event);
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            invokeSubscriber(PendingPost.obtain(subscription, event));
                        }
                    });
                }
                break;
            case BackgroundThread:
                if (mainThread) {
                    backgroundPoster.enqueue(subscription, event);
                } else {
                    invokeSubscriber(subscription, event);
                }
                break;
            case Async:
                asyncPoster.enqueue(subscription, event);
                break;
            default:
                invokeSubscriber(subscription, event);
        }
    }

    /**
     * The event's class, its superclasses and all their interfaces.
     */
    private List<Class<?>> eventTypesOf(Class<?> eventClass) {
        List<Class<?>> types = eventTypesCache.get(eventClass);
        if (types == null) {
            types = new ArrayList<>();
            for (Class<?> clazz = eventClass; clazz != null; clazz = clazz.getSuperclass()) {
                addWithInterfaces(types, clazz);
            }
            eventTypesCache.put(eventClass, types);
        }
        return types;
    }

    private static void addWithInterfaces(List<Class<?>> types, Class<?> clazz) {
        if (!types.contains(clazz)) {
            types.add(clazz);
            for (Class<?> anInterface : clazz.getInterfaces()) {
                addWithInterfaces(types, anInterface);
            }
        }
    }

    private static boolean isSystemClass(Class<?> clazz) {
        String name = clazz.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.") || name.startsWith("androidx.");
    }

    ExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * Delivers a queued event unless its subscriber was unregistered meanwhile.
     */
    void invokeSubscriber(PendingPost pendingPost) {
        if (pendingPost.subscription.active) {
            invokeSubscriber(pendingPost.subscription, pendingPost.event);
        }
    }

    /**
     * A subscriber's exception is logged and doesn't reach the poster or the other subscribers.
     */
    void invokeSubscriber(Subscription subscription, Object event) {
        try {
            subscription.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Could not dispatch event: " + event.getClass() + " to subscribing class "
                    + subscription.subscriber.getClass(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Unexpected exception", e);
        }
    }
}
