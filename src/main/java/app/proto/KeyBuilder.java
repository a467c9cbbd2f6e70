/*
 * Builder for a Key message. Its one setter calls copyOnWrite and then hands the string to Key's
 * static setter on the wrapped instance.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class KeyBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setKey(String str) {
        copyOnWrite();
        Key.setKey((Key) this.instance, str);
    }

    public KeyBuilder(GeneratedMessageLite message) {
        super(message);
    }
}
