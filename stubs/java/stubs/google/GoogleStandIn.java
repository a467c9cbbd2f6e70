// Stand-in for Google's services (OAuth 2.0 token endpoint, Drive API v3, FCM HTTP v1), used
// because they are unreachable here. It is a small local HTTP server for tests and local runs; it
// serves only the calls the app makes, keeps everything in memory, and is not Google's code.
package stubs.google;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * One local server standing in for three Google services. Routes (relative to {@link #url()}):
 * POST /token; Drive v3 under /drive/v3/, /upload/drive/v3/ and /download/drive/v3/ (so the Drive client's root URL is
 * url() + "/"); FCM HTTP v1 at POST /v1/projects/{project}/messages:send.
 */
public final class GoogleStandIn {
    private static final String JWT_BEARER = "urn:ietf:params:oauth:grant-type:jwt-bearer";
    private static final Set<String> DRIVE_SCOPES = Set.of(
            "https://www.googleapis.com/auth/drive", "https://www.googleapis.com/auth/drive.file");
    private static final Set<String> FCM_SCOPES = Set.of(
            "https://www.googleapis.com/auth/firebase.messaging", "https://www.googleapis.com/auth/cloud-platform");
    private static final Pattern FILE = Pattern.compile("/drive/v3/files/([^/]+)");
    private static final Pattern DOWNLOAD = Pattern.compile("/download/drive/v3/files/([^/]+)"); // the client's alt=media URL
    private static final Pattern PERMISSIONS = Pattern.compile("/drive/v3/files/([^/]+)/permissions");
    private static final Pattern FCM_SEND = Pattern.compile("/v1/projects/([^/]+)/messages:send");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private record Account(String projectId, Map<String, PublicKey> keysById) {}
    private record Grant(String email, Set<String> scopes, long expiresAtMillis) {}
    private static final class StoredFile {
        final String id, owner, name, mimeType; final List<String> parents; final byte[] data;
        final long created = System.currentTimeMillis(); volatile boolean anyone;
        StoredFile(String id, String owner, String name, String mimeType, List<String> parents, byte[] data) {
            this.id = id; this.owner = owner; this.name = name; this.mimeType = mimeType; this.parents = parents; this.data = data;
        }
    }
    private static final class Upload {
        final String owner, fields; final JsonObject metadata; final String mimeType; final long declaredLength;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Upload(String owner, String fields, JsonObject metadata, String mimeType, long declaredLength) {
            this.owner = owner; this.fields = fields; this.metadata = metadata; this.mimeType = mimeType; this.declaredLength = declaredLength;
        }
    }
    /** Thrown inside handlers; becomes a JSON error response. */
    private static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status; final String body;
        Failure(int status, String body) { super(body, null, false, false); this.status = status; this.body = body; }
    }

    private final long quotaLimitBytes;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Grant> tokens = new ConcurrentHashMap<>();
    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    private final Map<String, List<String>> messages = new ConcurrentHashMap<>();
    private final AtomicLong messageCounter = new AtomicLong();

    private GoogleStandIn(int port, long quotaLimitBytes) throws IOException {
        this.quotaLimitBytes = quotaLimitBytes;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts on a free port. quotaLimitBytes is each service account's Drive limit; negative = unlimited. */
    public static GoogleStandIn start(long quotaLimitBytes) throws IOException { return start(0, quotaLimitBytes); }

    public static GoogleStandIn start(int port, long quotaLimitBytes) throws IOException {
        return new GoogleStandIn(port, quotaLimitBytes);
    }

    /** Base URL without trailing slash, e.g. http://127.0.0.1:41234 */
    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public String tokenUri() { return url() + "/token"; }

    public void stop() { server.stop(0); executor.shutdownNow(); }

    /**
     * Generates a fresh RSA 2048 key pair, registers its public key for clientEmail (an account may
     * hold several keys, but only for one project) and returns the service-account JSON key text.
     */
    public String newServiceAccountKey(String projectId, String clientEmail) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048, RANDOM);
            KeyPair pair = generator.generateKeyPair();
            String keyId = randomString("0123456789abcdef", 40);
            Account account = accounts.computeIfAbsent(clientEmail, e -> new Account(projectId, new ConcurrentHashMap<>()));
            if (!account.projectId().equals(projectId)) {
                throw new IllegalArgumentException(clientEmail + " already belongs to project " + account.projectId());
            }
            account.keysById().put(keyId, pair.getPublic());
            String pem = "-----BEGIN PRIVATE KEY-----\n"
                    + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(pair.getPrivate().getEncoded())
                    + "\n-----END PRIVATE KEY-----\n";
            Map<String, String> key = new LinkedHashMap<>();
            key.put("type", "service_account");
            key.put("project_id", projectId);
            key.put("private_key_id", keyId);
            key.put("private_key", pem);
            key.put("client_email", clientEmail);
            key.put("client_id", "1" + randomString("0123456789", 20));
            key.put("auth_uri", "https://accounts.google.com/o/oauth2/auth");
            key.put("token_uri", tokenUri());
            key.put("universe_domain", "googleapis.com");
            return GSON.toJson(key);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Messages (the JSON of each "message" object) received for a token, topic or condition value, exactly as sent. */
    public List<String> messages(String target) { return List.copyOf(messages.getOrDefault(target, List.of())); }

    /** Stored bytes of a Drive file, or null. */
    public byte[] fileBytes(String id) { StoredFile f = files.get(id); return f == null ? null : f.data.clone(); }

    /** Sum of the sizes of the files owned by clientEmail. */
    public long usage(String clientEmail) {
        long sum = 0;
        for (StoredFile f : files.values()) if (f.owner.equals(clientEmail)) sum += f.data.length;
        return sum;
    }

    /** Usage: java stubs.google.GoogleStandIn [port [quotaLimitBytes [projectId clientEmail]]] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        long limit = args.length > 1 ? Long.parseLong(args[1]) : 15L * 1024 * 1024 * 1024;
        GoogleStandIn s = start(port, limit);
        System.out.println(s.url());
        String project = args.length > 3 ? args[2] : "educshare-local";
        String email = args.length > 3 ? args[3] : "drive@educshare-local.iam.gserviceaccount.com";
        System.out.println(s.newServiceAccountKey(project, email));
        System.out.flush();
    }

    // ---------------------------------------------------------------- routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            Matcher m;
            if (path.equals("/token") && method.equals("POST")) {
                token(ex);
            } else if ((m = FCM_SEND.matcher(path)).matches() && method.equals("POST")) {
                fcmSend(ex, authorize(ex, FCM_SCOPES, false), decode(m.group(1)));
            } else if (path.equals("/upload/drive/v3/files") && method.equals("POST")) {
                uploadStart(ex, authorize(ex, DRIVE_SCOPES, true), query);
            } else if (path.equals("/upload/drive/v3/files") && method.equals("PUT")) {
                uploadChunk(ex, authorize(ex, DRIVE_SCOPES, true), query);
            } else if (path.equals("/drive/v3/about") && method.equals("GET")) {
                about(ex, authorize(ex, DRIVE_SCOPES, true), query);
            } else if ((m = PERMISSIONS.matcher(path)).matches() && method.equals("POST")) {
                permissionCreate(ex, authorize(ex, DRIVE_SCOPES, true), decode(m.group(1)), query);
            } else if (((m = FILE.matcher(path)).matches() || (m = DOWNLOAD.matcher(path)).matches()) && method.equals("GET")) {
                fileGet(ex, authorize(ex, DRIVE_SCOPES, true), decode(m.group(1)), query);
            } else if ((m = FILE.matcher(path)).matches() && method.equals("DELETE")) {
                String email = authorize(ex, DRIVE_SCOPES, true);
                owned(visible(decode(m.group(1)), email), email);
                files.remove(decode(m.group(1)));
                send(ex, 204, null, null);
            } else {
                throw driveError(404, "Not Found", "global", "notFound");
            }
        } catch (com.google.gson.JsonParseException | IllegalStateException e) {
            send(ex, 400, "application/json; charset=UTF-8", driveError(400, "Invalid JSON payload received.", "global", "parseError").body.getBytes(StandardCharsets.UTF_8));
        } catch (Failure f) {
            send(ex, f.status, "application/json; charset=UTF-8", f.body.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=UTF-8", driveError(500, "Internal Error: " + e, "global", "internalError").body.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- OAuth

    private void token(HttpExchange ex) throws IOException {
        Map<String, String> form = parseForm(new String(body(ex), StandardCharsets.UTF_8));
        if (!JWT_BEARER.equals(form.get("grant_type"))) throw oauthError("unsupported_grant_type", "Invalid grant_type: " + form.get("grant_type"));
        String[] parts = form.getOrDefault("assertion", "").split("\\.");
        if (parts.length != 3) throw oauthError("invalid_grant", "Invalid JWT: Token must be a short-lived token and in a reasonable timeframe.");
        JsonObject header, claims;
        try {
            header = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[0]), StandardCharsets.UTF_8)).getAsJsonObject();
            claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw oauthError("invalid_grant", "Invalid JWT.");
        }
        String iss = str(claims, "iss");
        Account account = iss == null ? null : accounts.get(iss);
        if (account == null) throw oauthError("invalid_grant", "Invalid grant: account not found");
        if (!"RS256".equals(str(header, "alg"))) throw oauthError("invalid_grant", "Invalid JWT Signature.");
        String kid = str(header, "kid");
        List<PublicKey> candidates = kid != null ? (account.keysById().containsKey(kid) ? List.of(account.keysById().get(kid)) : List.of())
                : new ArrayList<>(account.keysById().values());
        boolean valid = false;
        for (PublicKey key : candidates) valid |= verify(key, parts);
        if (!valid) throw oauthError("invalid_grant", "Invalid JWT Signature.");
        long now = System.currentTimeMillis() / 1000;
        long iat = claims.has("iat") ? claims.get("iat").getAsLong() : -1, exp = claims.has("exp") ? claims.get("exp").getAsLong() : -1;
        if (iat < 0 || exp < 0 || exp <= now || iat > now + 300 || exp - iat > 3600) {
            throw oauthError("invalid_grant", "Invalid JWT: Token must be a short-lived token (60 minutes) and in a reasonable timeframe. Check your iat and exp values in the JWT claim.");
        }
        if (!tokenUri().equals(str(claims, "aud"))) throw oauthError("invalid_grant", "Invalid JWT: Failed audience check.");
        String scope = str(claims, "scope");
        if (scope == null || scope.isBlank()) throw oauthError("invalid_scope", "Empty or missing scope not allowed.");
        String accessToken = "ya29.standin-" + randomString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_", 64);
        tokens.put(accessToken, new Grant(iss, new HashSet<>(Arrays.asList(scope.trim().split("\\s+"))), System.currentTimeMillis() + 3600_000L));
        JsonObject out = new JsonObject();
        out.addProperty("access_token", accessToken);
        out.addProperty("expires_in", 3599);
        out.addProperty("token_type", "Bearer");
        sendJson(ex, 200, out);
    }

    private static boolean verify(PublicKey key, String[] jwt) {
        try {
            Signature sig = Signature.getInstance("SHA256withRSA");
            sig.initVerify(key);
            sig.update((jwt[0] + "." + jwt[1]).getBytes(StandardCharsets.US_ASCII));
            return sig.verify(Base64.getUrlDecoder().decode(jwt[2]));
        } catch (Exception e) {
            return false;
        }
    }

    /** Returns the client_email behind a valid Bearer token that carries one of the scopes, else throws 401/403. */
    private String authorize(HttpExchange ex, Set<String> scopes, boolean drive) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Grant grant = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7).trim()) : null;
        if (grant == null || grant.expiresAtMillis() < System.currentTimeMillis()) {
            String msg = "Request had invalid authentication credentials. Expected OAuth 2 access token, login cookie or other valid authentication credential.";
            throw drive ? new Failure(401, errorJson(401, msg, "global", "authError", "UNAUTHENTICATED"))
                        : new Failure(401, errorJson(401, msg, null, null, "UNAUTHENTICATED"));
        }
        for (String s : grant.scopes()) if (scopes.contains(s)) return grant.email();
        throw drive ? new Failure(403, errorJson(403, "Request had insufficient authentication scopes.", "global", "insufficientPermissions", "PERMISSION_DENIED"))
                    : new Failure(403, errorJson(403, "Request had insufficient authentication scopes.", null, null, "PERMISSION_DENIED"));
    }

    // ---------------------------------------------------------------- Drive

    private void uploadStart(HttpExchange ex, String email, Map<String, String> query) throws IOException {
        String type = query.getOrDefault("uploadType", "");
        byte[] body = body(ex);
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        switch (type) {
            case "media" -> finishUpload(ex, email, new JsonObject(), contentType, body, query.get("fields"));
            case "multipart" -> {
                List<byte[][]> parts = multipart(contentType, body);
                if (parts.size() != 2) throw driveError(400, "Bad multipart request: expected metadata and media parts.", "global", "badContent");
                JsonObject meta = new String(parts.get(0)[1], StandardCharsets.UTF_8).isBlank() ? new JsonObject()
                        : JsonParser.parseString(new String(parts.get(0)[1], StandardCharsets.UTF_8)).getAsJsonObject();
                finishUpload(ex, email, meta, partContentType(parts.get(1)[0]), parts.get(1)[1], query.get("fields"));
            }
            case "resumable" -> {
                JsonObject meta = body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                String declared = ex.getRequestHeaders().getFirst("X-Upload-Content-Length");
                long length = declared == null ? -1 : Long.parseLong(declared.trim());
                if (length >= 0) checkQuota(email, length);
                String uploadId = "ABPtcP" + randomString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_", 40);
                uploads.put(uploadId, new Upload(email, query.get("fields"), meta, ex.getRequestHeaders().getFirst("X-Upload-Content-Type"), length));
                String location = url() + "/upload/drive/v3/files?uploadType=resumable&upload_id=" + uploadId
                        + (query.containsKey("fields") ? "&fields=" + encode(query.get("fields")) : "");
                ex.getResponseHeaders().set("Location", location);
                ex.getResponseHeaders().set("X-GUploader-UploadID", uploadId);
                send(ex, 200, null, null);
            }
            default -> throw driveError(400, "Invalid value for uploadType: " + type, "global", "invalidParameter");
        }
    }

    private void uploadChunk(HttpExchange ex, String email, Map<String, String> query) throws IOException {
        String uploadId = query.get("upload_id");
        Upload up = uploadId == null ? null : uploads.get(uploadId);
        if (up == null || !up.owner.equals(email)) throw driveError(404, "Upload session not found.", "global", "notFound");
        byte[] chunk = body(ex);
        // Content-Range: "bytes first-last/total", "bytes first-last/*" or "bytes */total"
        String range = ex.getRequestHeaders().getFirst("Content-Range");
        Matcher m = Pattern.compile("bytes (?:(\\d+)-(\\d+)|\\*)/(\\d+|\\*)").matcher(range == null ? "" : range.trim());
        if (!m.matches()) throw driveError(400, "Invalid Content-Range: " + range, "global", "badRequest");
        long total = m.group(3).equals("*") ? -1 : Long.parseLong(m.group(3));
        synchronized (up) {
            if (m.group(1) != null) {
                long first = Long.parseLong(m.group(1)), last = Long.parseLong(m.group(2));
                if (last - first + 1 != chunk.length || first > up.bytes.size()) throw driveError(400, "Content-Range does not match the bytes received.", "global", "badRequest");
                if (first < up.bytes.size()) { // a client retry re-sends bytes already stored
                    byte[] kept = Arrays.copyOf(up.bytes.toByteArray(), (int) first);
                    up.bytes.reset();
                    up.bytes.write(kept, 0, kept.length);
                }
                up.bytes.write(chunk, 0, chunk.length);
            }
            if (usage(email) + up.bytes.size() > quotaLimitBytes && quotaLimitBytes >= 0) {
                uploads.remove(uploadId);
                checkQuota(email, up.bytes.size());
            }
            if (total >= 0 && up.bytes.size() == total) {
                uploads.remove(uploadId);
                String mime = up.mimeType != null ? up.mimeType : ex.getRequestHeaders().getFirst("Content-Type");
                finishUpload(ex, email, up.metadata, mime, up.bytes.toByteArray(), up.fields);
                return;
            }
            if (up.bytes.size() > 0) ex.getResponseHeaders().set("Range", "bytes=0-" + (up.bytes.size() - 1));
            send(ex, 308, null, null);
        }
    }

    private void finishUpload(HttpExchange ex, String email, JsonObject meta, String mediaType, byte[] data, String fields) throws IOException {
        String mime = str(meta, "mimeType") != null ? str(meta, "mimeType")
                : mediaType != null ? mediaType.split(";")[0].trim() : "application/octet-stream";
        List<String> parents = new ArrayList<>();
        if (meta.has("parents")) meta.getAsJsonArray("parents").forEach(p -> parents.add(p.getAsString()));
        String name = str(meta, "name") != null ? str(meta, "name") : "Untitled";
        String id = "1" + randomString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_", 32);
        StoredFile file = new StoredFile(id, email, name, mime, parents, data);
        synchronized (this) {
            checkQuota(email, data.length);
            files.put(id, file);
        }
        sendJson(ex, 200, select(fileJson(file), fields, "kind,id,name,mimeType"));
    }

    private void checkQuota(String email, long adding) {
        if (quotaLimitBytes >= 0 && usage(email) + adding > quotaLimitBytes) {
            throw driveError(403, "The user's Drive storage quota has been exceeded.", "usageLimits", "storageQuotaExceeded");
        }
    }

    private void fileGet(HttpExchange ex, String email, String id, Map<String, String> query) throws IOException {
        StoredFile f = visible(id, email);
        if (!"media".equals(query.get("alt"))) {
            sendJson(ex, 200, select(fileJson(f), query.get("fields"), "kind,id,name,mimeType"));
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range.trim());
        if (range == null || !m.matches() || f.data.length == 0) {
            send(ex, 200, f.mimeType, f.data);
            return;
        }
        long first = Long.parseLong(m.group(1));
        long last = m.group(2).isEmpty() ? f.data.length - 1 : Math.min(Long.parseLong(m.group(2)), f.data.length - 1);
        if (first >= f.data.length) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + f.data.length);
            throw driveError(416, "Request range not satisfiable", "global", "requestedRangeNotSatisfiable");
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + last + "/" + f.data.length);
        send(ex, 206, f.mimeType, Arrays.copyOfRange(f.data, (int) first, (int) last + 1));
    }

    private void permissionCreate(HttpExchange ex, String email, String id, Map<String, String> query) throws IOException {
        StoredFile f = owned(visible(id, email), email);
        JsonObject req = JsonParser.parseString(new String(body(ex), StandardCharsets.UTF_8)).getAsJsonObject();
        String type = str(req, "type"), role = str(req, "role");
        if (type == null) throw driveError(400, "The permission type field is required.", "global", "required");
        if (role == null) throw driveError(400, "The permission role field is required.", "global", "required");
        JsonObject p = new JsonObject();
        p.addProperty("kind", "drive#permission");
        p.addProperty("id", type.equals("anyone") ? "anyoneWithLink" : randomString("0123456789", 20));
        p.addProperty("type", type);
        p.addProperty("role", role);
        if (req.has("emailAddress")) p.add("emailAddress", req.get("emailAddress"));
        if (req.has("domain")) p.add("domain", req.get("domain"));
        p.addProperty("allowFileDiscovery", req.has("allowFileDiscovery") && req.get("allowFileDiscovery").getAsBoolean());
        if (type.equals("anyone")) f.anyone = true;
        sendJson(ex, 200, select(p, query.get("fields"), "kind,id,type,role"));
    }

    private void about(HttpExchange ex, String email, Map<String, String> query) throws IOException {
        if (query.get("fields") == null) throw driveError(400, "The 'fields' parameter is required for this operation.", "global", "required");
        JsonObject quota = new JsonObject();
        if (quotaLimitBytes >= 0) quota.addProperty("limit", Long.toString(quotaLimitBytes));
        long used = usage(email);
        quota.addProperty("usage", Long.toString(used));
        quota.addProperty("usageInDrive", Long.toString(used));
        quota.addProperty("usageInDriveTrash", "0");
        JsonObject user = new JsonObject();
        user.addProperty("kind", "drive#user");
        user.addProperty("emailAddress", email);
        JsonObject about = new JsonObject();
        about.addProperty("kind", "drive#about");
        about.add("storageQuota", quota);
        about.add("user", user);
        sendJson(ex, 200, select(about, query.get("fields"), ""));
    }

    /** The file if it exists and the caller owns it or it is shared with anyone; else Drive's 404. */
    private StoredFile visible(String id, String email) {
        StoredFile f = files.get(id);
        if (f == null || !(f.owner.equals(email) || f.anyone)) {
            throw new Failure(404, errorJson(404, "File not found: " + id + ".", "global", "notFound", null, "fileId"));
        }
        return f;
    }

    private static StoredFile owned(StoredFile f, String email) {
        if (!f.owner.equals(email)) throw driveError(403, "The user does not have sufficient permissions for this file.", "global", "insufficientFilePermissions");
        return f;
    }

    private static JsonObject fileJson(StoredFile f) {
        JsonObject o = new JsonObject();
        o.addProperty("kind", "drive#file");
        o.addProperty("id", f.id);
        o.addProperty("name", f.name);
        o.addProperty("mimeType", f.mimeType);
        if (!f.parents.isEmpty()) o.add("parents", GSON.toJsonTree(f.parents));
        o.addProperty("size", Long.toString(f.data.length));
        o.addProperty("webViewLink", "https://drive.google.com/file/d/" + f.id + "/view?usp=drivesdk");
        o.addProperty("webContentLink", "https://drive.google.com/uc?id=" + f.id + "&export=download");
        String time = java.time.Instant.ofEpochMilli(f.created).toString();
        o.addProperty("createdTime", time);
        o.addProperty("modifiedTime", time);
        return o;
    }

    /** Partial response: keeps the top-level members named in fields ("*" = all, null = defaults). */
    private static JsonObject select(JsonObject full, String fields, String defaults) {
        String spec = fields == null ? defaults : fields;
        if (spec.trim().equals("*")) return full;
        JsonObject out = new JsonObject();
        int depth = 0, start = 0;
        for (int i = 0; i <= spec.length(); i++) {
            char c = i < spec.length() ? spec.charAt(i) : ',';
            if (c == '(') depth++;
            else if (c == ')') depth--;
            else if (c == ',' && depth == 0) {
                String name = spec.substring(start, i).trim().split("[(/]")[0];
                if (full.has(name)) out.add(name, full.get(name));
                start = i + 1;
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- FCM

    private void fcmSend(HttpExchange ex, String email, String project) throws IOException {
        if (!accounts.get(email).projectId().equals(project)) {
            throw new Failure(403, errorJson(403, "Permission 'cloudmessaging.messages.create' denied on resource '//cloudresourcemanager.googleapis.com/projects/"
                    + project + "' (or it may not exist).", null, null, "PERMISSION_DENIED"));
        }
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(new String(body(ex), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            throw fcmInvalid("Invalid JSON payload received.");
        }
        if (!parsed.isJsonObject() || !parsed.getAsJsonObject().has("message") || !parsed.getAsJsonObject().get("message").isJsonObject()) {
            throw fcmInvalid("Request contains an invalid argument.");
        }
        JsonObject message = parsed.getAsJsonObject().getAsJsonObject("message");
        String target = null;
        int targets = 0;
        for (String k : List.of("token", "topic", "condition")) {
            if (message.has(k)) { targets++; target = message.get(k).getAsString(); }
        }
        if (targets != 1 || target.isEmpty()) throw fcmInvalid("Request contains an invalid argument.");
        if (message.has("data")) {
            if (!message.get("data").isJsonObject()) throw fcmInvalid("Invalid value at 'message.data'");
            for (Map.Entry<String, JsonElement> e : message.getAsJsonObject("data").entrySet()) {
                if (!e.getValue().isJsonPrimitive() || !e.getValue().getAsJsonPrimitive().isString()) {
                    throw fcmInvalid("Invalid value at 'message.data[" + e.getKey() + "].value' (TYPE_STRING)");
                }
            }
        }
        JsonObject out = new JsonObject();
        JsonElement validateOnly = parsed.getAsJsonObject().get("validate_only");
        if (validateOnly != null && validateOnly.getAsBoolean()) {
            out.addProperty("name", "projects/" + project + "/messages/fake_message_id");
        } else {
            messages.computeIfAbsent(target, t -> new CopyOnWriteArrayList<>()).add(GSON.toJson(message));
            out.addProperty("name", "projects/" + project + "/messages/" + messageCounter.incrementAndGet());
        }
        sendJson(ex, 200, out);
    }

    private static Failure fcmInvalid(String message) { return new Failure(400, errorJson(400, message, null, null, "INVALID_ARGUMENT")); }

    // ---------------------------------------------------------------- helpers

    private static Failure driveError(int code, String message, String domain, String reason) {
        return new Failure(code, errorJson(code, message, domain, reason, null));
    }

    private static Failure oauthError(String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return new Failure(400, GSON.toJson(o));
    }

    private static String errorJson(int code, String message, String domain, String reason, String status) {
        return errorJson(code, message, domain, reason, status, null);
    }

    private static String errorJson(int code, String message, String domain, String reason, String status, String location) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        if (reason != null) {
            JsonObject item = new JsonObject();
            item.addProperty("message", message);
            item.addProperty("domain", domain);
            item.addProperty("reason", reason);
            if (location != null) { item.addProperty("location", location); item.addProperty("locationType", "parameter"); }
            com.google.gson.JsonArray errors = new com.google.gson.JsonArray();
            errors.add(item);
            error.add("errors", errors);
        }
        if (status != null) error.addProperty("status", status);
        JsonObject o = new JsonObject();
        o.add("error", error);
        return GSON.toJson(o);
    }

    /** Parts of a multipart/related body as {headerBytes, contentBytes}. */
    private static List<byte[][]> multipart(String contentType, byte[] body) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!bm.find()) throw driveError(400, "Missing multipart boundary.", "global", "badContent");
        byte[] delimiter = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<byte[][]> parts = new ArrayList<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int afterDelim = pos + delimiter.length;
            if (afterDelim + 1 < body.length && body[afterDelim] == '-' && body[afterDelim + 1] == '-') break;
            int headersStart = afterDelim + 2;
            int headersEnd = indexOf(body, crlf2, headersStart - 2);
            int next = indexOf(body, ("\r\n" + new String(delimiter, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || next < 0) throw driveError(400, "Malformed multipart body.", "global", "badContent");
            byte[] headers = headersEnd < headersStart ? new byte[0] : Arrays.copyOfRange(body, headersStart, headersEnd);
            parts.add(new byte[][] {headers, Arrays.copyOfRange(body, Math.min(headersEnd + 4, next), next)});
            pos = next + 2;
        }
        return parts;
    }

    private static String partContentType(byte[] headers) {
        for (String line : new String(headers, StandardCharsets.ISO_8859_1).split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("content-type")) return line.substring(colon + 1).trim();
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Request body, gunzipped when the client sent Content-Encoding: gzip (the Google client does for uploads and JSON). */
    private static byte[] body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        String encoding = ex.getRequestHeaders().getFirst("Content-Encoding");
        if (encoding != null && encoding.toLowerCase().contains("gzip")) in = new GZIPInputStream(in);
        return in.readAllBytes();
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject json) throws IOException {
        send(ex, status, "application/json; charset=UTF-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) ex.getResponseHeaders().set("Content-Type", contentType);
        boolean empty = body == null || body.length == 0;
        ex.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static String encode(String s) { return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8); }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String randomString(String alphabet, int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        return sb.toString();
    }
}
