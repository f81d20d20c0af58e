package ru.solvitra.crm.push;

import actions.AlertRunnable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import text.StringUtils;

/**
 * Действие из уведомления о клиенте: обработка уходит в отдельный поток.
 */
public final class ClientAlertReceiver extends BroadcastReceiver {
    public static final int defaultFlags = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String tag = intent.getStringExtra("ru.solvitra.crm.push.CLIENT_ALERT_TAG");
        // Without a tag the broadcast is ignored and goAsync is never called.
        if (tag == null) return;
        String action = intent.getAction();
        // A missing action is treated as empty, and the status is taken from the part before ':'.
        if (action == null) action = "";
        String status = StringUtils.substringBefore(action, ':');
        // The pending result is handed to the worker thread so the broadcast stays open while it
        // runs.
        BroadcastReceiver.PendingResult pending = goAsync();
        new Thread(new AlertRunnable(status, context, tag, pending, 3)).start();
    }
}
