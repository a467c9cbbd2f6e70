package app.proto;

import com.google.protobuf.X0_2;

import java.util.List;

/**
 * Implemented by both ValueList and ValueListBuilder, so readers can accept either.
 */
public interface ValueListOrBuilder extends X0_2 {
    List getValuesList();
}
