// Stand-in for Firebase (no registry serves it here): reads the seed file that the system
// property firebase.seed names, for the database and sign-in stand-ins. Not Firebase's code.
package com.google.firebase;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Seed {

    private Seed() {
    }

    /** The part of the seed file under key, as plain Java values; null without a seed. */
    public static Object read(String key) {
        String file = System.getProperty("firebase.seed");
        if (file == null) return null;
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            return toJava(JsonParser.parseReader(reader).getAsJsonObject().get(key));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the Firebase seed " + file, e);
        }
    }

    /** JSON as the database client gives it: maps ordered by key, lists, strings, longs, doubles, booleans. */
    public static Object toJava(JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonObject()) {
            Map<String, Object> map = new TreeMap<>();
            json.getAsJsonObject().entrySet().forEach(e -> {
                Object value = toJava(e.getValue());
                if (value != null) map.put(e.getKey(), value);
            });
            return map.isEmpty() ? null : map;
        }
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            json.getAsJsonArray().forEach(e -> list.add(toJava(e)));
            return list;
        }
        if (json.getAsJsonPrimitive().isBoolean()) return json.getAsBoolean();
        if (json.getAsJsonPrimitive().isString()) return json.getAsString();
        double number = json.getAsDouble();
        return number == Math.rint(number) ? (Object) json.getAsLong() : (Object) number;
    }
}
