package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Builds a Record: the constructor's message must be a Record, or addFields throws
 * ClassCastException.
 */
public final class RecordBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void addFields(Key value) {
        copyOnWrite();
        Record.addFields((Record) this.instance, value);
    }

    public RecordBuilder(GeneratedMessageLite message) {
        super(message);
    }
}
