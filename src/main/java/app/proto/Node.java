package app.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class Node extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final Node DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    public static final int VALUES_FIELD_NUMBER = 1;
    private Internal.ProtobufList<ValueBatchItem> values_ = GeneratedMessageLite.emptyProtobufList();

    static {
        Node node = new Node();
        DEFAULT_INSTANCE = node;
        GeneratedMessageLite.registerDefaultInstance(Node.class, node);
    }

    static void addValues(Node node, ValueBatchItem value) {
        value.getClass();
        Internal.ProtobufList<ValueBatchItem> values = node.values_;
        // copy the list before changing it when it is not mutable
        if (!values.isModifiable()) {
            node.values_ = GeneratedMessageLite.mutableCopy(values);
        }
        node.values_.add(value);
    }

    static void addAllValues(Node node, List list) {
        Internal.ProtobufList<ValueBatchItem> values = node.values_;
        // copy the list before changing it when it is not mutable
        if (!values.isModifiable()) {
            node.values_ = GeneratedMessageLite.mutableCopy(values);
        }
        AbstractMessageLite.addAll(list, node.values_);
    }

    public static Node getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NodeBuilder newBuilder() {
        return (NodeBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"values_", ValueBatchItem.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", objects);
            case NEW_MUTABLE_INSTANCE:
                return new Node();
            case NEW_BUILDER:
                return new NodeBuilder(DEFAULT_INSTANCE);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (Node.class) {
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
