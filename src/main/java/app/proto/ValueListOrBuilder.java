/*
 * Read access to the values list, shared by ValueList and ValueListBuilder.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface ValueListOrBuilder extends MessageLiteOrBuilder {
    List getValuesList();
}
