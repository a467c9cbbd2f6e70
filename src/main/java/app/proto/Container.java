package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Container extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final Container DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    public static final int FIRST_FIELD_NUMBER = 1;
    public static final int SECOND_FIELD_NUMBER = 2;
    public static final int THIRD_FIELD_NUMBER = 3;
    private int bitField0_;
    private Node first_;
    private Child second_;
    private Value2 third_;

    static {
        Container container = new Container();
        DEFAULT_INSTANCE = container;
        GeneratedMessageLite.registerDefaultInstance(Container.class, container);
    }

    static void setFirst(Container container, Node value) {
        value.getClass();
        container.first_ = value;
        container.bitField0_ |= 0x1;
    }

    static void setSecond(Container container, Child value) {
        value.getClass();
        container.second_ = value;
        container.bitField0_ |= 0x2;
    }

    static void setThird(Container container, Value2 value) {
        value.getClass();
        container.third_ = value;
        container.bitField0_ |= 0x4;
    }

    public static Container getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ContainerBuilder newBuilder() {
        return (ContainerBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"bitField0_", "first_", "second_", "third_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1009\u0000\u0002\u1009\u0001\u0003\u1009\u0002", objects);
            case NEW_MUTABLE_INSTANCE:
                return new Container();
            case NEW_BUILDER:
                return new ContainerBuilder(DEFAULT_INSTANCE);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (Container.class) {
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
