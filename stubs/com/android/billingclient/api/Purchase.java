/*
 * Stand-in for Google Play Billing's Purchase (billing service, not served): the purchase JSON
 * parsed into json.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    public final JSONObject json;

    public Purchase(String json, String signature) throws JSONException {
        this.json = new JSONObject(json);
    }
}
