// Stand-in for HMS Core's HmsInstanceId: with no HMS Core to ask, the token comes later through HmsMessageService.onNewToken.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public final class HmsInstanceId {
    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    /** "" as the real call answers when the token will be delivered to onNewToken instead. */
    public String getToken(String appId, String scope) throws ApiException {
        // Never throws ApiException here, unlike the HMS Core call, which can fail.
        return "";
    }
}
