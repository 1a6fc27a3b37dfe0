/*
 * Wraps a string event in a TextArgument and posts it to the host. The event type picks the
 * posting call: types 0 and 1 and any unlisted type use the static post, while types 2, 3 and 4
 * use postWithAction.
 */
package unnamed;

import kotlin.Unit;

public final class StringEventHandler implements Listener2 {
    public final int eventType;
    public final StatusBarHeight hostHandler;

    public StringEventHandler(StatusBarHeight host, int type) {
        this.eventType = type;
        this.hostHandler = host;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.eventType) {
            case 0: {
                String link = (String) value;
                // Calling getClass() on a null string throws NullPointerException, so a null event
                // fails here before anything is posted.
                link.getClass();
                TextArgument argsLink = new TextArgument(link);
                StatusBarHeight host = this.hostHandler;
                // The static post is handed the host explicitly, while postWithAction below is
                // called on the host itself.
                StatusBarHeight.post(host, argsLink);
                return Unit.INSTANCE;
            }
            case 1: {
                String handle = (String) value;
                handle.getClass();
                TextArgument args = new TextArgument(handle);
                StatusBarHeight host = this.hostHandler;
                StatusBarHeight.post(host, args);
                return Unit.INSTANCE;
            }
            case 2: {
                String roomId = (String) value;
                roomId.getClass();
                TextArgument initial = new TextArgument(roomId);
                StatusBarHeight topic = this.hostHandler;
                // Types 2, 3 and 4 differ only in the ActionCode passed to postWithAction: 8, 5
                // and 9 respectively.
                topic.postWithAction(new ActionCode(8), initial);
                return Unit.INSTANCE;
            }
            case 3: {
                String handle = (String) value;
                handle.getClass();
                TextArgument initial = new TextArgument(handle);
                StatusBarHeight topic = this.hostHandler;
                topic.postWithAction(new ActionCode(5), initial);
                return Unit.INSTANCE;
            }
            case 4: {
                String roomId = (String) value;
                roomId.getClass();
                TextArgument initial = new TextArgument(roomId);
                StatusBarHeight topic = this.hostHandler;
                topic.postWithAction(new ActionCode(9), initial);
                return Unit.INSTANCE;
            }
            default: {
                String event = (String) value;
                event.getClass();
                TextArgument argsTag = new TextArgument(event);
                StatusBarHeight host = this.hostHandler;
                StatusBarHeight.post(host, argsTag);
                return Unit.INSTANCE;
            }
        }
    }
}
