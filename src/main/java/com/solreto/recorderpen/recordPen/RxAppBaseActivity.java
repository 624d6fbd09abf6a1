package com.solreto.recorderpen.recordPen;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.solreto.recorderpen.core.BaseActivityList;

import g.b.g0.a;

public abstract class RxAppBaseActivity extends BaseActivityList {
  // Emits every lifecycle event of this activity.
  public final a<f.i.a.e.a> lifecycleSubject = a.J0();

  @Override
  @CallSuper
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // CREATE, START and RESUME are emitted after super, so subscribers see the activity once that
    // step has finished.
    lifecycleSubject.onNext(f.i.a.e.a.CREATE);
  }

  @Override
  @CallSuper
  public void onStart() {
    super.onStart();
    lifecycleSubject.onNext(f.i.a.e.a.START);
  }

  @Override
  @CallSuper
  public void onResume() {
    super.onResume();
    lifecycleSubject.onNext(f.i.a.e.a.RESUME);
  }

  @Override
  @CallSuper
  public void onPause() {
    // PAUSE, STOP and DESTROY are emitted before super, so subscribers can react while the
    // activity has not yet gone through teardown.
    lifecycleSubject.onNext(f.i.a.e.a.PAUSE);
    super.onPause();
  }

  @Override
  @CallSuper
  public void onStop() {
    lifecycleSubject.onNext(f.i.a.e.a.STOP);
    super.onStop();
  }

  @Override
  @CallSuper
  public void onDestroy() {
    lifecycleSubject.onNext(f.i.a.e.a.DESTROY);
    super.onDestroy();
  }
}
