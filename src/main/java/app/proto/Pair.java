package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Pair extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final Pair DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    public static final int HEAD_FIELD_NUMBER = 1;
    public static final int TAIL_FIELD_NUMBER = 2;
    private int bitField0_;
    private Head head_;
    private Key tail_;

    static {
        Pair pair = new Pair();
        DEFAULT_INSTANCE = pair;
        GeneratedMessageLite.registerDefaultInstance(Pair.class, pair);
    }

    static void setHead(Pair pair, Head value) {
        value.getClass();
        pair.head_ = value;
        pair.bitField0_ |= 0x1;
    }

    static void setTail(Pair pair, Key value) {
        value.getClass();
        pair.tail_ = value;
        pair.bitField0_ |= 0x2;
    }

    public static Pair getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PairBuilder newBuilder() {
        return (PairBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"bitField0_", "head_", "tail_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1009\u0000\u0002\u1009\u0001", objects);
            case NEW_MUTABLE_INSTANCE:
                return new Pair();
            case NEW_BUILDER:
                return new PairBuilder(DEFAULT_INSTANCE);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (Pair.class) {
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
