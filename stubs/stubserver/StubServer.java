/*
 * Stand-in for the web services that the code names by host: GeoNames (ws.geonames.org) and
 * TinyGeocoder (tinygeocoder.com), answered from places.csv beside this file, and the
 * OpenStreetMap tile servers, answered with a plain tile (no map art). The programs reach
 * it through the JVM's proxy setting (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so a
 * request arrives with its full URI and is answered by its path.
 * Start: java -cp target/columbus.jar stubserver.StubServer PORT
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.ImageIO;

public class StubServer implements HttpHandler {

    /** name, region, country code, country, latitude, longitude */
    private final ArrayList<String[]> places = new ArrayList<String[]>();
    /** The PNG answered for every tile: 256 x 256 pixels of one colour. */
    private final byte[] tile;

    public StubServer() throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("places.csv"), StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!line.isEmpty())
                places.add(line.split(","));
        }
        in.close();

        BufferedImage image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(242, 239, 233));
        g.fillRect(0, 0, 256, 256);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        tile = png.toByteArray();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one, which getAddress() then gives. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new StubServer());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Stub server listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        HashMap<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        try {
            if (path.endsWith("/findNearbyPlaceName")) {
                String[] place = nearest(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lng")));
                send(exchange, 200, "text/xml", ("<geonames>" + geoname(place) + "</geonames>").getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/search") && query.containsKey("q")) {
                StringBuilder xml = new StringBuilder("<geonames>");
                for (String[] place : places) {
                    if (place[0].toLowerCase().contains(query.get("q").toLowerCase()))
                        xml.append(geoname(place));
                }
                send(exchange, 200, "text/xml", xml.append("</geonames>").toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/create-api.php") && query.containsKey("g")) {
                String[] latLon = query.get("g").split(",");
                String[] place = nearest(Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1]));
                send(exchange, 200, "text/plain", (place[0] + "," + place[1] + "," + place[2] + "," + place[3] + "\n").getBytes(StandardCharsets.UTF_8));
            } else if (path.matches(".*/\\d+/\\d+/\\d+\\.png")) {
                // The zoom, column and row in the path are ignored, so every tile gets the same
                // image, unlike the OpenStreetMap tile servers, whose images differ from tile to
                // tile.
                send(exchange, 200, "image/png", tile);
            } else {
                send(exchange, 404, "text/plain", "Not found\n".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", ("Bad request: " + e + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The place closest to the point, measuring on an equirectangular projection. */
    private String[] nearest(double lat, double lon) {
        String[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (String[] place : places) {
            double dLat = Double.parseDouble(place[4]) - lat;
            double dLon = (Double.parseDouble(place[5]) - lon) * Math.cos(Math.toRadians(lat));
            double distance = dLat * dLat + dLon * dLon;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = place;
            }
        }
        return best;
    }

    private static String geoname(String[] place) {
        return "<geoname><name>" + place[0] + "</name><lat>" + place[4] + "</lat><lng>" + place[5]
                + "</lng><countryCode>" + place[2] + "</countryCode><countryName>" + place[3]
                + "</countryName></geoname>";
    }

    private static HashMap<String, String> parseQuery(String rawQuery) {
        HashMap<String, String> query = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
