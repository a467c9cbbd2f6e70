package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.Timestamp;

import java.util.Map;

public final class EntryMap extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final EntryMap DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    public static final int KEY_FIELD_NUMBER = 1;
    public static final int ENTRIES_FIELD_NUMBER = 2;
    public static final int DESCRIPTOR_FIELD_NUMBER = 3;
    private int bitField0_;
    private String key_ = "";
    private MapFieldLite<String, DefaultValue> entries_ = MapFieldLite.emptyMapField();
    private Timestamp descriptor_;

    static {
        EntryMap entryMap = new EntryMap();
        DEFAULT_INSTANCE = entryMap;
        GeneratedMessageLite.registerDefaultInstance(EntryMap.class, entryMap);
    }

    static void setKey(EntryMap entryMap, String value) {
        value.getClass();
        entryMap.key_ = value;
    }

    /**
     * The message's own map, made mutable first: only builders may call this.
     */
    static Map<String, DefaultValue> getEntries(EntryMap entryMap) {
        if (!entryMap.entries_.isMutable()) {
            entryMap.entries_ = entryMap.entries_.mutableCopy();
        }
        return entryMap.entries_;
    }

    static void setDescriptor(EntryMap entryMap, Timestamp value) {
        value.getClass();
        entryMap.descriptor_ = value;
        entryMap.bitField0_ |= 0x1;
    }

    public static EntryMap getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MapBuilder newBuilder() {
        return (MapBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"bitField0_", "key_", "entries_", EntryDefaults.METADATA, "descriptor_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0001\u0000\u0000\u0001\u0208\u0002\u0032\u0003\u1009\u0000", objects);
            case NEW_MUTABLE_INSTANCE:
                return new EntryMap();
            case NEW_BUILDER:
                return new MapBuilder(DEFAULT_INSTANCE);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (EntryMap.class) {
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
