/*
 * Routes incoming intents to the shared container and ties the activity lifecycle to session and
 * call state. handleIntent tries four interpretations in a fixed order: an OPEN_CHAT action with a
 * room id, then a group link, then a user link, then an SSO callback URI. Whichever matches first
 * is published to the matching state flow on the AppContextHolder. onCreate and onNewIntent both
 * feed intents into handleIntent. onStart and onStop flip the foreground flags, the presence and
 * the call visibility, and onStop may also pause the logged-in session.
 */
package ms.ct.kilogram;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.net.URI;
import java.util.Locale;

import unnamed.ActivityContent;
import unnamed.AppContextHolder;
import unnamed.BarStyle;
import unnamed.BaseActivity;
import unnamed.CallController;
import unnamed.Checks;
import unnamed.ComposedContent;
import unnamed.CoroutineLaunch;
import unnamed.DarkModeDetector;
import unnamed.EdgeToEdgeSetup;
import unnamed.Failure;
import unnamed.LoggedIn;
import unnamed.MainContent;
import unnamed.MatrixSession;
import unnamed.PresenceManager;
import unnamed.RoomLink;
import unnamed.RoomLinks;
import unnamed.SessionTask;
import unnamed.SsoCompleting;
import unnamed.SsoPending;
import unnamed.StateFlowRef;
import unnamed.StringMatch;
import unnamed.StringOps;
import unnamed.TextPattern;
import unnamed.UserLinks;

/**
 * Entry point for the UI; also dispatches chat notifications, group links, user links and SSO callbacks.
 */
public final class MainActivity extends BaseActivity {
    public static final int INITIAL_STATE = 0;

    /**
     * Casts the application to KilogramApplication, so this only works while that class is the
     * manifest's application class; it returns null if the application's onCreate has not yet set
     * the container.
     */
    public final AppContextHolder getContainer() {
        Application application = getApplication();
        return ((KilogramApplication) application).getContainer();
    }

    /**
     * A null intent does nothing. An OPEN_CHAT intent without a room id also does nothing, because
     * the link checks sit in the else branch. Every other intent with data is tried as a group
     * link, then a user link, then an SSO callback, and each later check runs only when the
     * earlier ones found nothing.
     */
    public final void handleIntent(Intent intent) {
        if (Checks.areEqual(intent != null ? intent.getAction() : null, "ms.ct.kilogram.OPEN_CHAT")) {
            // The room id is pushed into openRoomRequests and the method returns, so a chat
            // notification never reaches the link parsing below.
            String roomId = intent.getStringExtra("ms.ct.kilogram.room_id");
            if (roomId != null) {
                StateFlowRef openRoomRequests = getContainer().openRoomRequests;
                openRoomRequests.updateState(null, roomId);
                return;
            }
        } else if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String link = data.toString();
                if (link != null) {
                    AppContextHolder holder = getContainer();
                    StateFlowRef state = holder.state;

                    // Group links: https://<host>[:port]/g/<id>
                    Object parsed;
                    try {
                        // The link is trimmed before parsing, and any exception from the URI
                        // constructor is wrapped in a Failure, so a malformed link yields a null
                        // uri instead of throwing out of handleIntent.
                        parsed = new URI(StringOps.trim(link).toString());
                    } catch (Throwable e) {
                        parsed = new Failure(e);
                    }
                    URI uri = (URI) (parsed instanceof Failure ? null : parsed);
                    RoomLink roomLink;
                    if (uri != null) {
                        String scheme = uri.getScheme();
                        String lowerScheme;
                        if (scheme != null) {
                            lowerScheme = scheme.toLowerCase(Locale.ROOT);
                        } else {
                            lowerScheme = null;
                        }
                        if (Checks.areEqual(lowerScheme, "https")) {
                            String host = uri.getHost();
                            if (host != null) {
                                String lowerHost = host.toLowerCase(Locale.ROOT);
                                String authority = StringOps.removePrefix(lowerHost, "www.");
                                int port = uri.getPort();
                                if (1 <= port && port < 65536) {
                                    int explicitPort = uri.getPort();
                                    authority = authority + ":" + explicitPort;
                                }
                                TextPattern idPattern = RoomLinks.ID_PATTERN;
                                String rawPath = uri.getRawPath();
                                String groupId;
                                // Any failed condition clears the id. The raw path must begin with
                                // /g/, and the id is the segment after it up to the next slash,
                                // which must match RoomLinks.ID_PATTERN. In the 8443 example above
                                // the id is abc, and the trailing /x is ignored.
                                if (!authority.equalsIgnoreCase(authority) || rawPath == null
                                        || !StringMatch.startsWith(rawPath, "/g/", false)
                                        || (groupId = StringOps.substringBefore(StringOps.removePrefix(rawPath, "/g/"), '/')) == null
                                        || !RoomLinks.ID_PATTERN.matches(groupId)) {
                                    groupId = null;
                                }
                                if (groupId != null) {
                                    roomLink = new RoomLink(groupId, authority);
                                } else {
                                    roomLink = null;
                                }
                            } else {
                                roomLink = null;
                            }
                        } else {
                            roomLink = null;
                        }
                    } else {
                        roomLink = null;
                    }
                    // A recognised group link is published as a RoomLink of id and authority,
                    // which ends the dispatch.
                    if (roomLink != null) {
                        StateFlowRef roomLinks = holder.roomLinks;
                        roomLinks.updateState(null, roomLink);
                    } else {
                        // User links: matrix.to fragments or /u/<localpart> on the app's own host
                        TextPattern localpartPattern = UserLinks.LOCALPART_PATTERN;
                        Object parsedUser;
                        try {
                            // The link is parsed again here, with the same trimming and Failure
                            // wrapping as the group-link parse.
                            parsedUser = new URI(StringOps.trim(link).toString());
                        } catch (Throwable e) {
                            parsedUser = new Failure(e);
                        }
                        URI userUri = (URI) (parsedUser instanceof Failure ? null : parsedUser);
                        String userId = null;
                        if (userUri != null) {
                            String scheme = userUri.getScheme();
                            if (scheme != null) {
                                Locale locale = Locale.ROOT;
                                String lowerScheme = scheme.toLowerCase(locale);
                                // Unlike group links, user links accept plain http as well as
                                // https.
                                if (lowerScheme.equals("https") || lowerScheme.equals("http")) {
                                    String host = userUri.getHost();
                                    if (host != null) {
                                        String lowerHost = host.toLowerCase(locale);
                                        switch (lowerHost) {
                                            case "matrix.to": {
                                                String rawFragment = userUri.getRawFragment();
                                                if (rawFragment != null) {
                                                    String candidate = UserLinks.decode(StringOps.cutBefore(
                                                            StringOps.cutBefore(StringOps.removePrefix(rawFragment, "/"), '?'), '/'));
                                                    if (candidate != null && StringMatch.startsWith(candidate, "@", false)
                                                            && UserLinks.parse(candidate) != null) {
                                                        userId = candidate;
                                                    }
                                                }
                                                break;
                                            }
                                            case "kilogram.example":
                                            case "www.kilogram.example": {
                                                // On the app's own host, a /u/ path supplies only
                                                // the localpart. It must be non-empty, contain no
                                                // slash after decoding, match LOCALPART_PATTERN and
                                                // parse once the fixed server is added. For example,
                                                // /u/bob becomes @bob:kilogram.example.
                                                String rawPath = userUri.getRawPath();
                                                if (rawPath != null && StringMatch.startsWith(rawPath, "/u/", false)) {
                                                    String localpart = UserLinks.decode(
                                                            StringOps.substringBefore(StringOps.removePrefix(rawPath, "/u/"), '/'));
                                                    if (localpart != null && localpart.length() != 0
                                                            && !StringOps.contains(localpart, '/')
                                                            && UserLinks.LOCALPART_PATTERN.matches(localpart)) {
                                                        String candidate = "@" + localpart + ":kilogram.example";
                                                        if (UserLinks.parse(candidate) != null) {
                                                            userId = candidate;
                                                        }
                                                    }
                                                }
                                                break;
                                            }
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                        if (userId != null) {
                            StateFlowRef userLinks = holder.userLinks;
                            userLinks.updateState(null, userId);
                        } else {
                            // SSO callback redirect
                            Object parsedSso;
                            try {
                                // The SSO parse uses the untrimmed link, so surrounding whitespace
                                // makes the URI constructor fail and the link is dropped here.
                                parsedSso = new URI(link);
                            } catch (Throwable e) {
                                parsedSso = new Failure(e);
                            }
                            URI ssoUri = (URI) (parsedSso instanceof Failure ? null : parsedSso);
                            // A callback is recognised only when the scheme is ms.ct.kilogram and
                            // the host is sso, both compared with the ignore-case flag set.
                            if (ssoUri != null && StringMatch.textEquals(ssoUri.getScheme(), "ms.ct.kilogram", true)
                                    && StringMatch.textEquals(ssoUri.getHost(), "sso", true)) {
                                StateFlowRef ssoCallbacks = holder.ssoCallbacks;
                                ssoCallbacks.updateState(null, link);
                                // The raw link is published before the state changes. The state
                                // moves to SsoCompleting, carrying the pending server, only when a
                                // login is currently in SsoPending; otherwise just the callback
                                // flow is updated.
                                Object value = state.getValue();
                                SsoPending pending;
                                if (value instanceof SsoPending) {
                                    pending = (SsoPending) value;
                                } else {
                                    pending = null;
                                }
                                if (pending != null) {
                                    state.updateState(null, new SsoCompleting(pending.server));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        DarkModeDetector statusDetector = new DarkModeDetector(6);
        BarStyle statusBarStyle = new BarStyle(0, 0, 0, statusDetector);
        int lightScrim = EdgeToEdgeSetup.LIGHT_SCRIM;
        int darkScrim = EdgeToEdgeSetup.DARK_SCRIM;
        DarkModeDetector navigationDetector = new DarkModeDetector(6);
        // Edge-to-edge styling for the status and navigation bars is applied before
        // super.onCreate.
        EdgeToEdgeSetup.apply(this, statusBarStyle, new BarStyle(lightScrim, darkScrim, 0, navigationDetector));
        super.onCreate(bundle);
        // A non-null bundle means the activity is being recreated from saved state, so skipping
        // handleIntent keeps the launch intent from being dispatched a second time.
        if (bundle == null) {
            handleIntent(getIntent());
        }
        MainContent content = new MainContent(this, 0);
        ActivityContent.set(this, new ComposedContent(-837034891, content, true));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to an already running instance go through the same dispatch as the
        // launch intent.
        handleIntent(intent);
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppContextHolder holder = getContainer();
        // Marks the app visible to the container and to any call controller, then resumes a
        // logged-in session and sets its presence to foreground.
        holder.inForeground = true;
        CallController callController = holder.callController;
        if (callController != null) {
            callController.appVisible = true;
        }
        Object value = holder.state.getValue();
        LoggedIn loggedIn;
        if (value instanceof LoggedIn) {
            loggedIn = (LoggedIn) value;
        } else {
            loggedIn = null;
        }
        if (loggedIn != null) {
            MatrixSession session = loggedIn.session;
            if (session != null) {
                session.resume();
                session.presence.foreground.updateState(null, Boolean.TRUE);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // A stop caused by a configuration change, such as rotation, is skipped entirely, so the
        // foreground flags, presence and session are not toggled while the activity is being
        // recreated.
        if (!isChangingConfigurations()) {
            AppContextHolder holder = getContainer();
            holder.inForeground = false;
            CallController callController = holder.callController;
            if (callController != null) {
                callController.appVisible = false;
            }
            Object value = holder.state.getValue();
            LoggedIn loggedIn;
            if (value instanceof LoggedIn) {
                loggedIn = (LoggedIn) value;
            } else {
                loggedIn = null;
            }
            if (loggedIn != null) {
                MatrixSession session = loggedIn.session;
                if (session != null) {
                    PresenceManager presence = session.presence;
                    if (presence != null) {
                        presence.foreground.updateState(null, Boolean.FALSE);
                    }
                }
            }
            // Pause the session only when no call is active and no work is pending
            CallController activeCall = holder.callController;
            // The state is read again here rather than reusing loggedIn. The session is marked
            // inactive and SessionTask is launched on its scope only if no call controller reports
            // an active call and the pending-work counter is zero or below. Otherwise the session
            // keeps running in the background.
            if ((activeCall == null || !activeCall.isActive()) && holder.pendingWork.get() <= 0) {
                Object currentValue = holder.state.getValue();
                LoggedIn currentLogin;
                if (currentValue instanceof LoggedIn) {
                    currentLogin = (LoggedIn) currentValue;
                } else {
                    currentLogin = null;
                }
                if (currentLogin != null) {
                    MatrixSession session = currentLogin.session;
                    if (session != null) {
                        session.active = false;
                        CoroutineLaunch.launch(session.scope, null, new SessionTask(session, null, 5), 3);
                    }
                }
            }
        }
    }
}
