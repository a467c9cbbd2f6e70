/*
 * Builder for Pair messages whose two setters call copyOnWrite and then store the given Head or
 * Key value through static Pair setters.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class PairBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public PairBuilder(GeneratedMessageLite defaultInstance) {
      super(defaultInstance);
    }

    public void setHead(Head value) {
      copyOnWrite();
      Pair.setHead((Pair) instance, value);
    }

    public void setTail(Key value) {
      copyOnWrite();
      Pair.setTail((Pair) instance, value);
    }
  }
