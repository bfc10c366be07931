// Local replacement server (stubs/server): its data. Reads stubs/server/data.json (users with
// passwords and VPN accounts, plans, free countries, the SDK's inventory) and keeps what calls create:
// tokens, freemium accounts, tickets, device tokens, subscriptions, pending TV logins.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Data {
    /** A token this server issued: whose it is and until when (epoch seconds). */
    record Token(String username, long expiresAt) {}

    final JsonObject root;
    final Map<String, Token> accessTokens = new HashMap<>();
    final Map<String, Token> refreshTokens = new HashMap<>();
    final List<JsonObject> tickets = new ArrayList<>();
    final Map<String, String> deviceTokens = new HashMap<>();
    final List<JsonObject> subscriptions = new ArrayList<>();
    /** The purchase tokens the store would confirm (registered by the tests). */
    final Set<String> purchases = new HashSet<>();

    private Data(JsonObject root) {
        this.root = root;
    }

    static Data load() throws IOException {
        try (InputStream in = Data.class.getResourceAsStream("/stubs/server/data.json")) {
            if (in == null) throw new IOException("stubs/server/data.json is not on the class path");
            return new Data(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    JsonArray list(String name) {
        return root.getAsJsonArray(name);
    }

    /** The user whose sign-in name (email) or one of whose VPN usernames is the given name. */
    synchronized JsonObject user(String name) {
        if (name == null) return null;
        for (JsonElement element : list("users")) {
            JsonObject user = element.getAsJsonObject();
            if (name.equalsIgnoreCase(user.get("username").getAsString()) || vpnAccount(user, name) != null) {
                return user;
            }
        }
        return null;
    }

    static JsonObject vpnAccount(JsonObject user, String vpnUsername) {
        for (JsonElement element : user.getAsJsonArray("vpn_accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("username").getAsString().equals(vpnUsername)) return account;
        }
        return null;
    }

    /** The guest account of a device, made on its first sign-up. */
    synchronized JsonObject freemiumUser(String deviceId) {
        String name = "guest-" + deviceId;
        JsonObject user = user(name);
        if (user != null) return user;
        user = root.getAsJsonObject("freemium_template").deepCopy();
        int next = list("users").size() + 9000;
        user.addProperty("username", name);
        user.addProperty("client_id", next);
        user.addProperty("uuid", UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString());
        nameAccount(user.getAsJsonArray("vpn_accounts").get(0).getAsJsonObject(), next);
        list("users").add(user);
        return user;
    }

    /** A user without a VPN account gets a free one, as a guest has (freemium sign-up). */
    synchronized JsonObject freeAccount(JsonObject user) {
        if (user.getAsJsonArray("vpn_accounts").isEmpty()) {
            JsonObject account = root.getAsJsonObject("freemium_template").getAsJsonArray("vpn_accounts").get(0).getAsJsonObject().deepCopy();
            user.getAsJsonArray("vpn_accounts").add(account);
            user.addProperty("client_type", "freemium");
            nameAccount(account, user.get("client_id").getAsInt());
        }
        return user;
    }

    private static void nameAccount(JsonObject account, int clientId) {
        account.addProperty("username", "fm" + clientId);
        account.addProperty("password", UUID.randomUUID().toString().substring(0, 12));
    }

    /** Issues an access and a refresh token for a user; lifetimes are the data file's (seconds). */
    synchronized String[] issueTokens(String username) {
        JsonObject life = root.getAsJsonObject("token_lifetime");
        long now = System.currentTimeMillis() / 1000;
        String access = "at-" + UUID.randomUUID();
        String refresh = "rt-" + UUID.randomUUID();
        accessTokens.put(access, new Token(username, now + life.get("access").getAsLong()));
        refreshTokens.put(refresh, new Token(username, now + life.get("refresh").getAsLong()));
        return new String[] {access, refresh};
    }

    /** New tokens of a user as the AccessToken JSON (oem-at, oem-ate, oem-type, oem-rt, oem-rte). */
    String tokenJson(String username) {
        String[] tokens = issueTokens(username);
        JsonObject life = root.getAsJsonObject("token_lifetime");
        JsonObject token = new JsonObject();
        token.addProperty("oem-at", tokens[0]);
        token.addProperty("oem-ate", life.get("access").getAsInt());
        token.addProperty("oem-type", "Bearer");
        token.addProperty("oem-rt", tokens[1]);
        token.addProperty("oem-rte", life.get("refresh").getAsInt());
        return token.toString();
    }

    /** The live token's owner, or null when the token is unknown or expired. */
    synchronized String owner(Map<String, Token> tokens, String token) {
        Token found = token == null ? null : tokens.get(token);
        return found == null || found.expiresAt() < System.currentTimeMillis() / 1000 ? null : found.username();
    }
}
