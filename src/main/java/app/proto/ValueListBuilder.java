/*
 * Builder for ValueList's repeated DefaultValue field. Each mutator calls copyOnWrite and then a
 * static ValueList helper, which copies an unmodifiable list before changing it. The getters read
 * the wrapped instance directly.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;

import java.util.Collections;
import java.util.List;

public final class ValueListBuilder extends GeneratedMessageLite.Builder implements ValueListOrBuilder {
    @Override
    public final List getValuesList() {
        // The list is wrapped read-only, so callers cannot change it without going through
        // copyOnWrite.
        return Collections.unmodifiableList(((ValueList) this.instance).getValuesList());
    }

    public final void addAllValues(List list) {
        copyOnWrite();
        ValueList.addAllValues((ValueList) this.instance, list);
    }

    public final void addValues(DefaultValue value) {
        copyOnWrite();
        ValueList.addValues((ValueList) this.instance, value);
    }

    public final DefaultValue getValues(int i) {
        return ((ValueList) this.instance).getValues(i);
    }

    /**
     * The index must lie in the range 0 to getValuesCount() minus 1.
     */
    public final void removeValues(int i) {
        copyOnWrite();
        ValueList.removeValues((ValueList) this.instance, i);
    }

    public final int getValuesCount() {
        return ((ValueList) this.instance).getValuesCount();
    }

    public ValueListBuilder(GeneratedMessageLite message) {
        super(message);
    }
}
