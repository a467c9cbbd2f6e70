package app.proto;

import com.google.protobuf.Internal;

/**
 * Open (proto3) enum of Item.kind; only its zero value is known.
 */
public enum Kind implements Internal.EnumLite {
    KIND_UNSPECIFIED(0),
    UNRECOGNIZED(-1);

    public static final int KIND_UNSPECIFIED_VALUE = 0;

    private final int value;

    Kind(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }
}
