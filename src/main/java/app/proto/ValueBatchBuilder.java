package app.proto;

import com.google.protobuf.X0_2;
import com.google.protobuf.i0_2;
import com.google.protobuf.o0_2;

import java.util.ArrayList;

/**
 * The constructor's message must be a Node; otherwise each mutator throws ClassCastException at
 * its cast.
 */
public final class ValueBatchBuilder extends i0_2 implements X0_2 {
    public final void addAllValues(ArrayList arrayList) {
        copyOnWrite();
        Node.addAllValues((Node) this.instance, arrayList);
    }

    public final void addValues(ValueBatchItem value) {
        copyOnWrite();
        Node.addValues((Node) this.instance, value);
    }

    public ValueBatchBuilder(o0_2 message) {
        super(message);
    }
}
