/*
 * Builds one shared Gson lazily for lenient JSON parsing, using double-checked locking on the
 * volatile gson field. Its field hook gets a field, its parsed value and the object being filled.
 * It falls back to the object's current value when the parsed value is null, decrypts @Marked
 * strings and string lists through JtmDecryptorHolder, and removes nulls from List fields. Other
 * adapters accept booleans given as numbers or strings and primitive doubles given as strings.
 * Enums are written and read as their index among the enum constants.
 */
package com.baidu.homework.common.net.jtm;

import com.baidu.homework.annotation.Marked;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

@Deprecated
public class JtmGsonProvider {

    /**
     * volatile, so a thread that sees a non-null value outside the lock also sees the fully built
     * instance.
     */
    private static volatile Gson gson;
    private static final TypeAdapter<Double> doubleAdapter = new TypeAdapter<Double>() {
        @Override
        public Double read(JsonReader in)
                        throws IOException {
            return readDouble(in);
        }

        @Override
        public void write(JsonWriter out, Double value) throws IOException {
            out.value(value);
        }

        // For example, 3 gives 3.0, "2.5" gives 2.5 and "abc" gives 0.0; a boolean, array or
        // object token throws.
        public Double readDouble(JsonReader in) throws IOException {
            JsonToken peek = in.peek();
            switch (peek) {
                case NUMBER:
                    return in.nextDouble();
                case STRING:
                    try {
                        return Double.parseDouble(in.nextString());
                    } catch (NumberFormatException e) {
                        return 0.0;
                    }
                // A JSON null maps to null, like the boolean adapter.
                case NULL:
                    in.nextNull();
                    return null;
                default:
                    throw new IllegalStateException("Expected DOUBLE or STRING but was " + peek);
            }
        }
    };

    public static Gson getGson() {
        if (gson == null) {
            synchronized (JtmGsonProvider.class) {
                // The second check inside the lock stops two threads that both saw null from
                // building the instance twice.
                if (gson == null) {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    //处理字段脱敏
                    gsonBuilder.registerTypeAdapterFactory(new JtmFieldHookFactory(new JtmFieldHookFactory.Hook() {
                        @Override
                        public Object onField(Field field, Object value, Object serializedObject) {
                            // A null parsed value keeps whatever the target already holds, e.g. a
                            // field initializer's default. If reading that value fails, the code
                            // continues with null, both branches skip it, and null is returned.
                            if (value == null) {
                                try {
                                    // 值为空时直接返回对象上字段的原值
                                    Object origValue = field.get(serializedObject);
                                    if (origValue == null) return null;
                                    return origValue;
                                } catch (Throwable e) {
                                    //DON'T PRINT ANY LOG
                                }
                            }
                            // The checks compare the declared field type exactly, so a field
                            // declared as ArrayList or CharSequence skips both branches.
                            if (String.class.equals(field.getType())) {
                                //字段脱敏解密
                                if (field.getAnnotation(Marked.class) != null && value != null) {
                                    // Decryption failures are not caught in this hook; with no
                                    // decryptor set, this throws IllegalArgumentException.
                                    value = JtmDecryptorHolder.decrypt(value.toString());
                                }
                            } else if (List.class.equals(field.getType())) {
                                // Every null element is removed, e.g. [a, null, b, null] becomes
                                // [a, b]; a list that rejects removal is left as parsed.
                                try {
                                    //剔除list里的空对象
                                    if (value instanceof List) {
                                        //noinspection unchecked
                                        ((List) value).removeAll(Collections.singleton(null));
                                    }
                                } catch (Throwable e) {
                                    //DON'T PRINT ANY LOG
                                }

                                //如果标注@Marked，暂时只支持String
                                if (field.getAnnotation(Marked.class) != null && value != null) {
                                    //noinspection unchecked
                                    List<Object> list = (List<Object>) value;
                                    // Elements are decrypted in place, and the first non-String
                                    // element ends the loop. For example, ["x", "y", 3] returns
                                    // with "x" and "y" already decrypted and 3 untouched.
                                    int size = list.size();
                                    for (int i = 0; i < size; i++) {
                                        Object obj = list.get(i);
                                        if (!(obj instanceof String)) {
                                            return value;
                                        }
                                        list.set(i, JtmDecryptorHolder.decrypt((String) obj));
                                    }
                                }

                            }
                            return value;
                        }
                    }));

                    //处理布尔值
                    gsonBuilder.registerTypeAdapter(Boolean.class, booleanAdapter);
                    // This adapter covers both boxed and primitive boolean, while doubleAdapter
                    // below is registered only for primitive double, so Double fields are not
                    // affected by it.
                    gsonBuilder.registerTypeAdapter(boolean.class, booleanAdapter);
                    //处理double类型数据
                    gsonBuilder.registerTypeAdapter(Double.TYPE, doubleAdapter);
                    gsonBuilder.registerTypeAdapterFactory(new TypeAdapterFactory() {
                        @Override
                        public <T> TypeAdapter<T> create(Gson gson,
                                final TypeToken<T> type) {
                            // A non-enum type gets null, which tells Gson to try its other
                            // factories.
                            final Class<? super T> rawType = type.getRawType();

                            // getEnumConstants lists constants in declaration order, so index i is
                            // the constant's ordinal.
                            Object[] enumConstants = rawType.getEnumConstants();
                            return rawType.isEnum()
                                    ? new TypeAdapter<T>() {

                                @Override
                                public void write(JsonWriter out, T value) throws IOException {
                                    if (value != null) {
                                        // Constants are matched by their toString text; a value
                                        // with no match is written as 0.
                                        int index = 0;
                                        for (int i = 0; i < enumConstants.length; i++) {
                                            String name = enumConstants[i].toString();
                                            if (name.equals(value.toString())) {
                                                index = i;
                                                break;
                                            }
                                        }
                                        out.value(index);
                                    } else {
                                        out.nullValue();

                                    }
                                }

                                @Override
                                public T read(JsonReader in) throws IOException {
                                    if (in.peek() == JsonToken.NULL) {
                                        in.nextNull();
                                        return null;
                                    }
                                    try {
                                        // An out-of-range index, e.g. 5 or -1 for a three-constant
                                        // enum, maps to the first constant; a non-numeric string
                                        // still throws NumberFormatException.
                                        return (T) enumConstants[in.nextInt()];
                                    } catch (ArrayIndexOutOfBoundsException e) {
                                        //防止出现枚举异常
                                        return (T) enumConstants[0];
                                    }
                                }
                            } : null;
                        }
                    });
                    gson = gsonBuilder.create();
                }
            }
        }
        return gson;
    }

    /**
     * This field is declared below getGson but initialized during class initialization, which
     * completes before any getGson call runs, so the registration above never sees null.
     */
    private static final TypeAdapter<Boolean> booleanAdapter = new TypeAdapter<Boolean>() {
        @Override
        public Boolean read(JsonReader in) throws IOException {
            return readBoolean(in);
        }

        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.booleanValue());
            }
        }

        public Boolean readBoolean(JsonReader in) throws IOException {
            JsonToken peek = in.peek();
            switch (peek) {
                case NUMBER:
                    // Any non-zero integer is true, e.g. 2 gives true and 0 gives false; a
                    // fraction such as 1.5 makes nextInt throw.
                    return in.nextInt() != 0;
                case STRING:
                    // Only "true", in any letter case, gives true, so "1" and "yes" both give
                    // false.
                    return Boolean.parseBoolean(in.nextString());
                case BOOLEAN:
                    return in.nextBoolean();
                case NULL:
                    in.nextNull();
                    return null;
                default:
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
            }
        }
    };
}
