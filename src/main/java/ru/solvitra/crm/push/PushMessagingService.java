package ru.solvitra.crm.push;

import fcm.FcmManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.crm.model.PushHandler;

/**
 * Принимает push-сообщения FCM.
 */
public final class PushMessagingService extends FirebaseMessagingService {
    // Входящее сообщение: его данные передаются обработчику пушей.
    @Override
    public final void onMessageReceived(RemoteMessage message) {
        PushHandler.handlePush(this, message.getData());
    }

    // Строка от сервиса передаётся менеджеру FCM.
    @Override
    public final void onNewToken(String token) {
        // The manager is created on the first token if no instance exists yet.
        if (FcmManager.instance == null) {
            FcmManager.instance = new FcmManager();
        }
        FcmManager.instance.registerToken(token);
    }
}
