/*
 * Keeps the callbacks, key, tag, dispatcher and host fixed at construction, plus a mutable pending
 * object and index; cancel() acts according to the runtime type of pending.
 */
package unnamed;

public final class CallbackHolder {
    public final owner host;
    public final AuthRequest dispatcher;
    public final Combiner onCancel;
    public final Combiner onFailure;
    public final Combiner onSuccess;
    public Object pending;
    public int index;
    public final Object key;
    public final Object tag;

     {
        // index starts at -1, so cancel() with an o66 pending before index is assigned passes -1
        // to h.
        this.index = -1;
    }

    public CallbackHolder(final owner host, final Object obj, final Combiner combiner, final Combiner combiner2, final Object o, final AuthRequest dispatcher, final Combiner combiner3) {
        super();
        this.host = host;
        this.key = obj;
        this.onSuccess = combiner;
        this.onFailure = combiner2;
        this.tag = o;
        this.dispatcher = dispatcher;
        this.onCancel = combiner3;
    }

    public final void cancel() {
        final Object pending = this.pending;
        if (pending instanceof o66) {
            ((o66)pending).h(this.index, this.host.X);
            return;
        }
        // A null pending, or one of neither type, leaves cancel() doing nothing.
        vm1 vm = null;
        if (pending instanceof vm1) {
            vm = (vm1)pending;
        }
        if (vm != null) {
            vm.a();
        }
    }
}
