package speech.service;

import android.app.Service;
import android.content.Intent;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;

import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Service base class that publishes its lifecycle events to a subject, so that observables can be
 * bound to the service's lifecycle.
 */
public abstract class RxService extends Service {
    /**
     * Lifecycle event subject.
     *
     * @see #bindLifecycle()
     * @see #bindUntilEvent(ActivityEvent)
     */
    public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Binds an observable sequence to the lifecycle of this service.
     */
    @CheckResult
    public final <T> LifecycleTransformer<T> bindLifecycle() {
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    /**
     * Binds an observable sequence to the lifecycle of this service until the given event.
     */
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @CallSuper
    public void onCreate() {
        super.onCreate();
        // Events are emitted after super so the service is created before observers react.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    @CallSuper
    public void onDestroy() {
        // Teardown emits PAUSE, STOP and DESTROY in that order, the reverse of start-up, before
        // super.onDestroy, so bound sequences end while the service is still alive.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        lifecycleSubject.onNext(ActivityEvent.STOP);
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // START is followed by RESUME so bindings waiting for either event are released.
        lifecycleSubject.onNext(ActivityEvent.START);
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }
}
