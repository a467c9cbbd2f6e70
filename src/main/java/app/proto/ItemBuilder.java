/*
 * Builder for Item messages that sets the name and kind, each setter calling copyOnWrite and then
 * a static Item setter on the builder's instance.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ItemBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public ItemBuilder(GeneratedMessageLite defaultInstance) {
      super(defaultInstance);
    }

    public void setName(
        String value) {
      copyOnWrite();
      Item.setName((Item) instance, 
          value);
    }

    public void setKind(Kind value) {
      copyOnWrite();
      Item.setKind((Item) instance, 
          value);
    }
  }
