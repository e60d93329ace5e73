/*
 * Runs DLNA casting from one screen. onCreate builds the device list and, when there is a url to
 * cast, takes a Wi-Fi multicast lock and starts a background search. search sends the SSDP
 * request, reads replies for SEARCH_MS and, for each new LOCATION, fetches the device description
 * through describe before adding the renderer on the UI thread. A tap hands the chosen entry to
 * cast, which sends two SOAP actions through soap on another thread and shows the outcome in
 * tvStatus. devices and the adapter must stay in the same order, since one list position indexes
 * both.
 */
package cao.hs.pandamovie.dlna.ui;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.base.BaseActivity;
import cao.hs.pandamovie.dlna.Config;
import cao.hs.pandamovie.dlna.util.ListUtils;
import cao.hs.pandamovie.dlna.util.Utils;
import cao.hs.pandamovie.utils.LogUtil;

import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Casting: finds media renderers with an SSDP M-SEARCH for the AVTransport service, lists
 * them by friendlyName and sends Config.TEST_URL to the tapped one (SetAVTransportURI, then Play).
 * The setting (system property) pandamovie.ssdp = host:port sends the search to that unicast
 * address instead of the multicast group.
 */
public class DLNAActivity extends BaseActivity {
    /**
     * Used both as the M-SEARCH search target and as the SOAP namespace and action prefix, all for
     * version 1 of the AVTransport service.
     */
    private static final String ST = "urn:schemas-upnp-org:service:AVTransport:1";
    /**
     * Listening window in ms; it outlasts the MX: 3 sent in the request, which lets renderers wait
     * up to 3 s before replying.
     */
    private static final long SEARCH_MS = 4000;

    private TextView tvStatus;
    private ArrayAdapter<String> adapter;
    /** name and controlURL of each renderer found */
    private final List<String[]> devices = new ArrayList<>();
    /**
     * Lets the Wi-Fi interface pass multicast traffic it would otherwise filter; it is released in
     * onDestroy.
     */
    private WifiManager.MulticastLock multicastLock;
    /**
     * Volatile because the search thread polls it while onDestroy sets it on the UI thread;
     * setting it ends the listening loop early.
     */
    private volatile boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlna);
        tvStatus = (TextView) findViewById(R.id.tv_dlna_status);
        ListView listView = (ListView) findViewById(R.id.lv_dlna_devices);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cast(devices.get(position));
            }
        });
        // Without a url there is nothing to cast, so no lock is taken, no search starts and the
        // list stays empty.
        if (Utils.isNull(Config.TEST_URL)) {
            tvStatus.setText("没有可投屏的视频");
            return;
        }
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            multicastLock = wifi.createMulticastLock("dlna");
            multicastLock.acquire();
        }
        // Socket and HTTP work runs off the main thread, where Android throws on network calls.
        new Thread(new Runnable() {
            @Override
            public void run() {
                search();
            }
        }, "dlna-search").start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Checking isHeld keeps release from being called on a lock that is not held, which would
        // throw.
        if (multicastLock != null && multicastLock.isHeld()) {
            multicastLock.release();
        }
    }

    private void search() {
        // Standard SSDP multicast group and port, used unless the setting names another address.
        String host = "239.255.255.250";
        int port = 1900;
        String setting = System.getProperty("pandamovie.ssdp");
        if (setting != null && setting.lastIndexOf(':') > 0) {
            host = setting.substring(0, setting.lastIndexOf(':'));
            port = Integer.parseInt(setting.substring(setting.lastIndexOf(':') + 1));
        }
        // Renderers may answer both sends and more than once, so a LOCATION already seen is
        // skipped.
        Set<String> locations = new HashSet<>();
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            // With a 500 ms timeout, receive returns often enough for the loop to recheck the
            // deadline and destroyed.
            socket.setSoTimeout(500);
            byte[] msg = ("M-SEARCH * HTTP/1.1\r\nHOST: " + host + ":" + port + "\r\nMAN: \"ssdp:discover\"\r\nMX: 3\r\nST: "
                    + ST + "\r\n\r\n").getBytes("UTF-8");
            InetAddress address = InetAddress.getByName(host);
            // The request goes out twice because a UDP datagram can be lost and SSDP has no
            // delivery check.
            for (int i = 0; i < 2; i++) {
                socket.send(new DatagramPacket(msg, msg.length, address, port));
            }
            // One buffer is reused for every reply. Each packet is read only up to its own length,
            // so bytes left over from a longer earlier reply are never parsed.
            byte[] buf = new byte[4096];
            long end = System.currentTimeMillis() + SEARCH_MS;
            while (System.currentTimeMillis() < end && !destroyed) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                String location = header(new String(packet.getData(), 0, packet.getLength(), "UTF-8"), "LOCATION");
                if (location != null && locations.add(location)) {
                    // describe blocks on HTTP for up to its timeouts, and later replies wait in
                    // the socket buffer meanwhile.
                    final String[] device = describe(location);
                    if (device != null) {
                        // devices and the adapter are changed only on the UI thread, where
                        // onItemClick reads them, so their positions stay matched.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                devices.add(device);
                                adapter.add(device[0]);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("DLNAActivity", "search " + e.getMessage());
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        // Runs after the socket is closed, whether the loop ended by deadline, by destroy or by an
        // exception. For example, two renderers give "找到 2 个设备，点击投屏".
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvStatus.setText(ListUtils.isEmpty(devices) ? "未找到可投屏的设备" : "找到 " + devices.size() + " 个设备，点击投屏");
            }
        });
    }

    private static String header(String response, String name) {
        for (String line : response.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    /**
     * Reads the device description at location: friendlyName and the AVTransport controlURL,
     * resolved against URLBase or the location. Null when there is no AVTransport service.
     */
    private static String[] describe(String location) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(location).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(conn.getInputStream()).getDocumentElement();
            conn.disconnect();
            // getElementsByTagName searches all descendants, so services of embedded devices are
            // found too.
            NodeList services = root.getElementsByTagName("service");
            for (int i = 0; i < services.getLength(); i++) {
                Element service = (Element) services.item(i);
                String type = text(service, "serviceType");
                String control = text(service, "controlURL");
                if (type != null && type.contains("AVTransport") && control != null) {
                    String base = text(root, "URLBase");
                    String name = text(root, "friendlyName");
                    return new String[]{name != null ? name : location,
                            new URL(new URL(base != null ? base : location), control).toString()};
                }
            }
        } catch (Exception e) {
            LogUtil.e("DLNAActivity", "describe " + location + " " + e.getMessage());
        }
        return null;
    }

    private static String text(Element parent, String tag) {
        NodeList list = parent.getElementsByTagName(tag);
        // Takes the first match anywhere below parent, trimmed; returns null when the tag is
        // absent.
        return list.getLength() > 0 ? list.item(0).getTextContent().trim() : null;
    }

    private void cast(final String[] device) {
        tvStatus.setText("正在投屏到 " + device[0]);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Play is sent only when SetAVTransportURI returned 200, because && skips the
                // second call after a failure. InstanceID 0 addresses the renderer's default
                // transport.
                final boolean ok = soap(device[1], "SetAVTransportURI", "<InstanceID>0</InstanceID><CurrentURI>"
                        + escape(Config.TEST_URL) + "</CurrentURI><CurrentURIMetaData></CurrentURIMetaData>")
                        && soap(device[1], "Play", "<InstanceID>0</InstanceID><Speed>1</Speed>");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvStatus.setText((ok ? "已投屏到 " : "投屏失败：") + device[0]);
                    }
                });
            }
        }, "dlna-cast").start();
    }

    /**
     * Posts one UPnP SOAP action and reports success only for HTTP 200; any exception, including a
     * timeout, gives false.
     */
    private static boolean soap(String controlUrl, String action, String args) {
        try {
            String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                    + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                    + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>"
                    + "<u:" + action + " xmlns:u=\"" + ST + "\">" + args + "</u:" + action + ">"
                    + "</s:Body></s:Envelope>";
            byte[] data = body.getBytes("UTF-8");
            HttpURLConnection conn = (HttpURLConnection) new URL(controlUrl).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            // The quoted serviceType#action header names the action alongside the body, as UPnP
            // control requests require.
            conn.setRequestProperty("SOAPACTION", "\"" + ST + "#" + action + "\"");
            // Sends an exact Content-Length matching the UTF-8 bytes rather than a chunked body.
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();
            int code = conn.getResponseCode();
            conn.disconnect();
            return code == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            LogUtil.e("DLNAActivity", action + " " + e.getMessage());
            return false;
        }
    }

    /**
     * Escapes the url for the XML body. & is replaced first so the entities added afterwards are
     * not escaped twice, e.g. a?x=1&y=2 becomes a?x=1&amp;y=2.
     */
    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
