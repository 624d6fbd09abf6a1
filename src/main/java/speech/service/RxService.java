package speech.service;

import android.app.Service;
import android.content.Intent;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;

import f.i.a.b;
import f.i.a.d_2;
import f.i.a.e.c_2;

import g.b.g0.a;

/**
 * Service base class that publishes its lifecycle events to a subject, so that observables can be
 * bound to the service's lifecycle.
 */
public abstract class RxService extends Service {
    /**
     * Lifecycle event subject.
     *
     * @see #bindLifecycle()
     * @see #bindUntilEvent(f.i.a.e.a)
     */
    public final a<f.i.a.e.a> lifecycleSubject = a.J0();

    /**
     * Binds an observable sequence to the lifecycle of this service.
     */
    @CheckResult
    public final <T> b<T> bindLifecycle() {
        return c_2.a(lifecycleSubject);
    }

    /**
     * Binds an observable sequence to the lifecycle of this service until the given event.
     */
    @CheckResult
    public final <T> b<T> bindUntilEvent(f.i.a.e.a event) {
        return d_2.c(lifecycleSubject, event);
    }

    @Override
    @CallSuper
    public void onCreate() {
        super.onCreate();
        // Events are emitted after super so the service is created before observers react.
        lifecycleSubject.onNext(f.i.a.e.a.CREATE);
    }

    @Override
    @CallSuper
    public void onDestroy() {
        // Teardown emits PAUSE, STOP and DESTROY in that order, the reverse of start-up, before
        // super.onDestroy, so bound sequences end while the service is still alive.
        lifecycleSubject.onNext(f.i.a.e.a.PAUSE);
        lifecycleSubject.onNext(f.i.a.e.a.STOP);
        lifecycleSubject.onNext(f.i.a.e.a.DESTROY);
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // START is followed by RESUME so bindings waiting for either event are released.
        lifecycleSubject.onNext(f.i.a.e.a.START);
        lifecycleSubject.onNext(f.i.a.e.a.RESUME);
    }
}
