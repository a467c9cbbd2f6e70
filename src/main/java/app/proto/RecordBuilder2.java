package app.proto;

import com.google.protobuf.X0_2;
import com.google.protobuf.i0_2;
import com.google.protobuf.o0_2;

/**
 * Fills a Child message: the constructor's message must be a Child, or every setter throws
 * ClassCastException.
 */
public final class RecordBuilder2 extends i0_2 implements X0_2 {
    public final void setKey(Key key) {
        copyOnWrite();
        Child.setKey((Child) this.instance, key);
    }

    public final void setValue(Value value) {
        copyOnWrite();
        Child.setValue((Child) this.instance, value);
    }

    public final void setItem(DefaultValue item) {
        copyOnWrite();
        Child.setItem((Child) this.instance, item);
    }

    public RecordBuilder2(o0_2 message) {
        super(message);
    }
}
