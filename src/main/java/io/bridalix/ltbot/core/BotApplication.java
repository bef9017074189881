/*
 * Keeps a static reference to the running application object, set in onCreate, so getInstance
 * returns null until onCreate has run.
 */
package io.bridalix.ltbot.core;

import android.app.Application;

public abstract class BotApplication extends Application {
    public boolean enabled;
    private static BotApplication instance;
    
    public static BotApplication getInstance() {
        return instance;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
