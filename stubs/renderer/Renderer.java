/*
 * Stand-in for a TV (a DLNA media renderer), a device that is not rebuilt: it answers SSDP
 * M-SEARCH on a unicast UDP port, serves its device description over HTTP and accepts the
 * AVTransport actions SetAVTransportURI and Play, recording what it was told to play.
 * The UDP address is the setting pandamovie.ssdp = host:port (the one DLNAActivity searches);
 * when it is unset, start() takes a free port on 127.0.0.1 and sets it.
 */
package renderer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The TV's state is static and shared: start() replaces any running sockets, the SSDP thread's
 * replies point at the HTTP server, and control() carries a URI from SetAVTransportURI to Play.
 */
public class Renderer {
    public static final String NAME = "Living Room TV";
    private static final String AVT = "urn:schemas-upnp-org:service:AVTransport:1";

    private static DatagramSocket udp;
    private static HttpServer http;
    private static volatile String currentURI;
    private static volatile String playingURI;

    public static synchronized void start() throws IOException {
        stop();
        currentURI = null;
        playingURI = null;
        String setting = System.getProperty("pandamovie.ssdp");
        if (setting == null || setting.isEmpty()) {
            udp = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0));
            System.setProperty("pandamovie.ssdp", "127.0.0.1:" + udp.getLocalPort());
        } else {
            int colon = setting.lastIndexOf(':');
            udp = new DatagramSocket(new InetSocketAddress(setting.substring(0, colon),
                    Integer.parseInt(setting.substring(colon + 1))));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/description.xml", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                reply(ex, 200, description());
            }
        });
        http.createContext("/AVTransport/control", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                control(ex);
            }
        });
        http.start();
        final DatagramSocket socket = udp;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                answerSearches(socket);
            }
        }, "renderer-ssdp");
        thread.setDaemon(true);
        thread.start();
    }

    public static synchronized void stop() {
        if (udp != null) {
            udp.close();
            udp = null;
        }
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** URI that Play started, or null while nothing plays. */
    public static String getPlayingURI() {
        return playingURI;
    }

    private static void answerSearches(DatagramSocket socket) {
        byte[] buf = new byte[4096];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                socket.receive(packet);
                String msg = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                if (!msg.startsWith("M-SEARCH") || !(msg.contains(AVT) || msg.contains("ssdp:all")
                        || msg.contains("MediaRenderer"))) {
                    continue;
                }
                // Every matching search gets one reply with the AVTransport ST, even for ssdp:all
                // or a MediaRenderer search, where a UPnP device echoes the searched target and
                // sends one reply per device and service for ssdp:all.
                byte[] answer = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\n"
                        + "LOCATION: http://127.0.0.1:" + http.getAddress().getPort() + "/description.xml\r\n"
                        + "SERVER: Renderer/1.0 UPnP/1.0\r\nST: " + AVT + "\r\n"
                        + "USN: uuid:renderer-standin::" + AVT + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
            } catch (Exception e) {
                if (socket.isClosed()) return;
            }
        }
    }

    private static String description() {
        // SCPDURL and eventSubURL are advertised but no context serves them, so they answer 404,
        // while a UPnP device serves its service description and takes event subscriptions.
        return "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                + "<specVersion><major>1</major><minor>0</minor></specVersion><device>"
                + "<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType>"
                + "<friendlyName>" + NAME + "</friendlyName><UDN>uuid:renderer-standin</UDN><serviceList><service>"
                + "<serviceType>" + AVT + "</serviceType><serviceId>urn:upnp-org:serviceId:AVTransport</serviceId>"
                + "<SCPDURL>/AVTransport/scpd.xml</SCPDURL><controlURL>/AVTransport/control</controlURL>"
                + "<eventSubURL>/AVTransport/event</eventSubURL></service></serviceList></device></root>";
    }

    private static void control(HttpExchange ex) throws IOException {
        String action = ex.getRequestHeaders().getFirst("SOAPACTION");
        String body = read(ex.getRequestBody());
        action = action == null ? "" : action.replace("\"", "");
        String name = action.substring(action.indexOf('#') + 1);
        if (!"POST".equals(ex.getRequestMethod()) || !action.startsWith(AVT + "#")) {
            reply(ex, 500, fault());
            return;
        }
        // InstanceID and Play's Speed are never read, while AVTransport defines an error for an
        // invalid InstanceID.
        if (name.equals("SetAVTransportURI")) {
            Matcher m = Pattern.compile("<CurrentURI>(.*?)</CurrentURI>", Pattern.DOTALL).matcher(body);
            if (!m.find()) {
                reply(ex, 500, fault());
                return;
            }
            currentURI = m.group(1).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">")
                    .replace("&apos;", "'").replace("&amp;", "&");
            playingURI = null;
        } else if (name.equals("Play") && currentURI != null) {
            playingURI = currentURI;
        } else {
            reply(ex, 500, fault());
            return;
        }
        reply(ex, 200, "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<s:Body><u:" + name + "Response xmlns:u=\"" + AVT + "\"/></s:Body></s:Envelope>");
    }

    private static String fault() {
        // Unlike a UPnP control fault, this carries no detail element with a UPnPError errorCode.
        return "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                + "<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring></s:Fault></s:Body></s:Envelope>";
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, int code, String xml) throws IOException {
        byte[] data = xml.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=\"utf-8\"");
        ex.sendResponseHeaders(code, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }
}
