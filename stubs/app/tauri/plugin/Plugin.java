/*
 * Stand-in for Tauri's Android plug-in API (not served): the base class of a plug-in, made with
 * the host's Activity.
 */
package app.tauri.plugin;

import android.app.Activity;

public abstract class Plugin {
    public Plugin(Activity activity) {
    }

    public void onDestroy() {
    }
}
