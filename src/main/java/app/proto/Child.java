package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Child extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final Child DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    public static final int KEY_FIELD_NUMBER = 1;
    public static final int VALUE_FIELD_NUMBER = 2;
    public static final int ITEM_FIELD_NUMBER = 3;
    private int bitField0_;
    private Key key_;
    private Value value_;
    private DefaultValue item_;

    static {
        Child child = new Child();
        DEFAULT_INSTANCE = child;
        GeneratedMessageLite.registerDefaultInstance(Child.class, child);
    }

    static void setKey(Child child, Key value) {
        value.getClass();
        child.key_ = value;
        child.bitField0_ |= 0x1;
    }

    static void setValue(Child child, Value value) {
        value.getClass();
        child.value_ = value;
        child.bitField0_ |= 0x2;
    }

    static void setItem(Child child, DefaultValue value) {
        value.getClass();
        child.item_ = value;
        child.bitField0_ |= 0x4;
    }

    public static Child getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ChildBuilder newBuilder() {
        return (ChildBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"bitField0_", "key_", "value_", "item_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1009\u0000\u0002\u1009\u0001\u0003\u1009\u0002", objects);
            case NEW_MUTABLE_INSTANCE:
                return new Child();
            case NEW_BUILDER:
                return new ChildBuilder(DEFAULT_INSTANCE);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (Child.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
