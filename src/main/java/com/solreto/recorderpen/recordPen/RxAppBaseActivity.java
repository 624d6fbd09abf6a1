/*
 * Publishes this activity's lifecycle to Rx subscribers. Each overridden callback pushes the
 * matching ActivityEvent into a BehaviorSubject, which hands the latest event to anyone who
 * subscribes later. Subclasses that override these callbacks must call super, or the event is
 * never sent.
 */
package com.solreto.recorderpen.recordPen;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.solreto.recorderpen.core.BaseActivityList;

import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;

public abstract class RxAppBaseActivity extends BaseActivityList {
  // Emits every lifecycle event of this activity.
  public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

  @Override
  @CallSuper
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Creation-side events are sent after super returns, so subscribers see CREATE, START or
    // RESUME only once the activity has reached that state.
    lifecycleSubject.onNext(ActivityEvent.CREATE);
  }

  @Override
  @CallSuper
  public void onStart() {
    super.onStart();
    lifecycleSubject.onNext(ActivityEvent.START);
  }

  @Override
  @CallSuper
  public void onResume() {
    super.onResume();
    lifecycleSubject.onNext(ActivityEvent.RESUME);
  }

  @Override
  @CallSuper
  public void onPause() {
    // Teardown events go out before super, so subscribers tied to PAUSE, STOP or DESTROY can
    // finish while the activity is still in its earlier state.
    lifecycleSubject.onNext(ActivityEvent.PAUSE);
    super.onPause();
  }

  @Override
  @CallSuper
  public void onStop() {
    lifecycleSubject.onNext(ActivityEvent.STOP);
    super.onStop();
  }

  @Override
  @CallSuper
  public void onDestroy() {
    lifecycleSubject.onNext(ActivityEvent.DESTROY);
    super.onDestroy();
  }
}
