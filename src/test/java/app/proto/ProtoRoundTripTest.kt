/*
 * Builds protobuf messages, turns each one into bytes and parses the bytes back with the default
 * instance's parser. Each test then checks that the parsed message equals the built one and still
 * holds its contents. No test shares state with another.
 */
package app.proto

import com.google.protobuf.Timestamp
import org.junit.Assert.assertEquals
import org.junit.Test

class ProtoRoundTripTest {
    private fun key(text: String) = Key.newBuilder().apply { setKey(text) }.build() as Key

    @Test
    fun recordKeepsItsFieldsThroughBytes() {
        // The two keys are added in order, and the last assertion reads them back by index, so
        // their order must survive the bytes.
        val record = Record.newBuilder().apply { addFields(key("alpha")); addFields(key("beta")) }.build() as Record
        val back = Record.getDefaultInstance().parserForType.parseFrom(record.toByteArray()) as Record
        assertEquals(record, back)
        assertEquals(listOf("alpha", "beta"), (0 until back.fieldsCount).map { back.getFields(it).key })
    }

    @Test
    fun valueListKeepsItsValuesThroughBytes() {
        val builder = ValueList.newBuilder()
        builder.addValues(DefaultValue.getDefaultInstance())
        // One value comes from addValues and two from addAllValues, hence the count of 3.
        builder.addAllValues(listOf(DefaultValue.getDefaultInstance(), DefaultValue.getDefaultInstance()))
        val list = builder.build() as ValueList
        val back = ValueList.getDefaultInstance().parserForType.parseFrom(list.toByteArray()) as ValueList
        assertEquals(list, back)
        assertEquals(3, back.valuesCount)
    }

    @Test
    fun mapEntriesSurviveBytes() {
        val builder = EntryMap.newBuilder()
        builder.setKey("notes")
        builder.setEntries(mapOf("one" to DefaultValue.getDefaultInstance(), "two" to DefaultValue.getDefaultInstance()))
        builder.setDescriptor(Timestamp.newBuilder().setSeconds(1_700_000_000L).build())
        val map = builder.build() as EntryMap
        val back = EntryMap.getDefaultInstance().parserForType.parseFrom(map.toByteArray()) as EntryMap
        assertEquals(map, back)
        // Unequal to the default instance, so the set fields really reached the bytes rather than
        // both sides being empty.
        assertEquals(false, back == EntryMap.getDefaultInstance())
    }
}
