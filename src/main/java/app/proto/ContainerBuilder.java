/*
 * Builder for Container messages whose setters each build the given builder and store the
 * resulting message, after copyOnWrite detaches the instance from any Container already returned
 * by build.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ContainerBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public ContainerBuilder(GeneratedMessageLite defaultInstance) {
      super(defaultInstance);
    }

    public void setFirst(NodeBuilder builderForValue) {
      // Must come before the static setter so a Container already handed out by build is not
      // changed.
      copyOnWrite();
      Container.setFirst((Container) instance, 
          (Node) builderForValue.build());
    }

    public void setSecond(ChildBuilder builderForValue) {
      copyOnWrite();
      Container.setSecond((Container) instance, 
          (Child) builderForValue.build());
    }

    public void setThird(Value2Builder builderForValue) {
      copyOnWrite();
      Container.setThird((Container) instance, 
          (Value2) builderForValue.build());
    }
  }
