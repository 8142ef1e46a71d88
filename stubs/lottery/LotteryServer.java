// Stand-in for the lottery server: answers /api on a loopback port from lottery.json beside it.
package lottery;

import com.google.gson.*;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class LotteryServer {
    public final JsonObject data;
    public final List<String> records = new Vector<>();
    private final HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);

    public LotteryServer() throws IOException {
        data = JsonParser.parseString(Files.readString(Path.of("stubs/lottery/lottery.json"))).getAsJsonObject();
        http.createContext("/api", exchange -> {
            Map<String, String> form = new TreeMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                form.put(pair.split("=")[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), UTF_8));
            }
            System.out.println("lottery server: " + form);
            records.add(form.toString());
            JsonObject answer = new JsonObject(), result = new JsonObject();
            JsonObject lottery = data.getAsJsonObject("notice").getAsJsonObject(form.get("matchType"));
            JsonObject release = data.getAsJsonObject("version");
            answer.addProperty("errorCode", "0000");
            try {
                switch (form.get("command")) {
                    case "config":
                        result.add("value", data.getAsJsonObject("config").get(form.get("key")).getAsJsonPrimitive());
                        break;
                    case "versionUpdate":
                        result.addProperty("tag", release.get("code").getAsInt() > Integer.parseInt(form.get("versionCode")) ? "0" : "1");
                        result.addProperty("url", url() + release.get("url").getAsString());
                        break;
                    case "rechargeTypes":
                        result = data.getAsJsonObject("rechargeTypes");
                        break;
                    case "notice":
                        String issue = form.get("issue");
                        result.add("issues", new Gson().toJsonTree(lottery.keySet()));
                        result.add("matches", lottery.get(issue.isEmpty() ? lottery.keySet().iterator().next() : issue).getAsJsonArray());
                        break;
                    case "matchResult":
                        answer.addProperty("value", data.getAsJsonObject("results").get(form.get("matchId")).toString());
                }
                answer.addProperty("result", result.toString());
            } catch (RuntimeException e) {
                answer.addProperty("errorCode", "1001");
                answer.addProperty("message", "not found: " + form);
            }
            byte[] body = answer.toString().getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }
}
