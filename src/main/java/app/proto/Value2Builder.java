/*
 * Builder for Value2 messages that stores a Key start and a ValueEnd end through static Value2
 * setters, calling copyOnWrite before each change.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class Value2Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public Value2Builder(GeneratedMessageLite defaultInstance) {
      super(defaultInstance);
    }

    public void setStart(Key value) {
      copyOnWrite();
      Value2.setStart((Value2) instance, value);
    }

    public void setEnd(ValueEnd value) {
      copyOnWrite();
      Value2.setEnd((Value2) instance, value);
    }
  }
