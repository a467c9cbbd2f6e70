/*
 * Builder for EntryMap messages that sets the key and descriptor through static EntryMap setters
 * and fills the entries map directly, each after copyOnWrite.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Timestamp;

import java.util.Map;

public final class MapBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public MapBuilder(GeneratedMessageLite defaultInstance) {
      super(defaultInstance);
    }

    public void setKey(
        String value) {
      copyOnWrite();
      EntryMap.setKey((EntryMap) instance, 
          value);
    }

    public void setEntries(
        Map value) {
      // Keys in value overwrite matching existing keys while other entries stay, so two calls
      // merge both maps.
      copyOnWrite();
      // Adds to the message's mutable map rather than replacing it.
      EntryMap.getEntries((EntryMap)instance).putAll(value);
    }

    public void setDescriptor(Timestamp value) {
      copyOnWrite();
      EntryMap.setDescriptor((EntryMap) instance, 
          value);
    }
  }
