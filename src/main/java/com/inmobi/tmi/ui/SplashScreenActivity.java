/*
 * Launcher screen: it hides the action bar, shows the splash drawable as the whole content, and
 * fades it from transparent to opaque. The animation listener then starts MainActivity and
 * finishes this activity.
 */
package com.inmobi.tmi.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * The launcher: fades in the splash image, then SplashAnimationListener opens MainActivity.
 */
public final class SplashScreenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().hide();
        ImageView splash = new ImageView(this);
        splash.setImageResource(R.drawable.ic_andy);
        setContentView(splash);

        ObjectAnimator animator = ObjectAnimator.ofFloat(splash, "alpha", 0f, 1f);
        // The fade lasts 1000 ms.
        animator.setDuration(1000);
        animator.addListener(new SplashAnimationListener(this));
        animator.start();
    }

    /**
     * Package-visible entry points for code outside the activity, such as the animation listener.
     */
    final void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Finishing takes the splash off the back stack, so Back from MainActivity does not return to
     * it.
     */
    final void finishSplash() {
        finish();
    }
}
