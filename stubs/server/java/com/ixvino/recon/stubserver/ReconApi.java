// Stand-in for the Recon API server: dealers, users, settings, app state, devices, journal, comments, photos, documents, line items, catalog, templates, task types, metrics.
package com.ixvino.recon.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.ixvino.recon.stubserver.ReconStubServer.Req;
import com.ixvino.recon.stubserver.ReconStubServer.Res;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static com.ixvino.recon.stubserver.Store.b;
import static com.ixvino.recon.stubserver.Store.has;
import static com.ixvino.recon.stubserver.Store.s;
import static com.ixvino.recon.stubserver.Store.same;

/**
 * Uploaded files (comment photos, documents) are kept in memory and served under /files/; seeded
 * photos and documents without content get a generated placeholder (a PNG, a one-page PDF).
 */
final class ReconApi {
    private static final Comparator<JsonObject> NEWEST_FIRST = Comparator.comparing((JsonObject o) -> s(o, "createdOn"), Comparator.nullsFirst(Comparator.naturalOrder())).reversed();

    record Blob(String name, String type, byte[] data, String vehicleId, String taskId) {}

    private final ReconStubServer server;
    private final Store store;
    final Inventory inventory;
    private final Map<String, Blob> blobs = new HashMap<>();   // "images/<id>", "documents/<id>", "temp/<key>"
    private byte[] placeholderPng;
    String baseUrl = "http://127.0.0.1";                       // of the request being answered

    ReconApi(ReconStubServer server) {
        this.server = server;
        this.store = server.store;
        this.inventory = new Inventory(server, this);
    }

    void register() {
        inventory.register();
        // start, login, account
        server.route("GET", "api/Dealers/accessible", this::accessibleDealers);
        server.route("GET", "api/Dealers/id/{id}", r -> {
            JsonObject d = store.get("dealers", r.p("id"));
            if (d == null) return Res.notFound("dealer " + r.p("id"));
            return canAccess(r.user, r.p("id")) ? Res.json(dealerView(d)) : Res.error(403, "forbidden", "dealer not accessible");
        });
        server.route("GET", "api/Users", r -> Res.json(dealerUsers(r.q("dealerId"), r.q("hasFeature"))));
        server.route("GET", "api/Users/assignee", this::assignees);
        server.route("GET", "api/Users/TaggableUsers", r -> Res.json(dealerUsers(r.q("dealerId"), null)));
        server.route("GET", "api/Users/id/{id}", r -> {
            JsonObject u = store.get("users", r.p("id"));
            return u == null ? Res.notFound("user " + r.p("id")) : Res.json(userView(u, null));
        });
        server.route("GET", "api/Users/id/{id}/settings", r -> withUser(r, u -> Res.json(settings(u, r.q("dealerId")))));
        server.route("PUT", "api/Users/id/{id}/settings", this::updateSettings);
        server.route("GET", "api/UserAppState/userId/{id}", r -> withUser(r, u -> Res.json(appState(u, r.q("dealerId")))));
        server.route("PUT", "api/UserAppState/userId/{id}/ReconEventChecked", r -> withUser(r, u -> {
            JsonObject state = appStateRecord(u, r.q("dealerId"));
            state.addProperty("lastCheckedOn", Store.now());
            return Res.json(appState(u, r.q("dealerId")));
        }));
        server.route("PUT", "api/UserAppState/userId/{id}/DisplayEmptyLineItemPage", r -> withUser(r, u -> {
            JsonObject body = r.json();
            boolean value = has(body, "displayEmptyLineItemPage") ? b(body, "displayEmptyLineItemPage") : firstBoolean(body);
            u.addProperty("displayEmptyLineItemPage", value);
            return Res.json(appState(u, r.q("dealerId") != null ? r.q("dealerId") : s(u, "defaultDealerId")));
        }));
        server.route("POST", "api/MobileDeviceRegistration", this::registerDevice);
        server.route("DELETE", "api/MobileDeviceRegistration/deviceId/{deviceId}", r -> {
            List<JsonObject> found = store.where("devices", "deviceId", r.p("deviceId"));
            if (found.isEmpty()) return Res.notFound("device " + r.p("deviceId"));
            store.all("devices").removeAll(found);
            JsonObject d = found.get(0).deepCopy();
            d.addProperty("muted", true);
            return Res.json(d);
        });
        // notifications and journal
        server.route("GET", "api/ReconJournal/userId/{userId}", this::notifications);
        server.route("POST", "api/ReconJournal/notificationId/{id}/setSeen", this::setSeen);
        server.route("GET", "api/ReconJournal/id/{id}", r -> {
            JsonObject e = store.get("journal", r.p("id"));
            return e == null ? Res.notFound("journal entry " + r.p("id")) : Res.json(journalView(e));
        });
        server.route("GET", "api/ReconJournal", this::journalEvents);
        server.route("GET", "api/ReconJournal/vehicleId/{vehicleId}", this::vehicleHistory);
        // comments and photos
        server.route("GET", "api/Comments", r -> Res.json(commentList(r.q("vehicleId"), r.q("reconTaskId"), r.qi("start"), r.qi("limit"))));
        server.route("GET", "api/Comments/id/{id}", r -> withComment(r, c -> Res.json(commentView(c))));
        server.route("POST", "api/Comments", this::addComment);
        server.route("PUT", "api/Comments/id/{id}", r -> withComment(r, c -> {
            JsonObject dto = r.json();
            c.addProperty("content", s(dto, "content"));
            c.add("contentData", has(dto, "contentData") ? dto.get("contentData").deepCopy() : JsonNull.INSTANCE);
            c.addProperty("updatedOn", Store.now());
            return Res.json(commentView(c));
        }));
        server.route("DELETE", "api/Comments/id/{id}", r -> withComment(r, c -> {
            store.remove("comments", s(c, "id"));
            store.all("images").removeIf(i -> same(s(i, "commentId"), s(c, "id")));
            return Res.empty(204);
        }));
        server.route("POST", "api/CommentImages/Temp", this::uploadTemporaryImage);
        server.route("POST", "api/CommentImages/comment/{commentId}", r -> {
            JsonObject c = store.get("comments", r.p("commentId"));
            Req.Part file = filePart(r);
            if (c == null) return Res.notFound("comment " + r.p("commentId"));
            if (file == null) return Res.error(400, "bad_request", "no file part");
            return Res.json(imageUrls(addImage(new Blob(file.fileName(), file.type(), file.data(), s(c, "vehicleId"), s(c, "reconTaskId")), s(c, "id"), r.user)));
        });
        server.route("GET", "api/CommentImages/comment/{commentId}", r -> {
            List<JsonElement> out = new ArrayList<>();
            store.where("images", "commentId", r.p("commentId")).forEach(i -> out.add(imageUrls(i)));
            return Res.json(out);
        });
        server.route("GET", "api/CommentImages/id/{id}", r -> {
            JsonObject i = store.get("images", r.p("id"));
            return i == null ? Res.notFound("image " + r.p("id")) : Res.json(imageUrls(i));
        });
        server.route("DELETE", "api/CommentImages/{id}", r -> Res.json(store.remove("images", r.p("id"))));
        server.route("GET", "api/Vehicles/images", r -> inventory.withVehicle(r, r.q("vehicleId"), v -> {
            List<JsonObject> images = store.where("images", "vehicleId", s(v, "id"));
            images.sort(NEWEST_FIRST);
            List<JsonElement> out = new ArrayList<>();
            images.forEach(i -> out.add(imageView(i)));
            return Res.json(Store.page(out, r.qi("start"), r.qi("limit")));
        }));
        // documents
        server.route("GET", "api/Documents/Vehicle/{vehicleId}", r -> inventory.withVehicle(r, r.p("vehicleId"), v -> {
            boolean taskDocs = r.qs("include").stream().anyMatch(i -> i.equalsIgnoreCase("TaskDocuments"));
            return Res.json(documents(store.where("documents", d -> same(s(d, "vehicleId"), s(v, "id")) && (taskDocs || !has(d, "taskId")))));
        }));
        server.route("GET", "api/Documents/Task/{taskId}", r -> withTask(r, r.p("taskId"), t -> Res.json(documents(store.where("documents", "taskId", s(t, "id"))))));
        server.route("POST", "api/Documents/Vehicle/{vehicleId}", r -> inventory.withVehicle(r, r.p("vehicleId"), v -> uploadDocument(r, s(v, "id"), null)));
        server.route("POST", "api/Documents/Task/{taskId}", r -> withTask(r, r.p("taskId"), t -> uploadDocument(r, s(t, "vehicleId"), s(t, "id"))));
        server.route("DELETE", "api/Documents/{documentId}", r -> {
            JsonObject d = store.get("documents", r.p("documentId"));
            if (d == null || inventory.vehicle(r, s(d, "vehicleId")) == null) return Res.notFound("document " + r.p("documentId"));
            store.remove("documents", s(d, "id"));
            blobs.remove("documents/" + s(d, "id"));
            return Res.json(true);
        });
        server.route("GET", "api/Documents/{documentId}/Vehicle", r -> downloadDocument(r));
        server.route("GET", "api/Documents/{documentId}/Task", r -> downloadDocument(r));
        // line items, catalog
        server.route("GET", "api/LineItems", this::lineItems);
        server.route("POST", "api/LineItems", r -> Res.json(lineItemView(upsertLineItem(r.json(), null))));
        server.route("PATCH", "api/LineItems", this::patchLineItems);
        server.route("GET", "api/LineItems/id/{id}", r -> withLineItem(r, li -> Res.json(lineItemView(li))));
        server.route("PUT", "api/LineItems/id/{id}", r -> withLineItem(r, li -> {
            JsonObject dto = r.json();
            dto.addProperty("id", s(li, "id"));
            return Res.json(lineItemView(upsertLineItem(dto, null)));
        }));
        server.route("DELETE", "api/LineItems/id/{id}", r -> withLineItem(r, li -> {
            store.remove("lineItems", s(li, "id"));
            return Res.empty(204);
        }));
        server.route("GET", "api/LineItemCatalog/dealer/{dealerId}", r -> {
            String search = r.raw("search") == null ? "" : r.raw("search").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> items = store.where("lineItemCatalog", i -> same(s(i, "dealerId"), r.p("dealerId"))
                    && String.valueOf(s(i, "description")).toLowerCase(Locale.ROOT).contains(search));
            JsonObject out = new JsonObject();
            JsonArray a = new JsonArray();
            items.forEach(i -> a.add(i.deepCopy()));
            out.add("items", a);
            return Res.json(out);
        });
        server.route("GET", "api/LineItemCatalog/id/{id}", r -> {
            JsonObject i = store.get("lineItemCatalog", r.p("id"));
            return i == null ? Res.notFound("catalog item " + r.p("id")) : Res.json(i);
        });
        // task types, templates, metrics
        server.route("GET", "api/ReconTaskTypes", r -> {
            List<JsonElement> out = new ArrayList<>();
            store.where("taskTypes", "dealerId", r.q("dealerId")).forEach(t -> out.add(taskTypeView(t)));
            return Res.json(out);
        });
        server.route("GET", "api/ReconTaskTypes/id/{id}", r -> {
            JsonObject t = store.get("taskTypes", r.p("id"));
            return t == null ? Res.notFound("task type " + r.p("id")) : Res.json(taskTypeView(t));
        });
        server.route("GET", "api/ReconPlanTemplates", r -> Res.json(templates(r.q("dealerId"), false)));
        server.route("GET", "api/ReconPlanTemplates/with-groups", r -> Res.json(templates(r.q("dealerId"), true)));
        server.route("GET", "api/ReconPlanTemplates/id/{id}", r -> template(r.p("id"), false));
        server.route("GET", "api/ReconPlanTemplates/id/{id}/with-groups", r -> template(r.p("id"), true));
        server.route("GET", "api/Metrics/time-in-approval", this::timeInApproval);
    }

    // ---- shared lookups

    JsonObject userByName(String name) {
        for (JsonObject u : store.all("users")) if (same(name, s(u, "username")) || same(name, s(u, "email"))) return u;
        return null;
    }

    String fullName(String userId) {
        JsonObject u = store.get("users", userId);
        return u == null ? null : (s(u, "firstName") + " " + s(u, "lastName")).trim();
    }

    boolean canAccess(JsonObject user, String dealerId) {
        return dealerId != null && Store.contains(Store.strings(user, "dealerIds"), dealerId) && store.get("dealers", dealerId) != null;
    }

    boolean isMember(String userId, String groupId) {
        JsonObject g = store.get("internalGroups", groupId);
        if (g == null || userId == null) return false;
        for (JsonElement m : Store.strings(g, "members")) if (same(userId, s(m.getAsJsonObject(), "userId"))) return true;
        return false;
    }

    /** The dealer has the feature, and so does the user (a user without a features list has them all). */
    boolean hasFeature(JsonObject user, String dealerId, String feature) {
        JsonObject d = store.get("dealers", dealerId);
        return Store.contains(Store.strings(d, "features"), feature) && (!has(user, "features") || Store.contains(Store.strings(user, "features"), feature));
    }

    interface ObjHandler { Res handle(JsonObject o) throws Exception; }

    private Res withUser(Req r, ObjHandler h) throws Exception {
        JsonObject u = store.get("users", r.p("id"));
        return u == null ? Res.notFound("user " + r.p("id")) : h.handle(u);
    }

    private Res withTask(Req r, String id, ObjHandler h) throws Exception {
        JsonObject t = store.get("tasks", id);
        return t == null || inventory.vehicle(r, s(t, "vehicleId")) == null ? Res.notFound("task " + id) : h.handle(t);
    }

    private Res withComment(Req r, ObjHandler h) throws Exception {
        JsonObject c = store.get("comments", r.p("id"));
        return c == null || inventory.vehicle(r, s(c, "vehicleId")) == null ? Res.notFound("comment " + r.p("id")) : h.handle(c);
    }

    private Res withLineItem(Req r, ObjHandler h) throws Exception {
        JsonObject li = store.get("lineItems", r.p("id"));
        return li == null ? Res.notFound("line item " + r.p("id")) : h.handle(li);
    }

    private static boolean firstBoolean(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isBoolean()) return e.getValue().getAsBoolean();
        return false;
    }

    // ---- dealers and users

    private Res accessibleDealers(Req r) {
        String search = r.raw("search") == null ? "" : r.raw("search").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> ds = store.where("dealers", d -> canAccess(r.user, s(d, "id")) && String.valueOf(s(d, "name")).toLowerCase(Locale.ROOT).contains(search));
        ds.sort(Comparator.comparing(d -> String.valueOf(s(d, "name"))));
        List<JsonElement> out = new ArrayList<>();
        ds.forEach(d -> out.add(dealerView(d)));
        return Res.json(Store.page(out, r.qi("start"), r.qi("limit")));
    }

    private JsonObject dealerView(JsonObject d) {
        JsonObject o = d.deepCopy();
        if (!has(o, "features")) o.add("features", new JsonArray());
        if (!has(o, "vehicleDispositionFilter")) o.add("vehicleDispositionFilter", new JsonArray());
        return o;
    }

    private JsonObject userView(JsonObject u, String dealerId) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "firstName", "lastName", "email", "username", "role"}) o.addProperty(f, s(u, f));
        o.addProperty("fullName", fullName(s(u, "id")));
        o.add("workload", workload(s(u, "id"), null, dealerId));
        return o;
    }

    /** {active, pending}: the user's (or group's) tasks in progress and pending. */
    private JsonObject workload(String userId, String groupId, String dealerId) {
        int active = 0, pending = 0;
        for (JsonObject t : store.all("tasks")) {
            if (userId != null ? !same(userId, s(t, "assignedTo")) : !same(groupId, s(t, "assignedToGroupId"))) continue;
            JsonObject v = store.get("vehicles", s(t, "vehicleId"));
            if (v == null || b(v, "archived") || (dealerId != null && !same(dealerId, s(v, "dealerId")))) continue;
            if ("PENDING".equals(s(t, "status"))) pending++;
            else if (!"COMPLETED".equals(s(t, "status"))) active++;
        }
        JsonObject w = new JsonObject();
        w.addProperty("active", active);
        w.addProperty("pending", pending);
        return w;
    }

    private List<JsonElement> dealerUsers(String dealerId, String feature) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject u : store.all("users"))
            if (Store.contains(Store.strings(u, "dealerIds"), dealerId) && (feature == null || !has(u, "features") || Store.contains(Store.strings(u, "features"), feature)))
                out.add(userView(u, dealerId));
        out.sort(Comparator.comparing(e -> String.valueOf(s(e.getAsJsonObject(), "fullName"))));
        return out;
    }

    private Res assignees(Req r) {
        String dealerId = r.q("dealerId");
        List<String> include = r.qs("include");
        boolean users = include.isEmpty() || include.stream().anyMatch(i -> i.equalsIgnoreCase("InternalUsers"));
        boolean groups = include.isEmpty() || include.stream().anyMatch(i -> i.equalsIgnoreCase("InternalGroups"));
        JsonObject out = new JsonObject();
        JsonArray internalUsers = new JsonArray(), internalGroups = new JsonArray();
        if (users) for (JsonElement u : dealerUsers(dealerId, null)) {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "firstName", "lastName", "fullName", "workload"}) o.add(f, u.getAsJsonObject().get(f));
            internalUsers.add(o);
        }
        if (groups) for (JsonObject g : store.where("internalGroups", "dealerId", dealerId)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", s(g, "id"));
            o.addProperty("name", s(g, "name"));
            o.addProperty("dealerId", s(g, "dealerId"));
            o.add("workload", workload(null, s(g, "id"), dealerId));
            JsonArray members = new JsonArray();
            for (JsonElement m : Store.strings(g, "members")) {
                JsonObject mo = new JsonObject();
                String uid = s(m.getAsJsonObject(), "userId");
                mo.addProperty("userId", uid);
                mo.addProperty("fullName", fullName(uid));
                mo.addProperty("isGroupLeader", b(m.getAsJsonObject(), "isGroupLeader"));
                mo.add("workload", workload(uid, null, dealerId));
                members.add(mo);
            }
            o.add("internalGroupUsers", members);
            internalGroups.add(o);
        }
        out.add("internalGroups", internalGroups);
        out.add("internalUsers", internalUsers);
        return Res.json(out);
    }

    /** UserSettingsQueryResult: the stored settings of (user, dealer), else the seed's defaultUserSettings. */
    private JsonObject settings(JsonObject u, String dealerId) {
        JsonObject out = new JsonObject();
        for (JsonObject rec : store.where("userSettings", "userId", s(u, "id")))
            if (same(dealerId, s(rec, "dealerId")) || !has(rec, "dealerId")) { out.add("settings", rec.get("settings").deepCopy()); return out; }
        JsonElement defaults = store.settings.get("defaultUserSettings");
        out.add("settings", defaults == null ? new JsonObject() : defaults.deepCopy());
        return out;
    }

    private Res updateSettings(Req r) throws Exception {
        return withUser(r, u -> {
            JsonObject body = r.json();
            JsonObject settings = has(body, "settings") ? body.getAsJsonObject("settings") : body;
            store.all("userSettings").removeIf(rec -> same(s(rec, "userId"), s(u, "id")) && same(s(rec, "dealerId"), r.q("dealerId")));
            JsonObject rec = new JsonObject();
            rec.addProperty("userId", s(u, "id"));
            rec.addProperty("dealerId", r.q("dealerId"));
            rec.add("settings", settings.deepCopy());
            store.add("userSettings", rec);
            return Res.json(settings(u, r.q("dealerId")));
        });
    }

    private JsonObject appStateRecord(JsonObject u, String dealerId) {
        for (JsonObject rec : store.where("userAppState", "userId", s(u, "id"))) if (same(dealerId, s(rec, "dealerId"))) return rec;
        JsonObject rec = new JsonObject();
        rec.addProperty("userId", s(u, "id"));
        rec.addProperty("dealerId", dealerId);
        return store.add("userAppState", rec);
    }

    /** UserAppState: notifications of (user, dealer) created after the user last checked, and the line-item page flag. */
    private JsonObject appState(JsonObject u, String dealerId) {
        Instant checked = Store.time(appStateRecord(u, dealerId), "lastCheckedOn");
        long unchecked = store.where("journal", e -> same(s(e, "userId"), s(u, "id")) && (dealerId == null || same(dealerId, s(e, "dealerId")))
                && (checked == null || (Store.time(e, "createdOn") != null && Store.time(e, "createdOn").isAfter(checked)))).size();
        JsonObject o = new JsonObject();
        o.addProperty("uncheckedNotificationCount", unchecked);
        o.addProperty("displayEmptyLineItemPage", !has(u, "displayEmptyLineItemPage") || b(u, "displayEmptyLineItemPage"));
        return o;
    }

    private Res registerDevice(Req r) {
        JsonObject dto = r.json();
        if (s(dto, "deviceId") == null) return Res.error(400, "bad_request", "deviceId is required");
        store.all("devices").removeIf(d -> same(s(d, "deviceId"), s(dto, "deviceId")));
        JsonObject d = new JsonObject();
        d.addProperty("id", Store.newId());
        d.addProperty("userId", s(r.user, "id"));
        d.addProperty("deviceId", s(dto, "deviceId"));
        d.addProperty("token", s(dto, "token"));
        d.addProperty("registeredOn", Store.now());
        d.addProperty("muted", false);
        return Res.json(store.add("devices", d).deepCopy());
    }

    // ---- journal and notifications

    /** Adds a journal entry (a notification when targetUserId is set). */
    void journal(String dealerId, String targetUserId, String vehicleId, String taskId, String type, String message, JsonObject actor) {
        JsonObject e = new JsonObject();
        e.addProperty("id", Store.newId());
        e.addProperty("dealerId", dealerId);
        e.addProperty("userId", targetUserId);
        e.addProperty("vehicleId", vehicleId);
        e.addProperty("taskId", taskId);
        e.addProperty("reconJournalEventType", type);
        e.addProperty("messageType", type);
        e.addProperty("message", message != null ? message : defaultMessage(type, vehicleId, taskId, actor));
        e.addProperty("createdBy", s(actor, "id"));
        e.addProperty("createdOn", Store.now());
        e.addProperty("seen", false);
        store.add("journal", e);
    }

    private String defaultMessage(String type, String vehicleId, String taskId, JsonObject actor) {
        JsonObject v = store.get("vehicles", vehicleId), t = store.get("tasks", taskId);
        String vehicle = v == null ? "" : s(v, "modelYear") + " " + s(v, "make") + " " + s(v, "model");
        String task = t == null ? "" : s(store.get("taskTypes", s(t, "reconTaskTypeId")), "name") + " on ";
        return fullName(s(actor, "id")) + ": " + type.toLowerCase(Locale.ROOT).replace('_', ' ') + " - " + task + vehicle;
    }

    private Res notifications(Req r) {
        String userId = r.p("userId"), dealerId = r.q("dealerId");
        List<String> types = r.qs("displayNotificationMessageTypes");
        List<JsonObject> es = store.where("journal", e -> same(userId, s(e, "userId")) && (dealerId == null || same(dealerId, s(e, "dealerId")))
                && (types.isEmpty() || types.stream().anyMatch(t -> t.equalsIgnoreCase(s(e, "messageType")))));
        es.sort(NEWEST_FIRST);
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject e : es) {
            JsonObject n = new JsonObject();
            n.addProperty("id", s(e, "id"));
            n.addProperty("reconJournalEventType", s(e, "reconJournalEventType"));
            n.addProperty("messageType", has(e, "messageType") ? s(e, "messageType") : s(e, "reconJournalEventType"));
            n.addProperty("message", s(e, "message"));
            n.addProperty("journalCreatedByName", fullName(s(e, "createdBy")));
            n.addProperty("journalCreatedOn", s(e, "createdOn"));
            JsonObject v = store.get("vehicles", s(e, "vehicleId")), t = store.get("tasks", s(e, "taskId"));
            n.add("vehicle", v == null ? JsonNull.INSTANCE : inventory.vehicleView(v, false, false));
            n.add("reconTask", t == null ? JsonNull.INSTANCE : inventory.taskView(t, false, false, false));
            n.add("data", has(e, "data") ? e.get("data").deepCopy() : JsonNull.INSTANCE);
            n.addProperty("seen", b(e, "seen"));
            out.add(n);
        }
        return Res.json(Store.page(out, r.qi("start"), r.qi("limit")));
    }

    private Res setSeen(Req r) {
        JsonObject e = store.get("journal", r.p("id"));
        if (e == null) return Res.notFound("notification " + r.p("id"));
        e.addProperty("seen", true);
        e.addProperty("seenOn", Store.now());
        JsonObject o = new JsonObject();
        o.addProperty("notificationId", s(e, "id"));
        o.addProperty("userId", s(e, "userId"));
        o.addProperty("seen", true);
        o.addProperty("seenOn", s(e, "seenOn"));
        return Res.json(o);
    }

    private JsonObject journalView(JsonObject e) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "dealerId", "vehicleId", "taskId", "reconJournalEventType", "createdOn", "createdBy", "message"}) o.addProperty(f, s(e, f));
        o.addProperty("targetUserId", s(e, "userId"));
        JsonArray targets = new JsonArray();
        if (has(e, "userId")) targets.add(s(e, "userId"));
        o.add("targetUsers", targets);
        return o;
    }

    private Res journalEvents(Req r) {
        List<JsonObject> es = store.where("journal", e -> (r.q("dealerId") == null || same(r.q("dealerId"), s(e, "dealerId")))
                && (r.q("vehicleId") == null || same(r.q("vehicleId"), s(e, "vehicleId")))
                && (r.q("targetUserId") == null || same(r.q("targetUserId"), s(e, "userId"))));
        es.sort(NEWEST_FIRST);
        List<JsonElement> out = new ArrayList<>();
        es.forEach(e -> out.add(journalView(e)));
        return Res.json(Store.page(out, r.qi("start"), r.qi("limit")));
    }

    private Res vehicleHistory(Req r) throws Exception {
        return inventory.withVehicle(r, r.p("vehicleId"), v -> {
            List<JsonObject> es = store.where("journal", "vehicleId", s(v, "id"));
            es.sort(NEWEST_FIRST);
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject e : es) {
                JsonObject t = store.get("tasks", s(e, "taskId"));
                JsonObject h = new JsonObject();
                h.addProperty("reconJournalId", s(e, "id"));
                h.addProperty("journalCreatedBy", s(e, "createdBy"));
                h.addProperty("journalCreatedByName", fullName(s(e, "createdBy")));
                h.addProperty("journalCreatedOn", s(e, "createdOn"));
                h.addProperty("relatedToUserId", s(e, "userId"));
                h.addProperty("relatedToName", fullName(s(e, "userId")));
                h.addProperty("dealerId", s(e, "dealerId"));
                h.addProperty("reconJournalEventType", s(e, "reconJournalEventType"));
                h.addProperty("reconTaskId", s(e, "taskId"));
                h.addProperty("reconTaskTypeId", s(t, "reconTaskTypeId"));
                h.addProperty("reconTaskTypeName", s(store.get("taskTypes", s(t, "reconTaskTypeId")), "name"));
                h.addProperty("commentId", s(e, "commentId"));
                out.add(h);
            }
            return Res.json(Store.page(out, r.qi("start"), r.qi("limit")));
        });
    }

    // ---- comments and photos

    /** Comments of a vehicle (all, task ones included) or of one task, newest first. */
    JsonObject commentList(String vehicleId, String taskId, Integer start, Integer limit) {
        List<JsonObject> cs = store.where("comments", c -> (vehicleId == null || same(vehicleId, s(c, "vehicleId"))) && (taskId == null || same(taskId, s(c, "reconTaskId")))
                && (vehicleId != null || taskId != null));
        cs.sort(NEWEST_FIRST);
        List<JsonElement> out = new ArrayList<>();
        cs.forEach(c -> out.add(commentView(c)));
        return Store.page(out, start, limit);
    }

    private JsonObject commentView(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "vehicleId", "reconTaskId", "content", "createdOn", "updatedOn"}) o.addProperty(f, s(c, f));
        o.add("contentData", has(c, "contentData") ? c.get("contentData").deepCopy() : JsonNull.INSTANCE);
        JsonObject t = store.get("tasks", s(c, "reconTaskId")), u = store.get("users", s(c, "userId"));
        o.addProperty("reconTaskTypeName", s(store.get("taskTypes", s(t, "reconTaskTypeId")), "name"));
        o.addProperty("username", s(u, "username"));
        o.addProperty("fullName", fullName(s(c, "userId")));
        JsonArray images = new JsonArray();
        store.where("images", "commentId", s(c, "id")).forEach(i -> images.add(imageUrls(i)));
        o.add("images", images);
        return o;
    }

    /** CommentWithTemporaryPhotosDto: the temporary photos become the comment's images; @mentions notify the users. */
    private Res addComment(Req r) {
        JsonObject dto = r.json();
        JsonObject v = inventory.vehicle(r, s(dto, "vehicleId"));
        if (v == null) return Res.notFound("vehicle " + s(dto, "vehicleId"));
        JsonObject c = new JsonObject();
        c.addProperty("id", Store.newId());
        c.addProperty("vehicleId", s(v, "id"));
        c.addProperty("reconTaskId", s(dto, "reconTaskId"));
        c.addProperty("content", s(dto, "content"));
        c.add("contentData", has(dto, "contentData") ? dto.get("contentData").deepCopy() : JsonNull.INSTANCE);
        c.addProperty("userId", s(r.user, "id"));
        c.addProperty("createdOn", Store.now());
        store.add("comments", c);
        for (JsonElement key : Store.strings(dto, "temporaryPhotoObjectNames")) {
            Blob temp = blobs.remove("temp/" + key.getAsString());
            if (temp != null) addImage(temp, s(c, "id"), r.user);
        }
        boolean task = has(c, "reconTaskId");
        String type = task ? "TASK_COMMENT_ADDED" : "VEHICLE_COMMENT_ADDED";
        store.add("journal", journalFor(v, c, type, null, r.user));
        for (String mentioned : mentions(c)) {
            if (store.get("users", mentioned) != null && !same(mentioned, s(r.user, "id")))
                store.add("journal", journalFor(v, c, task ? "TASK_COMMENT_USER_TAGGED" : "VEHICLE_COMMENT_USER_TAGGED", mentioned, r.user));
        }
        return Res.json(commentView(c));
    }

    private JsonObject journalFor(JsonObject v, JsonObject c, String type, String target, JsonObject actor) {
        JsonObject e = new JsonObject();
        e.addProperty("id", Store.newId());
        e.addProperty("dealerId", s(v, "dealerId"));
        e.addProperty("userId", target);
        e.addProperty("vehicleId", s(v, "id"));
        e.addProperty("taskId", s(c, "reconTaskId"));
        e.addProperty("commentId", s(c, "id"));
        e.addProperty("reconJournalEventType", type);
        e.addProperty("messageType", type);
        e.addProperty("message", fullName(s(actor, "id")) + (target != null ? " mentioned you: " : ": ") + s(c, "content"));
        e.addProperty("createdBy", s(actor, "id"));
        e.addProperty("createdOn", Store.now());
        e.addProperty("seen", false);
        return e;
    }

    /** The user ids mentioned in a comment's contentData (entityMap.*.data.mention.id). */
    private static List<String> mentions(JsonObject c) {
        List<String> ids = new ArrayList<>();
        if (!has(c, "contentData") || !c.get("contentData").isJsonObject()) return ids;
        JsonObject data = c.getAsJsonObject("contentData");
        if (!has(data, "entityMap") || !data.get("entityMap").isJsonObject()) return ids;
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("entityMap").entrySet()) {
            try {
                String id = s(e.getValue().getAsJsonObject().getAsJsonObject("data").getAsJsonObject("mention"), "id");
                if (id != null && !ids.contains(id)) ids.add(id);
            } catch (RuntimeException ignored) {
                // not a mention
            }
        }
        return ids;
    }

    private Res uploadTemporaryImage(Req r) {
        Req.Part file = filePart(r);
        if (file == null) return Res.error(400, "bad_request", "no file part");
        String vehicleId = null, taskId = null;
        for (Req.Part p : r.parts()) {
            if ("vehicleId".equals(p.name())) vehicleId = p.text().trim();
            if ("taskId".equals(p.name())) taskId = p.text().trim();
        }
        if (inventory.vehicle(r, vehicleId) == null) return Res.notFound("vehicle " + vehicleId);
        String key = "comments/" + Store.newId() + "/" + (file.fileName() == null ? "photo.jpg" : file.fileName());
        blobs.put("temp/" + key, new Blob(file.fileName(), file.type(), file.data(), vehicleId, taskId));
        JsonObject o = new JsonObject();
        o.addProperty("uploadedObjectKey", key);
        return Res.json(o);
    }

    private static Req.Part filePart(Req r) {
        for (Req.Part p : r.parts()) if (p.fileName() != null) return p;
        return null;
    }

    private JsonObject addImage(Blob blob, String commentId, JsonObject user) {
        JsonObject v = store.get("vehicles", blob.vehicleId());
        JsonObject i = new JsonObject();
        i.addProperty("id", Store.newId());
        i.addProperty("dealerId", s(v, "dealerId"));
        i.addProperty("vehicleId", blob.vehicleId());
        i.addProperty("reconTaskId", blob.taskId() == null || blob.taskId().isBlank() ? null : blob.taskId());
        i.addProperty("commentId", commentId);
        i.addProperty("userId", s(user, "id"));
        i.addProperty("originalFileName", blob.name());
        i.addProperty("contentType", blob.type() == null ? "image/jpeg" : blob.type());
        i.addProperty("sizeInBytes", blob.data().length);
        i.addProperty("createdOn", Store.now());
        store.add("images", i);
        blobs.put("images/" + s(i, "id"), blob);
        return i;
    }

    private JsonObject imageUrls(JsonObject i) {
        JsonObject o = new JsonObject();
        o.addProperty("originalUrl", baseUrl + "/files/images/" + s(i, "id"));
        o.addProperty("thumbnailUrl", baseUrl + "/files/images/" + s(i, "id") + "?size=thumbnail");
        return o;
    }

    private JsonObject imageView(JsonObject i) {
        JsonObject o = imageUrls(i);
        for (String f : new String[]{"dealerId", "id", "contentType", "originalFileName", "reconTaskId", "vehicleId", "userId"}) o.addProperty(f, s(i, f));
        o.addProperty("sizeInBytes", (int) Store.d(i, "sizeInBytes"));
        o.addProperty("s3ObjectName", "images/" + s(i, "id"));
        JsonObject u = store.get("users", s(i, "userId"));
        o.addProperty("username", s(u, "username"));
        o.addProperty("firstName", s(u, "firstName"));
        o.addProperty("lastName", s(u, "lastName"));
        o.addProperty("fullName", fullName(s(i, "userId")));
        o.addProperty("reconTaskTypeName", s(store.get("taskTypes", s(store.get("tasks", s(i, "reconTaskId")), "reconTaskTypeId")), "name"));
        return o;
    }

    String heroImageUrl(JsonObject v) {
        List<JsonObject> images = store.where("images", "vehicleId", s(v, "id"));
        images.sort(NEWEST_FIRST);
        return images.isEmpty() ? baseUrl + "/files/hero/" + s(v, "id") : baseUrl + "/files/images/" + s(images.get(0), "id");
    }

    // ---- documents

    private List<JsonElement> documents(List<JsonObject> docs) {
        docs.sort(NEWEST_FIRST);
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject d : docs) out.add(documentView(d));
        return out;
    }

    private JsonObject documentView(JsonObject d) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "taskId", "vehicleId", "originalFileName", "createdOn"}) o.addProperty(f, s(d, f));
        o.addProperty("reconTaskTypeName", s(store.get("taskTypes", s(store.get("tasks", s(d, "taskId")), "reconTaskTypeId")), "name"));
        o.addProperty("originalUrl", baseUrl + "/files/documents/" + s(d, "id"));
        o.addProperty("createdBy", store.get("users", s(d, "createdBy")) != null ? fullName(s(d, "createdBy")) : s(d, "createdBy"));
        return o;
    }

    private Res uploadDocument(Req r, String vehicleId, String taskId) {
        Req.Part file = filePart(r);
        if (file == null) return Res.error(400, "bad_request", "no file part");
        JsonObject d = new JsonObject();
        d.addProperty("id", Store.newId());
        d.addProperty("vehicleId", vehicleId);
        d.addProperty("taskId", taskId);
        d.addProperty("originalFileName", file.fileName());
        d.addProperty("contentType", file.type());
        d.addProperty("sizeInBytes", file.data().length);
        d.addProperty("createdBy", s(r.user, "id"));
        d.addProperty("createdOn", Store.now());
        store.add("documents", d);
        blobs.put("documents/" + s(d, "id"), new Blob(file.fileName(), file.type(), file.data(), vehicleId, taskId));
        if (taskId != null) journal(s(store.get("vehicles", vehicleId), "dealerId"), null, vehicleId, taskId, "TASK_ATTACHMENT_ADDED", null, r.user);
        return Res.json(201, documentView(d));
    }

    private Res downloadDocument(Req r) {
        JsonObject d = store.get("documents", r.p("documentId"));
        if (d == null || inventory.vehicle(r, s(d, "vehicleId")) == null) return Res.notFound("document " + r.p("documentId"));
        return file("documents/" + s(d, "id")).header("Content-Disposition", "attachment; filename=\"" + s(d, "originalFileName") + "\"");
    }

    /** GET /files/{key}: images/{id}, documents/{id}, hero/{vehicleId}. */
    Res file(String key) {
        Blob blob = blobs.get(key);
        if (blob != null) return Res.bytes(blob.type() == null ? "application/octet-stream" : blob.type(), blob.data());
        if (key.startsWith("hero/") || (key.startsWith("images/") && store.get("images", key.substring(7)) != null)) return Res.bytes("image/png", placeholderPng());
        JsonObject d = key.startsWith("documents/") ? store.get("documents", key.substring(10)) : null;
        if (d == null) return Res.notFound("file " + key);
        String text = has(d, "text") ? s(d, "text") : s(d, "originalFileName");
        String name = String.valueOf(s(d, "originalFileName")).toLowerCase(Locale.ROOT);
        return name.endsWith(".pdf") ? Res.bytes("application/pdf", pdf(text)) : Res.bytes(has(d, "contentType") ? s(d, "contentType") : "text/plain", text.getBytes(StandardCharsets.UTF_8));
    }

    /** A 320x240 grey-blue PNG with a darker band, made without AWT (zlib and CRC only). */
    private byte[] placeholderPng() {
        if (placeholderPng == null) {
            int w = 320, h = 240;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0); // filter: none
                for (int x = 0; x < w; x++) {
                    boolean band = y > 110 && y < 170 && x > 60 && x < 260;
                    raw.write(band ? 0x5D : 0x9A);
                    raw.write(band ? 0x6B : 0xA8);
                    raw.write(band ? 0x78 : 0xB5);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            pngChunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream out = new DeflaterOutputStream(z)) { raw.writeTo(out); } catch (IOException e) { throw new IllegalStateException(e); }
            pngChunk(png, "IDAT", z.toByteArray());
            pngChunk(png, "IEND", new byte[0]);
            placeholderPng = png.toByteArray();
        }
        return placeholderPng;
    }

    private static void pngChunk(ByteArrayOutputStream png, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        png.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        png.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        png.writeBytes(data);
        png.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A one-page PDF showing one line of text. */
    private static byte[] pdf(String text) {
        String line = text.replaceAll("[()\\\\]", " ");
        String stream = "BT /F1 18 Tf 72 720 Td (" + line + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- line items

    JsonObject lineItemList(String taskId) {
        List<JsonObject> items = store.where("lineItems", "entityId", taskId);
        items.sort(Comparator.comparing((JsonObject li) -> s(li, "createdOn"), Comparator.nullsFirst(Comparator.naturalOrder())));
        List<JsonElement> out = new ArrayList<>();
        items.forEach(li -> out.add(lineItemView(li)));
        return Store.list(out);
    }

    private JsonObject lineItemView(JsonObject li) {
        JsonObject o = li.deepCopy();
        if (!has(o, "entityType")) o.addProperty("entityType", "Task");
        return o;
    }

    /** GET api/LineItems?entityId=<id>[,<id>...]&entityTypeId=Task */
    private Res lineItems(Req r) {
        List<String> ids = r.qs("entityId");
        List<JsonObject> items = store.where("lineItems", li -> (ids.isEmpty() || ids.stream().anyMatch(id -> same(id, s(li, "entityId"))))
                && (r.q("entityTypeId") == null || r.q("entityTypeId").equalsIgnoreCase(has(li, "entityType") ? s(li, "entityType") : "Task")));
        items.sort(Comparator.comparing((JsonObject li) -> s(li, "createdOn"), Comparator.nullsFirst(Comparator.naturalOrder())));
        List<JsonElement> out = new ArrayList<>();
        items.forEach(li -> out.add(lineItemView(li)));
        return Res.json(Store.list(out));
    }

    /**
     * Creates (unknown or no id) or updates (known id) a line item from a LineItemDto; a status
     * change to APPROVED or DECLINED stamps approvedOn / declinedOn.
     */
    JsonObject upsertLineItem(JsonObject dto, String taskId) {
        JsonObject li = store.get("lineItems", s(dto, "id"));
        if (li == null) {
            li = new JsonObject();
            li.addProperty("id", Store.newId());
            li.addProperty("entityType", "Task");
            li.addProperty("status", "PENDING");
            li.addProperty("createdOn", Store.now());
            store.add("lineItems", li);
        }
        String before = s(li, "status");
        Store.merge(li, dto, "id", "createdOn");
        if (taskId != null) li.addProperty("entityId", taskId);
        if (!has(li, "laborCost") && has(li, "laborRate") && has(li, "laborTime")) li.addProperty("laborCost", Store.d(li, "laborRate") * Store.d(li, "laborTime"));
        if (!has(dto, "totalCost") && (has(dto, "laborCost") || has(dto, "partsCost") || !has(li, "totalCost")))
            li.addProperty("totalCost", Store.d(li, "laborCost") + Store.d(li, "partsCost"));
        String after = s(li, "status");
        if (!same(before, after)) {
            if ("APPROVED".equalsIgnoreCase(after)) li.addProperty("approvedOn", Store.now());
            if ("DECLINED".equalsIgnoreCase(after)) li.addProperty("declinedOn", Store.now());
        }
        return li;
    }

    /**
     * PATCH api/LineItems: a list of {op: Add|Replace|Remove, path: <line item id>, value: LineItemDto}
     * (or "ids": [...] instead of path). Answers {"createdLineItemIds": [...]}.
     */
    private Res patchLineItems(Req r) {
        JsonElement body = r.jsonElement();
        JsonArray created = new JsonArray();
        for (JsonElement e : body.isJsonArray() ? body.getAsJsonArray() : new JsonArray()) {
            JsonObject patch = e.getAsJsonObject();
            String op = String.valueOf(s(patch, "op")).toLowerCase(Locale.ROOT);
            JsonObject value = has(patch, "value") && patch.get("value").isJsonObject() ? patch.getAsJsonObject("value") : new JsonObject();
            List<String> ids = new ArrayList<>();
            Store.strings(patch, "ids").forEach(id -> ids.add(id.getAsString()));
            if (has(patch, "path")) ids.add(s(patch, "path").replaceFirst("^/", ""));
            switch (op) {
                case "add", "0" -> {
                    JsonObject dto = value.deepCopy();
                    dto.remove("id");
                    created.add(s(upsertLineItem(dto, null), "id"));
                }
                case "replace", "1" -> {
                    for (String id : ids) {
                        if (store.get("lineItems", id) == null) return Res.notFound("line item " + id);
                        JsonObject dto = value.deepCopy();
                        dto.addProperty("id", id);
                        upsertLineItem(dto, null);
                    }
                }
                case "remove", "2" -> ids.forEach(id -> store.remove("lineItems", id));
                default -> { return Res.error(400, "bad_request", "unknown op " + s(patch, "op")); }
            }
        }
        JsonObject out = new JsonObject();
        out.add("createdLineItemIds", created);
        return Res.json(out);
    }

    // ---- task types, templates, metrics

    private JsonObject taskTypeView(JsonObject t) {
        JsonObject o = t.deepCopy();
        o.remove("lineItemTemplates");
        if (!has(o, "assignees")) o.add("assignees", new JsonArray());
        if (!has(o, "scheduledForDeletion")) o.addProperty("scheduledForDeletion", false);
        List<JsonElement> templates = new ArrayList<>();
        for (JsonElement e : Store.strings(t, "lineItemTemplates")) {
            JsonObject li = e.getAsJsonObject().deepCopy();
            li.addProperty("reconTaskTypeId", s(t, "id"));
            templates.add(li);
        }
        o.add("lineItemTemplateTemplates", Store.list(templates));
        return o;
    }

    private List<JsonElement> templates(String dealerId, boolean withGroups) {
        List<JsonElement> out = new ArrayList<>();
        List<JsonObject> ts = store.where("planTemplates", "dealerId", dealerId);
        ts.sort(Comparator.comparing(t -> String.valueOf(s(t, "name"))));
        ts.forEach(t -> out.add(templateView(t, withGroups)));
        return out;
    }

    private Res template(String id, boolean withGroups) {
        JsonObject t = store.get("planTemplates", id);
        return t == null ? Res.notFound("template " + id) : Res.json(templateView(t, withGroups));
    }

    /** ReconPlanTemplateQueryResult with each template task's type name, thresholds and assignee names filled in. */
    private JsonObject templateView(JsonObject t, boolean withGroups) {
        JsonObject o = t.deepCopy();
        if (!withGroups) { o.remove("templateTaskGroups"); return o; }
        for (JsonElement ge : Store.strings(o, "templateTaskGroups")) {
            JsonObject g = ge.getAsJsonObject();
            g.addProperty("reconPlanTemplateId", s(t, "id"));
            for (JsonElement te : Store.strings(g, "templateTasks")) {
                JsonObject task = te.getAsJsonObject();
                JsonObject type = store.get("taskTypes", s(task, "reconTaskTypeId"));
                task.addProperty("reconPlanTemplateId", s(t, "id"));
                task.addProperty("reconPlanTemplateTaskGroupId", s(g, "id"));
                task.addProperty("reconTaskTypeName", s(type, "name"));
                task.addProperty("goalThreshold", s(type, "goalThreshold"));
                task.addProperty("maxThreshold", s(type, "maxThreshold"));
                if (!has(task, "cost")) task.add("cost", has(type, "cost") ? type.get("cost") : JsonNull.INSTANCE);
                task.addProperty("assignedToName", fullName(s(task, "assignedTo")));
                task.addProperty("assignedToGroupName", s(store.get("internalGroups", s(task, "assignedToGroupId")), "name"));
                if (has(task, "assignedToGroupId")) task.addProperty("assignedToGroupType", "DealerInternalGroup");
                if (!has(task, "lineItemTemplates")) task.add("lineItemTemplates", new JsonArray());
            }
        }
        return o;
    }

    /** For each task with PENDING line items: the time since the oldest of them was created. */
    private Res timeInApproval(Req r) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject t : store.all("tasks")) {
            JsonObject v = store.get("vehicles", s(t, "vehicleId"));
            if (v == null || (r.q("dealerId") != null && !same(r.q("dealerId"), s(v, "dealerId"))) || (r.q("entityId") != null && !same(r.q("entityId"), s(t, "id")))) continue;
            Instant oldest = store.where("lineItems", li -> same(s(li, "entityId"), s(t, "id")) && "PENDING".equalsIgnoreCase(s(li, "status")))
                    .stream().map(li -> Store.time(li, "createdOn")).filter(java.util.Objects::nonNull).min(Comparator.naturalOrder()).orElse(null);
            if (oldest == null) continue;
            JsonObject m = new JsonObject();
            m.addProperty("timeInApproval", Duration.between(oldest, Instant.now()).withNanos(0).toString());
            m.addProperty("entityId", s(t, "id"));
            m.addProperty("entityType", "Task");
            out.add(m);
        }
        return Res.json(out);
    }
}
