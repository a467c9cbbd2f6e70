package app.proto;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

/**
 * The value default is DefaultValue's single shared default instance.
 */
public abstract class EntryDefaults {
  // Default map entry with string keys and message values.
  public static final MapEntryLite METADATA = 
    MapEntryLite.newDefaultInstance(
            WireFormat.FieldType.STRING,
            "",
            WireFormat.FieldType.MESSAGE,
            DefaultValue.getDefaultInstance());
}
