package com.oa8000.base;

import com.oa8000.App;
import com.oa8000.base.common.OaBaseTools;

import org.json.JSONObject;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * For the base part's tests of the request path itself: the OA server's answers in each of its
 * forms (JSON over HTTP, "htoa", SOAP), queued in order on a MockWebServer that App points at,
 * and the requests read back as the server reads them.
 */
public final class OaAnswers {

    private OaAnswers() {
    }

    /** Starts a server on this machine and points App's server address at it. */
    public static MockWebServer start(String httpMark) throws IOException {
        MockWebServer web = new MockWebServer();
        web.start();
        // Every request of the test now goes to this server, which serves its queued answers in
        // the order they were enqueued.
        App.setBaseUrl("http://", web.getHostName() + ":" + web.getPort());
        // The mark picks the form that requests take: "http" posts JSON, "webservice" sends SOAP.
        // With null, the login-init answer sets the mark, as BaseServiceTest shows.
        App.HTTP_MARK = httpMark;
        return web;
    }

    /** The {"type","info"} answer, encoded as the server sends it. */
    public static MockResponse json(String type, Object info) throws Exception {
        return new MockResponse().setBody(encoded(type, info));
    }

    /** The same answer in the "htoa" form of the login-init request: marked, XOR 17, encoded twice. */
    public static MockResponse htoa(String type, Object info) throws Exception {
        char[] chars = encoded(type, info).toCharArray();
        // The steps run in this order: the inner encoding, then oaDecode with key 17, then the
        // outer encoding under the "htoa" mark.
        return new MockResponse().setBody("htoa" + OaBaseTools.replaceSpecialDexAndEncode(new String(OaBaseTools.oaDecode(chars, 17))));
    }

    /** A SOAP answer of the operation, its "Return" property holding the encoded answer. */
    public static MockResponse soap(String operation, String type, Object info) throws Exception {
        return soapBody(operation, "<" + operation + "Return>" + encoded(type, info) + "</" + operation + "Return>");
    }

    /** A SOAP answer of the operation with this content. */
    public static MockResponse soapBody(String operation, String content) {
        return new MockResponse().setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
                + "<ns1:" + operation + "Response xmlns:ns1=\"urn:oa\">" + content + "</ns1:" + operation + "Response>"
                + "</soapenv:Body></soapenv:Envelope>");
    }

    /** A SOAP fault with this message (HTTP 500). */
    public static MockResponse soapFault(String faultString) {
        // The 500 status goes with the Fault body, as SOAP 1.1 servers report faults.
        return new MockResponse().setResponseCode(500).setBody(
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body><soapenv:Fault>"
                        + "<faultcode>soapenv:Server</faultcode><faultstring>" + faultString + "</faultstring>"
                        + "</soapenv:Fault></soapenv:Body></soapenv:Envelope>");
    }

    /**
     * The request data as the server decodes it: serviceName, methodName, params, and
     * checkUserInfo decoded into a JSON object. Reads a JSON post or a SOAP envelope.
     */
    public static JSONObject request(RecordedRequest request) throws Exception {
        String body = request.getBody().readUtf8();
        String data;
        // The HTTP form posts JSON with a requestData field. The SOAP form carries requestData as
        // an element, whose attributes [^>]* allows.
        if (body.startsWith("{")) {
            data = new JSONObject(body).getString("requestData");
        } else {
            // The capture stops at the first '<'. So it reads the data whole only while the
            // encoded data carries no '<'.
            Matcher m = Pattern.compile("<requestData[^>]*>([^<]*)</requestData>").matcher(body);
            if (!m.find()) {
                throw new AssertionError("no requestData in " + body);
            }
            data = m.group(1);
        }
        JSONObject json = new JSONObject(OaBaseTools.replaceSpecialDexAndDecode(data));
        // checkUserInfo is encoded a second time inside the request data. It is decoded on its own
        // and put back as an object, so tests can read its fields.
        json.put("checkUserInfo", new JSONObject(OaBaseTools.replaceSpecialDexAndDecode(json.getString("checkUserInfo"))));
        return json;
    }

    private static String encoded(String type, Object info) throws Exception {
        // This is the answer encoded once, shared by json, htoa and soap. Tests pass info as a
        // string of JSON, and it stays a string inside the answer.
        return OaBaseTools.replaceSpecialDexAndEncode(new JSONObject().put("type", type).put("info", info).toString());
    }
}
