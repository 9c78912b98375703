// Stands in for the blog site (https://www.app.example/blog/?format=rss, read by apiServices/FayrRSS through
// RetrofitHelper.RetrofitRss with SimpleXML): an RSS 2.0 document built from the posts in stubs/server/blog.json.
package com.zenlera.fayr.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import static com.zenlera.fayr.stubserver.Rest.*;

final class BlogFeed implements HttpHandler {

    private final Path source;

    BlogFeed(Path source) {
        this.source = source;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.equals("/blog") && !path.equals("/blog/")) {
            Rest.send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!Files.isRegularFile(source)) {
            Rest.send(ex, 500, "text/plain", ("Blog data file missing: " + source.toAbsolutePath()).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject blog = JsonParser.parseString(Files.readString(source, StandardCharsets.UTF_8)).getAsJsonObject();
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/blog/";
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\">\n<channel>\n");
        xml.append(tag("title", str(blog, "title"))).append(tag("link", base)).append(tag("description", str(blog, "description")))
                .append(tag("language", str(blog, "language")));
        for (JsonElement e : blog.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            String link = base + str(item, "slug") + "/";
            xml.append("<item>\n").append(tag("title", str(item, "title"))).append(tag("link", link))
                    .append(tag("guid", link)).append(tag("author", str(item, "author")))
                    .append(tag("pubDate", DateTimeFormatter.RFC_1123_DATE_TIME.format(
                            Instant.parse(str(item, "pubDate")).atOffset(ZoneOffset.UTC))))
                    .append(tag("description", str(item, "description"))).append("</item>\n");
        }
        xml.append("</channel>\n</rss>\n");
        Rest.send(ex, 200, "application/rss+xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String tag(String name, String value) {
        if (value == null) {
            return "";
        }
        String text = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + text + "</" + name + ">\n";
    }
}
