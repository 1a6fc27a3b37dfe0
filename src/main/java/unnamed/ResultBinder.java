package unnamed;

import android.os.Binder;

/** The binder a Google service answers a RemoteRequest through. */
public final class ResultBinder extends Binder {
    public final TaskCompletion completion;

    public ResultBinder(TaskCompletion completion) {
        this.completion = completion;
    }
}
