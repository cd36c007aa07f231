/*
 * handle turns the URL query and the form body into one parameter map and answers image paths with
 * a one-colour PNG. Every other path goes to answer, which picks a handler by path. An ApiError
 * thrown by the checks becomes the error body with its status, any other RuntimeException becomes
 * a 500, and a null answer becomes a 404. start, the test hooks and answer share the object's lock
 * over the events, tokens and barcode maps, but stop does not take it. Events are keyed by id and
 * inserted in order of start.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the gym chain's member API (the server behind ApiConstants.MIGYM_API_BASE_URL),
 * which can't be had here. A JDK HttpServer on a free localhost port answers every path the app
 * calls, computed from the data of one chain in stubs/backend/chain.json (read relative to the
 * working directory): gyms searched by text and sorted by distance, features, promotions, home
 * screen images and tiles, contacts, a week of classes generated from the class templates with
 * dates relative to today, news pages, notifications, members with passwords. Logins give auth
 * tokens; booking, cancelling and the wait list change the classes' state in memory.
 * <p>
 * Errors have the API's form {"error":{"code":"mg_…","message":{"en":"…"}}}. An inactive chain or
 * gym (flagged "active": false in the data, or by {@link #setChainActive}/{@link #setGymActive})
 * answers mg_not_found_chain / mg_not_found_gym with status 410 (a 404 body is replaced by the app's
 * APIManager, so it is not used); an expired or unknown token answers mg_invalid_auth_token with
 * status 401 (tokens expire after the chain's tokenLifetimeMinutes, or are
 * listed expired in the data). Times are wall-clock times of this machine's time zone.
 * <p>
 * Plain JVM only (no android.*); JSON by Gson. {@code main} serves until killed.
 */
public class GymBackendStub {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter API_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern RELATIVE_DATE = Pattern.compile("today([+-]\\d+)?(?: (\\d{1,2}):(\\d{2}))?");
    private static final Pattern IMAGE_PATH = Pattern.compile("images/(\\d+)x(\\d+)/([0-9A-Fa-f]{6})\\.png");
    /** Keys of a gym in the data file that are not part of the API's gym. */
    private static final String[] INTERNAL_GYM_KEYS = {"active", "features", "resetPasswordUrl", "resetUsernameUrl"};

    private final Path dataFile = Paths.get("stubs", "backend", "chain.json");
    private HttpServer server;
    private String baseUrl;

    private JsonObject chain;
    private JsonObject data;
    private final Map<String, Event> events = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, Map<String, Integer>> barcodesByDevice = new HashMap<>();
    private int nextId = 1;
    /** The ARN-Endpoint-ID header (the device's SNS endpoint) of the last API request. */
    public volatile String lastArnEndpointId;
    /** The raw URL query of the last API request. */
    public volatile String lastQuery;

    /** One class of the generated week, with each member's booking state in it. */
    private static final class Event {
        final String id;
        final JsonObject gym;
        final JsonObject template;
        final LocalDateTime start;
        final LocalDateTime end;
        /** client id to BOOKED, WAITLISTED or BOOKING_CANCELLED; the wait list in order of joining */
        final Map<String, String> states = new LinkedHashMap<>();

        Event(String id, JsonObject gym, JsonObject template, LocalDateTime start) {
            this.id = id;
            this.gym = gym;
            this.template = template;
            this.start = start;
            this.end = start.plusMinutes(template.get("minutes").getAsInt());
        }
    }

    private static final class Token {
        final JsonObject member;
        final String gymId;
        long expiresAt;

        Token(JsonObject member, String gymId, long expiresAt) {
            this.member = member;
            this.gymId = gymId;
            this.expiresAt = expiresAt;
        }
    }

    /** An API error: the HTTP status, the error code and its English message. */
    private static final class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** An answer: its status and JSON body. */
    private static final class Answer {
        final int status;
        final JsonObject body;

        Answer(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new GymBackendStub().start());
    }

    /**
     * Reads the data file, generates the week of classes and starts serving.
     *
     * @return the base URL, e.g. "http://127.0.0.1:41234/"
     */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        load();
        server.createContext("/", this::handle);
        server.start();
        return baseUrl;
    }

    /**
     * Not synchronized: stopping waits for a request in progress, whose answer takes the lock.
     */
    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    // Test hooks

    public synchronized void setGymActive(String gymId, boolean active) {
        findGym(gymId).addProperty("active", active);
    }

    /** Moves one class of the generated week (its id, e.g. "202-20261212-hiit") to another start. */
    public synchronized void startClassAt(String eventId, LocalDateTime start) {
        Event event = events.get(eventId);
        events.put(eventId, new Event(eventId, event.gym, event.template, start));
    }

    public synchronized void setChainActive(boolean active) {
        chain.addProperty("active", active);
    }

    // Data

    private void load() throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = resolve(JsonParser.parseReader(reader)).getAsJsonObject();
        }
        chain = data.getAsJsonObject("chain");
        LocalDate today = LocalDate.now();
        List<Event> week = new ArrayList<>();
        for (int day = 0; day < 7; day++) {
            LocalDate date = today.plusDays(day);
            String weekday = date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US).toUpperCase(Locale.US);
            for (JsonElement c : data.getAsJsonArray("classes")) {
                JsonObject template = c.getAsJsonObject();
                JsonArray days = template.getAsJsonArray("days");
                if (days.size() > 0 && !days.contains(new JsonPrimitive(weekday))) {
                    continue;
                }
                for (JsonElement gymId : template.getAsJsonArray("gyms")) {
                    String id = gymId.getAsString() + "-" + date.toString().replace("-", "") + "-" + str(template, "id");
                    LocalDateTime start = date.atTime(LocalTime.parse(str(template, "time")));
                    week.add(new Event(id, findGym(gymId.getAsString()), template, start));
                }
            }
        }
        week.sort(Comparator.comparing(event -> event.start));
        week.forEach(event -> events.put(event.id, event));
        long lifetime = chain.get("tokenLifetimeMinutes").getAsLong() * 60000;
        for (JsonElement t : data.getAsJsonArray("tokens")) {
            JsonObject token = t.getAsJsonObject();
            JsonObject member = findMember(str(token, "memberNumber"));
            tokens.put(str(token, "token"), new Token(member, str(token, "gymId"),
                    bool(token, "expired") ? 0 : System.currentTimeMillis() + lifetime));
        }
    }

    /**
     * Strings "today", "today+N" or "today-N", optionally followed by " HH:mm", become that date
     * and time; "{base}" becomes the base URL.
     */
    private JsonElement resolve(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                entry.setValue(resolve(entry.getValue()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolve(array.get(i)));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String text = element.getAsString();
            Matcher m = RELATIVE_DATE.matcher(text);
            if (m.matches()) {
                LocalDate date = LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
                LocalTime time = m.group(2) == null ? LocalTime.MIDNIGHT
                        : LocalTime.of(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
                return new JsonPrimitive(API_DATE.format(date.atTime(time)));
            }
            return new JsonPrimitive(text.replace("{base}", baseUrl));
        }
        return element;
    }

    private JsonObject findGym(String gymId) {
        for (JsonElement g : data.getAsJsonArray("gyms")) {
            if (str(g.getAsJsonObject(), "id").equals(gymId)) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject findMember(String memberNumber) {
        for (JsonElement m : data.getAsJsonArray("members")) {
            if (str(m.getAsJsonObject(), "memberNumber").equals(memberNumber)) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    /** A member logs in by member number or username (any case), and password. */
    private JsonObject findMember(String username, String password) {
        for (JsonElement m : data.getAsJsonArray("members")) {
            JsonObject member = m.getAsJsonObject();
            if ((str(member, "memberNumber").equals(username) || str(member, "username").equalsIgnoreCase(username))
                    && str(member, "password").equals(password)) {
                return member;
            }
        }
        return null;
    }

    // Checks

    /** An inactive chain, or another chain's name or id, is not found. */
    private void checkChain(String chainName, String chainId) {
        if (!bool(chain, "active") || (!chainName.isEmpty() && !chainName.equalsIgnoreCase(str(chain, "name")))
                || (!chainId.isEmpty() && !chainId.equals(str(chain, "id")))) {
            throw new ApiError(HttpURLConnection.HTTP_GONE, "mg_not_found_chain", "This chain is no longer available.");
        }
    }

    /** The active gym of that id; an unknown or inactive gym is not found. */
    private JsonObject gym(String gymId) {
        checkChain("", "");
        JsonObject gym = findGym(gymId);
        if (gym == null || !bool(gym, "active")) {
            throw new ApiError(HttpURLConnection.HTTP_GONE, "mg_not_found_gym", "This location is no longer available.");
        }
        return gym;
    }

    /** The member of the request's auth token, or of its username and password; null without either. */
    private JsonObject member(Map<String, List<String>> params) {
        String authToken = param(params, "auth_token");
        if (!authToken.isEmpty()) {
            return token(authToken).member;
        }
        String username = param(params, "username");
        String password = param(params, "password");
        if (!username.isEmpty() && !password.isEmpty()) {
            JsonObject member = findMember(username, password);
            if (member == null) {
                throw new ApiError(HttpURLConnection.HTTP_UNAUTHORIZED, "mg_invalid_login", "Invalid username or password.");
            }
            return member;
        }
        return null;
    }

    private JsonObject requireMember(Map<String, List<String>> params) {
        JsonObject member = member(params);
        if (member == null) {
            throw new ApiError(HttpURLConnection.HTTP_UNAUTHORIZED, "mg_empty_auth_token", "Please log in to continue.");
        }
        return member;
    }

    private Token token(String authToken) {
        Token t = tokens.get(authToken);
        if (t == null || System.currentTimeMillis() > t.expiresAt) {
            throw new ApiError(HttpURLConnection.HTTP_UNAUTHORIZED, "mg_invalid_auth_token", "Your session has expired. Please log in again.");
        }
        return t;
    }

    /** A gym feature, else the chain's; "" when neither has it. */
    private String feature(JsonObject gym, String name) {
        JsonObject gymFeatures = gym.getAsJsonObject("features");
        return str(gymFeatures.has(name) ? gymFeatures : chain.getAsJsonObject("features"), name);
    }

    private Event event(String eventId, JsonObject gym) {
        Event event = events.get(eventId);
        if (event == null || event.gym != gym) {
            throw new ApiError(HttpURLConnection.HTTP_BAD_REQUEST, "mg_not_found_event", "Event not Found");
        }
        return event;
    }

    // Class state

    private int slotsAvailable(Event event) {
        int booked = event.template.get("booked").getAsInt();
        for (String state : event.states.values()) {
            if (state.equals("BOOKED")) {
                booked++;
            }
        }
        return Math.max(0, event.template.get("slots").getAsInt() - booked);
    }

    private boolean isInBookingWindow(Event event) {
        LocalDateTime now = LocalDateTime.now();
        return now.isBefore(event.start) && !now.isBefore(bookableStart(event));
    }

    private LocalDateTime bookableStart(Event event) {
        return event.start.minusDays(chain.get("bookingWindowDays").getAsLong());
    }

    private LocalDateTime cancellableEnd(Event event) {
        return event.start.minusHours(chain.get("cancellationHours").getAsLong());
    }

    /** The class's booking status as the member (null: nobody logged in) sees it. */
    private String status(Event event, JsonObject member) {
        String state = member == null ? null : event.states.get(str(member, "clientId"));
        if ("BOOKED".equals(state) || "WAITLISTED".equals(state)) {
            return state;
        }
        if (!isInBookingWindow(event)) {
            return "UNBOOKABLE";
        }
        if (slotsAvailable(event) == 0) {
            return "true".equals(feature(event.gym, "waitlist_enabled")) ? "WAITLIST_AVAILABLE" : "UNBOOKABLE";
        }
        return state != null ? state : "BOOKABLE";
    }

    private JsonObject eventJson(Event event, JsonObject member) {
        JsonObject t = event.template;
        JsonObject instructor = new JsonObject();
        for (JsonElement i : data.getAsJsonArray("instructors")) {
            if (str(i.getAsJsonObject(), "name").equals(str(t, "instructor"))) {
                instructor = i.getAsJsonObject();
            }
        }
        String status = status(event, member);
        return obj("eventId", event.id, "gymId", str(event.gym, "id"), "title", str(t, "title"),
                "eventDescription", str(t, "description"), "category", str(t, "category"), "subcategory", str(t, "subcategory"),
                "startDate", API_DATE.format(event.start), "endDate", API_DATE.format(event.end),
                "locationShortName", str(event.gym, "shortName"), "locationFullName", str(event.gym, "name"),
                "siteName", str(event.gym, "name"), "siteId", str(event.gym, "id"), "scopeId", str(chain, "id"),
                "resourceName", str(t, "resource"),
                "timezoneShort", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.US),
                "timezoneId", ZoneId.systemDefault().getId(),
                "dayOfWeek", event.start.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US),
                "bookable", isInBookingWindow(event) && "true".equals(feature(event.gym, "booking_enabled")),
                "bookableStartDate", API_DATE.format(bookableStart(event)), "bookableEndDate", API_DATE.format(event.start),
                "cancellable", "true".equals(feature(event.gym, "cancellation_enabled")),
                "cancellableEndDate", API_DATE.format(cancellableEnd(event)),
                "reserveUrl", str(t, "reserveUrl"), "moreInfoUrl", str(event.gym, "websiteUrl"),
                "imageURL", "", "imageInfoFileName", "", "classVideoUrl", "",
                "myBookingId", status.equals("BOOKED") ? "BK-" + event.id + "-" + str(member, "clientId") : "",
                "childcare", false, "hideFullSessions", false, "siteAllowsSelfRegistration", true,
                "instructorName", str(t, "instructor"), "instructorPictureUrl", str(instructor, "pictureUrl"),
                "instructorPhone", str(instructor, "phone"), "instructorDescription", str(instructor, "description"),
                "instructorBioExist", !str(instructor, "description").isEmpty(),
                "price", t.has("price") ? t.get("price") : new JsonPrimitive(0),
                "slotsAvailable", slotsAvailable(event), "slotsTotal", t.get("slots"),
                "eventBookingStatus", status);
    }

    // Requests

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        byte[] body;
        int status;
        String contentType = "application/json; charset=utf-8";
        Matcher image = IMAGE_PATH.matcher(path);
        if (image.matches()) {
            body = png(Integer.parseInt(image.group(1)), Integer.parseInt(image.group(2)), image.group(3));
            status = HttpURLConnection.HTTP_OK;
            contentType = "image/png";
        } else {
            lastArnEndpointId = exchange.getRequestHeaders().getFirst("ARN-Endpoint-ID");
            lastQuery = exchange.getRequestURI().getRawQuery();
            Map<String, List<String>> params = new LinkedHashMap<>();
            addParams(params, exchange.getRequestURI().getRawQuery());
            addParams(params, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Answer answer;
            try {
                answer = answer(exchange.getRequestMethod(), path, params);
            } catch (ApiError e) {
                answer = new Answer(e.status, obj("error", obj("code", e.code, "message", obj("en", e.getMessage()))));
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = new Answer(HttpURLConnection.HTTP_INTERNAL_ERROR, obj("error", obj("code", "mg_internal_error", "message", obj("en", "Internal server error"))));
            }
            if (answer == null) {
                answer = new Answer(HttpURLConnection.HTTP_NOT_FOUND, obj("error", obj("code", "404", "message", obj("en", "Service Not Implemented"))));
            }
            status = answer.status;
            body = GSON.toJson(answer.body).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** @return the answer to the request, null for a path the API does not have */
    private synchronized Answer answer(String method, String path, Map<String, List<String>> params) {
        String[] segments = path.split("/");
        switch (path) {
            case "login":
                return ok(login(params));
            case "logout":
                tokens.remove(param(params, "auth_token"));
                return ok(result("SUCCESS", "You have logged out."));
            case "chain_features":
                checkChain(param(params, "chain_name"), "");
                return ok(features(chain.getAsJsonObject("features")));
            case "location/schedule":
                return ok(features(gym(param(params, "club_id")).getAsJsonObject("features")));
            case "chain_gyms":
                checkChain(param(params, "chain_name"), "");
                return ok(gyms(params, param(params, "lon")));
            case "organization_gyms":
                checkChain("", "");
                if (!param(params, "organization_name").equalsIgnoreCase(str(chain, "organizationName"))) {
                    return ok(obj("gyms", new JsonArray()));
                }
                return ok(gyms(params, param(params, "lon")));
            case "chain/announcements":
                checkChain("", param(params, "chain_id"));
                return ok(obj("announcements", withChainId(forActiveGyms("announcements", "gym_id"), "chain_id")));
            case "chain/home_screen_images":
                checkChain("", param(params, "chain_id"));
                return ok(obj("homeScreenImages", withChainId(data.getAsJsonArray("homeScreenImages"), "chainId")));
            case "home_screen":
                return ok(homeScreens(gym(param(params, "gym_id"))));
            case "gym/contacts":
                return ok(obj("phones", gym(param(params, "gym_id")).get("phones")));
            case "events/categories":
                return ok(categories(gym(param(params, "gym_id"))));
            case "events":
                return ok(events(params));
            case "event":
                return ok(eventDetails(params));
            case "booking":
                return method.equals("DELETE") ? cancel(params) : book(params);
            case "bookings":
                return ok(bookings(params));
            case "waitlist":
                return ok(method.equals("DELETE") ? leaveWaitlist(params) : joinWaitlist(params));
            case "packages":
                return waitlistPackages(params);
            case "member":
                return ok(memberProfile(params));
            case "membership/login":
                return ok(membershipLogin(params));
            case "membercard/jwt":
                return ok(jwt(params));
            case "barcode":
                return ok(registerBarcode(params));
            case "notifications":
                return ok(notifications(params));
            case "gym/pages/categories":
                return ok(newsCategories(params));
            case "pages_by_gym":
                return ok(newsPages(params));
            case "pages":
                return ok(articles(params));
            case "reset":
                return ok(reset(method, params));
            default:
                if (segments.length == 2 && segments[1].equals("gyms")) {
                    checkChain(segments[0], "");
                    return ok(gyms(params, param(params, "long")));
                }
                if (segments.length == 4 && segments[1].equals("devices") && method.equals("DELETE")) {
                    checkChain(segments[0], "");
                    barcodesByDevice.getOrDefault(segments[2], new HashMap<>()).remove(segments[3]);
                    return ok(result("SUCCESS", "The card has been removed."));
                }
                return null;
        }
    }

    private JsonObject login(Map<String, List<String>> params) {
        String gymId = str(gym(param(params, "gym_id")), "id");
        String username = param(params, "username");
        String password = param(params, "password");
        if (username.isEmpty() || password.isEmpty()) {
            throw new ApiError(HttpURLConnection.HTTP_UNAUTHORIZED, "mg_empty_credentials", "Please enter your username and password.");
        }
        JsonObject member = findMember(username, password);
        if (member == null) {
            throw new ApiError(HttpURLConnection.HTTP_UNAUTHORIZED, "mg_invalid_login", "Invalid username or password.");
        }
        return obj("auth_token", newToken(member, gymId));
    }

    private String newToken(JsonObject member, String gymId) {
        String authToken = UUID.randomUUID().toString().replace("-", "");
        tokens.put(authToken, new Token(member, gymId,
                System.currentTimeMillis() + chain.get("tokenLifetimeMinutes").getAsLong() * 60000));
        return authToken;
    }

    private static JsonObject features(JsonObject features) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> feature : features.entrySet()) {
            list.add(obj("featureName", feature.getKey(), "featureValue", feature.getValue().getAsString()));
        }
        return obj("features", list);
    }

    /**
     * The active gyms whose name, city, state, zip or address holds the search text; with a
     * position, nearest first, with the haversine distance in miles or kilometres.
     */
    private JsonObject gyms(Map<String, List<String>> params, String longitude) {
        String search = param(params, "search").toLowerCase(Locale.US);
        boolean kilometres = param(params, "unit_of_measure").toLowerCase(Locale.US).startsWith("k");
        Double lat = parseDouble(param(params, "lat"));
        Double lon = parseDouble(longitude);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement g : data.getAsJsonArray("gyms")) {
            JsonObject gym = g.getAsJsonObject();
            String text = String.join(" ", str(gym, "name"), str(gym, "shortName"), str(gym, "city"),
                    str(gym, "state"), str(gym, "zip"), str(gym, "address")).toLowerCase(Locale.US);
            if (!bool(gym, "active") || !text.contains(search)) {
                continue;
            }
            JsonObject json = gym.deepCopy();
            for (String key : INTERNAL_GYM_KEYS) {
                json.remove(key);
            }
            json.addProperty("chainId", str(chain, "id"));
            json.addProperty("chainName", str(chain, "name"));
            double distance = 0;
            if (lat != null && lon != null) {
                distance = haversine(lat, lon, gym.get("latitude").getAsDouble(), gym.get("longitude").getAsDouble(),
                        kilometres ? 6371.0 : 3958.8);
            }
            json.addProperty("distance", Math.round(distance * 100) / 100.0);
            found.add(json);
        }
        found.sort(Comparator.comparingDouble(gym -> gym.get("distance").getAsDouble()));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return obj("gyms", list);
    }

    private static double haversine(double lat1, double lon1, double lat2, double lon2, double radius) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * radius * Math.asin(Math.sqrt(a));
    }

    /** The entries of a data list whose gym is active, or is named by "ALL_LOCATIONS" or null. */
    private JsonArray forActiveGyms(String list, String gymKey) {
        JsonArray entries = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject gym = findGym(str(e.getAsJsonObject(), gymKey));
            if (gym == null || bool(gym, "active")) {
                entries.add(e.deepCopy());
            }
        }
        return entries;
    }

    private JsonArray withChainId(JsonArray entries, String chainKey) {
        JsonArray list = new JsonArray();
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject().deepCopy();
            entry.addProperty(chainKey, str(chain, "id"));
            list.add(entry);
        }
        return list;
    }

    /** The chain's default screen (no gym) and the gym's own, each tile filled from the tile defaults. */
    private JsonObject homeScreens(JsonObject gym) {
        JsonArray screens = new JsonArray();
        for (JsonElement s : data.getAsJsonArray("homeScreens")) {
            JsonObject screen = s.getAsJsonObject().deepCopy();
            String screenGymId = str(screen, "homeScreenGymId");
            if (!screenGymId.isEmpty() && !screenGymId.equals(str(gym, "id"))) {
                continue;
            }
            screen.addProperty("chainId", str(chain, "id"));
            JsonArray tiles = new JsonArray();
            for (JsonElement t : screen.getAsJsonArray("homeTiles")) {
                JsonObject tile = data.getAsJsonObject("tileDefaults").deepCopy();
                t.getAsJsonObject().entrySet().forEach(e -> tile.add(e.getKey(), e.getValue()));
                tiles.add(tile);
            }
            screen.add("homeTiles", tiles);
            screens.add(screen);
        }
        return obj("homeScreens", screens);
    }

    private List<JsonObject> templatesOf(JsonObject gym) {
        List<JsonObject> templates = new ArrayList<>();
        for (JsonElement c : data.getAsJsonArray("classes")) {
            if (c.getAsJsonObject().getAsJsonArray("gyms").contains(gym.get("id"))) {
                templates.add(c.getAsJsonObject());
            }
        }
        return templates;
    }

    private JsonObject categories(JsonObject gym) {
        Map<String, LinkedHashSet<String>> categories = new LinkedHashMap<>();
        for (JsonObject template : templatesOf(gym)) {
            LinkedHashSet<String> subcategories = categories.computeIfAbsent(str(template, "category"), c -> new LinkedHashSet<>());
            if (!str(template, "subcategory").isEmpty()) {
                subcategories.add(str(template, "subcategory"));
            }
        }
        JsonArray list = new JsonArray();
        categories.forEach((name, subcategories) -> list.add(obj("name", name, "subcategories", GSON.toJsonTree(subcategories))));
        return obj("categories", list);
    }

    /**
     * The week of classes of every gym asked for, by gym_id or by a gym's auth token, each with its
     * status for the member logged in there (by token, or by username and password). Inactive gyms
     * are left out; when none is left the gym is not found.
     */
    private JsonObject events(Map<String, List<String>> params) {
        checkChain("", "");
        Map<String, JsonObject> memberByGym = new HashMap<>();
        List<String> gymIds = new ArrayList<>(params.getOrDefault("gym_id", List.of()));
        for (String authToken : params.getOrDefault("auth_token", List.of())) {
            Token t = token(authToken);
            gymIds.add(t.gymId);
            memberByGym.put(t.gymId, t.member);
        }
        Map<String, List<String>> credentials = new HashMap<>(params);
        credentials.remove("auth_token");
        JsonObject credentialsMember = member(credentials);
        JsonArray list = new JsonArray();
        boolean anyGym = false;
        for (String gymId : new LinkedHashSet<>(gymIds)) {
            JsonObject gym = findGym(gymId);
            if (gym == null || !bool(gym, "active")) {
                continue;
            }
            anyGym = true;
            for (Event event : events.values()) {
                if (event.gym == gym) {
                    list.add(eventJson(event, memberByGym.getOrDefault(gymId, credentialsMember)));
                }
            }
        }
        if (!anyGym) {
            throw new ApiError(HttpURLConnection.HTTP_GONE, "mg_not_found_gym", "This location is no longer available.");
        }
        return obj("events", list);
    }

    /*
     * The reservation answers are the API's "result" object, with their own status_code (SUCCESS,
     * NOT_FOUND, PAYMENT_REQUIRED, PACKAGE_REQUIRED) and status_message; without one, the app's
     * APIManager puts the HTTP status there.
     */

    private JsonObject eventDetails(Map<String, List<String>> params) {
        JsonObject gym = gym(param(params, "gym_id"));
        JsonObject member = member(params);
        Event event = events.get(param(params, "event_id"));
        if (event == null || event.gym != gym) {
            return result("NOT_FOUND", "Event not Found");
        }
        return obj("result", eventJson(event, member));
    }

    private Answer book(Map<String, List<String>> params) {
        JsonObject gym = gym(param(params, "gym_id"));
        JsonObject member = requireMember(params);
        Event event = event(param(params, "event_id"), gym);
        String requires = str(event.template, "requires");
        if (status(event, member).equals("BOOKED")) {
            throw new ApiError(HttpURLConnection.HTTP_CONFLICT, "mg_already_booked", "You are already booked into this class.");
        } else if (!"true".equals(feature(gym, "booking_enabled"))) {
            throw new ApiError(HttpURLConnection.HTTP_FORBIDDEN, "mg_forbidden_request", "Online booking is not available at this location.");
        } else if (!isInBookingWindow(event)) {
            throw new ApiError(HttpURLConnection.HTTP_BAD_REQUEST, "mg_not_bookable", "This class can no longer be booked.");
        } else if (requires.equals("payment")) {
            JsonObject answer = result("PAYMENT_REQUIRED", "This class must be paid for before booking.");
            answer.getAsJsonObject("result").add("purchaseItems", new JsonArray());
            return new Answer(HttpURLConnection.HTTP_PAYMENT_REQUIRED, answer);
        } else if (requires.equals("package") && member.getAsJsonArray("packages").size() == 0) {
            JsonObject answer = result("PACKAGE_REQUIRED", "This class needs a package.");
            answer.getAsJsonObject("result").add("purchaseItems", data.getAsJsonArray("packages"));
            return new Answer(HttpURLConnection.HTTP_PAYMENT_REQUIRED, answer);
        } else if (slotsAvailable(event) == 0) {
            throw new ApiError(HttpURLConnection.HTTP_CONFLICT, "mg_class_full", "This class is full.");
        }
        String clientId = str(member, "clientId");
        event.states.remove(clientId);
        event.states.put(clientId, "BOOKED");
        JsonObject answer = result("SUCCESS", "You are booked into " + str(event.template, "title") + ".");
        answer.getAsJsonObject("result").add("purchaseItems", new JsonArray());
        return ok(answer);
    }

    /** Cancels the member's booking; the first member on the wait list takes the spot. */
    private Answer cancel(Map<String, List<String>> params) {
        JsonObject gym = gym(param(params, "gym_id"));
        JsonObject member = requireMember(params);
        Event event = event(param(params, "event_id"), gym);
        String clientId = str(member, "clientId");
        if (!"BOOKED".equals(event.states.get(clientId))) {
            throw new ApiError(HttpURLConnection.HTTP_BAD_REQUEST, "mg_not_booked", "You are not booked into this class.");
        } else if (!"true".equals(feature(gym, "cancellation_enabled"))) {
            throw new ApiError(HttpURLConnection.HTTP_FORBIDDEN, "mg_forbidden_request", "Bookings can't be cancelled online at this location.");
        } else if (LocalDateTime.now().isAfter(cancellableEnd(event))) {
            throw new ApiError(HttpURLConnection.HTTP_BAD_REQUEST, "mg_cancellation_closed", "This booking can no longer be cancelled.");
        }
        event.states.put(clientId, "BOOKING_CANCELLED");
        event.states.entrySet().stream().filter(e -> e.getValue().equals("WAITLISTED")).findFirst()
                .ifPresent(e -> e.setValue("BOOKED"));
        return ok(result("SUCCESS", "Your booking has been cancelled."));
    }

    /** Joins the wait list of a full class; a class that needs a package takes one of the member's (item_id). */
    private JsonObject joinWaitlist(Map<String, List<String>> params) {
        JsonObject gym = gym(param(params, "gym_id"));
        JsonObject member = requireMember(params);
        Event event = event(param(params, "event_id"), gym);
        String status = status(event, member);
        if (status.equals("WAITLISTED")) {
            throw new ApiError(HttpURLConnection.HTTP_CONFLICT, "mg_already_waitlisted", "You are already on the wait list.");
        } else if (!status.equals("WAITLIST_AVAILABLE")) {
            throw new ApiError(HttpURLConnection.HTTP_BAD_REQUEST, "mg_waitlist_unavailable", "The wait list is not open for this class.");
        } else if (str(event.template, "requires").equals("package")
                && !member.getAsJsonArray("packages").contains(new JsonPrimitive(param(params, "item_id")))) {
            throw new ApiError(HttpURLConnection.HTTP_BAD_REQUEST, "mg_package_required", "Choose one of your packages to join the wait list.");
        }
        String clientId = str(member, "clientId");
        event.states.remove(clientId);
        event.states.put(clientId, "WAITLISTED");
        long position = event.states.values().stream().filter(s -> s.equals("WAITLISTED")).count();
        return result("SUCCESS", "You are number " + position + " on the wait list.");
    }

    private JsonObject leaveWaitlist(Map<String, List<String>> params) {
        JsonObject gym = gym(param(params, "gym_id"));
        JsonObject member = requireMember(params);
        Event event = event(param(params, "event_id"), gym);
        if (!"WAITLISTED".equals(event.states.get(str(member, "clientId")))) {
            throw new ApiError(HttpURLConnection.HTTP_BAD_REQUEST, "mg_not_waitlisted", "You are not on the wait list.");
        }
        event.states.remove(str(member, "clientId"));
        return result("SUCCESS", "You have left the wait list.");
    }

    /**
     * Before joining a wait list: the member's packages to join it with (waitlistPackageModels) and
     * the packages to buy (waitlistItems), both empty for a class that needs none.
     */
    private Answer waitlistPackages(Map<String, List<String>> params) {
        JsonObject gym = gym(param(params, "gym_id"));
        JsonObject member = requireMember(params);
        Event event = event(param(params, "event_id"), gym);
        String requires = str(event.template, "requires");
        if (requires.equals("payment")) {
            return new Answer(HttpURLConnection.HTTP_PAYMENT_REQUIRED, result("PAYMENT_REQUIRED", "This class must be paid for first."));
        }
        JsonArray own = new JsonArray();
        JsonArray toBuy = new JsonArray();
        if (requires.equals("package")) {
            for (JsonElement p : data.getAsJsonArray("packages")) {
                (member.getAsJsonArray("packages").contains(p.getAsJsonObject().get("id")) ? own : toBuy).add(p);
            }
        }
        return ok(obj("result", obj("waitlistPackageModels", own, "waitlistItems", own.size() == 0 ? toBuy : new JsonArray())));
    }

    /** The member's bookings, wait lists and cancellations of classes not yet over, at the gym or (no gym) the chain. */
    private JsonObject bookings(Map<String, List<String>> params) {
        checkChain(param(params, "chain_name"), "");
        String gymId = param(params, "gym_id");
        JsonObject gym = gymId.isEmpty() ? null : gym(gymId);
        JsonObject member = requireMember(params);
        JsonArray list = new JsonArray();
        for (Event event : events.values()) {
            String state = event.states.get(str(member, "clientId"));
            if (state == null || (gym != null && event.gym != gym) || event.end.isBefore(LocalDateTime.now())) {
                continue;
            }
            list.add(obj("eventId", event.id, "gymId", str(event.gym, "id"), "title", str(event.template, "title"),
                    "resourceName", str(event.template, "resource"), "siteName", str(event.gym, "name"),
                    "startDate", API_DATE.format(event.start), "endDate", API_DATE.format(event.end), "bookable", isInBookingWindow(event),
                    "cancellable", "true".equals(feature(event.gym, "cancellation_enabled")),
                    "price", event.template.has("price") ? event.template.get("price") : new JsonPrimitive(0),
                    "eventBookingStatus", status(event, member)));
        }
        return obj("bookings", list);
    }

    /**
     * The member sign-in by details: with a member number, each detail given must be that member's;
     * without, the details must fit exactly one member. Signed in, the member gets an auth token.
     */
    private JsonObject membershipLogin(Map<String, List<String>> params) {
        checkChain(param(params, "chain_name"), "");
        String gymId = str(gym(param(params, "gym_id")), "id");
        String memberNumber = param(params, "member_number");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement m : data.getAsJsonArray("members")) {
            JsonObject member = m.getAsJsonObject();
            if ((memberNumber.isEmpty() || memberNumber.equals(str(member, "memberNumber")))
                    && matches(params, "first_name", member, "firstName") && matches(params, "last_name", member, "lastName")
                    && matches(params, "email", member, "email") && matches(params, "street", member, "street")
                    && matches(params, "postal_code", member, "postalCode") && matchesPhone(params, member)) {
                found.add(member);
            }
        }
        if (found.size() > 1) {
            return result("MULTIPLE_USERS_FOUND", "More than one member has these details.");
        } else if (found.isEmpty()) {
            return !memberNumber.isEmpty() && findMember(memberNumber) != null
                    ? result("INVALID_LOGIN", "The details do not match this member number.")
                    : result("USER_NOT_FOUND", "No member has these details.");
        }
        JsonObject member = found.get(0);
        JsonObject answer = result("SUCCESS", "Welcome, " + str(member, "firstName") + ".");
        answer.getAsJsonObject("result").addProperty("auth_token", newToken(member, gymId));
        answer.getAsJsonObject("result").addProperty("member_id", str(member, "clientId"));
        return answer;
    }

    private static boolean matchesPhone(Map<String, List<String>> params, JsonObject member) {
        String digits = param(params, "mobile_number").replaceAll("\\D", "");
        return digits.isEmpty() || digits.equals(str(member, "phone").replaceAll("\\D", ""));
    }

    /** A detail left empty matches; a given one must equal the member's, ignoring case and spaces around. */
    private static boolean matches(Map<String, List<String>> params, String key, JsonObject member, String memberKey) {
        String value = param(params, key).trim();
        return value.isEmpty() || value.equalsIgnoreCase(str(member, memberKey));
    }

    private JsonObject memberProfile(Map<String, List<String>> params) {
        if (param(params, "auth_token").isEmpty()) {
            throw new ApiError(HttpURLConnection.HTTP_UNAUTHORIZED, "mg_empty_auth_token", "Please log in to continue.");
        }
        JsonObject m = token(param(params, "auth_token")).member;
        return obj("client_id", str(m, "clientId"), "member_number", str(m, "memberNumber"),
                "member_type", str(m, "memberType"), "member_status", str(m, "memberStatus"),
                "first_name", str(m, "firstName"), "last_name", str(m, "lastName"), "gender", str(m, "gender"),
                "date_of_birth", str(m, "birthday"), "active", bool(m, "active"), "email", str(m, "email"),
                "source_properties", obj("birthday", str(m, "birthday"), "membership_number", str(m, "memberNumber"),
                        "gender", str(m, "gender"), "address1", str(m, "street"), "address2", "", "city", str(m, "city"),
                        "state", str(m, "state"), "zip_code", str(m, "postalCode"), "drivers_license", str(m, "driversLicense"),
                        "home_club_id", m.get("homeClubId"), "membership_number_type", str(m, "membershipNumberType"),
                        "emergency_contact", str(m, "emergencyContact")),
                "photo", obj("photo_url", str(m, "photoUrl")));
    }

    /** An unsigned "save to Google Pay" JWT of the member's loyalty card. */
    private JsonObject jwt(Map<String, List<String>> params) {
        JsonObject gym = gym(param(params, "gym_id"));
        JsonObject loyaltyObject = obj("id", str(chain, "id") + "." + param(params, "account_id"),
                "classId", str(chain, "id") + ".membership", "accountId", param(params, "account_id"),
                "accountName", param(params, "account_name"), "locationName", str(gym, "name"),
                "barcode", obj("type", "code128", "value", param(params, "barcode"), "alternateText", param(params, "barcode_text")));
        JsonObject claims = obj("iss", str(chain, "name"), "aud", "google", "typ", "savetowallet",
                "iat", System.currentTimeMillis() / 1000, "payload", obj("loyaltyObjects", array(loyaltyObject)));
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String jwt = encoder.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + encoder.encodeToString(GSON.toJson(claims).getBytes(StandardCharsets.UTF_8)) + ".";
        return obj("jwt", jwt);
    }

    /** A card number is registered once per device, until the device removes it. */
    private JsonObject registerBarcode(Map<String, List<String>> params) {
        checkChain(param(params, "chain_name"), "");
        Map<String, Integer> barcodes = barcodesByDevice.computeIfAbsent(param(params, "device"), d -> new HashMap<>());
        if (barcodes.containsKey(param(params, "barcode"))) {
            throw new ApiError(HttpURLConnection.HTTP_CONFLICT, "mg_barcode_exists", "This card has already been added on this device.");
        }
        int id = nextId++;
        barcodes.put(param(params, "barcode"), id);
        return obj("id", id, "membershipCardName", str(chain, "displayName") + " Membership");
    }

    /** The chain's notifications and the gym's, sent between the start and end dates (inclusive), newest first. */
    private JsonObject notifications(Map<String, List<String>> params) {
        checkChain(param(params, "chain_name"), "");
        String gymId = param(params, "gym_id");
        if (!gymId.isEmpty()) {
            gym(gymId);
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement n : data.getAsJsonArray("notifications")) {
            JsonObject notification = n.getAsJsonObject().deepCopy();
                        String notificationGymId = str(notification, "gym_id");
            if ((gymId.isEmpty() || notificationGymId.isEmpty() || notificationGymId.equals(gymId))
                    && isBetween(str(notification, "send_date"), param(params, "start_date"), param(params, "end_date"))) {
                notification.addProperty("chain_id", str(chain, "id"));
                found.add(notification);
            }
        }
        found.sort(Comparator.comparing((JsonObject n) -> str(n, "send_date")).reversed());
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        return obj("notifications", list);
    }

    private JsonObject newsCategories(Map<String, List<String>> params) {
        String gymId = str(gym(param(params, "gym_id")), "id");
        JsonArray list = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("newsCategories")) {
            if (str(c.getAsJsonObject(), "gym_id").equals(gymId)) {
                list.add(c);
            }
        }
        return obj("categories", list);
    }

    /** The gym's pages of the category (any, when empty) shown at some time between the two dates. */
    private JsonObject newsPages(Map<String, List<String>> params) {
        String gymId = str(gym(param(params, "gym_id")), "id");
        String categoryId = param(params, "category_id");
        String lower = param(params, "lower_start_date");
        String upper = param(params, "upper_end_date");
        JsonArray list = new JsonArray();
        for (JsonElement p : data.getAsJsonArray("pages")) {
            JsonObject page = p.getAsJsonObject();
            String start = str(page, "start_date");
            String end = str(page, "end_date");
            if (str(page, "gym_id").equals(gymId) && (categoryId.isEmpty() || str(page, "category_id").equals(categoryId))
                    && (upper.isEmpty() || day(start).compareTo(day(upper)) <= 0)
                    && (lower.isEmpty() || end.isEmpty() || day(end).compareTo(day(lower)) >= 0)) {
                list.add(page);
            }
        }
        return obj("pages", list);
    }

    /** The pages (articles) of the ids asked for ("41,42"), in the articles' keys. */
    private JsonObject articles(Map<String, List<String>> params) {
        List<String> ids = Arrays.asList(param(params, "ids").split(","));
        JsonArray list = new JsonArray();
        for (JsonElement p : data.getAsJsonArray("pages")) {
            JsonObject page = p.getAsJsonObject();
            if (ids.contains(str(page, "id"))) {
                list.add(obj("id", page.get("id"), "categoryId", page.get("category_id"), "gymId", str(page, "gym_id"),
                        "title", str(page, "title"), "startDate", str(page, "start_date"), "endDate", str(page, "end_date"),
                        "content", str(page, "content"), "gymTimezone", ZoneId.systemDefault().getId(),
                        "isPushOnPublish", bool(page, "isPushOnPublish")));
            }
        }
        return obj("pages", list);
    }

    /** GET: the gym's reset links; POST: a reset mail to the member named by username, member number or email. */
    private JsonObject reset(String method, Map<String, List<String>> params) {
        JsonObject gym = gym(param(params, "gym_id"));
        if (method.equals("GET")) {
            return obj("reset_password_url", str(gym, "resetPasswordUrl"), "reset_username_url", str(gym, "resetUsernameUrl"));
        }
        String name = param(params, "username").isEmpty() ? param(params, "email") : param(params, "username");
        for (JsonElement m : data.getAsJsonArray("members")) {
            JsonObject member = m.getAsJsonObject();
            if (!name.isEmpty() && (name.equalsIgnoreCase(str(member, "username")) || name.equals(str(member, "memberNumber"))
                    || name.equalsIgnoreCase(str(member, "email")))) {
                return result("SUCCESS", "A password reset email has been sent.");
            }
        }
        throw new ApiError(HttpURLConnection.HTTP_BAD_REQUEST, "mg_not_found_user", "We could not find that member.");
    }

    // Helpers

    private static JsonObject result(String statusCode, String statusMessage) {
        return obj("result", obj("status_code", statusCode, "status_message", statusMessage));
    }

    private static Answer ok(JsonObject body) {
        return new Answer(HttpURLConnection.HTTP_OK, body);
    }

    /** A JSON object of alternating keys and values (String, Number, Boolean, JsonElement or null). */
    private static JsonObject obj(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            JsonElement element;
            if (value == null) {
                element = JsonNull.INSTANCE;
            } else if (value instanceof JsonElement) {
                element = (JsonElement) value;
            } else if (value instanceof Number) {
                element = new JsonPrimitive((Number) value);
            } else if (value instanceof Boolean) {
                element = new JsonPrimitive((Boolean) value);
            } else {
                element = new JsonPrimitive(value.toString());
            }
            object.add((String) keysAndValues[i], element);
        }
        return object;
    }

    private static JsonArray array(JsonElement... elements) {
        JsonArray array = new JsonArray();
        for (JsonElement element : elements) {
            array.add(element);
        }
        return array;
    }

    /** The text of a key; "" when missing or null. */
    private static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static boolean bool(JsonObject object, String key) {
        return object.has(key) && object.get(key).getAsBoolean();
    }

    private static String param(Map<String, List<String>> params, String key) {
        List<String> values = params.get(key);
        return values == null || values.isEmpty() ? "" : values.get(0);
    }

    /** Adds the pairs of a URL query or form body; a key may come more than once. */
    private static void addParams(Map<String, List<String>> params, String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            String key = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
            String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    /** Whether the day ("yyyy-MM-dd…") lies between the two days, each bound left out when empty. */
    private static boolean isBetween(String date, String from, String to) {
        return (from.isEmpty() || day(date).compareTo(day(from)) >= 0) && (to.isEmpty() || day(date).compareTo(day(to)) <= 0);
    }

    /** The "yyyy-MM-dd" of a date or date-time. */
    private static String day(String date) {
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    private static Double parseDouble(String text) {
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A plain PNG of one colour, for the image URLs of the data. */
    private static byte[] png(int width, int height, String rgb) throws IOException {
        BufferedImage image = new BufferedImage(Math.min(width, 2000), Math.min(height, 2000), BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(Integer.parseInt(rgb, 16)));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
