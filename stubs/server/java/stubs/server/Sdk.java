// Local replacement server (stubs/server): the VPN SDK's side. The configuration files of its CDN
// (/cdn/...: api_urls.json, localdata, remoteconfig, policyjson) and its API (/sdk/...: access token,
// inventory, ip2location, VPN user, last connection, speed-test servers, post-VPN location), in the
// SDK's envelope {"header":{"code","message"},"body"}: code 1 is success; an error is HTTP 200 with
// another code, as the SDK's processResponse reads it.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import stubs.server.LocalServer.Reply;
import stubs.server.LocalServer.Request;

/**
 * Adds the CDN file routes and the /sdk/ API routes to the shared LocalServer, each reply wrapped
 * in a code envelope and sent as HTTP 200. accessToken checks the secret against
 * stub.native.atomSecret and issues tokens owned by "reseller:<id>"; answered serves a call only
 * if some header value, with or without "Bearer ", is such a token. Inventory is rebuilt from Data
 * on every call. speedTestServers records its first server in dials, which lastConnection (by
 * username) and connectedLocation (by caller address) read, so both return code 4031 until a
 * speed-test call.
 */
final class Sdk {
    private static final String CDN = "/cdn/android/6.0.4/";
    private static final String API = "/sdk/";
    /** The public key of the servers' WireGuard peer (made up for the stand-in). */
    private static final String WIREGUARD_PEER_KEY = new com.wireguard.crypto.KeyPair().getPublicKey().toBase64();

    private final LocalServer server;
    private final Data data;
    /** VPN users made by vam_generate: uuid -> {vpnUsername, vpnPassword}. */
    private final Map<String, JsonObject> vpnUsers = new HashMap<>();
    /** The last dial handed out (speedtest/servers), by VPN username and by the caller's address. */
    private final Map<String, JsonObject> dials = new HashMap<>();

    Sdk(LocalServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        server.route("GET", CDN + "*", this::configFile);
        server.route("GET", "/cdn/policy/android/6.0.4/*", r -> file(r, "policyjson_", "policy"));
        server.route("POST", API + "auth/v1/accessToken", this::accessToken);
        server.route("GET", API + "inventory/countries/*", r -> inventory(r, "countries", countries()));
        server.route("GET", API + "inventory/cities/*", r -> inventory(r, "cities", cities()));
        server.route("GET", API + "inventory/protocols/*", r -> inventory(r, "protocols", data.list("protocols")));
        server.route("GET", API + "inventory/channels/*", r -> inventory(r, "channels", new JsonArray()));
        server.route("GET", API + "inventory/configuration/*", r -> inventory(r, "ovpn_configuration", data.list("ovpn_configuration")));
        server.route("GET", API + "inventory/datacenters/*", r -> inventory(r, "data_centers", dataCenters()));
        server.route("GET", API + "inventory/smartconnect", r -> inventory(r, "smart_connect", new JsonArray()));
        server.route("GET", API + "inventory/acknowledgementservers", r -> inventory(r, "acknowledgement_servers", new JsonArray()));
        server.route("GET", API + "inventory/mixpanelevents", r -> inventory(r, "mixpanel_event", new JsonArray()));
        server.route("GET", API + "ipmanagement/ip2location", this::ipLocation);
        server.route("GET", API + "ipmanagement/iplocation", this::connectedLocation);
        server.route("POST", API + "vam/generate", this::generateVpnUser);
        server.route("POST", API + "ca/lastConnectionDetails", this::lastConnection);
        server.route("POST", API + "speedtest/servers", this::speedTestServers);
        server.route("GET", "/generate_204", r -> new Reply(204, null));
    }

    /** The paths of the SDK's API, as ApiUrls' fields (read through its getters) name them. */
    private Map<String, Object> apiUrls() throws Exception {
        Map<String, Object> urls = new HashMap<>();
        urls.put("baseUrl", server.url(API));
        urls.put("secondaryBaseUrl", server.url(API));
        urls.put("authAccessToken", "auth/v1/accessToken");
        urls.put("inventory_getCountries", "inventory/countries");
        urls.put("inventory_getCities", "inventory/cities");
        urls.put("inventory_getProtocols", "inventory/protocols");
        urls.put("inventory_getChannels", "inventory/channels");
        urls.put("inventory_getConfiguration", "inventory/configuration");
        urls.put("inventory_getAllDatacenters", "inventory/datacenters");
        urls.put("inventory_getSmartConnect", "inventory/smartconnect");
        urls.put("inventory_getAcknowledgementServer", "inventory/acknowledgementservers");
        urls.put("inventory_getResellerMixpanelEvent", "inventory/mixpanelevents");
        urls.put("inventory_getProtocolHostConfiguration", "inventory/protocolhostconfiguration");
        urls.put("inventoryValidateDedicatedIp", "inventory/validatededicatedip");
        urls.put("ipmanagement_ip2location", "ipmanagement/ip2location");
        urls.put("ipmanagement_getIPlocation", "ipmanagement/iplocation");
        urls.put("vam_generate", "vam/generate");
        urls.put("ca_getLastConnectionDetails", "ca/lastConnectionDetails");
        urls.put("speedtest_getServers", "speedtest/servers");
        urls.put("delete_speedtest_wireguard_configuration", "speedtest/wireguard");
        urls.put("telemetry_key", Ciphers.sdkValue("local-telemetry-key"));
        urls.put("internetAvailabilityPrimaryUrl", server.url("/generate_204"));
        urls.put("internetAvailabilitySecondaryUrl", server.url("/generate_204"));
        urls.put("internetAvailabilityTertiaryUrl", server.url("/generate_204"));
        urls.put("internetAvailabilityPublicDns", "127.0.0.1");
        return urls;
    }

    static Reply ok(Object body) {
        return new Reply(200, envelope(1, "Success", body));
    }

    static Reply error(int code, String message) {
        return new Reply(200, envelope(code, message, null));
    }

    private static Map<String, Object> envelope(int code, String message, Object body) {
        return LocalServer.envelope("code", code, message, body);
    }

    private Reply configFile(Request r) throws Exception {
        if ("api_urls.json".equals(r.tail)) return ok(apiUrls());
        if (r.tail.startsWith("localdata_")) return file(r, "localdata_", null);
        return file(r, "remoteconfig_", "remoteconfig");
    }

    /**
     * A per-reseller file: {prefix}{resellerId}.json for the reseller of the data file only; the
     * data file's part of that name, or (name null: localdata, an InventoryResponse) the whole
     * inventory, its default protocol policy (the protocols a connect without one takes: Automatic) and
     * default country (where a free user is sent when no city near them is free),
     * which the SDK keeps for use offline.
     */
    private Reply file(Request r, String prefix, String name) {
        String reseller = data.root.getAsJsonObject("reseller").get("id").getAsString();
        if (!r.tail.equals(prefix + reseller + ".json")) return new Reply(404, null);
        if (name != null) return ok(data.root.get(name));
        JsonObject inventory = new JsonObject();
        inventory.add("countries", countries());
        inventory.add("cities", cities());
        inventory.add("protocols", data.list("protocols"));
        inventory.add("data_centers", dataCenters());
        inventory.add("default_policy", data.root.get("default_policy"));
        inventory.add("default_countries", data.root.get("default_countries"));
        inventory.addProperty("reseller_id", Integer.parseInt(reseller));
        inventory.addProperty("is_staging", false);
        return ok(inventory);
    }

    /** POST auth/v1/accessToken: grantType "secret" checks the secret, "refresh" the refresh token. */
    private Reply accessToken(Request r) {
        if (!System.getProperty("stub.native.atomSecret", "").equals(r.param("secret_key"))) {
            return error(4001, "Invalid secret key");
        }
        if ("refresh".equals(r.param("grant_type")) && data.owner(data.refreshTokens, r.param("refresh_token")) == null) {
            return error(4002, "Refresh token is invalid or expired");
        }
        JsonObject reseller = data.root.getAsJsonObject("reseller");
        String[] tokens = data.issueTokens("reseller:" + reseller.get("id").getAsString());
        Map<String, Object> token = new HashMap<>();
        token.put("accessToken", tokens[0]);
        token.put("refreshToken", tokens[1]);
        token.put("expiry", data.root.getAsJsonObject("token_lifetime").get("access").getAsLong());
        token.put("resellerId", reseller.get("id").getAsInt());
        token.put("resellerUid", reseller.get("uid").getAsString());
        return ok(token);
    }

    interface Body {
        Object get() throws Exception;
    }

    /** Answers only a call that carries (in any header) an SDK access token this server issued. */
    private Reply authorized(Request r, Body body) throws Exception {
        return answered(r, () -> ok(body.get()));
    }

    interface Answer {
        Reply get() throws Exception;
    }

    /** As authorized, with the whole reply (an error code where the data has no answer). */
    private Reply answered(Request r, Answer answer) throws Exception {
        for (List<String> values : r.exchange.getRequestHeaders().values()) {
            for (String value : values) {
                String token = value.startsWith("Bearer ") ? value.substring(7) : value;
                String owner = data.owner(data.accessTokens, token);
                if (owner != null && owner.startsWith("reseller:")) return answer.get();
            }
        }
        return error(4010, "Access token is invalid or expired");
    }

    private Reply inventory(Request r, String name, JsonArray list) throws Exception {
        return authorized(r, () -> {
            JsonObject body = new JsonObject();
            body.add(name, list);
            body.addProperty("reseller_id", data.root.getAsJsonObject("reseller").get("id").getAsInt());
            return body;
        });
    }

    /** The countries of the data file, without their cities. */
    private JsonArray countries() {
        JsonArray out = new JsonArray();
        for (JsonElement element : data.list("countries")) {
            JsonObject country = element.getAsJsonObject().deepCopy();
            country.remove("cities");
            out.add(country);
        }
        return out;
    }

    /** Every city, with its country's id and iso code, and its data centres by id. */
    private JsonArray cities() {
        JsonArray out = new JsonArray();
        for (JsonElement countryElement : data.list("countries")) {
            JsonObject country = countryElement.getAsJsonObject();
            for (JsonElement cityElement : country.getAsJsonArray("cities")) {
                JsonObject city = cityElement.getAsJsonObject().deepCopy();
                city.addProperty("country_id", country.get("id").getAsInt());
                city.addProperty("country", country.get("iso_code").getAsString());
                JsonArray ids = new JsonArray();
                for (JsonElement dc : city.getAsJsonArray("data_centers")) {
                    JsonObject id = new JsonObject();
                    id.add("id", dc.getAsJsonObject().get("id"));
                    ids.add(id);
                }
                city.add("data_centers", ids);
                out.add(city);
            }
        }
        return out;
    }

    private JsonArray dataCenters() {
        JsonArray out = new JsonArray();
        for (JsonElement country : data.list("countries")) {
            out.addAll(country.getAsJsonObject().getAsJsonArray("data_centers"));
        }
        return out;
    }

    /** vam_generate: the VPN user of a uuid, made on its first call. */
    private Reply generateVpnUser(Request r) throws Exception {
        String uuid = r.param("uuid");
        if (uuid == null || uuid.isBlank()) return error(4020, "uuid is required");
        return authorized(r, () -> {
            synchronized (vpnUsers) {
                return vpnUsers.computeIfAbsent(uuid, id -> {
                    JsonObject user = new JsonObject();
                    user.addProperty("vpnUsername", "sdk" + Math.abs(id.hashCode()));
                    user.addProperty("vpnPassword", UUID.randomUUID().toString().substring(0, 12));
                    return user;
                });
            }
        });
    }

    /**
     * The speed-test server list: the data centres of the asked city (iCityId) or country
     * (sCountrySlug: slug or iso code), or of all countries, for the asked protocol (sProtocolSlug1),
     * less those the server filter excludes; each as a Server of the SDK's speedtest model, named
     * (nasidentifier) by its host.
     */
    private Reply speedTestServers(Request r) throws Exception {
        String country = r.param("s_country_slug", "country");
        String city = r.param("i_city_id", "city_id");
        String protocol = r.param("s_protocol_slug1", "s_protocol_slug", "protocol");
        String multiPort = r.param("i_multi_port");
        // The servers that the app's server filter (aServerFilter: [{nasidentifier, type}]) excludes.
        Set<String> excluded = new HashSet<>();
        if (r.param("a_server_filter") != null) {
            for (JsonElement filter : JsonParser.parseString(r.param("a_server_filter")).getAsJsonArray()) {
                if ("exclude".equals(filter.getAsJsonObject().get("type").getAsString())) excluded.add(filter.getAsJsonObject().get("nasidentifier").getAsString());
            }
        }
        return authorized(r, () -> {
            JsonArray servers = new JsonArray();
            for (JsonElement element : data.list("countries")) {
                JsonObject c = element.getAsJsonObject();
                if (country != null && !country.equalsIgnoreCase(c.get("iso_code").getAsString())
                        && !country.equalsIgnoreCase(c.get("slug").getAsString())) continue;
                JsonArray centres = city == null ? c.getAsJsonArray("data_centers") : new JsonArray();
                for (JsonElement cityElement : c.getAsJsonArray("cities")) {
                    JsonObject known = cityElement.getAsJsonObject();
                    if (known.get("id").getAsString().equals(city)) centres = known.getAsJsonArray("data_centers");
                }
                for (JsonElement dc : centres) {
                    if (excluded.contains(dc.getAsJsonObject().get("host_name").getAsString())) continue;
                    JsonObject entry = new JsonObject();
                    entry.addProperty("host", dc.getAsJsonObject().get("host_name").getAsString());
                    entry.addProperty("nasidentifier", dc.getAsJsonObject().get("host_name").getAsString());
                    entry.addProperty("protocol_ip", dc.getAsJsonObject().get("ping_ip_address").getAsString());
                    entry.addProperty("protocol", protocol == null ? "UDP" : protocol);
                    entry.addProperty("country", c.get("iso_code").getAsString());
                    entry.addProperty("port_number", String.valueOf(port(entry.get("protocol").getAsString())));
                    // Asked for multiport (a manual port), a server of a multiport protocol is served as one.
                    if ("1".equals(multiPort) && protocol(entry.get("protocol").getAsString()).get("is_multiport").getAsInt() == 1) entry.addProperty("multiport", 1);
                    // IKEv2 is dialled only on linux servers (the SDK drops others from its queue).
                    entry.addProperty("server_type", "IKEV".equals(entry.get("protocol").getAsString()) ? "linux" : "physical");
                    if ("WireGuard".equals(entry.get("protocol").getAsString())) {
                        // The server's peer; the SDK puts its own private key in the placeholder.
                        entry.addProperty("wireguard_configuration", "[Interface]\nPrivateKey = {clientPrivateKey}\n"
                                + "Address = 10.64.0.2/32\nDNS = 10.64.0.1\n\n[Peer]\nPublicKey = " + WIREGUARD_PEER_KEY + "\n"
                                + "AllowedIPs = 0.0.0.0/0\nEndpoint = " + entry.get("host").getAsString() + ":" + port("WireGuard") + "\n");
                    }
                    servers.add(entry);
                    if (servers.size() == 1) dialled(r, c, dc.getAsJsonObject(), entry);
                }
            }
            return Map.of("servers", servers);
        });
    }

    private int port(String protocol) {
        JsonObject known = protocol(protocol);
        return known == null ? 0 : known.get("port_number").getAsInt();
    }

    private JsonObject protocol(String protocol) {
        for (JsonElement element : data.list("protocols")) {
            JsonObject known = element.getAsJsonObject();
            if (known.get("protocol").getAsString().equalsIgnoreCase(protocol)) return known;
        }
        return null;
    }

    /**
     * Keeps the server handed out first (the one the SDK dials) as the last dial of the VPN user
     * (username) and of the caller's address: its country, city, server, address and protocol.
     */
    private void dialled(Request r, JsonObject country, JsonObject centre, JsonObject entry) {
        JsonObject dial = new JsonObject();
        JsonObject place = new JsonObject();
        for (String field : new String[] {"id", "name", "iso_code", "slug"}) place.add(field, country.get(field));
        dial.add("country", place);
        for (JsonElement cityElement : country.getAsJsonArray("cities")) {
            JsonObject known = cityElement.getAsJsonObject();
            for (JsonElement dc : known.getAsJsonArray("data_centers")) {
                if (!dc.getAsJsonObject().get("id").equals(centre.get("id"))) continue;
                JsonObject city = new JsonObject();
                city.add("id", known.get("id"));
                city.add("name", known.get("name"));
                city.add("country_id", country.get("id"));
                city.add("country", country.get("iso_code"));
                dial.add("city", city);
            }
        }
        JsonObject host = new JsonObject();
        host.add("nasidentifier", centre.get("host_name"));
        dial.add("server", host);
        dial.add("ip_address", centre.get("ip_address"));
        dial.add("protocol", entry.get("protocol"));
        synchronized (dials) {
            dials.put("user:" + r.param("username"), dial);
            dials.put("address:" + caller(r), dial);
        }
    }

    private static String caller(Request r) {
        return r.exchange.getRemoteAddress().getAddress().getHostAddress();
    }

    /** ip2location: the data file's entry for the caller's address. */
    private Reply ipLocation(Request r) throws Exception {
        return answered(r, () -> {
            for (JsonElement entry : data.list("ip_locations")) {
                if (entry.getAsJsonObject().get("ip").getAsString().equals(caller(r))) return ok(entry);
            }
            return error(4030, "No location is known for this address");
        });
    }

    /** The post-VPN location (X-AccessToken checked): the last dial handed out to the caller's address. */
    private Reply connectedLocation(Request r) throws Exception {
        return answered(r, () -> {
            JsonObject dial;
            synchronized (dials) {
                dial = dials.get("address:" + caller(r));
            }
            if (dial == null) return error(4031, "No connection from this address");
            JsonObject location = new JsonObject();
            JsonObject ip = new JsonObject();
            ip.add("client_ip", dial.get("ip_address"));
            location.add("ip", ip);
            for (String field : new String[] {"country", "city", "server"}) location.add(field, dial.get(field));
            return ok(location);
        });
    }

    /** ca/lastConnectionDetails: the country, protocol and server address of the user's last dial. */
    private Reply lastConnection(Request r) throws Exception {
        String username = r.param("s_username", "username");
        return answered(r, () -> {
            JsonObject dial;
            synchronized (dials) {
                dial = dials.get("user:" + username);
            }
            if (dial == null) return error(4031, "No connection of this user");
            JsonObject last = data.root.getAsJsonObject("last_connection").deepCopy();
            last.addProperty("username", username);
            last.add("country", dial.getAsJsonObject("country").get("iso_code"));
            last.add("protocol", dial.get("protocol"));
            last.add("ip_address", dial.get("ip_address"));
            return ok(last);
        });
    }
}
