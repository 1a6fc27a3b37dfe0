package unnamed;

import org.gallarel.rustcomponents.sdk.RoomListService;

/** A session that a SessionProvider made. */
public interface SessionHandle {
    /** The room list service of a session that keeps one (a ServiceController), for AsyncCallLambda kind 10. */
    static RoomListService service(SessionHandle session) {
        return ServiceController.service((ServiceController) session);
    }
}
