// Local replacement server (stubs/server): the app's own APIs. The gateway (DialerApi, under
// /gateway/, plus the root path /freemium/signup), the token refresh (AuthApi, /refresh/token) and
// the TV/web login (TvLoginApi, /auth/token, /android/...), with a plain sign-in page standing in for
// the web realm. Answers are the envelopes of app/minerel/common/api/Envelope.kt:
// {"header":{"message","response_code"},"body"}, response_code 1 on success; a gateway error is HTTP 200
// with its own response_code, a token or TV-login error an HTTP error status (see stubs/server/README.md).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import stubs.server.LocalServer.Reply;
import stubs.server.LocalServer.Request;

/**
 * Serves the app's gateway, token-refresh and TV/web sign-in calls on a LocalServer, reading and
 * changing the server's shared Data. register binds each method and path to a handler, and the
 * handlers that act for an account are wrapped by guarded, which rejects a present but dead access
 * token before the handler runs. Tokens come from Data and go back encrypted through Ciphers. TV
 * sign-in runs in order: tvLoginUrl makes a pending entry with an OTP, a POST to /login with that
 * OTP approves it, and tvLoginStatus hands out the tokens once; web sign-in runs from /login with
 * a redirect to /auth/token, which swaps the one-time code for tokens. The user list and the
 * ticket counter change under the lock on data, while tvLogins and webCodes each use their own
 * lock.
 */
final class Gateway {
    /**
     * Prefix of the gateway routes; the relative paths are appended to it directly, so it must
     * keep its trailing slash.
     */
    private static final String G = "/gateway/";

    private final LocalServer server;
    private final Data data;
    /** Pending web and TV sign-ins: hash -> {otp_code, username once approved}. */
    private final Map<String, JsonObject> tvLogins = new HashMap<>();
    /** Web sign-in codes not yet exchanged: code -> username. */
    private final Map<String, String> webCodes = new HashMap<>();
    /**
     * Last ticket id handed out; it is incremented before use, so the first ticket gets 1001, and
     * it only changes while the lock on data is held.
     */
    private int ticketIds = 1000;

    Gateway(LocalServer server) {
        this.server = server;
        // Takes the server's own Data at construction, so the server must have loaded it before
        // this object is built, and every handler works on the same instance as the rest of the
        // server.
        this.data = server.data;
    }

    /**
     * Only the routes wrapped in guarded check the Authorization header; login, sign-up, plans,
     * refresh and the TV/web calls answer without it, and the three device-token methods share one
     * handler that tells them apart by the request method.
     */
    void register() {
        server.route("POST", "/freemium/signup", guarded(this::freemiumSignUp));
        server.route("POST", G + "AcmeApp/user/login/v2", this::login);
        server.route("GET", G + "AcmeApp/vpn/account/password", guarded(this::accountPassword));
        server.route("GET", G + "AcmeApp/user/profile", guarded(this::profile));
        server.route("POST", G + "AcmeApp/user/signup/v3", this::signUp);
        // Answered straight from the data file's list, with no token check.
        server.route("GET", G + "freemium/location", r -> ok(Map.of("countries", data.list("freemium_countries"))));
        server.route("GET", G + "AcmeApp/products/plans", this::plans);
        server.route("POST", G + "AcmeApp/subscription/create", guarded(this::subscribe));
        server.route("POST", G + "AcmeApp/ticket/create", guarded(this::ticket));
        server.route("POST", G + "AcmeApp/user/device/token", guarded(this::deviceToken));
        server.route("PUT", G + "AcmeApp/user/device/token", guarded(this::deviceToken));
        server.route("DELETE", G + "AcmeApp/user/device/token", guarded(this::deviceToken));
        server.route("POST", "/refresh/token", this::refresh);
        server.route("POST", "/auth/token", this::authToken);
        server.route("GET", "/android/login/url", this::tvLoginUrl);
        // The trailing wildcard lets the pending sign-in's hash follow the path; tvLoginStatus
        // reads it from r.tail.
        server.route("GET", "/android/status/*", this::tvLoginStatus);
        server.route("GET", "/login", r -> new Reply(200, loginPage(r)));
        server.route("POST", "/login", this::webLogin);
    }

    static Reply ok(Object body) {
        return new Reply(200, envelope(1, "Success", body));
    }

    /** A gateway (DialerApi) error: HTTP 200, the error in the header's code, as processResult reads it. */
    static Reply fail(int code, String message) {
        return new Reply(200, envelope(code, message, null));
    }

    /** An error of the token and TV-login calls, which the app tells by the HTTP status. */
    static Reply error(int status, int code, String message) {
        return new Reply(status, envelope(code, message, null));
    }

    private static Map<String, Object> envelope(int code, String message, Object body) {
        // LocalServer builds the envelope; here the code field is named response_code.
        return LocalServer.envelope("response_code", code, message, body);
    }

    /**
     * An account's call: with a token that this server did not issue or that has expired, it is
     * refused with 401 (the app then refreshes it). The token is sent as "Bearer <token>"
     * (AccessTokenInterceptor) or bare (AccessTokenAuthenticator's retry). Without a token (the
     * password sign-in, login/v2, gives none) it answers for the user that its parameters name.
     */
    private LocalServer.Route guarded(LocalServer.Route route) {
        // A 401 needs both a header and no live owner: an unknown token or one past its expiry
        // second, e.g. "Bearer at-x" after its lifetime, is refused with 401 both as the HTTP
        // status and in the envelope.
        return r -> r.header("Authorization") != null && owner(r) == null ? error(401, 401, "Access token is invalid or expired") : route.handle(r);
    }

    /** The owner of the call's live access token, or null. */
    private String owner(Request r) {
        String auth = r.header("Authorization");
        // "Bearer " is seven characters, so substring(7) leaves the bare token; a header without
        // that prefix is looked up unchanged.
        return auth == null ? null : data.owner(data.accessTokens, auth.startsWith("Bearer ") ? auth.substring(7) : auth);
    }

    private Reply login(Request r) throws Exception {
        // Data.user matches the email case-insensitively or any VPN username exactly, so either
        // name signs in.
        JsonObject user = data.user(r.param("username"));
        if (user == null) return fail(1002, "No account exists for this username");
        // Checks run in order: unknown name gives 1002, wrong password 1001, and only a correct
        // password reaches the migration check and its 1046.
        if (!user.get("password").getAsString().equals(r.param("password"))) {
            return fail(1001, "Incorrect password");
        }
        if (user.has("migrate_to_fa") && user.get("migrate_to_fa").getAsBoolean()) {
            return fail(1046, "Account must be migrated before signing in");
        }
        return ok(userResponse(user));
    }

    private Reply accountPassword(Request r) throws Exception {
        String name = r.param("username");
        JsonObject user = data.user(name);
        if (user == null) return fail(1002, "No account exists for this username");
        // If the name given was the email and not a VPN username, no account matches and the first
        // VPN account's password is sent instead.
        JsonObject account = Data.vpnAccount(user, name);
        if (account == null) account = user.getAsJsonArray("vpn_accounts").get(0).getAsJsonObject();
        return ok(Map.of("password", Ciphers.accountSecret(account.get("password").getAsString())));
    }

    private Reply profile(Request r) throws Exception {
        JsonObject user = data.user(r.param("username"));
        if (user == null) return fail(1002, "No account exists for this username");
        return ok(profileOf(user));
    }

    /**
     * The token's owner: a signed-in user (web or TV sign-in), given a free VPN account if it has
     * none; a guest's token, or none, gets the device's guest account.
     */
    private Reply freemiumSignUp(Request r) throws Exception {
        // The device id may arrive under either parameter name; it is required even when a
        // signed-in token decides the answer.
        String deviceId = r.param("device_id", "uuid");
        if (deviceId == null || deviceId.isBlank()) return fail(1003, "device_id is required");
        String owner = owner(r);
        // No token, or a guest's token, gives the guest account of the request's device id, made
        // on first call; a signed-in owner such as a web user gets a free VPN account added only
        // if it has none, then the profile of that user.
        return ok(profileOf(owner == null || owner.startsWith("guest-") ? data.freemiumUser(deviceId) : data.freeAccount(data.user(owner))));
    }

    private Reply signUp(Request r) {
        String email = r.param("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return fail(1004, "A valid email address is required");
        }
        if (data.user(email) != null) return fail(1005, "An account with this email already exists");
        // Only "true" in any case or "1" counts as verified; an absent or other value is false.
        boolean verified = "true".equalsIgnoreCase(r.param("is_email_verified")) || "1".equals(r.param("is_email_verified"));
        // A deep copy, so the template stays unchanged for later sign-ups.
        JsonObject user = data.root.getAsJsonObject("signup_template").deepCopy();
        synchronized (data) {
            user.addProperty("username", email);
            // The id is the user count plus 5000, e.g. 3 users give 5003; taking the count and
            // adding the user under one lock keeps two sign-ups from sharing an id.
            user.addProperty("client_id", data.list("users").size() + 5000);
            user.addProperty("uuid", UUID.randomUUID().toString());
            // The stored password is a random UUID, not one the caller sent.
            user.addProperty("password", UUID.randomUUID().toString());
            user.addProperty("email_verified", verified);
            data.list("users").add(user);
        }
        return ok(Map.of("is_verified", verified));
    }

    private Reply plans(Request r) {
        // A plan is offered as a trial only when the request asks and the plan has trial days: a
        // 7-day plan with is_trial=1 answers is_trial 1 and 7 days, without it 0 and 0; the copies
        // leave the data file's plans untouched.
        boolean trial = "true".equalsIgnoreCase(r.param("is_trial")) || "1".equals(r.param("is_trial"));
        JsonArray plans = new JsonArray();
        for (JsonElement element : data.list("plans")) {
            JsonObject plan = element.getAsJsonObject().deepCopy();
            boolean offered = trial && plan.get("trial_days").getAsInt() > 0;
            plan.addProperty("is_trial", offered ? 1 : 0);
            if (!offered) plan.addProperty("trial_days", 0);
            plans.add(plan);
        }
        return ok(Map.of("payment_plans", plans));
    }

    private Reply subscribe(Request r) throws Exception {
        JsonObject user = data.user(r.param("username"));
        if (user == null) return fail(1002, "No account exists for this username");
        String token = r.param("purchase_token");
        if (token == null || token.isBlank()) return fail(1010, "purchase_token is required");
        // The store can't be asked here: only a purchase that a test registered (LocalServer.registerPurchase) is known.
        if (!data.purchases.contains(token)) return fail(1013, "The store knows no such purchase");
        JsonObject plan = null;
        // The loop has no break, so when several plans match by sku or pid the last one wins.
        for (JsonElement element : data.list("plans")) {
            JsonObject known = element.getAsJsonObject();
            if (known.get("sku").getAsString().equals(r.param("sku", "sku_id"))
                    || known.get("pid").getAsString().equals(r.param("pid", "product_id"))) plan = known;
        }
        if (plan == null) return fail(1011, "Unknown product");
        synchronized (data) {
            // A purchase token already recorded for another user is refused; the same user sending
            // the same token again adds another record.
            for (JsonObject done : data.subscriptions) {
                if (done.get("purchase_token").getAsString().equals(token)
                        && !done.get("username").getAsString().equals(user.get("username").getAsString())) {
                    return fail(1012, "This purchase belongs to another account");
                }
            }
            JsonObject subscription = new JsonObject();
            subscription.addProperty("username", user.get("username").getAsString());
            subscription.addProperty("purchase_token", token);
            subscription.addProperty("sku", plan.get("sku").getAsString());
            // String.valueOf turns a missing order id into the text "null".
            subscription.addProperty("order_id", String.valueOf(r.param("order_id", "transaction_id")));
            data.subscriptions.add(subscription);
            String cycle = plan.get("product_billing_cycle").getAsString();
            // A cycle whose text contains "year" adds 12 months to today, any other one month; the
            // ISO date written here is what profileOf later parses.
            String expiry = java.time.LocalDate.now().plusMonths(cycle.contains("year") ? 12 : 1).toString();
            // The user and every VPN account are marked paid and active, so later profile and
            // login answers show the purchase.
            user.addProperty("client_type", "paid");
            user.addProperty("status", "active");
            user.addProperty("billing_cycle", cycle);
            user.addProperty("billing_plan", plan.get("name").getAsString());
            user.addProperty("expiry_date", expiry);
            user.addProperty("payment_gateway", "playstore");
            user.addProperty("sku", plan.get("sku").getAsString());
            for (JsonElement account : user.getAsJsonArray("vpn_accounts")) {
                account.getAsJsonObject().addProperty("client_type", "paid");
                account.getAsJsonObject().addProperty("status", "active");
                account.getAsJsonObject().addProperty("billing_cycle", cycle);
                account.getAsJsonObject().addProperty("expiry_date", expiry);
                account.getAsJsonObject().addProperty("payment_gateway", "playstore");
            }
        }
        return ok(userResponse(user));
    }

    private Reply ticket(Request r) {
        String message = r.param("message");
        if (message == null || message.isBlank()) return fail(1020, "message is required");
        // The whole JSON body is kept as the ticket, with its new id added to the copy.
        JsonObject ticket = r.json.deepCopy();
        int id;
        synchronized (data) {
            id = ++ticketIds;
            ticket.addProperty("id", id);
            data.tickets.add(ticket);
        }
        // tid is "TKT-" plus the id, e.g. TKT-1001, and c is eight random characters.
        return ok(Map.of("result", "success", "id", id, "tid", "TKT-" + id, "c", UUID.randomUUID().toString().substring(0, 8)));
    }

    private Reply deviceToken(Request r) {
        // The owner and the token may each arrive under any of three parameter names; the owner is
        // the map key, so each owner keeps at most one device token.
        String owner = r.param("customer_id", "client_id", "username");
        String token = r.param("device_token", "fcm_token", "token");
        String method = r.exchange.getRequestMethod();
        if (owner == null) return fail(1030, "customer_id is required");
        synchronized (data) {
            // DELETE removes the owner's token and needs none in the request; POST and PUT store
            // or replace it.
            if (method.equals("DELETE")) {
                data.deviceTokens.remove(owner);
            } else {
                if (token == null || token.isBlank()) return fail(1031, "device_token is required");
                data.deviceTokens.put(owner, token);
            }
        }
        return ok(null);
    }

    private Reply refresh(Request r) throws Exception {
        // The refresh token must be known and not past its expiry second; otherwise HTTP 400 with
        // code 1040.
        String owner = data.owner(data.refreshTokens, r.param("refresh_token"));
        if (owner == null) return error(400, 1040, "Refresh token is invalid or expired");
        return tokenReply(owner);
    }

    /** POST /auth/token: a web sign-in code, or (without one) a guest session. */
    private Reply authToken(Request r) throws Exception {
        String code = r.param("code", "access_token");
        // Without a code, guest tokens are issued for "guest-" plus the device id, which gives
        // "guest-null" when the device id is missing.
        if (code == null) return tokenReply("guest-" + r.param("device_id"));
        String owner;
        synchronized (webCodes) {
            // Removing the code under the lock makes it single-use: a second exchange of the same
            // code gets 400 with 1041.
            owner = webCodes.remove(code);
        }
        return owner == null ? error(400, 1041, "Sign-in code is invalid or used") : tokenReply(owner);
    }

    private Reply tokenReply(String username) throws Exception {
        // The body carries only the encrypted token JSON; Data has already recorded the new tokens
        // before encryption.
        return ok(Map.of("code", tokenCode(username)));
    }

    /** The encrypted AccessToken JSON of new tokens. */
    private String tokenCode(String username) throws Exception {
        return Ciphers.tokenCode(data.tokenJson(username));
    }

    private Reply tvLoginUrl(Request r) {
        // A random UUID without its dashes, 32 hex characters, keys the pending sign-in.
        String hash = UUID.randomUUID().toString().replace("-", "");
        // Math.random is below 1, so this yields 100000 to 999999, always six digits.
        int otp = 100000 + (int) (Math.random() * 900000);
        JsonObject pending = new JsonObject();
        pending.addProperty("otp_code", otp);
        synchronized (tvLogins) {
            tvLogins.put(hash, pending);
        }
        // The url is this server's own sign-in page, where the user types the OTP shown on the TV.
        return ok(Map.of("hash", hash, "otp_code", otp, "url", server.url("/login")));
    }

    /** status 0: not signed in yet; 1: signed in, code holds the encrypted tokens (given once). */
    private Reply tvLoginStatus(Request r) throws Exception {
        JsonObject pending;
        synchronized (tvLogins) {
            // The entry is removed only once approved, so polls before approval keep finding it,
            // and only the first poll after approval gets tokens; any later one gets 404.
            pending = tvLogins.get(r.tail);
            if (pending != null && pending.has("username")) tvLogins.remove(r.tail);
        }
        if (pending == null) return error(404, 1050, "Unknown or finished sign-in");
        if (!pending.has("username")) return ok(Map.of("code", "", "status", 0));
        return ok(Map.of("code", tokenCode(pending.get("username").getAsString()), "status", 1));
    }

    /**
     * The sign-in page that stands in for the web realm: with otp_code it approves a TV sign-in,
     * otherwise it sends the browser to redirect_uri with a code for /auth/token.
     */
    private Reply webLogin(Request r) {
        // Same password check as login, but without the migration check; a failure shows the form
        // again with a message and status 401.
        JsonObject user = data.user(r.param("username"));
        if (user == null || !user.get("password").getAsString().equals(r.param("password"))) {
            return new Reply(401, loginPage(r).replace("<form", "<p>Wrong username or password</p><form"));
        }
        String name = user.get("username").getAsString();
        String otp = r.param("otp_code");
        // The OTP is compared as text after trimming, e.g. " 123456" matches a stored 123456; only
        // an entry not yet approved takes the name, so a second use of the same code gets "Unknown
        // code".
        if (otp != null && !otp.isBlank()) {
            synchronized (tvLogins) {
                for (JsonObject pending : tvLogins.values()) {
                    if (pending.get("otp_code").getAsString().equals(otp.trim()) && !pending.has("username")) {
                        pending.addProperty("username", name);
                        return new Reply(200, "<p>Signed in: go back to your TV.</p>");
                    }
                }
            }
            return new Reply(400, loginPage(r).replace("<form", "<p>Unknown code</p><form"));
        }
        // A random code that authToken accepts once and exchanges for the user's tokens.
        String code = UUID.randomUUID().toString();
        synchronized (webCodes) {
            webCodes.put(code, name);
        }
        String redirect = r.param("redirect_uri");
        if (redirect == null) return new Reply(200, "<p>code=" + code + "</p>");
        r.exchange.getResponseHeaders().set("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code);
        return new Reply(302, null);
    }

    private static String loginPage(Request r) {
        // Double quotes in the redirect are escaped so it cannot end the hidden field's value
        // attribute; no other characters are escaped.
        String redirect = r.param("redirect_uri") == null ? "" : r.param("redirect_uri").replace("\"", "&quot;");
        return "<form method=\"post\" action=\"/login\"><input name=\"username\" placeholder=\"email\">"
                + "<input name=\"password\" type=\"password\"><input name=\"otp_code\" placeholder=\"TV code (TV sign-in)\">"
                + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + redirect + "\"><button>Sign in</button></form>";
    }

    /** UserResponse: the user and its VPN accounts, each password as an encrypted secret. */
    private static Map<String, Object> userResponse(JsonObject user) throws Exception {
        JsonArray accounts = new JsonArray();
        for (JsonElement element : user.getAsJsonArray("vpn_accounts")) {
            JsonObject account = element.getAsJsonObject().deepCopy();
            // The password leaves the copy and comes back as the RSA-encrypted secret, while the
            // stored user keeps its password for later checks.
            account.addProperty("secret", Ciphers.accountSecret(account.remove("password").getAsString()));
            accounts.add(account);
        }
        Map<String, Object> body = new HashMap<>();
        body.put("client_type", user.get("client_type").getAsString());
        // client_id is sent as a string here, whereas profileOf sends it as a number.
        body.put("client_id", user.get("client_id").getAsString());
        body.put("method", user.get("method").getAsString());
        body.put("uuid", user.get("uuid").getAsString());
        body.put("vpn_usernames", accounts);
        return body;
    }

    /** UserProfileResponse of a user; vpn_password is the first account's encrypted secret. */
    private static JsonObject profileOf(JsonObject user) throws Exception {
        // The first VPN account gives the hosting id, VPN username, trial flag and encrypted
        // password.
        JsonObject account = user.getAsJsonArray("vpn_accounts").get(0).getAsJsonObject();
        JsonObject profile = new JsonObject();
        profile.addProperty("client_id", user.get("client_id").getAsInt());
        for (String field : new String[] {"client_name", "phone_number", "signup_date", "billing_cycle",
                "expiry_date", "billing_plan", "status", "client_type"}) {
            // Every listed field must be present in the user's record.
            profile.addProperty(field, user.get(field).getAsString());
        }
        profile.addProperty("email", user.get("username").getAsString());
        profile.addProperty("grace_period", user.get("grace_period").getAsInt());
        // Days from today to the stored expiry date, floored at zero: an account that expired two
        // days ago reports 0.
        long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(),
                java.time.LocalDate.parse(user.get("expiry_date").getAsString()));
        profile.addProperty("days_remaining", Math.max(0, days));
        profile.addProperty("hosting_id", account.get("hosting_id").getAsString());
        JsonObject gateway = new JsonObject();
        gateway.addProperty("name", user.get("payment_gateway").getAsString());
        gateway.addProperty("recurring_gateway", 1);
        gateway.addProperty("auto_recurring", 1);
        // A sku is present after a subscription or when the data file gives one; otherwise it is
        // empty.
        gateway.addProperty("sku", user.has("sku") ? user.get("sku").getAsString() : "");
        gateway.addProperty("subscription_id", "");
        profile.add("payment_gateway", gateway);
        profile.add("active_addons", user.has("active_addons") ? user.get("active_addons") : new JsonArray());
        profile.addProperty("referral_link", "");
        profile.addProperty("renewal_invoice_generated", 0);
        profile.addProperty("desired_outcome", 0);
        profile.addProperty("vpn_username", account.get("username").getAsString());
        profile.addProperty("is_trial", account.get("is_trial").getAsInt());
        profile.addProperty("vpn_password", Ciphers.accountSecret(account.get("password").getAsString()));
        return profile;
    }
}
