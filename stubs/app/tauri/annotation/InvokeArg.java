/*
 * Stand-in for Tauri's Android plug-in API (not served): the InvokeArg marker annotation.
 */
package app.tauri.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface InvokeArg {
}
