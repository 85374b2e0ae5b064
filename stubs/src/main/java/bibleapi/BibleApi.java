// Stand-in for the Bible API: an HTTP server on 127.0.0.1, on the port given, that looks KJV verses
// up with the bible command of Debian's bible-kjv and answers in the API's JSON shape.
package bibleapi;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.regex.*;

public class BibleApi {

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", BibleApi::answer);
        server.start();
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String reference = exchange.getRequestURI().getPath().substring(1).replace('+', ' ');
        Process bible = new ProcessBuilder("bible", "-l9999", reference).start();
        Matcher line = Pattern.compile("(?m)^  (\\d+) (.*)$").matcher(new String(bible.getInputStream().readAllBytes(), UTF_8));
        String verses = "";
        String text = "";
        while (line.find()) {
            String verse = line.group(2) + "\\n";
            verses += (text.isEmpty() ? "" : ",") + "{\"verse\":" + line.group(1) + ",\"text\":\"" + verse + "\"}";
            text += verse;
        }
        byte[] body = ("{\"reference\":\"" + reference + "\",\"verses\":[" + verses + "],\"text\":\"" + text
                + "\",\"translation_id\":\"kjv\",\"translation_note\":\"Public Domain\"}").getBytes(UTF_8);
        exchange.sendResponseHeaders(text.isEmpty() ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
