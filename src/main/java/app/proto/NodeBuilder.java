/*
 * Builder for a Node message that appends ValueBatchItem entries, one at a time or from an
 * ArrayList. Each append first calls copyOnWrite, which detaches the wrapped instance from any
 * message already built.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.ArrayList;

public final class NodeBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void addAllValues(ArrayList arrayList) {
        copyOnWrite();
        Node.addAllValues((Node) this.instance, arrayList);
    }

    public final void addValues(ValueBatchItem value) {
        copyOnWrite();
        Node.addValues((Node) this.instance, value);
    }

    public NodeBuilder(GeneratedMessageLite message) {
        super(message);
    }
}
