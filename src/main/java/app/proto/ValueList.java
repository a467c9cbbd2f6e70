package app.proto;

import com.google.protobuf.c_2;
import com.google.protobuf.d_2;
import com.google.protobuf.h1_2;
import com.google.protobuf.j0_2;
import com.google.protobuf.n0_2;
import com.google.protobuf.o0_2;

import java.util.List;

public final class ValueList extends o0_2 implements ValueListOrBuilder {
    private static final ValueList DEFAULT_INSTANCE;
    private static volatile h1_2 PARSER;
    public static final int VALUES_FIELD_NUMBER = 1;
    private com.google.protobuf.B0_2 values_ = o0_2.emptyProtobufList();

    static {
        ValueList valueList = new ValueList();
        DEFAULT_INSTANCE = valueList;
        o0_2.registerDefaultInstance(ValueList.class, valueList);
    }

    public static void addValues(ValueList valueList, DefaultValue value) {
        valueList.getClass();
        value.getClass();
        com.google.protobuf.B0_2 values = valueList.values_;
        // copy the list before changing it when it is not mutable
        if (!((d_2) values).a) {
            valueList.values_ = o0_2.mutableCopy(values);
        }
        valueList.values_.add(value);
    }

    public static void addAllValues(ValueList valueList, List list) {
        com.google.protobuf.B0_2 values = valueList.values_;
        // copy the list before changing it when it is not mutable
        if (!((d_2) values).a) {
            valueList.values_ = o0_2.mutableCopy(values);
        }
        c_2.addAll(list, valueList.values_);
    }

    public static void removeValues(ValueList valueList, int i) {
        com.google.protobuf.B0_2 values = valueList.values_;
        // copy the list before changing it when it is not mutable
        if (!((com.google.protobuf.d_2) values).a) {
            valueList.values_ = o0_2.mutableCopy(values);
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
    public final Object dynamicMethod(n0_2 method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"values_", DefaultValue.class};
                return o0_2.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", objects);
            case 3:
                return new ValueList();
            case 4:
                return new ValueListBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                h1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (ValueList.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new j0_2(DEFAULT_INSTANCE);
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
