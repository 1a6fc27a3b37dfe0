/*
 * JNA structure laid out as capacity, len and a data pointer, passed by value or by reference
 * through its subclasses; asByteBuffer wraps len bytes at data in big-endian order, or returns
 * null when data is null.
 */
package uniffi.matrix_sdk_ui;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@Structure.FieldOrder({"capacity", "len", "data"})
public class RustBuffer extends Structure {
    public long capacity;
    public long len;
    public Pointer data;

    public static final class ByValue extends RustBuffer implements Structure.ByValue {
    }

    public static final class ByReference extends RustBuffer implements Structure.ByReference {
    }

    
    // Copies all three fields, so both structures afterwards hold the same data pointer.
    public final void setValue$sdk_android_release(RustBuffer other){
        this.capacity=other.capacity;
    this.len=other.len;
    this.data=other.data;
}

    
    public final ByteBuffer asByteBuffer(){
        Pointer pointer=data;
    if(pointer!=null){
        ByteBuffer buffer=pointer.getByteBuffer(0L,len);
    if(buffer!=null){
        buffer.order(ByteOrder.BIG_ENDIAN);
    }
    return buffer;
}
    return null;
}

    public static final RustBufferCompanion Companion=new RustBufferCompanion();
}
