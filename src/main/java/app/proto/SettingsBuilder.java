/*
 * Builder for Settings messages that sets the item list and the enabled flag through static
 * Settings setters after copyOnWrite.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public final class SettingsBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public SettingsBuilder(GeneratedMessageLite defaultInstance) {
      super(defaultInstance);
    }

    public void setItems(
        List value) {
      // The raw List is passed on as given, with no check of its element types here.
      copyOnWrite();
      Settings.setItems((Settings) instance, 
          (List) value);
    }

    public void setEnabled(boolean value) {
      copyOnWrite();
      Settings.setEnabled((Settings) instance, value);
    }
  }
