/*
 * JNA structure that pairs a status byte with an error RustBuffer; its checks read code 0 as
 * success, 1 as error and 2 as panic.
 */
package uniffi.matrix_sdk_ui;

import com.sun.jna.Structure;

@Structure.FieldOrder({"code", "error_buf"})
public class UniffiRustCallStatus extends Structure {
    public byte code;
    public RustBuffer.ByValue error_buf;

    public static final class ByValue extends UniffiRustCallStatus implements Structure.ByValue {
    }

    public UniffiRustCallStatus() {
        
        this.code=(byte)0;
        this.error_buf=new RustBuffer.ByValue();
    }

    // For any code other than 0, 1 or 2, all three checks return false.
    public final boolean isSuccess(){
        return code==0;
    }
    public final boolean isError(){
        return code==1;
    }
    public final boolean isPanic(){
        return code==2;
    }

    public static final UniffiRustCallStatusCompanion Companion=new UniffiRustCallStatusCompanion();
}
