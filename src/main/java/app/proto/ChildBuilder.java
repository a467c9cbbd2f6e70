/*
 * Builder for a Child message. Each setter first calls copyOnWrite, so a message already built
 * from this builder is left unchanged, and then passes the value to a static Child setter on the
 * wrapped instance.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ChildBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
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

    public ChildBuilder(GeneratedMessageLite message) {
        super(message);
    }
}
