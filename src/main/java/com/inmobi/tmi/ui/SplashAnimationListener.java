/*
 * When the splash animation ends, starts the main activity and then finishes the splash screen, in
 * that order.
 */
package com.inmobi.tmi.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SplashAnimationListener extends AnimatorListenerAdapter {
  final SplashScreenActivity activity;

  SplashAnimationListener(SplashScreenActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    activity.startMainActivity();
    activity.finishSplash();
  }
}
