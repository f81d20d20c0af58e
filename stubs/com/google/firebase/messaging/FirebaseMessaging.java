// Stand-in for Firebase Messaging's FirebaseMessaging: only passed around as a type here.
package com.google.firebase.messaging;

public final class FirebaseMessaging {
}
