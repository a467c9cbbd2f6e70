package app.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

import java.util.List;

public final class ValueList extends GeneratedMessageLite implements ValueListOrBuilder {
    private static final ValueList DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    public static final int VALUES_FIELD_NUMBER = 1;
    private Internal.ProtobufList values_ = GeneratedMessageLite.emptyProtobufList();

    static {
        ValueList valueList = new ValueList();
        DEFAULT_INSTANCE = valueList;
        GeneratedMessageLite.registerDefaultInstance(ValueList.class, valueList);
    }

    public static void addValues(ValueList valueList, DefaultValue value) {
        valueList.getClass();
        value.getClass();
        Internal.ProtobufList values = valueList.values_;
        // copy the list before changing it when it is not mutable
        if (!values.isModifiable()) {
            valueList.values_ = GeneratedMessageLite.mutableCopy(values);
        }
        valueList.values_.add(value);
    }

    public static void addAllValues(ValueList valueList, List list) {
        Internal.ProtobufList values = valueList.values_;
        // copy the list before changing it when it is not mutable
        if (!values.isModifiable()) {
            valueList.values_ = GeneratedMessageLite.mutableCopy(values);
        }
        AbstractMessageLite.addAll(list, valueList.values_);
    }

    public static void removeValues(ValueList valueList, int i) {
        Internal.ProtobufList values = valueList.values_;
        // copy the list before changing it when it is not mutable
        if (!values.isModifiable()) {
            valueList.values_ = GeneratedMessageLite.mutableCopy(values);
        }
        valueList.values_.remove(i);
    }

    public static ValueList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ValueListBuilder newBuilder() {
        return (ValueListBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final List getValuesList() {
        return this.values_;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"values_", DefaultValue.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", objects);
            case 3:
                return new ValueList();
            case 4:
                return new ValueListBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (ValueList.class) {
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

    public final int getValuesCount() {
        return this.values_.size();
    }

    public final DefaultValue getValues(int i) {
        return (DefaultValue) this.values_.get(i);
    }
}
