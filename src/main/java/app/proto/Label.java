package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Label extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final Label DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    public static final int NAME_FIELD_NUMBER = 1;
    public static final int NAMES_FIELD_NUMBER = 2;
    private String name_ = "";
    private Internal.ProtobufList<String> names_ = GeneratedMessageLite.emptyProtobufList();

    static {
        Label label = new Label();
        DEFAULT_INSTANCE = label;
        GeneratedMessageLite.registerDefaultInstance(Label.class, label);
    }

    static void addName(Label label, String value) {
        value.getClass();
        Internal.ProtobufList<String> names = label.names_;
        // copy the list before changing it when it is not mutable
        if (!names.isModifiable()) {
            label.names_ = GeneratedMessageLite.mutableCopy(names);
        }
        label.names_.add(value);
    }

    static void setName(Label label, String value) {
        value.getClass();
        label.name_ = value;
    }

    public static Label getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static LabelBuilder newBuilder() {
        return (LabelBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"name_", "names_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u0208\u0002\u021a", objects);
            case NEW_MUTABLE_INSTANCE:
                return new Label();
            case NEW_BUILDER:
                return new LabelBuilder(DEFAULT_INSTANCE);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (Label.class) {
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
