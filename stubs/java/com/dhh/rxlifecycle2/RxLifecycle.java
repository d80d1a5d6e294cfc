/*
 * Ends every bound stream only when the activity is destroyed and accepts only an Activity, while
 * the library also binds to fragments and to other lifecycle events.
 */
package com.dhh.rxlifecycle2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in for the lifecycle binder of the web socket library: bindToLifecycle() ends a stream
 * (disposing its source) when the activity is destroyed.
 */
public class RxLifecycle {
    private final PublishSubject<Object> mDestroyed = PublishSubject.create();

    private RxLifecycle(final Activity activity) {
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed != activity) return;
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                mDestroyed.onNext(destroyed);
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
    }

    public static RxLifecycle with(Activity activity) {
        return new RxLifecycle(activity);
    }

    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.takeUntil(mDestroyed);
            }
        };
    }
}
