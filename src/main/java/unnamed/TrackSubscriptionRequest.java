/*
 * Holds a message with three fields, numbered 1 to 3: a repeated list of track sids, a subscribe
 * flag and a repeated list of participant tracks. dynamicMethod answers operation codes by
 * returning the default instance, a new instance, a builder, a lazily created parser, or field
 * metadata for the message runtime. The static initializer creates and registers the default
 * instance, which newBuilder and dynamicMethod rely on. The add methods replace a frozen list with
 * a mutable copy before appending to it.
 */
package unnamed;

import java.util.ArrayList;

public final class TrackSubscriptionRequest extends LiteMessage {
    public static final int TRACK_SIDS_FIELD_NUMBER = 1;
    public static final int SUBSCRIBE_FIELD_NUMBER = 2;
    public static final int PARTICIPANT_TRACKS_FIELD_NUMBER = 3;
    private static final TrackSubscriptionRequest DEFAULT_INSTANCE;
    /**
     * volatile lets the double-checked locking in dynamicMethod publish one parser safely to all
     * threads.
     */
    private static volatile MessageParser PARSER;
    private MessageList trackSids_;
    private boolean subscribe_;
    private MessageList participantTracks_;

  public TrackSubscriptionRequest() {
    trackSids_ = ArrayMessageList.EMPTY;
    participantTracks_ = ArrayMessageList.EMPTY;
  }

  public static TrackSubscriptionRequestBuilder newBuilder() {
    return (TrackSubscriptionRequestBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  @Override
  public final Object dynamicMethod(int operation) {
    switch (EnumIndex.ordinal(operation)) {
      case 0:
        return (byte) 1;
      case 1:
        return null;
      case 2:
        // Field names are listed in field-number order, followed by the element class for
        // participantTracks_.
        Object[] objects = {
          "trackSids_",
          "subscribe_",
          "participantTracks_",
          ParticipantTracks.class
        };
        TrackSubscriptionRequest instance = DEFAULT_INSTANCE;
        return new MessageInfo(instance, "", objects);
      case 3:
        return new TrackSubscriptionRequest();
      case 4:
        return new TrackSubscriptionRequestBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        MessageParser p = PARSER;
        if (p == null) {
          // The second null check inside the lock stops two threads that both saw null from
          // creating two parsers.
          synchronized (TrackSubscriptionRequest.class) {
            p = PARSER;
            if (p == null) {
              p = new DefaultMessageParser();
              PARSER = p;
            }
          }
        }
        return p;
      default:
        Unreachable.fail();
        return null;
    }
  }

  public final void addAllParticipantTracks(ArrayList src) {
      MessageList tracks = participantTracks_;
      // A frozen list is replaced by a mutable copy before adding.
      if (!((BaseMessageList) tracks).mutable) {
          tracks = LiteMessage.mutableCopy(tracks);
          participantTracks_ = tracks;
      }
      BaseLiteMessage.addAll(src, tracks);
  }

  /**
   * Uses the same copy-before-append rule as the participant tracks; the items in src are appended
   * in order.
   */
  public final void addAllTrackSids(ArrayList src) {
      MessageList sids = trackSids_;
      if (!((BaseMessageList) sids).mutable) {
          sids = LiteMessage.mutableCopy(sids);
          trackSids_ = sids;
      }
      BaseLiteMessage.addAll(src, sids);
  }

  public final void setSubscribe(boolean value) {
      subscribe_ = value;
  }

  static {
    // Runs at class load, so DEFAULT_INSTANCE is ready before newBuilder or dynamicMethod use it.
    DEFAULT_INSTANCE = new TrackSubscriptionRequest();
    LiteMessage.registerDefaultInstance(TrackSubscriptionRequest.class, DEFAULT_INSTANCE);
  }
}
