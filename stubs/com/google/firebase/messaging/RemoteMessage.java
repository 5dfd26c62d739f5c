// Stand-in for Firebase Cloud Messaging, which no registry here serves: a push message, made by
// the caller with its notification body.
package com.google.firebase.messaging;

public class RemoteMessage {

    private final Notification notification;

    public RemoteMessage(String body) {
        notification = new Notification(body);
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
