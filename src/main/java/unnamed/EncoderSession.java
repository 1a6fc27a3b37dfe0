/*
 * Holds a MediaCodec encoder's mutable state for subclasses, which supply release, reset, start
 * and pause; setState only stores the value, so no transition is checked.
 */
package unnamed;

import android.media.MediaCodec;

/** A MediaCodec encoder and its state (1 configured ... 7 releasing, 8 released). */
public abstract class EncoderSession {
    public final String tag = "EncoderImpl";
    public int state;
    public MediaCodec mediaCodec;
    public Object encoderInput;
    public boolean inputStopped;
    public boolean stopInsteadOfFlush;
    public boolean codecStopped;

    public abstract void releaseInternal();

    public abstract void resetCodec();

    public void setState(int state) {
        this.state = state;
    }

    public abstract void start();

    public abstract void pause();
}
