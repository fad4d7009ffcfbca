/*
 * Stands in for the trip-management server (api.transport.example: login/OTP, user management,
 * trip-microsrv, notification-microsrv, app versions) and the live-tracking service, which cannot
 * be had here. Also stands in for the driver's phone: an "SMS inbox" endpoint shows the last OTP
 * sent to a mobile number. All answers come from in-memory state seeded from stubs/data.json.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * Start alone: {@code main} (port from the first argument, default 8089). In tests:
 * {@code BackendStub stub = BackendStub.start(0); ... stub.baseUrl() ... stub.stop();}
 */
public final class BackendStub {

    public static final int DEFAULT_PORT = 8089;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** The app's server date format (AppConstants.serverDateFormat): T and Z are literals, UTC time. */
    private static final String SERVER_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> usersByMobile = new LinkedHashMap<>();
    private final Map<String, JsonObject> usersById = new LinkedHashMap<>();
    private final Map<String, TripState> trips = new LinkedHashMap<>();
    private final List<JsonObject> appVersions = new ArrayList<>();
    private final Map<String, String> pendingOtps = new HashMap<>();
    private final Map<String, JsonObject> smsInbox = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<JsonObject> requests = new ArrayList<>();
    private final List<JsonObject> trackingEvents = new ArrayList<>();
    private final List<JsonObject> geofenceNotices = new ArrayList<>();
    private final List<JsonObject> profileUpdates = new ArrayList<>();
    private final List<String> logouts = new ArrayList<>();
    private HttpServer server;

    /** A trip as the server keeps it: its day and driver, and its JSON in the app's shape. */
    private static final class TripState {
        String tripId;
        String driverId;
        LocalDate day;
        JsonObject json;
    }

    public BackendStub() throws IOException {
        this(defaultDataFile());
    }

    public BackendStub(Path dataFile) throws IOException {
        load(JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** Loads stubs/data.json (or -Dstubs.data=FILE) and starts on the port; 0 picks a free port. */
    public static BackendStub start(int port) throws IOException {
        return new BackendStub().listen(port);
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendStub stub = start(port);
        System.out.println("Backend stub listening on " + stub.baseUrl() + " (Ctrl-C to stop)");
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        new CountDownLatch(1).await();
    }

    public synchronized BackendStub listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        HttpServer running;
        synchronized (this) {
            running = server;
            server = null;
        }
        // Outside the lock: stopping waits for a request in progress, which needs the lock.
        if (running != null) {
            running.stop(0);
        }
    }

    /** The bound port (the real one when started on port 0). */
    public synchronized int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app stores: http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    // ---- what tests read -------------------------------------------------------------------

    /** The last OTP texted to this mobile number, or null. */
    public synchronized String lastOtp(String mobile) {
        JsonObject sms = smsInbox.get(mobile);
        return sms == null ? null : sms.get("otp").getAsString();
    }

    /** The trip in the app's JSON shape, as the server now holds it, or null. */
    public synchronized JsonObject trip(String tripId) {
        TripState t = trips.get(tripId);
        return t == null ? null : t.json.deepCopy();
    }

    /**
     * Each request: method, path, query, the authorization, client-id and client-secret headers,
     * and tokenUserId (the user a bearer token was issued to at login).
     */
    public synchronized List<JsonObject> requests() { return new ArrayList<>(requests); }

    public synchronized List<JsonObject> trackingEvents() { return new ArrayList<>(trackingEvents); }

    public synchronized List<JsonObject> geofenceNotices() { return new ArrayList<>(geofenceNotices); }

    public synchronized List<JsonObject> profileUpdates() { return new ArrayList<>(profileUpdates); }

    public synchronized List<String> logouts() { return new ArrayList<>(logouts); }

    // ---- data ------------------------------------------------------------------------------

    private static Path defaultDataFile() {
        String property = System.getProperty("stubs.data");
        if (property != null) {
            return Paths.get(property);
        }
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path candidate = dir.resolve("stubs").resolve("data.json");
            if (Files.isRegularFile(candidate)) {
                return candidate;
            }
        }
        throw new IllegalStateException("stubs/data.json not found; set -Dstubs.data=FILE");
    }

    private void load(JsonObject data) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            usersByMobile.put(user.get("mobile").getAsString(), user);
            usersById.put(user.get("userId").getAsString(), user);
        }
        for (JsonElement e : data.getAsJsonArray("appVersions")) {
            appVersions.add(e.getAsJsonObject());
        }
        LocalDate today = LocalDate.now();
        for (JsonElement e : data.getAsJsonArray("trips")) {
            JsonObject seed = e.getAsJsonObject();
            TripState t = new TripState();
            t.tripId = seed.get("tripId").getAsString();
            t.driverId = seed.get("driverId").getAsString();
            t.day = today.plusDays(seed.get("dayOffset").getAsInt());
            t.json = tripJson(seed, t.day);
            trips.put(t.tripId, t);
        }
    }

    /** Builds the app's Trip JSON from a seed trip: its stops' riders become the "riders" addresses. */
    private static JsonObject tripJson(JsonObject seed, LocalDate day) {
        JsonArray stops = seed.getAsJsonArray("stops");
        JsonArray addresses = new JsonArray();
        int riderCount = 0;
        for (JsonElement s : stops) {
            JsonObject stop = s.getAsJsonObject();
            JsonObject location = new JsonObject();
            location.addProperty("name", stop.get("name").getAsString());
            location.add("latitude", stop.get("lat"));
            location.add("longitude", stop.get("lng"));
            JsonArray riders = new JsonArray();
            for (JsonElement r : stop.getAsJsonArray("riders")) {
                JsonObject seedRider = r.getAsJsonObject();
                JsonObject contact = new JsonObject();
                contact.add("fullName", seedRider.get("name"));
                contact.add("phone", seedRider.get("phone"));
                contact.add("address", stop.get("address"));
                contact.addProperty("online", false);
                JsonObject rider = new JsonObject();
                rider.add("employeeId", seedRider.get("employeeId"));
                rider.add("contact", contact);
                rider.add("location", location.deepCopy());
                rider.addProperty("online", false);
                rider.add("status", seedRider.has("status") ? seedRider.get("status") : null);
                rider.addProperty("pickupTime", serverDate(day, stop.get("time").getAsString()));
                riders.add(rider);
                riderCount++;
            }
            if (riders.size() > 0) {
                JsonObject address = new JsonObject();
                address.add("riders", riders);
                addresses.add(address);
            }
        }
        JsonObject ridersWrapper = new JsonObject();
        ridersWrapper.add("addresses", addresses);

        JsonObject item = new JsonObject();
        item.add("driverId", seed.get("driverId"));
        item.add("status", seed.get("driverStatus"));
        item.add("driverInfo", null);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject vehicle = new JsonObject();
        vehicle.add("number", seed.get("vehicleNumber"));

        JsonObject trip = new JsonObject();
        trip.add("tripId", seed.get("tripId"));
        trip.add("tripCode", seed.get("tripCode"));
        trip.add("tripType", seed.get("tripType"));
        trip.addProperty("tripDate", serverDate(day, seed.get("time").getAsString()));
        trip.add("tripStatus", seed.get("status"));
        trip.add("source", stops.get(0).getAsJsonObject().get("address"));
        trip.add("destination", stops.get(stops.size() - 1).getAsJsonObject().get("address"));
        trip.addProperty("summary", riderCount + " rider(s), " + stops.size() + " stop(s)");
        trip.add("remarks", seed.has("remarks") ? seed.get("remarks") : null);
        trip.add("vehicle", vehicle);
        trip.add("riders", ridersWrapper);
        trip.add("items", items);
        trip.add("updates", new JsonArray());
        return trip;
    }

    private static String serverDate(LocalDate day, String hhmm) {
        Date date = Date.from(day.atTime(LocalTime.parse(hhmm)).atZone(ZoneId.systemDefault()).toInstant());
        SimpleDateFormat format = new SimpleDateFormat(SERVER_DATE_PATTERN, Locale.ENGLISH);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    // ---- HTTP ------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Reply reply;
            synchronized (this) {
                reply = route(exchange, body);
            }
            send(exchange, reply);
        } catch (RuntimeException e) {
            // A missing path value, a malformed date or body.
            send(exchange, error(400, "Bad request: " + e));
        } finally {
            exchange.close();
        }
    }

    private static final class Reply {
        int code;
        JsonElement json;
        Map<String, String> headers = new HashMap<>();
    }

    private Reply route(HttpExchange exchange, String body) {
        String method = exchange.getRequestMethod();
        // The decoded path, split on "/" with blank segments (the app's " " segment, the trailing
        // space of geoFencingNotification, "//" from an empty path value) left out.
        List<String> segments = new ArrayList<>();
        for (String s : exchange.getRequestURI().getPath().split("/")) {
            if (!s.trim().isEmpty()) {
                segments.add(s.trim());
            }
        }
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        JsonObject record = new JsonObject();
        record.addProperty("method", method);
        record.addProperty("path", exchange.getRequestURI().getRawPath());
        record.addProperty("query", exchange.getRequestURI().getRawQuery());
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        record.addProperty("authorization", authorization);
        // The user whose login token the bearer header carries (null for none or an unknown one).
        record.addProperty("tokenUserId", authorization != null && authorization.startsWith("Bearer ")
                ? tokens.get(authorization.substring("Bearer ".length())) : null);
        record.addProperty("clientId", exchange.getRequestHeaders().getFirst("client-id"));
        record.addProperty("clientSecret", exchange.getRequestHeaders().getFirst("client-secret"));
        requests.add(record);

        if (segments.size() >= 2 && segments.get(0).equals("sms") && segments.get(1).equals("inbox")) {
            JsonObject sms = smsInbox.get(query.get("mobile"));
            return sms == null ? error(404, "No SMS for this number") : ok(sms.deepCopy());
        }
        if (!segments.isEmpty() && segments.get(0).equals("live-tracking")) {
            if (method.equals("POST")) {
                JsonObject event = JsonParser.parseString(body).getAsJsonObject();
                trackingEvents.add(event);
                return ok(status(200, "Event recorded"));
            }
            return ok(GSON.toJsonTree(trackingEvents));
        }
        if (segments.size() >= 2 && segments.get(0).equals("stub") && segments.get(1).equals("geofence-notices")) {
            return ok(GSON.toJsonTree(geofenceNotices));
        }
        if (segments.size() >= 2 && segments.get(0).equals("stub") && segments.get(1).equals("requests")) {
            return ok(GSON.toJsonTree(requests));
        }
        // API calls are known by their operation segment; the values follow it.
        for (int i = 0; i < segments.size(); i++) {
            List<String> args = segments.subList(i + 1, segments.size());
            switch (segments.get(i)) {
                case "generateOTPForMobileNo": return sendOtp(args.get(0));
                case "validateOTP": return validateOtp(parseForm(body));
                case "getTripListForDriverOrVendor":
                    return tripList(args.get(0), args.get(1), query.get("driverId"), query.get("textToSearch"));
                case "getTripDetailsById":
                case "getTripHistoryByTripId": return tripDetails(args.get(0));
                case "updateTripDetails": return updateTrip(JsonParser.parseString(body).getAsJsonObject());
                case "logout": return logout(args.get(0));
                case "updateUserById": return updateUser(args.get(0), JsonParser.parseString(body).getAsJsonObject());
                case "getAllAppVersionDetailsByAppNameAndPlatform":
                    return appVersions(args.isEmpty() ? null : args.get(args.size() - 1));
                case "geoFencingNotification": return geofenceNotice(JsonParser.parseString(body).getAsJsonObject());
                default:
            }
        }
        return error(404, "No such endpoint: " + method + " " + exchange.getRequestURI().getRawPath());
    }

    private Reply sendOtp(String mobile) {
        if (!usersByMobile.containsKey(mobile)) {
            return error(404, "Mobile number is not registered");
        }
        String otp = String.format("%06d", random.nextInt(1_000_000));
        pendingOtps.put(mobile, otp);
        JsonObject sms = new JsonObject();
        sms.addProperty("mobile", mobile);
        sms.addProperty("otp", otp);
        sms.addProperty("text", otp + " is your OTP to log in.");
        smsInbox.put(mobile, sms);
        return ok(status(200, "OTP sent to " + mobile));
    }

    private Reply validateOtp(Map<String, String> form) {
        String mobile = form.get("userMobile");
        String otp = form.get("otp");
        if (otp == null || !otp.equals(pendingOtps.get(mobile))) {
            return error(400, "Invalid OTP");
        }
        pendingOtps.remove(mobile);
        JsonObject user = usersByMobile.get(mobile);
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("userId").getAsString());
        JsonObject json = status(200, "Login successful");
        json.add("user", user.deepCopy());
        Reply reply = ok(json);
        reply.headers.put("access-token", token);
        return reply;
    }

    private Reply tripList(String startDate, String endDate, String driverId, String textToSearch) {
        LocalDate from = LocalDate.parse(startDate);
        LocalDate to = LocalDate.parse(endDate);
        JsonObject user = driverId == null ? null : usersById.get(driverId);
        List<TripState> found = new ArrayList<>();
        for (TripState t : trips.values()) {
            boolean driverMatches = driverId == null || t.driverId.equals(driverId)
                    || (user != null && user.has("driverId") && t.driverId.equals(user.get("driverId").getAsString()));
            boolean textMatches = textToSearch == null
                    || strings(t.json).toLowerCase(Locale.ENGLISH).contains(textToSearch.toLowerCase(Locale.ENGLISH));
            if (driverMatches && textMatches && !t.day.isBefore(from) && !t.day.isAfter(to)) {
                found.add(t);
            }
        }
        found.sort((a, b) -> a.json.get("tripDate").getAsString().compareTo(b.json.get("tripDate").getAsString()));
        JsonArray list = new JsonArray();
        for (TripState t : found) {
            list.add(t.json.deepCopy());
        }
        JsonObject json = status(200, null);
        json.add("trips", list);
        return ok(json);
    }

    /** Every string value in the JSON, space-separated (what a text search looks through). */
    private static String strings(JsonElement e) {
        StringBuilder out = new StringBuilder();
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(entry -> out.append(strings(entry.getValue())));
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(child -> out.append(strings(child)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            out.append(e.getAsString()).append(' ');
        }
        return out.toString();
    }

    private Reply tripDetails(String tripId) {
        TripState t = trips.get(tripId);
        if (t == null) {
            return error(404, "Trip " + tripId + " not found");
        }
        JsonObject json = status(200, null);
        json.add("trip", t.json.deepCopy());
        return ok(json);
    }

    /** Applies the trip status, the driver items' statuses and appends the status updates. */
    private Reply updateTrip(JsonObject sent) {
        TripState t = sent.has("tripId") && !sent.get("tripId").isJsonNull() ? trips.get(sent.get("tripId").getAsString()) : null;
        if (t == null) {
            return error(404, "Trip not found");
        }
        if (sent.has("tripStatus") && !sent.get("tripStatus").isJsonNull()) {
            t.json.add("tripStatus", sent.get("tripStatus"));
        }
        if (sent.has("items") && sent.get("items").isJsonArray()) {
            for (JsonElement e : sent.getAsJsonArray("items")) {
                JsonObject sentItem = e.getAsJsonObject();
                for (JsonElement held : t.json.getAsJsonArray("items")) {
                    JsonObject item = held.getAsJsonObject();
                    if (sentItem.has("status") && !sentItem.get("status").isJsonNull()
                            && item.get("driverId").equals(sentItem.get("driverId"))) {
                        item.add("status", sentItem.get("status"));
                    }
                }
            }
        }
        if (sent.has("updates") && sent.get("updates").isJsonArray()) {
            t.json.getAsJsonArray("updates").addAll(sent.getAsJsonArray("updates"));
        }
        return ok(status(200, "Trip updated"));
    }

    private Reply logout(String userId) {
        if (!usersById.containsKey(userId)) {
            return error(404, "User not found");
        }
        tokens.values().removeIf(userId::equals);
        logouts.add(userId);
        return ok(status(200, "Logged out"));
    }

    /** Keeps the sent profile fields (all but userId, userType and mobile). */
    private Reply updateUser(String userId, JsonObject sent) {
        JsonObject user = usersById.get(userId);
        if (user == null) {
            return error(404, "User not found");
        }
        for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
            if (!Arrays.asList("userId", "userType", "mobile").contains(e.getKey()) && !e.getValue().isJsonNull()) {
                user.add(e.getKey(), e.getValue());
            }
        }
        JsonObject record = sent.deepCopy();
        record.addProperty("pathUserId", userId);
        profileUpdates.add(record);
        return ok(status(200, "Profile updated"));
    }

    /** The versions for the platform (any case), in data order (newest first). */
    private Reply appVersions(String platform) {
        JsonArray versions = new JsonArray();
        for (JsonObject v : appVersions) {
            if (platform == null || v.get("platform").getAsString().equalsIgnoreCase(platform)) {
                versions.add(v.get("version"));
            }
        }
        JsonObject json = status(200, null);
        json.add("versions", versions);
        return ok(json);
    }

    private Reply geofenceNotice(JsonObject notice) {
        geofenceNotices.add(notice);
        return ok(status(200, "Employees notified"));
    }

    // ---- helpers ---------------------------------------------------------------------------

    private static JsonObject status(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status", code);
        json.addProperty("message", message);
        return json;
    }

    private static Reply ok(JsonElement json) {
        Reply reply = new Reply();
        reply.code = 200;
        reply.json = json;
        return reply;
    }

    /** An error reply: the same code as HTTP status and as "status", with the message to show. */
    private static Reply error(int code, String message) {
        Reply reply = ok(status(code, message));
        reply.code = code;
        return reply;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        byte[] bytes = GSON.toJson(reply.json).getBytes(StandardCharsets.UTF_8);
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
