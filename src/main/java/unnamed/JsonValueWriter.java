/*
 * Serializes Java values to JSON through android.util.JsonWriter. writeValue decides how to write
 * a value from its shape. Numbers, arrays, collections and maps are written directly. Any other
 * object goes, in order, to a per-class type adapter, a per-class serializer, its enum name, or
 * the fallback writer. Those encoders receive this instance and call back into its add and
 * writeField methods, so nested content ends up in the same JsonWriter.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class JsonValueWriter implements ObjectSink, ValueWriter2 {
    public final ErrorHandler2 fallbackWriter;
    public final boolean open;
    public final boolean serializeNulls;
    /**
     * Keyed by exact runtime class; an encoder found here writes a bare value, so writeValue adds
     * no surrounding object for it.
     */
    public final Map serializers;
    /**
     * Keyed by exact runtime class; an encoder found here writes fields, so writeValue wraps its
     * output in beginObject and endObject.
     */
    public final Map typeAdapters;
    public final JsonWriter writer;

    public JsonValueWriter(Writer writer, Map map, Map map2, ErrorHandler2 errorHandler2, boolean z) {
        this.open = true;
        this.writer = new JsonWriter(writer);
        this.typeAdapters = map;
        this.serializers = map2;
        this.fallbackWriter = errorHandler2;
        this.serializeNulls = z;
    }

    @Override
    public final ObjectSink add(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        writeField(obj, fieldDescriptor.name);
        return this;
    }

    public final JsonValueWriter writeField(Object obj, String str) throws IOException {
        // When set, null values are left out entirely
        if (this.serializeNulls) {
            if (obj == null) {
                return this;
            }
            ensureActive();
            this.writer.name(str);
            writeValue(obj);
            return this;
        }
        // With the flag false, a null still gets its name and a JSON null: writeField(null, "a")
        // yields "a":null.
        ensureActive();
        this.writer.name(str);
        if (obj == null) {
            this.writer.nullValue();
        } else {
            writeValue(obj);
        }
        return this;
    }

    /**
     * Every add method and several writeValue branches call this first, so they all refuse to
     * write once open is false.
     */
    public final void ensureActive() {
        if (!this.open) {
            Preconditions.throwIllegalState("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    /**
     * The checks run in a fixed order: null, Number, array, Collection, Map, and only then the
     * class lookups. Because Number comes first, a type adapter or serializer registered for a
     * Number class is never consulted.
     */
    public final JsonValueWriter writeValue(Object obj) throws IOException {
        JsonWriter jsonWriter = this.writer;
        if (obj != null) {
            if (obj instanceof Number) {
                jsonWriter.value((Number) obj);
                return this;
            }
            if (obj.getClass().isArray()) {
                if (obj instanceof byte[]) {
                    byte[] bArr = (byte[]) obj;
                    ensureActive();
                    // A byte[] becomes one Base64 string rather than a JSON array; flag 2 is
                    // Base64.NO_WRAP, so the string has no line breaks.
                    jsonWriter.value(Base64.encodeToString(bArr, 2));
                    return this;
                }
                // Any other array becomes a JSON array. Primitive elements are written directly,
                // while reference elements recurse, so an Object[] may hold maps, lists or further
                // arrays.
                jsonWriter.beginArray();
                if (obj instanceof int[]) {
                    int[] iArr = (int[]) obj;
                    int length = iArr.length;
                    int i = 0;
                    while (i < length) {
                        int value = iArr[i];
                        i++;
                        jsonWriter.value(value);
                    }
                } else if (obj instanceof long[]) {
                    long[] jArr = (long[]) obj;
                    int length = jArr.length;
                    int i = 0;
                    while (i < length) {
                        long value = jArr[i];
                        i++;
                        ensureActive();
                        jsonWriter.value(value);
                    }
                } else if (obj instanceof double[]) {
                    double[] dArr = (double[]) obj;
                    int length = dArr.length;
                    int i = 0;
                    while (i < length) {
                        double value = dArr[i];
                        i++;
                        jsonWriter.value(value);
                    }
                } else if (obj instanceof boolean[]) {
                    boolean[] zArr = (boolean[]) obj;
                    int length = zArr.length;
                    int i = 0;
                    while (i < length) {
                        boolean value = zArr[i];
                        i++;
                        jsonWriter.value(value);
                    }
                } else if (obj instanceof Number[]) {
                    Number[] numberArr = (Number[]) obj;
                    int length = numberArr.length;
                    int i = 0;
                    while (i < length) {
                        writeValue(numberArr[i]);
                        i++;
                    }
                } else {
                    Object[] objArr = (Object[]) obj;
                    int length = objArr.length;
                    for (int i = 0; i < length; i++) {
                        writeValue(objArr[i]);
                    }
                }
                jsonWriter.endArray();
                return this;
            } else if (obj instanceof Collection) {
                Collection collection = (Collection) obj;
                jsonWriter.beginArray();
                for (Object element : collection) {
                    writeValue(element);
                }
                jsonWriter.endArray();
                return this;
            } else if (obj instanceof Map) {
                Map map = (Map) obj;
                jsonWriter.beginObject();
                // Each entry becomes a field written through writeField, so serializeNulls applies
                // to map values as well. A non-String key fails the cast and is rethrown as an
                // EncodingException that names the key and its class.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    Object key = entry.getKey();
                    try {
                        String name = (String) key;
                        writeField(entry.getValue(), name);
                    } catch (ClassCastException e) {
                        throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                    }
                }
                jsonWriter.endObject();
                return this;
            } else {
                // The lookup uses obj.getClass(), so only the exact class matches; a subclass of a
                // registered type falls through to the next branch.
                ValueWriter valueWriter = (ErrorHandler2) this.typeAdapters.get(obj.getClass());
                if (valueWriter != null) {
                    jsonWriter.beginObject();
                    valueWriter.encode(obj, this);
                    jsonWriter.endObject();
                    return this;
                }
                ValueWriter valueWriter2 = (ValueSerializer) this.serializers.get(obj.getClass());
                if (valueWriter2 != null) {
                    valueWriter2.encode(obj, this);
                    return this;
                } else if (obj instanceof Enum) {
                    String name = ((Enum) obj).name();
                    ensureActive();
                    jsonWriter.value(name);
                    return this;
                } else {
                    // Anything unmatched goes to fallbackWriter inside an object, so a fallback
                    // that writes no fields produces {}.
                    jsonWriter.beginObject();
                    this.fallbackWriter.encode(obj, this);
                    jsonWriter.endObject();
                    return this;
                }
            }
        }
        jsonWriter.nullValue();
        return this;
    }

    @Override
    public final ValueWriter2 add(String str) throws IOException {
        ensureActive();
        this.writer.value(str);
        return this;
    }

    @Override
    public final ValueWriter2 add(boolean z) throws IOException {
        ensureActive();
        this.writer.value(z);
        return this;
    }

    @Override
    public final ObjectSink add(FieldDescriptor fieldDescriptor, long j) throws IOException {
        // Writes the name and the long as one field; a primitive value has no null case, so
        // serializeNulls does not apply here.
        String str = fieldDescriptor.name;
        ensureActive();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        ensureActive();
        jsonWriter.value(j);
        return this;
    }

    /** Writes value as the whole document. */
    public final JsonValueWriter add(Object value) throws IOException {
        return writeValue(value);
    }

    /** Ends the document and flushes what was written. */
    public final void finish() throws IOException {
        // JsonWriter.flush flushes the underlying Writer without closing it, so that Writer is
        // left open.
        ensureActive();
        this.writer.flush();
    }
}
