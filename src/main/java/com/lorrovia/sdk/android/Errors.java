/*
 * Holds numeric SDK error codes and maps each code to a user-facing message. The static block
 * fills a SparseArray once, when the class loads. getErrorMessage resolves a code in three steps:
 * an exact entry, then the 5002 to 5005 range, then a general connection message. Because every
 * branch returns a string literal, getErrorMessage never returns null. getMappedError turns
 * certain outside codes into SDK codes and returns an ErrorMask whose message comes from
 * getErrorMessage, or null for any code it does not map.
 */
package com.lorrovia.sdk.android;

import android.util.SparseArray;

import com.lorrovia.sdk.android.data.model.ErrorMask;

/**
 * Has only static members; final keeps it from being subclassed.
 */
public final class Errors {

    /**
     * Each constant's name repeats its value. Several codes have no entry in errorWithCodes: 5002,
     * 5003 and 5005 fall in the reseller range of getErrorMessage, while 5013, 5015, 5057, 5059,
     * 5060, 5144, 5145 and 5154 to 5160 get the general fallback message.
     */
    public static final int _5001 = 5001;
    public static final int _5002 = 5002;
    public static final int _5003 = 5003;
    public static final int _5005 = 5005;
    public static final int _5006 = 5006;
    public static final int _5008 = 5008;
    public static final int _5010 = 5010;
    public static final int _5012 = 5012;
    public static final int _5013 = 5013;
    public static final int _5014 = 5014;
    public static final int _5015 = 5015;
    public static final int _5016 = 5016;
    public static final int _5029 = 5029;
    public static final int _5030 = 5030;
    public static final int _5034 = 5034;
    public static final int _5035 = 5035;
    public static final int _5036 = 5036;
    public static final int _5038 = 5038;
    public static final int _5039 = 5039;
    public static final int _5040 = 5040;
    public static final int _5041 = 5041;
    public static final int _5042 = 5042;
    public static final int _5043 = 5043;
    public static final int _5044 = 5044;
    public static final int _5054 = 5054;
    public static final int _5055 = 5055;
    public static final int _5056 = 5056;
    public static final int _5057 = 5057;
    public static final int _5059 = 5059;
    public static final int _5060 = 5060;
    public static final int _5061 = 5061;
    public static final int _5062 = 5062;
    public static final int _5063 = 5063;
    public static final int _5064 = 5064;
    public static final int _5065 = 5065;
    public static final int _5067 = 5067;
    public static final int _5068 = 5068;
    public static final int _5069 = 5069;
    public static final int _5070 = 5070;
    public static final int _5071 = 5071;
    public static final int _5072 = 5072;
    public static final int _5073 = 5073;
    public static final int _5074 = 5074;
    public static final int _5075 = 5075;
    public static final int _5077 = 5077;
    public static final int _5078 = 5078;
    public static final int _5079 = 5079;
    public static final int _5080 = 5080;
    public static final int _5081 = 5081;
    public static final int _5084 = 5084;
    public static final int _5085 = 5085;
    public static final int _5086 = 5086;
    public static final int _5087 = 5087;
    public static final int _5088 = 5088;
    public static final int _5089 = 5089;
    public static final int _5092 = 5092;
    public static final int _5093 = 5093;
    public static final int _5094 = 5094;
    public static final int _5096 = 5096;
    public static final int _5097 = 5097;
    public static final int _5102 = 5102;
    public static final int _5103 = 5103;
    public static final int _5104 = 5104;
    public static final int _5110 = 5110;
    public static final int _5113 = 5113;
    public static final int _5114 = 5114;
    public static final int _5115 = 5115;
    public static final int _5116 = 5116;
    public static final int _5117 = 5117;
    public static final int _5118 = 5118;
    public static final int _5121 = 5121;
    public static final int _5122 = 5122;
    public static final int _5125 = 5125;
    public static final int _5126 = 5126;
    public static final int _5127 = 5127;
    public static final int _5128 = 5128;
    public static final int _5129 = 5129;
    public static final int _5130 = 5130;
    public static final int _5132 = 5132;
    public static final int _5137 = 5137;
    public static final int _5138 = 5138;
    public static final int _5139 = 5139;
    public static final int _5144 = 5144;
    public static final int _5145 = 5145;
    public static final int _5146 = 5146;
    public static final int _5154 = 5154;
    public static final int _5155 = 5155;
    public static final int _5156 = 5156;
    public static final int _5157 = 5157;
    public static final int _5158 = 5158;
    public static final int _5159 = 5159;
    public static final int _5160 = 5160;
    public static final int _5161 = 5161;
    public static final int _5162 = 5162;
    public static final int _5163 = 5163;
    public static final int _5164 = 5164;
    public static final int _5165 = 5165;
    public static final int _5166 = 5166;

    /**
     * The same rule holds in this block: 5191, 5192 and 5193 have no entry and resolve to the
     * general fallback message, and every other code from here to 5209 has its own entry.
     */
    public static final int _5167 = 5167;
    public static final int _5168 = 5168;
    public static final int _5169 = 5169;
    public static final int _5170 = 5170;
    public static final int _5171 = 5171;
    public static final int _5172 = 5172;
    public static final int _5174 = 5174;
    public static final int _5175 = 5175;
    public static final int _5176 = 5176;
    public static final int _5177 = 5177;
    public static final int _5179 = 5179;
    public static final int _5180 = 5180;
    public static final int _5181 = 5181;
    public static final int _5182 = 5182;
    public static final int _5183 = 5183;
    public static final int _5187 = 5187;
    public static final int _5190 = 5190;
    public static final int _5191 = 5191;
    public static final int _5192 = 5192;
    public static final int _5193 = 5193;
    public static final int _5194 = 5194;
    public static final int _5195 = 5195;
    public static final int _5196 = 5196;
    public static final int _5198 = 5198;
    public static final int _5202 = 5202;
    public static final int _5203 = 5203;
    public static final int _5204 = 5204;
    public static final int _5205 = 5205;
    public static final int _5206 = 5206;
    public static final int _5207 = 5207;
    public static final int _5208 = 5208;
    public static final int _5209 = 5209;

    /**
     * Keyed by error code. SparseArray.append is fastest when each key is larger than every key
     * already stored, which holds for the ascending order below, so new entries should keep that
     * order. get returns null for a code that is absent, and getErrorMessage relies on that.
     */
    private static SparseArray<String> errorWithCodes = new SparseArray<String>();

    static {
        // The map is private and is appended to only in this block, so its contents are fixed
        // after class load.
        errorWithCodes.append(_5001, "SecretKey is required");
        errorWithCodes.append(_5006, "Username and Password must not be null or empty");
        errorWithCodes.append(_5008, "Provide VPN Credentials or a UUID");

        errorWithCodes.append(_5010, "VPNProperties must not be null");
        // 5012 and 5128 share this exact text, so the message alone cannot tell the two codes
        // apart.
        errorWithCodes.append(_5012, "Unable to establish connection");
        errorWithCodes.append(_5014, "Unable to establish connection. No server available for dialing");
        errorWithCodes.append(_5016, "Access denied while writing config file");
        // The lookup returns only this text; no exception is attached here. 5029 is also the
        // target that getMappedError uses for 5004 and 70309.
        errorWithCodes.append(_5029, "Something went wrong, please see Inner Exception for details");
        errorWithCodes.append(_5030, "This user is not permitted to connect to this server");

        errorWithCodes.append(_5034, "Unable to generate VPN Credentials");
        errorWithCodes.append(_5035, "Invalid Country");
        errorWithCodes.append(_5036, "Invalid Protocol");
        errorWithCodes.append(_5038, "Authentication failed");
        errorWithCodes.append(_5039, "No network available");
        errorWithCodes.append(_5040, "VPN general error");
        errorWithCodes.append(_5041, "No internet connection");
        errorWithCodes.append(_5042, "Protocol not supported");
        errorWithCodes.append(_5043, "VPN Connection already established");
        errorWithCodes.append(_5044, "No ConnectionDetails found for this session.");

        errorWithCodes.append(_5054, "Unable to get Datacenters");
        errorWithCodes.append(_5055, "Unable to get Cities");
        errorWithCodes.append(_5056, "Unable to get Countries");

        errorWithCodes.append(_5061, "Protocol not allowed");
        errorWithCodes.append(_5062, "No connection profile available to start the connection routine");
        errorWithCodes.append(_5063, "IKEv2 generic error");

        errorWithCodes.append(_5064, "IKEv2 lookup failed");
        errorWithCodes.append(_5065, "IKEv2 peer auth failed");
        errorWithCodes.append(_5067, "AtomConfiguration cannot be null");

        errorWithCodes.append(_5068, "Unable to get Protocols");
        errorWithCodes.append(_5069, "Unable to get Optimized Countries");
        errorWithCodes.append(_5070, "DedicatedHostName is not valid");

        errorWithCodes.append(_5071, "Invalid PSK");
        errorWithCodes.append(_5072, "Invalid Server Type");
        errorWithCodes.append(_5073, "Context of Application cannot be null");

        errorWithCodes.append(_5074, "Json deserialization error");
        errorWithCodes.append(_5075, "Country not allowed");

        errorWithCodes.append(_5077, "Login limit for user exceeded");
        errorWithCodes.append(_5078, "Session limit for user exceeded");
        errorWithCodes.append(_5079, "Provided ManualPort is not supported");

        errorWithCodes.append(_5080, "Unable to get OpenVPN Configurations");
        errorWithCodes.append(_5081, "Header object is missing");

        errorWithCodes.append(_5084, "Configuration is missing");
        errorWithCodes.append(_5085, "Unable to validate dedicated host");
        errorWithCodes.append(_5086, "Provided DNS is mismatching with configuration");

        errorWithCodes.append(_5087, "Failed to parse OVPN configuration");
        errorWithCodes.append(_5088, "Invalid Channel");
        errorWithCodes.append(_5089, "Invalid City");

        errorWithCodes.append(_5092, "City not allowed");

        errorWithCodes.append(_5093, "Unable to get Channels");
        errorWithCodes.append(_5094, "Channel not allowed");

        errorWithCodes.append(_5096, "No SmartConnect DNS available for dialing or you are not permitted to this resource");
        errorWithCodes.append(_5097, "Unable to access Internet after VPN connection");

        errorWithCodes.append(_5102, "VPN is not connected");
        errorWithCodes.append(_5103, "Unable to get connected country");
        errorWithCodes.append(_5104, "VPN is in connection state");

        errorWithCodes.append(_5110, "Unable to get connected location");

        errorWithCodes.append(_5113, "Recommended Country is available only in disconnected state");
        errorWithCodes.append(_5114, "Unable to get Recommended Country");

        errorWithCodes.append(_5115, "Invalid NAS Identifier");

        errorWithCodes.append(_5116, "Unable to get Virtual Countries");
        errorWithCodes.append(_5117, "Unable to get Physical Countries");

        errorWithCodes.append(_5118, "No recommended protocol found in inventory");

        errorWithCodes.append(_5121, "Turn off \"Block connections without VPN\" in Android VPN settings to use IKS in filtering mode");
        errorWithCodes.append(_5122, "Another VPN is set as Always-on VPN");
        errorWithCodes.append(_5125, "Unable to establish connection. Keypair cannot be generated");
        errorWithCodes.append(_5126, "Invalid dedicated IP server address provided");
        errorWithCodes.append(_5127, "Error occurred while measuring latency");
        errorWithCodes.append(_5128, "Unable to establish connection");
        errorWithCodes.append(_5129, "New connection is already in process");
        errorWithCodes.append(_5130, "Unable to establish connection. WireGuard Configuration not found");
        errorWithCodes.append(_5132, "Unable to establish connection. Connection timed out");
        // The braces text is returned as written, because getErrorMessage does no substitution.
        errorWithCodes.append(_5137, "Protocol {InvalidProtocolName} not supported for dedicated host dialing");
        errorWithCodes.append(_5138, "Dedicated DNS collection should not be empty");
        errorWithCodes.append(_5139, "Invalid Dedicated DNS");
        errorWithCodes.append(_5146, "Handshake failure on WireGuard");
        errorWithCodes.append(_5161, "VPN is disconnecting");
        // 5162, 5166 and 5167 all resolve to this same message.
        errorWithCodes.append(_5162, "Unable to establish connection. This method is not allowed for free user");
        errorWithCodes.append(_5163, "Country not allowed for free user");
        errorWithCodes.append(_5164, "City not allowed for free user");
        errorWithCodes.append(_5165, "Channel not allowed for free user");
        errorWithCodes.append(_5166, "Unable to establish connection. This method is not allowed for free user");

        errorWithCodes.append(_5167, "Unable to establish connection. This method is not allowed for free user");
        errorWithCodes.append(_5168, "Unable to get free countries");
        errorWithCodes.append(_5169, "Unable to get free cities");
        errorWithCodes.append(_5170, "Unable to get free channels");
        errorWithCodes.append(_5171, "This VPNProperties method is not allowed for premium user");
        errorWithCodes.append(_5172, "Unable to establish connection. You have consumed your allocated bandwidth");

        errorWithCodes.append(_5174, "The tracker blocker feature is unavailable while VPN is active");
        errorWithCodes.append(_5175, "The tracker blocker is currently active; please deactivate it to use the VPN");
        errorWithCodes.append(_5176, "Something went wrong in initializing tracker blocker, please see inner exception");

        errorWithCodes.append(_5177, "AtomShield can not be null or empty");
        errorWithCodes.append(_5179, "Connection type does not support AtomShield");
        errorWithCodes.append(_5180, "Unable to establish AtomShield connection");
        errorWithCodes.append(_5181, "Unable to make request to AtomShield server");
        errorWithCodes.append(_5182, "Unable to enable AtomShield connection");
        errorWithCodes.append(_5183, "Unable to get AtomShield stats");

        errorWithCodes.append(_5187, "Grant VPN permission or Disable always-on for other VPN apps");
        errorWithCodes.append(_5190, "Connection to AtomShield server disrupted");
        errorWithCodes.append(_5194, "Unable to resume, the VPN connection is not in a paused state");
        errorWithCodes.append(_5195, "Unable to pause, the VPN connection is not in a connected state");
        errorWithCodes.append(_5196, "Unable to pause while Always-On is active");        
        errorWithCodes.append(_5198, "Please enable Pause VPN feature via AtomConfiguration");
        errorWithCodes.append(_5202, "Selected protocol is invalid");
        errorWithCodes.append(_5203, "Invalid Dedicated IP");
        errorWithCodes.append(_5204, "Last connection was unable to browse, reconnecting");
        errorWithCodes.append(_5205, "Dialing with dedicated server but server queue is empty");
        errorWithCodes.append(_5206, "Dialing with dedicated IP and host validation is successful but server queue is empty");
        errorWithCodes.append(_5207, "Dialing with multiple dedicated IP and host validation is successful but server queue is empty");
        errorWithCodes.append(_5208, "Dialing server not found in server queue");
        errorWithCodes.append(_5209, "Server queue is empty");

    }


    /**
     * Examples: 5038 has an entry and returns "Authentication failed". 5004 has no entry and lies
     * in 5002 to 5005, so it gets the reseller text. 5059 has no entry and lies outside that
     * range, so it gets "Unable to establish connection". Negative and unknown codes take the same
     * final fallback.
     */
    public static String getErrorMessage(int errorCode) {
        // On a hit, get runs twice. A stored value is never null, because every append passes a
        // literal.
        if (errorWithCodes.get(errorCode) != null) return errorWithCodes.get(errorCode);
        // The range check runs after the map lookup, so an entry added for a code in 5002 to 5005
        // would take precedence over the shared reseller text.
        if (errorCode >= 5002 && errorCode <= 5005) return "Reseller authentication failed";
        return "Unable to establish connection";
    }

    /**
     * Translates three groups of outside codes: 1005, 70301 and 60001 become 5059; 1006, 70302 and
     * 60002 become 5060; 5004 and 70309 become 5029. Any other input returns null, including codes
     * that are already SDK codes such as 5038, so callers must check the result before using it.
     */
    public static ErrorMask getMappedError(int errorCode) {
        // Neither 5059 nor 5060 has an entry in errorWithCodes, so both of these masks carry the
        // general "Unable to establish connection" text.
        if (errorCode == 1005 || errorCode == 70301 || errorCode == 60001)
            return new ErrorMask(5059, getErrorMessage(5059));
        if (errorCode == 1006 || errorCode == 70302 || errorCode == 60002)
            return new ErrorMask(5060, getErrorMessage(5060));
        // Passed alone to getErrorMessage, 5004 would give the reseller text; here it is reported
        // as 5029 with that code's message instead.
        if (errorCode == 5004 || errorCode == 70309)
            return new ErrorMask(5029, getErrorMessage(5029));
        return null;
    }
}
