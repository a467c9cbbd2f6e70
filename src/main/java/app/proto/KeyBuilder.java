package app.proto;

import com.google.protobuf.X0_2;
import com.google.protobuf.i0_2;
import com.google.protobuf.o0_2;

/**
 * Wrapped message must be a Key, or setKey throws ClassCastException.
 */
public final class KeyBuilder extends i0_2 implements X0_2 {
    public final void setKey(String str) {
        copyOnWrite();
        Key.setKey((Key) this.instance, str);
    }

    public KeyBuilder(o0_2 message) {
        super(message);
    }
}
