// Stand-in for the Recon API server: the in-memory JSON store (collections of JsonObjects) and its helpers.
package com.ixvino.recon.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every top-level array of objects in the seed becomes a collection; any other top-level value is
 * kept in {@link #settings}. Seed strings of the form "now", "now-3d", "now-2d4h30m" or "now+1h"
 * are turned into ISO-8601 UTC times when the seed is loaded, so the seeded ages and times in task
 * stay the same whenever the server starts.
 */
final class Store {
    private static final Pattern RELATIVE = Pattern.compile("now((?:[+-]\\d+[dhm])*)");
    private static final Pattern PART = Pattern.compile("([+-])(\\d+)([dhm])");

    final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    final JsonObject settings = new JsonObject();

    Store(JsonObject seed) {
        Instant now = Instant.now();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getKey().startsWith("_")) continue; // comments
            JsonElement value = resolveDates(e.getValue().deepCopy(), now);
            if (value.isJsonArray() && allObjects(value.getAsJsonArray())) {
                List<JsonObject> list = new ArrayList<>();
                value.getAsJsonArray().forEach(o -> list.add(o.getAsJsonObject()));
                collections.put(e.getKey(), list);
            } else {
                settings.add(e.getKey(), value);
            }
        }
    }

    private static boolean allObjects(JsonArray a) {
        for (JsonElement e : a) if (!e.isJsonObject()) return false;
        return true;
    }

    private static JsonElement resolveDates(JsonElement e, Instant now) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) f.setValue(resolveDates(f.getValue(), now));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolveDates(a.get(i), now));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE.matcher(e.getAsString());
            if (m.matches()) {
                Instant t = now;
                Matcher p = PART.matcher(m.group(1));
                while (p.find()) {
                    long n = Long.parseLong(p.group(2)) * ("-".equals(p.group(1)) ? -1 : 1);
                    t = t.plus(n, switch (p.group(3)) { case "d" -> ChronoUnit.DAYS; case "h" -> ChronoUnit.HOURS; default -> ChronoUnit.MINUTES; });
                }
                return new JsonPrimitive(iso(t));
            }
        }
        return e;
    }

    // ---- collections

    List<JsonObject> all(String collection) {
        return collections.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    JsonObject get(String collection, String id) {
        if (id == null) return null;
        for (JsonObject o : all(collection)) if (id.equalsIgnoreCase(s(o, "id"))) return o;
        return null;
    }

    List<JsonObject> where(String collection, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(collection)) if (test.test(o)) out.add(o);
        return out;
    }

    List<JsonObject> where(String collection, String field, String value) {
        return where(collection, o -> value != null && value.equalsIgnoreCase(s(o, field)));
    }

    JsonObject add(String collection, JsonObject o) {
        if (s(o, "id") == null) o.addProperty("id", newId());
        all(collection).add(o);
        return o;
    }

    boolean remove(String collection, String id) {
        return all(collection).removeIf(o -> id != null && id.equalsIgnoreCase(s(o, "id")));
    }

    // ---- values

    static String newId() { return UUID.randomUUID().toString(); }

    static String iso(Instant t) { return t.truncatedTo(ChronoUnit.MILLIS).toString(); }

    static String now() { return iso(Instant.now()); }

    static boolean has(JsonObject o, String f) { return o != null && o.has(f) && !o.get(f).isJsonNull(); }

    static String s(JsonObject o, String f) { return has(o, f) ? o.get(f).getAsString() : null; }

    static boolean b(JsonObject o, String f) { return has(o, f) && o.get(f).getAsBoolean(); }

    static double d(JsonObject o, String f) { return has(o, f) ? o.get(f).getAsDouble() : 0; }

    static Instant time(JsonObject o, String f) {
        String v = s(o, f);
        try { return v == null ? null : Instant.parse(v); } catch (Exception e) { return null; }
    }

    /** An ISO-8601 duration ("PT24H", "P1D"), or null. */
    static Duration duration(String v) {
        try { return v == null ? null : Duration.parse(v); } catch (Exception e) { return null; }
    }

    static boolean same(String a, String b) { return a != null && a.equalsIgnoreCase(b); }

    static JsonArray strings(JsonObject o, String f) { return has(o, f) && o.get(f).isJsonArray() ? o.getAsJsonArray(f) : new JsonArray(); }

    static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) if (!e.isJsonNull() && e.getAsString().equalsIgnoreCase(v)) return true;
        return false;
    }

    /** Copies the fields of {@code from} into {@code to}; JSON nulls clear the field. */
    static void merge(JsonObject to, JsonObject from, String... skip) {
        outer:
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            for (String k : skip) if (k.equals(e.getKey())) continue outer;
            to.add(e.getKey(), e.getValue() == null ? JsonNull.INSTANCE : e.getValue().deepCopy());
        }
    }

    /** A "ListQueryResult": count (all matches), items (the page) and limit. */
    static JsonObject page(List<? extends JsonElement> items, Integer start, Integer limit) {
        // start is the 1-based number of the first record to return (the app asks for loaded count + 1).
        int from = Math.max(0, Math.min(start == null || start < 1 ? 0 : start - 1, items.size()));
        int to = limit == null || limit <= 0 ? items.size() : Math.min(items.size(), from + limit);
        JsonArray page = new JsonArray();
        for (JsonElement e : items.subList(from, to)) page.add(e);
        JsonObject r = new JsonObject();
        r.addProperty("count", items.size());
        r.add("items", page);
        r.addProperty("limit", limit == null || limit <= 0 ? items.size() : limit);
        return r;
    }

    static JsonObject list(List<? extends JsonElement> items) { return page(items, null, null); }
}
