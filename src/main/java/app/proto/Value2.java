package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Value2 extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final Value2 DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    public static final int START_FIELD_NUMBER = 1;
    public static final int END_FIELD_NUMBER = 2;
    private int bitField0_;
    private Key start_;
    private ValueEnd end_;

    static {
        Value2 value2 = new Value2();
        DEFAULT_INSTANCE = value2;
        GeneratedMessageLite.registerDefaultInstance(Value2.class, value2);
    }

    static void setStart(Value2 value2, Key value) {
        value.getClass();
        value2.start_ = value;
        value2.bitField0_ |= 0x1;
    }

    static void setEnd(Value2 value2, ValueEnd value) {
        value.getClass();
        value2.end_ = value;
        value2.bitField0_ |= 0x2;
    }

    public static Value2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Value2Builder newBuilder() {
        return (Value2Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"bitField0_", "start_", "end_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1009\u0000\u0002\u1009\u0001", objects);
            case NEW_MUTABLE_INSTANCE:
                return new Value2();
            case NEW_BUILDER:
                return new Value2Builder(DEFAULT_INSTANCE);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (Value2.class) {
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
