package unnamed;

import java.util.ArrayList;

/** A repeated field that is mutable until frozen. */
public class BaseMessageList extends ArrayList implements MessageList {
    public boolean mutable = true;
}
