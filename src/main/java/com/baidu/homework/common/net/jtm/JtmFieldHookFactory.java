/*
 * Wraps only Gson's reflective adapters and leaves writing to them. Reading first parses the whole
 * value into a tree; objects are decoded from a copy with null members removed. Then each
 * non-static, non-transient field whose JSON name is in the original object, from the type up
 * through its superclasses, goes through the Hook and is overwritten with its result. Values that
 * are not objects go to the delegate unchanged.
 */
package com.baidu.homework.common.net.jtm;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.Streams;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * Lets a Hook rewrite each field of a reflectively parsed object after it is read: the hook gets
 * the parsed value (null for a JSON null, with the field still holding its initial value) and
 * its return value is stored.
 */
class JtmFieldHookFactory implements TypeAdapterFactory {

    interface Hook {
        Object onField(Field field, Object value, Object target);
    }

    private final Hook hook;

    JtmFieldHookFactory(Hook hook) {
        this.hook = hook;
    }

    @Override
    public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
        // Skips this factory, so the delegate is whatever adapter Gson would use without it.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        // Returning null lets Gson try other factories, so collections, primitives and custom
        // adapters are never hooked.
        if (!(delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
            return null;
        }
        final Class<? super T> rawType = type.getRawType();
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                // The whole value is read first because the original members are needed again
                // after the delegate has used them.
                JsonElement tree = Streams.parse(in);
                if (!tree.isJsonObject()) {
                    return delegate.fromJsonTree(tree);
                }
                JsonObject json = tree.getAsJsonObject();
                // JSON nulls are left out, so those fields keep their initial values when read.
                JsonObject present = new JsonObject();
                for (Map.Entry<String, JsonElement> member : json.entrySet()) {
                    if (!member.getValue().isJsonNull()) {
                        present.add(member.getKey(), member.getValue());
                    }
                }
                T target = delegate.fromJsonTree(present);
                for (Class<?> c = rawType; c != null && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        // Only keys present in the original JSON are hooked; a missing key leaves
                        // the field exactly as the delegate set it.
                        JsonElement element = json.get(nameOf(gson, field));
                        if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || element == null) {
                            continue;
                        }
                        try {
                            field.setAccessible(true);
                            // For a field with initial value "x" and JSON {"a":null}, the hook
                            // gets null while the field still holds "x"; for {"a":"y"} it gets
                            // "y". Whatever the hook returns is stored, null included.
                            field.set(target, hook.onField(field, element.isJsonNull() ? null : field.get(target), target));
                        } catch (IllegalAccessException e) {
                            // Reflection failures leave read as JsonParseException, a runtime
                            // exception.
                            throw new JsonParseException(e);
                        }
                    }
                }
                return target;
            }
        };
    }

    /**
     * A SerializedName value takes priority over the Gson instance's naming strategy; only its
     * primary value is matched.
     */
    private static String nameOf(Gson gson, Field field) {
        SerializedName name = field.getAnnotation(SerializedName.class);
        return name != null ? name.value() : gson.fieldNamingStrategy().translateName(field);
    }
}
