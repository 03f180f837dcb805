// Stand-in for the company's SOAP server (WinnerInfo.asmx, Registration.asmx, CollectorApi.asmx
// and the registration print page), which can't be had here. It listens on 127.0.0.1; the app
// reaches it through the JVM's HTTP proxy setting, so requests for the fixed address arrive here.
// The method is found by the SOAPAction header, whatever the path; every answer is computed from
// stubs/seed.json and from what the app sent. Sendmessage stands in for the SMS gateway: it keeps
// each message in an outbox (and target/sms-outbox.txt) and prints it.
package winnerstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WinnerServer {
    public static final String SEED = "stubs/seed.json";
    /** Each SMS sent through Sendmessage: {mobile, text}. */
    public static final List<String[]> OUTBOX = new ArrayList<>();

    private static WinnerServer running;
    private final HttpServer http;
    private final WinnerData data = new WinnerData();

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "18765"));
        start(port);
        System.out.println("Stand-in server on 127.0.0.1:" + port + "; point the app at it with"
                + " -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port);
    }

    /** Starts the server once per JVM, on the port of the http.proxyPort setting, with fresh seed data. */
    public static synchronized WinnerServer startForProxy() throws IOException {
        WinnerServer s = start(Integer.parseInt(System.getProperty("http.proxyPort", "18765")));
        s.reset();
        return s;
    }

    public static synchronized WinnerServer start(int port) throws IOException {
        if (running == null) {
            running = new WinnerServer(port);
        }
        return running;
    }

    private WinnerServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Reloads the seed data and empties the outbox. */
    public void reset() throws IOException {
        synchronized (data) {
            try {
                data.load(new JSONObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8)));
            } catch (JSONException e) {
                throw new IOException("bad seed data " + SEED, e);
            }
            OUTBOX.clear();
        }
    }

    public WinnerData data() {
        return data;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("GET".equals(ex.getRequestMethod()) && ex.getRequestURI().getPath().endsWith("Member_Registration_save_print_output.asp")) {
                String query = ex.getRequestURI().getQuery();
                String id = query == null ? "" : query.replaceAll(".*MemberID=([^&]*).*", "$1");
                String page;
                synchronized (data) {
                    page = data.printPage(id);
                }
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", page == null ? "<html><body>No such member</body></html>" : page);
                return;
            }
            String action = ex.getRequestHeaders().getFirst("SOAPAction");
            String method = action == null ? "" : action.replace("\"", "");
            method = method.substring(method.lastIndexOf('/') + 1);
            Map<String, String> params = params(body);
            String result;
            synchronized (data) {
                result = answer(method, params);
            }
            if (result == null) {
                send(ex, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                        + escape("Unknown method: " + method) + "</faultstring></soap:Fault>"));
            } else {
                send(ex, 200, "text/xml; charset=utf-8", envelope("<" + method + "Response xmlns=\"http://tempuri.org/\"><" + method
                        + "Result>" + escape(result) + "</" + method + "Result></" + method + "Response>"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
                    + escape(String.valueOf(e)) + "</faultstring></soap:Fault>"));
        }
    }

    private String answer(String method, Map<String, String> p) throws JSONException, IOException {
        switch (method) {
            case "DashBoard": return data.dashBoard(p.get("LoginId")).toString();
            case "NearestClubAcheivers": return data.nearestClub(p.get("LoginId"));
            case "CurrentClubAchivement": return data.currentClub(p.get("AgentID")).toString();
            case "NextClubAchivement": return data.nextClub(p.get("AgentID")).toString();
            case "Payout": return data.payout(p.get("AgentID")).toString();
            case "SelfBusiness": return data.selfBusiness(p.get("LoginId")).toString();
            case "getStationary": return data.stationery().toString();
            case "USP_GetWinnerLinearTree": return data.tree(p.get("LoginId"), p.get("level")).toString();
            case "GetDownlineDetails": return data.downline(p.get("AgentID")).toString();
            case "GetIntro": return data.intro(p.get("Prefix")).toString();
            case "State": return data.states().toString();
            case "DistrictName": return data.districtsOf(p.get("state")).toString();
            case "Branches": return data.branches().toString();
            case "Reg": return data.register(p).toString();
            case "ChangePassword": return data.changePassword(p.get("LoginID"), p.get("OLDPwd"), p.get("newpwd"), p.get("ConfimPwd"));
            case "getState": return data.stateIds().toString();
            case "getdistrict": return data.districtIds(p.get("id")).toString();
            case "getCity": return data.cityIds(p.get("id")).toString();
            case "GetStoreLocator": return data.stores(p.get("stateID"), p.get("DistrictID")).toString();
            case "Sendmessage": return sms(p.get("Mobile"), p.get("msg"));
            default: return null;
        }
    }

    private static String sms(String mobile, String text) throws IOException {
        OUTBOX.add(new String[]{mobile, text});
        System.out.println("SMS to " + mobile + ": " + text);
        Files.createDirectories(Paths.get("target"));
        try (FileWriter w = new FileWriter("target/sms-outbox.txt", true)) {
            w.write(mobile + "\t" + text + "\n");
        }
        return "Message sent to " + mobile;
    }

    /** The parameters of the request's method element, by element name; an empty Body has none. */
    private static Map<String, String> params(byte[] body) throws Exception {
        Map<String, String> p = new HashMap<>();
        if (body.length == 0) {
            return p;
        }
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Node bodyNode = f.newDocumentBuilder().parse(new ByteArrayInputStream(body))
                .getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
        Node call = bodyNode == null ? null : firstElement(bodyNode);
        for (Node n = call == null ? null : call.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                p.put(n.getLocalName(), n.getTextContent());
            }
        }
        return p;
    }

    private static Node firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return n;
            }
        }
        return null;
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>";
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static String today() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    static String newPassword() {
        return String.format("%06d", new SecureRandom().nextInt(1000000));
    }
}
