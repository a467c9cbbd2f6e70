package app.proto;

import com.google.protobuf.c2_2;

/**
 * The value default is DefaultValue's single shared default instance.
 */
public abstract class EntryDefaults {
  // Default map entry with string keys and message values.
  public static final com.google.protobuf.Q0_2 METADATA = 
    new com.google.protobuf.Q0_2(
            c2_2.STRING,
            c2_2.MESSAGE,
            DefaultValue.getDefaultInstance());
}
