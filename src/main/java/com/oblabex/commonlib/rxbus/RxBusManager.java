/*
 * Event bus over one shared RxJava subject. post pushes events in, and toObservable or
 * registerEvent filters them by class, with registerEvent delivering on the main thread. The usual
 * order is: call registerEvent, pass the returned Disposable to addSubscription, and later call
 * unSubscrible for that event class to dispose them all.
 */
package com.oblabex.commonlib.rxbus;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus on an RxJava subject: post() sends an event to every subscriber registered for its
 * class; subscribers are called on the main thread.
 */
public class RxBusManager {

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile RxBusManager instance;

    /**
     * toSerialized makes concurrent post calls safe for the subject. Being a PublishSubject, it
     * only reaches subscribers that exist at post time, and earlier events are not replayed.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    /**
     * Subscriptions kept by event class, so unSubscrible can drop them all at once.
     */
    private final Map<String, CompositeDisposable> subscriptions = new HashMap<>();

    private RxBusManager() {
    }

    public static RxBusManager getInstance() {
        if (instance == null) {
            synchronized (RxBusManager.class) {
                // Checked again under the lock, so two threads racing past the first check still
                // create only one instance.
                if (instance == null) {
                    instance = new RxBusManager();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType is an instanceof filter, so a subscriber for a supertype also receives subclass
        // events.
        return bus.ofType(eventType);
    }

    /**
     * Subscribes to events of one class; the caller keeps the Disposable to unsubscribe.
     */
    public <T> Disposable registerEvent(Class<T> eventType, Consumer<T> onNext, Consumer<Throwable> onError) {
        return toObservable(eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    public synchronized void addSubscription(Class<?> eventType, Disposable disposable) {
        // Keyed by the class's name, so every subscription for the same event class shares one
        // composite.
        String key = eventType.getName();
        CompositeDisposable composite = subscriptions.get(key);
        if (composite == null) {
            // The composite is created lazily on the first subscription for a class.
            composite = new CompositeDisposable();
            subscriptions.put(key, composite);
        }
        composite.add(disposable);
    }

    public synchronized void unSubscrible(Class<?> eventType) {
        // The entry is removed before disposing. A disposed CompositeDisposable disposes anything
        // added to it at once, so a later addSubscription for this class must get a fresh
        // composite.
        CompositeDisposable composite = subscriptions.remove(eventType.getName());
        if (composite != null) {
            composite.dispose();
        }
    }
}
