/*
 * Builder for a Label message. addName and setName both call copyOnWrite before delegating to
 * Label's static methods, so a message already built from this builder keeps its names.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class LabelBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void addName(String str) {
        copyOnWrite();
        Label.addName((Label) this.instance, str);
    }

    public final void setName(String str) {
        copyOnWrite();
        Label.setName((Label) this.instance, str);
    }

    public LabelBuilder(GeneratedMessageLite message) {
        super(message);
    }
}
