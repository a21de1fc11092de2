/*
 * Stand-in for Firebase Messaging's EnhancedIntentService (not served): a service whose handleAndComplete() runs
 * handleIntent and then completes the source, also when handling throws.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;

import unnamed.TaskSource;

public abstract class EnhancedIntentService extends Service {
    public abstract void handleIntent(Intent intent);

    public static void handleAndComplete(EnhancedIntentService service, Intent intent, TaskSource source) {
        try {
            service.handleIntent(intent);
        } finally {
            source.setResult(null);
        }
    }
}
