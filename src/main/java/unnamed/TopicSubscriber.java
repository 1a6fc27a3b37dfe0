package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

/** Listens for installation changes on behalf of a FirebaseMessaging. */
public final class TopicSubscriber {
    public final FirebaseMessaging messaging;

    public TopicSubscriber(FirebaseMessaging messaging) {
        this.messaging = messaging;
    }
}
