package unnamed;

/** Where an entering or exiting element stands. */
public enum MessagingChannelLeaves {
    PreEnter,
    Visible,
    PostExit
}
