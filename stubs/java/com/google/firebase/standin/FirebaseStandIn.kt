// Stand-in for the back end of Firebase Realtime Database and Firebase Auth (com.google.firebase:firebase-database
// and firebase-auth), used because those libraries aren't available here. It keeps one data tree and one list of
// accounts per process, in memory.
package com.google.firebase.standin

import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseException
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.io.File
import java.math.BigDecimal
import java.util.TreeMap

/**
 * The shared state behind FirebaseDatabase and FirebaseAuth. A run can start from the JSON file named by the
 * system property `firebase.standin.data` (read by the first getInstance()); tests can call [load] or [reset].
 * The JSON shape is {"data": {...tree...}, "accounts": [{"email": "...", "password": "...", "uid": "..."}]}.
 *
 * The tree holds maps (sorted in Firebase key order), String, Long, Double and Boolean; no empty maps, no nulls.
 * A stored map is never changed: a write copies the maps along its path, so old snapshots stay valid.
 */
object FirebaseStandIn {
    internal val gson = Gson()
    private val lock = Any()
    private var initialized = false
    private var root: Any? = null
    private val listeners = mutableListOf<Pair<List<String>, ChildEventListener>>()
    private val pending = ArrayDeque<() -> Unit>()
    private var delivering = false
    private var accounts = emptyList<Account>()

    @Volatile
    internal var currentUser: FirebaseUser? = null

    internal class Account(val email: String, val password: String, val uid: String)

    /** Replaces the data and accounts with those of [json]; also drops listeners and signs out. */
    @JvmStatic
    fun load(json: String): Unit = synchronized(lock) {
        val file = JsonParser.parseString(json).asJsonObject
        val data = toNode(file.get("data"))
        val list = file.getAsJsonArray("accounts")?.map { it.asJsonObject }.orEmpty().map {
            Account(it.text("email"), it.text("password"), it.text("uid"))
        }
        reset()
        root = data
        accounts = list
    }

    /** Empties the data, accounts and listeners, and signs out. */
    @JvmStatic
    fun reset(): Unit = synchronized(lock) {
        initialized = true
        root = null
        listeners.clear()
        pending.clear()
        accounts = emptyList()
        currentUser = null
    }

    internal fun ensureLoaded(): Unit = synchronized(lock) {
        if (initialized) return
        initialized = true
        val name = System.getProperty("firebase.standin.data")
        if (!name.isNullOrBlank()) load(File(name).readText())
    }

    internal fun baseUrl(): String =
        (System.getProperty("firebase.database.url") ?: "https://localhost.firebaseio.invalid").trimEnd('/')

    internal fun account(email: String): Account? = synchronized(lock) {
        accounts.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) }
    }

    private fun JsonObject.text(name: String): String =
        get(name)?.takeIf { it.isJsonPrimitive }?.asString
            ?: throw IllegalArgumentException("Each account needs a \"$name\"")

    // ---- paths and the tree ----

    internal fun split(path: String): List<String> = path.split('/').filter { it.isNotEmpty() }.onEach(::checkKey)

    private fun checkKey(key: String) {
        if (key.isEmpty() || key.any { it in ".#$[]/" }) throw DatabaseException("Invalid Firebase Database key: '$key'")
    }

    internal fun read(path: List<String>): Any? = synchronized(lock) { nodeAt(root, path) }

    internal fun write(path: List<String>, node: Any?): Unit = synchronized(lock) {
        val before = root
        root = put(before, path, 0, node)
        for ((at, listener) in listeners.toList()) diff(at, listener, nodeAt(before, at), nodeAt(root, at))
        deliver()
    }

    internal fun listen(path: List<String>, listener: ChildEventListener): Unit = synchronized(lock) {
        listeners += path to listener
        diff(path, listener, null, nodeAt(root, path))
        deliver()
    }

    private fun nodeAt(node: Any?, path: List<String>): Any? =
        path.fold(node) { n, key -> (n as? Map<*, *>)?.get(key) }

    private fun put(node: Any?, path: List<String>, i: Int, value: Any?): Any? {
        if (i == path.size) return value
        if (value == null && node !is Map<*, *>) return node
        val map = newMap()
        @Suppress("UNCHECKED_CAST")
        (node as? Map<String, Any>)?.let { map.putAll(it) }
        val child = put(map[path[i]], path, i + 1, value)
        if (child == null) map.remove(path[i]) else map[path[i]] = child
        return map.ifEmpty { null }
    }

    /** Queues the child events that turn [before] into [after] at [at]: removed, then added, then changed. */
    private fun diff(at: List<String>, listener: ChildEventListener, before: Any?, after: Any?) {
        if (before === after) return
        val old = before as? Map<*, *> ?: emptyMap<String, Any>()
        val new = after as? Map<*, *> ?: emptyMap<String, Any>()
        for ((k, v) in old) if (k !in new) pending += { listener.onChildRemoved(DataSnapshot(k as String, v)) }
        for (added in listOf(true, false)) {
            var previous: String? = null
            for ((k, v) in new) {
                val key = k as String
                val prev = previous
                if (added && key !in old) pending += { listener.onChildAdded(DataSnapshot(key, v), prev) }
                if (!added && key in old && old[key] != v) pending += { listener.onChildChanged(DataSnapshot(key, v), prev) }
                previous = key
            }
        }
    }

    /** Runs the queued events in order, in this thread; events queued by a listener's own writes come after. */
    private fun deliver() {
        if (delivering) return
        delivering = true
        try {
            while (pending.isNotEmpty()) pending.removeFirst().invoke()
        } finally {
            delivering = false
            pending.clear()
        }
    }

    // ---- conversions between Gson trees and stored nodes ----

    private fun newMap() = TreeMap<String, Any>(KEY_ORDER)

    /** Firebase key order: keys that are 32-bit integers first, by value, then the others lexicographically. */
    private val KEY_ORDER = Comparator<String> { a, b ->
        val x = intKey(a)
        val y = intKey(b)
        when {
            x != null && y != null -> x.compareTo(y)
            x != null -> -1
            y != null -> 1
            else -> a.compareTo(b)
        }
    }

    private fun intKey(key: String): Int? = key.toIntOrNull()?.takeIf { it.toString() == key }

    internal fun toNode(e: JsonElement?): Any? = when {
        e == null || e.isJsonNull -> null
        e.isJsonObject -> children(e.asJsonObject.entrySet().map { it.key to it.value })
        e.isJsonArray -> children(e.asJsonArray.mapIndexed { i, v -> i.toString() to v })
        e.asJsonPrimitive.isBoolean -> e.asBoolean
        e.asJsonPrimitive.isString -> e.asString
        else -> number(e.asNumber)
    }

    private fun children(entries: List<Pair<String, JsonElement>>): Any? {
        val map = newMap()
        for ((k, v) in entries) {
            checkKey(k)
            toNode(v)?.let { map[k] = it }
        }
        return map.ifEmpty { null }
    }

    /** Whole numbers become Long (also 3.0), others Double, as Firebase reads them back. */
    private fun number(n: Number): Any = when (n) {
        is Int, is Long, is Short, is Byte -> n.toLong()
        else -> BigDecimal(n.toString()).let { d ->
            try {
                d.longValueExact()
            } catch (_: ArithmeticException) {
                d.toDouble()
            }
        }
    }

    /** A map whose keys are 0..n (some may be missing, as Firebase allows) reads back as a list. */
    private fun isList(map: Map<*, *>): Boolean {
        val keys = map.keys.map { intKey(it as String) ?: return false }
        return keys.all { it >= 0 } && keys.max() < 2 * keys.size
    }

    internal fun toJson(node: Any?): JsonElement = when (node) {
        null -> JsonNull.INSTANCE
        is Map<*, *> -> if (isList(node)) {
            JsonArray().apply { for (i in 0..node.keys.maxOf { (it as String).toInt() }) add(toJson(node[i.toString()])) }
        } else {
            JsonObject().apply { for ((k, v) in node) add(k as String, toJson(v)) }
        }
        is Boolean -> JsonPrimitive(node)
        is Number -> JsonPrimitive(node)
        else -> JsonPrimitive(node.toString())
    }

    /** The value as Firebase returns it: HashMap, ArrayList, String, Long, Double or Boolean. */
    internal fun toPlain(node: Any?): Any? = when (node) {
        is Map<*, *> -> if (isList(node)) {
            (0..node.keys.maxOf { (it as String).toInt() }).mapTo(ArrayList()) { toPlain(node[it.toString()]) }
        } else {
            node.entries.associateTo(HashMap()) { (k, v) -> k as String to toPlain(v) }
        }
        else -> node
    }
}
