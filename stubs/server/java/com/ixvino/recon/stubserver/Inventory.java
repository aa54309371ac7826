// Stand-in for the Recon API server: vehicles, recon tasks and recon plans (api/Vehicles, api/ReconTasks, api/ReconPlans) and their views.
package com.ixvino.recon.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvino.recon.stubserver.ReconStubServer.Req;
import com.ixvino.recon.stubserver.ReconStubServer.Res;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static com.ixvino.recon.stubserver.Store.b;
import static com.ixvino.recon.stubserver.Store.has;
import static com.ixvino.recon.stubserver.Store.s;
import static com.ixvino.recon.stubserver.Store.same;

/**
 * Stored task statuses are PENDING, IN_PROGRESS, COMPLETED and DECLINED. A plan's groups run in
 * sequence order: saving a plan or completing a task starts (IN_PROGRESS) the pending tasks of the
 * first group that is not all completed. A vehicle's reconStatus follows from its tasks: EXEMPT when
 * excluded, NEW without tasks, RETAIL_READY when all are completed, IN_PROGRESS otherwise.
 */
final class Inventory {
    private static final String[] TASK_DTO_FIELDS = {"reconTaskTypeId", "required", "description", "estimatedCost", "assignedTo",
            "assignedByGroupId", "assignedByGroupType", "assignedToGroupId", "assignedToGroupType", "completedCost", "completionNote",
            "completedDescription", "passthrough"};

    private final ReconStubServer server;
    private final Store store;
    private final ReconApi api;

    Inventory(ReconStubServer server, ReconApi api) {
        this.server = server;
        this.store = server.store;
        this.api = api;
    }

    void register() {
        server.route("GET", "api/Vehicles", this::findVehicles);
        server.route("POST", "api/Vehicles/exclude", this::excludeMany);
        server.route("GET", "api/Vehicles/id/{id}", r -> withVehicle(r, r.p("id"), v -> Res.json(vehicleView(v, true, includes(r, "LineItems")))));
        server.route("POST", "api/Vehicles/id/{id}/archive", this::archive);
        server.route("POST", "api/Vehicles/id/{id}/exclude", this::exclude);
        server.route("POST", "api/Vehicles/id/{id}/locations", r -> withVehicle(r, r.p("id"), v -> {
            recordLocation(v, r.json(), r.user);
            return Res.json(vehicleView(v, true, false));
        }));
        server.route("POST", "api/Vehicles/id/dealervin/{dealerId}/{vin}/scan", this::scan);
        server.route("GET", "api/ReconTasks", this::findTasks);
        server.route("GET", "api/ReconTasks/id/{id}", r -> withTask(r, t ->
                Res.json(taskView(t, r.qs("include").isEmpty() || includes(r, "Vehicle"), includes(r, "LineItems"), includes(r, "Location")))));
        server.route("PUT", "api/ReconTasks/id/{id}", this::updateTask);
        server.route("POST", "api/ReconTasks/id/{id}/complete", this::completeTask);
        server.route("POST", "api/ReconTasks/id/{id}/decline", this::declineTask);
        server.route("PUT", "api/ReconTasks/vehicleId/{vehicleId}", this::saveTasks);
        server.route("PUT", "api/ReconPlans/vehicleId/{vehicleId}", this::savePlan);
    }

    // ---- access

    interface VehicleHandler { Res handle(JsonObject vehicle) throws Exception; }

    /** The vehicle, when it exists and the caller can access its dealer. */
    JsonObject vehicle(Req r, String id) {
        JsonObject v = store.get("vehicles", id);
        return v != null && api.canAccess(r.user, s(v, "dealerId")) ? v : null;
    }

    Res withVehicle(Req r, String id, VehicleHandler h) throws Exception {
        JsonObject v = vehicle(r, id);
        return v == null ? Res.notFound("vehicle " + id) : h.handle(v);
    }

    private Res withTask(Req r, VehicleHandler h) throws Exception {
        JsonObject t = store.get("tasks", r.p("id"));
        return t == null || vehicle(r, s(t, "vehicleId")) == null ? Res.notFound("task " + r.p("id")) : h.handle(t);
    }

    private static boolean includes(Req r, String what) {
        for (String i : r.qs("include")) if (i.equalsIgnoreCase(what)) return true;
        return false;
    }

    // ---- computed values

    List<JsonObject> tasksOf(String vehicleId) {
        List<JsonObject> ts = store.where("tasks", "vehicleId", vehicleId);
        ts.sort(Comparator.comparingInt(t -> (int) Store.d(t, "sequence")));
        return ts;
    }

    private List<JsonObject> groupsOf(String vehicleId) {
        List<JsonObject> gs = store.where("taskGroups", "vehicleId", vehicleId);
        gs.sort(Comparator.comparingInt(g -> (int) Store.d(g, "sequence")));
        return gs;
    }

    private static boolean status(JsonObject t, String... any) {
        for (String a : any) if (a.equalsIgnoreCase(s(t, "status"))) return true;
        return false;
    }

    /** In progress or declined: the tasks a vehicle is currently waiting on. */
    private static boolean active(JsonObject t) { return status(t, "IN_PROGRESS", "DECLINED"); }

    long secondsInTask(JsonObject t) {
        Instant start = Store.time(t, "taskStartedOn") != null ? Store.time(t, "taskStartedOn") : Store.time(t, "readyOn");
        if (start == null) return 0;
        Instant end = status(t, "COMPLETED") && Store.time(t, "completedOn") != null ? Store.time(t, "completedOn") : Instant.now();
        return Math.max(0, Duration.between(start, end).getSeconds());
    }

    /** ONTRACK, PASTGOAL or OVERDUE for an active task (by its type's goal and max thresholds), else null. */
    private String progress(JsonObject t) {
        if (!active(t)) return null;
        JsonObject type = store.get("taskTypes", s(t, "reconTaskTypeId"));
        Duration goal = Store.duration(s(type, "goalThreshold")), max = Store.duration(s(type, "maxThreshold"));
        long secs = secondsInTask(t);
        if (max != null && secs > max.getSeconds()) return "OVERDUE";
        if (goal != null && secs > goal.getSeconds()) return "PASTGOAL";
        return "ONTRACK";
    }

    boolean needsApproval(JsonObject t) {
        return !store.where("lineItems", li -> same(s(li, "entityId"), s(t, "id")) && "PENDING".equalsIgnoreCase(s(li, "status"))).isEmpty();
    }

    private boolean matchesProgress(JsonObject t, List<String> wanted) {
        for (String w : wanted) {
            if (w.equalsIgnoreCase("ANY")) return true;
            if (w.equalsIgnoreCase("NEEDSAPPROVAL") && !status(t, "COMPLETED") && needsApproval(t)) return true;
            if (w.equalsIgnoreCase("DECLINED") && status(t, "DECLINED")) return true;
            if (w.equalsIgnoreCase(progress(t))) return true;
        }
        return false;
    }

    String reconStatus(JsonObject v) {
        if (has(v, "excludedOn") || "EXEMPT".equals(s(v, "reconStatus"))) return "EXEMPT";
        List<JsonObject> ts = tasksOf(s(v, "id"));
        if (ts.isEmpty()) return "NEW";
        return ts.stream().allMatch(t -> status(t, "COMPLETED")) ? "RETAIL_READY" : "IN_PROGRESS";
    }

    /** ON_TARGET or AT_RISK for a vehicle whose plan is in progress, else null. */
    private String planProgress(JsonObject v) {
        if (!"IN_PROGRESS".equals(reconStatus(v))) return null;
        for (JsonObject t : tasksOf(s(v, "id"))) if ("PASTGOAL".equals(progress(t)) || "OVERDUE".equals(progress(t))) return "AT_RISK";
        return "ON_TARGET";
    }

    int age(JsonObject v) {
        Instant since = Store.time(v, "inventoryDate") != null ? Store.time(v, "inventoryDate") : Store.time(v, "arrivalDate");
        return since == null ? 0 : (int) Duration.between(since, Instant.now()).toDays();
    }

    private Instant planCompletedOn(JsonObject v) {
        if (!"RETAIL_READY".equals(reconStatus(v))) return null;
        return tasksOf(s(v, "id")).stream().map(t -> Store.time(t, "completedOn")).filter(java.util.Objects::nonNull).max(Comparator.naturalOrder()).orElse(null);
    }

    // ---- views

    JsonObject vehicleView(JsonObject v, boolean full, boolean lineItems) {
        JsonObject o = v.deepCopy();
        String id = s(v, "id");
        o.addProperty("age", age(v));
        o.addProperty("dealerName", s(store.get("dealers", s(v, "dealerId")), "name"));
        o.addProperty("reconStatus", reconStatus(v));
        o.addProperty("commentCount", store.where("comments", "vehicleId", id).size());
        o.addProperty("archived", b(v, "archived"));
        o.addProperty("sold", b(v, "sold"));
        if (!has(v, "heroImageUrl")) o.addProperty("heroImageUrl", api.heroImageUrl(v));
        o.addProperty("removedByName", api.fullName(s(v, "removedById")));
        o.addProperty("excludedByName", api.fullName(s(v, "excludedBy")));
        Instant started = Store.time(v, "reconPlanStartedOn");
        if (started != null) {
            Instant end = planCompletedOn(v) != null ? planCompletedOn(v) : Instant.now();
            o.addProperty("progressStartedOn", s(v, "reconPlanStartedOn"));
            o.addProperty("secondsInReconPlan", Math.max(0, Duration.between(started, end).getSeconds()));
            Instant since = Store.time(v, "inventoryDate");
            if (since != null && since.isBefore(started)) o.addProperty("timeToPlanCreation", Duration.between(since, started).withNanos(0).toString());
        }
        if (!has(v, "locations")) o.add("locations", new JsonArray());
        if (full) {
            o.add("reconPlan", planView(id, lineItems));
            List<JsonElement> tasks = new ArrayList<>();
            for (JsonObject t : tasksOf(id)) tasks.add(taskView(t, false, lineItems, false));
            o.add("tasks", Store.list(tasks));
            o.add("comments", api.commentList(id, null, null, null));
        }
        return o;
    }

    JsonObject taskView(JsonObject t, boolean withVehicle, boolean lineItems, boolean locations) {
        JsonObject o = t.deepCopy();
        JsonObject type = store.get("taskTypes", s(t, "reconTaskTypeId"));
        o.addProperty("reconTaskTypeName", s(type, "name"));
        o.addProperty("goalThreshold", s(type, "goalThreshold"));
        o.addProperty("maxThreshold", s(type, "maxThreshold"));
        o.addProperty("assignedToId", s(t, "assignedTo"));
        o.addProperty("assignedToName", api.fullName(s(t, "assignedTo")));
        o.addProperty("assignedToGroupName", s(store.get("internalGroups", s(t, "assignedToGroupId")), "name"));
        if (has(t, "assignedToGroupId") && !has(t, "assignedToGroupType")) o.addProperty("assignedToGroupType", "DealerInternalGroup");
        o.addProperty("assignedByName", api.fullName(s(t, "assignedBy")));
        o.addProperty("assignedByGroupName", s(store.get("internalGroups", s(t, "assignedByGroupId")), "name"));
        o.addProperty("declinedByName", api.fullName(s(t, "declinedById")));
        o.addProperty("secondsInTask", secondsInTask(t));
        o.addProperty("declined", status(t, "DECLINED"));
        o.addProperty("needsApproval", needsApproval(t));
        o.addProperty("passthrough", b(t, "passthrough"));
        o.addProperty("required", !has(t, "required") || b(t, "required"));
        o.addProperty("commentCount", store.where("comments", "reconTaskId", s(t, "id")).size());
        if (lineItems) o.add("lineItems", api.lineItemList(s(t, "id")));
        JsonObject v = store.get("vehicles", s(t, "vehicleId"));
        if (withVehicle && v != null) o.add("vehicle", vehicleView(v, true, lineItems));
        if (locations && v != null) o.add("locations", has(v, "locations") ? v.get("locations").deepCopy() : new JsonArray());
        return o;
    }

    private JsonObject planView(String vehicleId, boolean lineItems) {
        List<JsonElement> groups = new ArrayList<>();
        for (JsonObject g : groupsOf(vehicleId)) {
            JsonObject gv = g.deepCopy();
            List<JsonObject> ts = store.where("tasks", "reconTaskGroupId", s(g, "id"));
            ts.sort(Comparator.comparingInt((JsonObject t) -> (int) Store.d(t, "groupSequence")).thenComparingInt(t -> (int) Store.d(t, "sequence")));
            List<JsonElement> views = new ArrayList<>();
            for (JsonObject t : ts) views.add(taskView(t, false, lineItems, false));
            gv.add("reconTasks", Store.list(views));
            groups.add(gv);
        }
        JsonObject plan = new JsonObject();
        plan.add("reconTaskGroups", Store.list(groups));
        return plan;
    }

    // ---- lists

    private Res findVehicles(Req r) {
        String dealerId = r.q("dealerId");
        if (!api.canAccess(r.user, dealerId)) return Res.error(403, "forbidden", "dealer not accessible");
        List<JsonObject> vs = store.where("vehicles", "dealerId", dealerId);
        List<Predicate<JsonObject>> filters = new ArrayList<>();
        if (r.raw("vin") != null) filters.add(v -> same(s(v, "vin"), r.raw("vin").trim()));
        if (r.q("inventoryType") != null) filters.add(v -> same(s(v, "inventoryType"), r.q("inventoryType")));
        List<String> inventoryStatus = r.qs("inventoryStatus");
        if (!inventoryStatus.isEmpty()) filters.add(v -> containsIgnoreCase(inventoryStatus, b(v, "archived") ? "ARCHIVED" : "ACTIVE"));
        List<String> dispositions = r.qs("disposition");
        if (!dispositions.isEmpty()) filters.add(v -> containsIgnoreCase(dispositions, s(v, "disposition")));
        List<String> sold = r.qs("soldStatus");
        if (!sold.isEmpty()) filters.add(v -> containsIgnoreCase(sold, b(v, "sold") ? "Sold" : "NotSold"));
        List<String> recall = r.qs("recallStatus");
        if (!recall.isEmpty()) filters.add(v -> {
            String value = has(v, "recall") ? s(v, "recall") : "None";
            return recall.stream().anyMatch(x -> x.regionMatches(true, 0, value, 0, 4));
        });
        List<String> reconStatus = r.qs("reconStatus"), planProgress = r.qs("reconPlanProgress");
        if (!reconStatus.isEmpty() || !planProgress.isEmpty())
            filters.add(v -> containsIgnoreCase(reconStatus, reconStatus(v)) || containsIgnoreCase(planProgress, planProgress(v)));
        List<String> taskTypes = r.qs("currentTaskType");
        if (!taskTypes.isEmpty()) filters.add(v -> tasksOf(s(v, "id")).stream().anyMatch(t -> active(t) && containsIgnoreCase(taskTypes, s(t, "reconTaskTypeId"))));
        List<String> taskProgress = r.qs("currentTaskProgress");
        boolean declined = "true".equalsIgnoreCase(r.q("declined"));
        if (!taskProgress.isEmpty() || declined) {
            if (declined) taskProgress.add("DECLINED");
            filters.add(v -> tasksOf(s(v, "id")).stream().anyMatch(t -> matchesProgress(t, taskProgress)));
        }
        Predicate<JsonObject> assigned = assignmentFilter(r);
        if (assigned != null) filters.add(v -> tasksOf(s(v, "id")).stream().anyMatch(t -> active(t) && assigned.test(t)));
        Integer minAge = r.qi("minAge"), maxAge = r.qi("maxAge");
        if (minAge != null) filters.add(v -> age(v) >= minAge);
        if (maxAge != null) filters.add(v -> age(v) <= maxAge);
        Instant from = date(r.q("completedOnStart")), to = date(r.q("completedOnEnd"));
        if (from != null || to != null) filters.add(v -> tasksOf(s(v, "id")).stream().anyMatch(t -> within(Store.time(t, "completedOn"), from, to)));
        if (r.raw("search") != null) filters.add(v -> matches(r.raw("search"), vehicleText(v)));

        vs.removeIf(v -> !filters.stream().allMatch(f -> f.test(v)));
        String sort = r.q("sort") == null ? "AGE" : r.q("sort").toUpperCase(Locale.ROOT);
        Comparator<JsonObject> order = switch (sort.replace("_DESC", "")) {
            case "TIME_IN_TASK" -> Comparator.comparingLong(v -> tasksOf(s(v, "id")).stream().filter(Inventory::active).mapToLong(this::secondsInTask).max().orElse(-1));
            case "ODOMETER" -> Comparator.comparingDouble(v -> Store.d(v, "odometer"));
            case "RETAIL_READY_DATE" -> Comparator.comparing(v -> planCompletedOn(v) == null ? Instant.MIN : planCompletedOn(v));
            default -> Comparator.comparingInt(this::age);
        };
        vs.sort(sort.endsWith("_DESC") ? order.reversed() : order);
        boolean lineItems = includes(r, "LineItems");
        List<JsonElement> views = new ArrayList<>();
        for (JsonObject v : vs) views.add(vehicleView(v, true, lineItems));
        return Res.json(Store.page(views, r.qi("start"), r.qi("limit")));
    }

    private Res findTasks(Req r) {
        String dealerId = r.q("dealerId");
        if (!api.canAccess(r.user, dealerId)) return Res.error(403, "forbidden", "dealer not accessible");
        String vehicleId = r.q("vehicleId");
        List<JsonObject> ts = store.where("tasks", t -> {
            JsonObject v = store.get("vehicles", s(t, "vehicleId"));
            return v != null && same(s(v, "dealerId"), dealerId) && (vehicleId != null ? same(vehicleId, s(v, "id")) : !b(v, "archived"));
        });
        List<Predicate<JsonObject>> filters = new ArrayList<>();
        List<String> dispositions = r.qs("disposition");
        if (!dispositions.isEmpty()) filters.add(t -> containsIgnoreCase(dispositions, s(store.get("vehicles", s(t, "vehicleId")), "disposition")));
        List<String> statuses = r.qs("status");
        if (!statuses.isEmpty()) filters.add(t -> containsIgnoreCase(statuses, s(t, "status")));
        List<String> types = r.qs("taskType");
        if (!types.isEmpty()) filters.add(t -> containsIgnoreCase(types, s(t, "reconTaskTypeId")));
        List<String> progress = r.qs("taskProgress");
        if (!progress.isEmpty()) filters.add(t -> matchesProgress(t, progress));
        Predicate<JsonObject> assigned = assignmentFilter(r);
        if (assigned != null) filters.add(assigned);
        Instant cFrom = date(r.q("completedOnStart")), cTo = date(r.q("completedOnEnd"));
        if (cFrom != null || cTo != null) filters.add(t -> within(Store.time(t, "completedOn"), cFrom, cTo));
        Instant nFrom = date(r.q("createdOnStart")), nTo = date(r.q("createdOnEnd"));
        if (nFrom != null || nTo != null) filters.add(t -> within(Store.time(t, "createdOn"), nFrom, nTo));
        if (r.raw("search") != null) filters.add(t -> matches(r.raw("search"), vehicleText(store.get("vehicles", s(t, "vehicleId")))
                + " " + s(store.get("taskTypes", s(t, "reconTaskTypeId")), "name") + " " + s(t, "description") + " " + api.fullName(s(t, "assignedTo"))));
        ts.removeIf(t -> !filters.stream().allMatch(f -> f.test(t)));

        String sort = r.q("sort") == null ? "TIME_IN_TASK_DESC" : r.q("sort").toUpperCase(Locale.ROOT);
        Comparator<JsonObject> order = switch (sort.replace("_DESC", "")) {
            case "VEHICLE_AGE" -> Comparator.comparingInt(t -> age(store.get("vehicles", s(t, "vehicleId"))));
            case "COMPLETED_DATE" -> Comparator.comparing((JsonObject t) -> Store.time(t, "completedOn") == null ? Instant.MIN : Store.time(t, "completedOn"));
            default -> Comparator.comparingLong(this::secondsInTask);
        };
        ts.sort(sort.endsWith("_DESC") ? order.reversed() : order);
        boolean withVehicle = r.qs("include").isEmpty() || includes(r, "Vehicle"), lineItems = includes(r, "LineItems"), locations = includes(r, "Location");
        List<JsonElement> views = new ArrayList<>();
        for (JsonObject t : ts) views.add(taskView(t, withVehicle, lineItems, locations));
        return Res.json(Store.page(views, r.qi("start"), r.qi("limit")));
    }

    /**
     * assignedTo (user ids), assignedToTechnicianFilter (JSON list of {assignedTo, assignedDirectly,
     * assignedThruGroup}) and assignedToGroupFilter (JSON list of {assignedToGroup,
     * assignedToMembers, unassigned}); a task passes when it matches any of them. Null when none is given.
     */
    private Predicate<JsonObject> assignmentFilter(Req r) {
        List<Predicate<JsonObject>> any = new ArrayList<>();
        List<String> users = r.qs("assignedTo");
        if (!users.isEmpty()) any.add(t -> containsIgnoreCase(users, s(t, "assignedTo")));
        for (JsonObject f : jsonList(r.raw("assignedToTechnicianFilter"))) {
            String user = s(f, "assignedTo");
            boolean direct = !has(f, "assignedDirectly") || b(f, "assignedDirectly"), viaGroup = b(f, "assignedThruGroup");
            any.add(t -> (direct && same(user, s(t, "assignedTo"))) || (viaGroup && api.isMember(user, s(t, "assignedToGroupId"))));
        }
        for (JsonObject f : jsonList(r.raw("assignedToGroupFilter"))) {
            String group = s(f, "assignedToGroup");
            JsonArray members = Store.strings(f, "assignedToMembers");
            boolean unassigned = b(f, "unassigned");
            any.add(t -> same(group, s(t, "assignedToGroupId")) && ((members.isEmpty() && !unassigned)
                    || (has(t, "assignedTo") && Store.contains(members, s(t, "assignedTo"))) || (unassigned && !has(t, "assignedTo"))));
        }
        return any.isEmpty() ? null : t -> any.stream().anyMatch(p -> p.test(t));
    }

    private static List<JsonObject> jsonList(String json) {
        List<JsonObject> out = new ArrayList<>();
        if (json == null) return out;
        try {
            JsonElement e = JsonParser.parseString(json);
            if (e.isJsonObject()) out.add(e.getAsJsonObject());
            else if (e.isJsonArray()) e.getAsJsonArray().forEach(x -> { if (x.isJsonObject()) out.add(x.getAsJsonObject()); });
        } catch (Exception ignored) {
            // not JSON: no filter
        }
        return out;
    }

    private static String vehicleText(JsonObject v) {
        if (v == null) return "";
        StringBuilder sb = new StringBuilder();
        for (String f : new String[]{"vin", "stockNumber", "modelYear", "make", "model", "series", "color"}) sb.append(' ').append(s(v, f));
        return sb.toString();
    }

    /** Every word of the search appears in the text (case-insensitive). */
    private static boolean matches(String search, String text) {
        String t = text.toLowerCase(Locale.ROOT);
        for (String w : search.toLowerCase(Locale.ROOT).trim().split("\\s+")) if (!t.contains(w)) return false;
        return true;
    }

    private static boolean containsIgnoreCase(List<String> list, String v) {
        return v != null && list.stream().anyMatch(x -> x.equalsIgnoreCase(v));
    }

    private static boolean within(Instant t, Instant from, Instant to) {
        return t != null && (from == null || !t.isBefore(from)) && (to == null || !t.isAfter(to));
    }

    /** A query date: ISO-8601, a plain date, or Java's Date.toString() form (what Retrofit sends for a Date). */
    private static Instant date(String v) {
        if (v == null) return null;
        try { return Instant.parse(v); } catch (Exception ignored) { }
        try { return OffsetDateTime.parse(v).toInstant(); } catch (Exception ignored) { }
        try { return LocalDate.parse(v.length() > 10 ? v.substring(0, 10) : v).atStartOfDay().toInstant(ZoneOffset.UTC); } catch (Exception ignored) { }
        try { return new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(v).toInstant(); } catch (Exception ignored) { }
        return null;
    }

    // ---- vehicle changes

    private Res archive(Req r) throws Exception {
        return withVehicle(r, r.p("id"), v -> {
            boolean archive = b(r.json(), "archive");
            v.addProperty("archived", archive);
            v.addProperty("removedOn", archive ? Store.now() : null);
            v.addProperty("removedById", archive ? s(r.user, "id") : null);
            api.journal(s(v, "dealerId"), null, s(v, "id"), null, archive ? "VEHICLE_ARCHIVED" : "VEHICLE_UNARCHIVED", null, r.user);
            return Res.json(vehicleView(v, true, false));
        });
    }

    private Res exclude(Req r) throws Exception {
        return withVehicle(r, r.p("id"), v -> {
            setExcluded(v, b(r.json(), "exclude"), r.user);
            return Res.json(vehicleView(v, true, false));
        });
    }

    private void setExcluded(JsonObject v, boolean exclude, JsonObject user) {
        v.addProperty("excludedOn", exclude ? Store.now() : null);
        v.addProperty("excludedBy", exclude ? s(user, "id") : null);
        if (!exclude && "EXEMPT".equals(s(v, "reconStatus"))) v.remove("reconStatus");
        api.journal(s(v, "dealerId"), null, s(v, "id"), null, exclude ? "VEHICLE_EXCLUDED" : "VEHICLE_UNEXCLUDED", null, user);
    }

    /** Excludes every active vehicle of the dealer without a plan (NEW) that is at least exclusionAge days old. */
    private Res excludeMany(Req r) {
        JsonObject body = r.json();
        String dealerId = s(body, "dealerId");
        if (!api.canAccess(r.user, dealerId)) return Res.error(403, "forbidden", "dealer not accessible");
        int minAge = has(body, "exclusionAge") ? body.get("exclusionAge").getAsInt() : 0;
        List<JsonElement> changed = new ArrayList<>();
        for (JsonObject v : store.where("vehicles", "dealerId", dealerId)) {
            if (!b(v, "archived") && "NEW".equals(reconStatus(v)) && age(v) >= minAge) {
                setExcluded(v, true, r.user);
                changed.add(vehicleView(v, false, false));
            }
        }
        return Res.json(Store.list(changed));
    }

    private JsonObject recordLocation(JsonObject v, JsonObject dto, JsonObject user) {
        JsonObject loc = new JsonObject();
        loc.addProperty("id", Store.newId());
        loc.addProperty("createdBy", s(user, "id"));
        loc.addProperty("createdByName", api.fullName(s(user, "id")));
        loc.addProperty("createdOn", has(dto, "createdOn") ? s(dto, "createdOn") : Store.now());
        loc.addProperty("vehicleId", s(v, "id"));
        JsonObject current = tasksOf(s(v, "id")).stream().filter(Inventory::active).findFirst().orElse(null);
        loc.addProperty("taskId", s(current, "id"));
        loc.addProperty("reconTaskTypeName", s(store.get("taskTypes", s(current, "reconTaskTypeId")), "name"));
        loc.add("location", has(dto, "location") ? dto.get("location").deepCopy() : JsonNull.INSTANCE);
        loc.add("altitude", has(dto, "altitude") ? dto.get("altitude") : JsonNull.INSTANCE);
        loc.addProperty("notes", s(dto, "notes"));
        if (!has(v, "locations")) v.add("locations", new JsonArray());
        v.getAsJsonArray("locations").add(loc);
        return loc;
    }

    /**
     * Finds the dealer's vehicle by VIN and records the scan's location (when the body has one).
     * Destination: the vehicle page when the dealer and user have INVENTORY_VIEW, else the task
     * page when the user has exactly one task in progress on it, else the task list.
     */
    private Res scan(Req r) {
        String dealerId = r.p("dealerId"), vin = r.p("vin");
        if (!api.canAccess(r.user, dealerId)) return Res.notFound("dealer " + dealerId);
        List<JsonObject> found = store.where("vehicles", v -> same(s(v, "dealerId"), dealerId) && same(s(v, "vin"), vin));
        found.sort(Comparator.comparing(v -> b(v, "archived")));
        if (found.isEmpty()) return Res.notFound("vehicle with VIN " + vin);
        JsonObject v = found.get(0), body = r.json();
        JsonObject location = has(body, "location") ? recordLocation(v, body, r.user) : null;
        List<JsonElement> mine = new ArrayList<>();
        for (JsonObject t : tasksOf(s(v, "id")))
            if (status(t, "IN_PROGRESS") && (same(s(t, "assignedTo"), s(r.user, "id")) || api.isMember(s(r.user, "id"), s(t, "assignedToGroupId"))))
                mine.add(taskView(t, false, false, false));
        boolean inventory = api.hasFeature(r.user, dealerId, "INVENTORY_VIEW");
        JsonObject result = new JsonObject();
        result.add("vehicle", vehicleView(v, true, false));
        result.add("userTasksInProgress", Store.list(mine));
        result.add("scannedLocation", location);
        result.addProperty("scanClientDestination", inventory ? "VehicleDetailPage" : mine.size() == 1 ? "TaskDetailPage" : "TaskListPage");
        return Res.json(result);
    }

    // ---- task changes

    private Res updateTask(Req r) throws Exception {
        return withTask(r, t -> {
            JsonObject dto = r.json();
            if (has(dto, "reconTaskTypeId") && store.get("taskTypes", s(dto, "reconTaskTypeId")) == null) return Res.error(400, "bad_request", "unknown reconTaskTypeId");
            String before = s(t, "assignedTo"), beforeGroup = s(t, "assignedToGroupId");
            for (String f : new String[]{"required", "description", "estimatedCost", "assignedTo", "assignedByGroupId", "assignedByGroupType",
                    "assignedToGroupId", "assignedToGroupType", "completedCost", "completionNote", "completedDescription", "passthrough"})
                t.add(f, has(dto, f) ? dto.get(f).deepCopy() : JsonNull.INSTANCE);
            if (has(dto, "reconTaskTypeId")) t.addProperty("reconTaskTypeId", s(dto, "reconTaskTypeId"));
            if (has(dto, "reconTaskGroupId") && store.get("taskGroups", s(dto, "reconTaskGroupId")) != null) t.addProperty("reconTaskGroupId", s(dto, "reconTaskGroupId"));
            assignmentChanged(t, before, beforeGroup, r.user);
            advance(store.get("vehicles", s(t, "vehicleId")));
            return Res.json(taskView(t, true, true, true));
        });
    }

    private Res completeTask(Req r) throws Exception {
        return withTask(r, t -> {
            JsonObject dto = r.json();
            t.addProperty("status", "COMPLETED");
            t.addProperty("completedOn", Store.now());
            t.addProperty("completedById", s(r.user, "id"));
            if (!has(t, "taskStartedOn")) t.addProperty("taskStartedOn", Store.now());
            for (String f : new String[]{"completedCost", "completionNote", "completedDescription", "completedByGroupId", "completedByGroupType"})
                if (has(dto, f)) t.add(f, dto.get(f).deepCopy());
            for (JsonElement li : Store.strings(dto, "lineItems")) api.upsertLineItem(li.getAsJsonObject(), s(t, "id"));
            JsonObject v = store.get("vehicles", s(t, "vehicleId"));
            if (has(t, "assignedBy") && !same(s(t, "assignedBy"), s(r.user, "id")))
                api.journal(s(v, "dealerId"), s(t, "assignedBy"), s(v, "id"), s(t, "id"), "TASK_COMPLETED", null, r.user);
            advance(v);
            if ("RETAIL_READY".equals(reconStatus(v)) && has(t, "assignedBy"))
                api.journal(s(v, "dealerId"), s(t, "assignedBy"), s(v, "id"), null, "VEHICLE_FRONT_LINE_READY", null, r.user);
            return Res.json(taskView(t, true, true, true));
        });
    }

    private Res declineTask(Req r) throws Exception {
        return withTask(r, t -> {
            JsonObject dto = r.json();
            if (has(dto, "declined") && !b(dto, "declined")) {
                t.addProperty("status", "PENDING");
                t.addProperty("declinedOn", (String) null);
            } else {
                t.addProperty("status", "DECLINED");
                t.addProperty("declinedOn", Store.now());
                t.addProperty("declinedReason", s(dto, "reason"));
                t.addProperty("declinedById", has(dto, "declinedBy") ? s(dto, "declinedBy") : s(r.user, "id"));
                t.addProperty("declinedByGroupId", s(dto, "declinedByGroup"));
                JsonObject v = store.get("vehicles", s(t, "vehicleId"));
                if (has(t, "assignedBy") && !same(s(t, "assignedBy"), s(r.user, "id")))
                    api.journal(s(v, "dealerId"), s(t, "assignedBy"), s(v, "id"), s(t, "id"), "TASK_DECLINED", s(dto, "reason"), r.user);
            }
            advance(store.get("vehicles", s(t, "vehicleId")));
            return Res.json(taskView(t, true, true, true));
        });
    }

    /** A new assignee (user or group) clears a decline and is told about the task. */
    private void assignmentChanged(JsonObject t, String before, String beforeGroup, JsonObject actor) {
        String now = s(t, "assignedTo"), nowGroup = s(t, "assignedToGroupId");
        boolean changed = !java.util.Objects.equals(before == null ? null : before.toLowerCase(), now == null ? null : now.toLowerCase())
                || !java.util.Objects.equals(beforeGroup == null ? null : beforeGroup.toLowerCase(), nowGroup == null ? null : nowGroup.toLowerCase());
        if (!changed) return;
        t.addProperty("assignedBy", s(actor, "id"));
        if (status(t, "DECLINED")) {
            t.addProperty("status", "PENDING");
            for (String f : new String[]{"declinedOn", "declinedReason", "declinedById", "declinedByGroupId"}) t.remove(f);
        }
        if (now != null && !same(now, s(actor, "id"))) {
            JsonObject v = store.get("vehicles", s(t, "vehicleId"));
            api.journal(s(v, "dealerId"), now, s(v, "id"), s(t, "id"), before == null ? "TASK_ASSIGNED" : "TASK_REASSIGNED", null, actor);
        }
    }

    // ---- plans

    private Res savePlan(Req r) throws Exception {
        return withVehicle(r, r.p("vehicleId"), v -> {
            List<JsonObject> groups = new ArrayList<>();
            for (JsonElement g : Store.strings(r.json(), "taskGroups")) groups.add(g.getAsJsonObject());
            String bad = unknownTaskType(groups);
            if (bad != null) return Res.error(400, "bad_request", "unknown reconTaskTypeId " + bad);
            applyPlan(v, groups, r.user);
            return Res.json(planView(s(v, "id"), true));
        });
    }

    /** The plan as a flat task list: tasks are grouped by reconTaskGroupId (a task without one gets its own group). */
    private Res saveTasks(Req r) throws Exception {
        return withVehicle(r, r.p("vehicleId"), v -> {
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            int i = 0;
            JsonElement body = r.jsonElement();
            for (JsonElement e : body.isJsonArray() ? body.getAsJsonArray() : new JsonArray()) {
                JsonObject dto = e.getAsJsonObject();
                String key = has(dto, "reconTaskGroupId") ? s(dto, "reconTaskGroupId").toLowerCase() : "new-" + i++;
                JsonObject g = groups.computeIfAbsent(key, k -> {
                    JsonObject n = new JsonObject();
                    if (!k.startsWith("new-")) n.addProperty("id", k);
                    n.add("tasks", new JsonArray());
                    return n;
                });
                double seq = Store.d(dto, "sequence");
                if (!has(g, "sequence") || seq < Store.d(g, "sequence")) g.addProperty("sequence", seq);
                g.getAsJsonArray("tasks").add(dto);
            }
            String bad = unknownTaskType(new ArrayList<>(groups.values()));
            if (bad != null) return Res.error(400, "bad_request", "unknown reconTaskTypeId " + bad);
            applyPlan(v, new ArrayList<>(groups.values()), r.user);
            List<JsonElement> views = new ArrayList<>();
            for (JsonObject t : tasksOf(s(v, "id"))) views.add(taskView(t, false, true, false));
            return Res.json(Store.list(views));
        });
    }

    /** The first reconTaskTypeId of the groups' tasks that names no task type (a new task needs one), else null. */
    private String unknownTaskType(List<JsonObject> groups) {
        for (JsonObject g : groups)
            for (JsonElement e : Store.strings(g, "tasks")) {
                JsonObject dto = e.getAsJsonObject();
                if (has(dto, "reconTaskTypeId") ? store.get("taskTypes", s(dto, "reconTaskTypeId")) == null : store.get("tasks", s(dto, "id")) == null)
                    return String.valueOf(s(dto, "reconTaskTypeId"));
            }
        return null;
    }

    /**
     * Makes the vehicle's plan the given groups (ReconTaskGroupDto: id, name, sequence, tasks of
     * ReconTaskDto). Known ids of this vehicle are updated, other ids (such as a template's) get new
     * tasks and groups; tasks and groups left out are deleted with their line items.
     */
    private void applyPlan(JsonObject v, List<JsonObject> groups, JsonObject actor) {
        String vid = s(v, "id");
        Set<String> keptTasks = new HashSet<>(), keptGroups = new HashSet<>();
        groups.sort(Comparator.comparingDouble(g -> Store.d(g, "sequence")));
        int groupSeq = 0, seq = 0;
        for (JsonObject g : groups) {
            JsonArray tasks = Store.strings(g, "tasks");
            if (tasks.isEmpty()) continue;
            groupSeq++;
            JsonObject group = store.get("taskGroups", s(g, "id"));
            if (group == null || !same(s(group, "vehicleId"), vid)) {
                group = new JsonObject();
                group.addProperty("id", Store.newId());
                group.addProperty("dealerId", s(v, "dealerId"));
                group.addProperty("vehicleId", vid);
                store.add("taskGroups", group);
            }
            if (has(g, "name")) group.addProperty("name", s(g, "name"));
            else if (!has(group, "name")) group.addProperty("name", templateGroupName(s(g, "id")));
            group.addProperty("sequence", has(g, "sequence") ? (int) Store.d(g, "sequence") : groupSeq);
            keptGroups.add(s(group, "id").toLowerCase());
            int inGroup = 0;
            for (JsonElement e : tasks) {
                JsonObject dto = e.getAsJsonObject();
                inGroup++;
                seq++;
                JsonObject t = store.get("tasks", s(dto, "id"));
                if (t == null || !same(s(t, "vehicleId"), vid)) {
                    t = new JsonObject();
                    t.addProperty("id", Store.newId());
                    t.addProperty("vehicleId", vid);
                    t.addProperty("status", "PENDING");
                    t.addProperty("createdOn", Store.now());
                    t.addProperty("createdBy", s(actor, "id"));
                    store.add("tasks", t);
                }
                String before = s(t, "assignedTo"), beforeGroup = s(t, "assignedToGroupId");
                for (String f : TASK_DTO_FIELDS) {
                    if (f.equals("reconTaskTypeId") && !has(dto, f)) continue;
                    t.add(f, has(dto, f) ? dto.get(f).deepCopy() : JsonNull.INSTANCE);
                }
                t.addProperty("reconTaskGroupId", s(group, "id"));
                t.addProperty("sequence", has(dto, "sequence") ? (int) Store.d(dto, "sequence") : seq);
                t.addProperty("groupSequence", has(dto, "groupSequence") ? (int) Store.d(dto, "groupSequence") : inGroup);
                assignmentChanged(t, before, beforeGroup, actor);
                keptTasks.add(s(t, "id").toLowerCase());
            }
        }
        for (JsonObject t : store.where("tasks", "vehicleId", vid)) {
            if (!keptTasks.contains(s(t, "id").toLowerCase())) {
                store.remove("tasks", s(t, "id"));
                store.all("lineItems").removeIf(li -> same(s(li, "entityId"), s(t, "id")));
            }
        }
        store.all("taskGroups").removeIf(g -> same(s(g, "vehicleId"), vid) && !keptGroups.contains(s(g, "id").toLowerCase()));
        if (!keptTasks.isEmpty() && !has(v, "reconPlanStartedOn")) {
            v.addProperty("reconPlanStartedOn", Store.now());
            api.journal(s(v, "dealerId"), null, vid, null, "VEHICLE_RECON_STARTED", null, actor);
        }
        advance(v);
    }

    /** The name of a plan template's task group (a plan built from a template sends its group ids). */
    private String templateGroupName(String groupId) {
        for (JsonObject t : store.all("planTemplates"))
            for (JsonElement g : Store.strings(t, "templateTaskGroups"))
                if (same(groupId, s(g.getAsJsonObject(), "id"))) return s(g.getAsJsonObject(), "name");
        return null;
    }

    /** Starts the pending tasks of the first group that is not all completed; later groups wait. */
    void advance(JsonObject v) {
        if (v == null) return;
        boolean reached = false;
        for (JsonObject g : groupsOf(s(v, "id"))) {
            List<JsonObject> ts = store.where("tasks", "reconTaskGroupId", s(g, "id"));
            if (!reached) {
                if (ts.stream().allMatch(t -> status(t, "COMPLETED"))) continue;
                reached = true;
                for (JsonObject t : ts) {
                    if (status(t, "PENDING")) {
                        t.addProperty("status", "IN_PROGRESS");
                        t.addProperty("readyOn", Store.now());
                        t.addProperty("taskStartedOn", Store.now());
                    }
                }
            } else {
                for (JsonObject t : ts) {
                    if (status(t, "IN_PROGRESS")) {
                        t.addProperty("status", "PENDING");
                        t.remove("readyOn");
                        t.remove("taskStartedOn");
                    }
                }
            }
        }
    }
}
