/*
 * Removes a swiped notification's card from the "cards" JSON list kept in the "cotel_push"
 * preferences.
 */
package ru.solvitra.crm.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import app.crm.model.CardStore;
import app.crm.model.ClientAlerts;
import app.crm.model.CardStoreLock;

/**
 * Удаляет карточку из хранилища пушей, когда её уведомление смахнуто.
 */
public final class PushDismissReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String tag = intent.getStringExtra("ru.solvitra.crm.push.CARD");
        if (tag == null) return;
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("cotel_push", 0);
        // The read-modify-write runs under the shared lock so that concurrent writers cannot lose
        // each other's changes. commit is synchronous, so the write finishes before the lock is
        // released.
        synchronized (CardStoreLock.LOCK) {
            // A null string is passed when no cards have been saved yet.
            CardStore store = ClientAlerts.cardsList(prefs.getString("cards", null));
            store.cards.remove(tag);
            prefs.edit().putString("cards", store.toJson()).commit();
        }
        Log.i("DemoPush", "карточка " + tag + " смахнута");
    }
}
