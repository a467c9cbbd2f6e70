package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Record extends GeneratedMessageLite implements MessageLiteOrBuilder {

  public static final int FIELDS_FIELD_NUMBER = 2;
    // Looked up by name through the message info below.
    private Internal.ProtobufList<Key> fields_ = GeneratedMessageLite.emptyProtobufList();

  private static final Record DEFAULT_INSTANCE;
  static {
    Record defaultInstance = new Record();
// New instances are implicitly immutable so no need to make
      // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Record.class, defaultInstance);
  }

  static void addFields(Record record, Key value) {
    value.getClass();
    Internal.ProtobufList<Key> fields = record.fields_;
    // copy the list before changing it when it is not mutable
    if (!fields.isModifiable()) {
      record.fields_ = GeneratedMessageLite.mutableCopy(fields);
    }
    record.fields_.add(value);
  }

  public static Record getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static RecordBuilder newBuilder() {
    return (RecordBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public int getFieldsCount() {
    return fields_.size();
  }

  public Key getFields(int index) {
    return fields_.get(index);
  }

    @Override
    public final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[]{
                "fields_",
                Key.class,
            };
            return GeneratedMessageLite.newMessageInfo(
                DEFAULT_INSTANCE,
                "\u0000\u0001\u0000\u0000\u0002\u0002\u0001\u0000\u0001\u0000\u0002\u001b",
                objects);
        }
        case NEW_MUTABLE_INSTANCE: {
          return new Record();
        }
        case NEW_BUILDER: {
          return new RecordBuilder(DEFAULT_INSTANCE);
        }
        case GET_PARSER: {
          Parser parser = PARSER;
          if (parser == null) {
            synchronized (Record.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                  parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return parser;
      }
    }
    throw new UnsupportedOperationException();
    }
  

  private static volatile Parser PARSER;
}
