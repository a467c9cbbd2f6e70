package app.proto;

import com.google.protobuf.X0_2;
import com.google.protobuf.i0_2;
import com.google.protobuf.o0_2;

/**
 * Mutators call copyOnWrite() before writing; the wrapped message must be a Label or casts fail.
 */
public final class LabelBuilder extends i0_2 implements X0_2 {
    public final void addName(String str) {
        copyOnWrite();
        Label.addName((Label) this.instance, str);
    }

    public final void setName(String str) {
        copyOnWrite();
        Label.setName((Label) this.instance, str);
    }

    public LabelBuilder(o0_2 message) {
        super(message);
    }
}
