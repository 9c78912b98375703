/*
 * Runs the blog screens against StubServers blog sites. The first test reads the default feed and
 * checks a listed article against stubs/server/blog.json. The other two start a second site with
 * their own feed file and point the fayr.rss.baseUrl system property at it. Those two save the
 * property first and, in finally, restore it and stop the site, so later tests see the default
 * blog whatever the outcome.
 */
package com.zenlera.fayr.menu;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenlera.fayr.R;
import com.zenlera.fayr.modules.blog.blogDetails.BlogDetailsActivity;
import com.zenlera.fayr.modules.blog.blogMain.BlogActivity;
import com.zenlera.fayr.modules.menu.MenuActivity;
import com.zenlera.fayr.stubserver.StubServers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.jsoup.Jsoup;
import org.junit.Test;

/** The co-parenting blog, read from the stand-in's RSS feed. */
public class BlogTest extends MenuTestCase {

    @Test
    public void theFeedIsListedAndAnArticleReads() throws IOException {
        BlogActivity blog = tapAndOpen(openMenu(family("blog1")[0]), R.id.ln_blog);
        RecyclerView list = blog.findViewById(R.id.recycler_view_blog);
        settle("the articles listed", () -> list.getAdapter() != null && list.getChildCount() > 0);
        // The first row's title is the key used to find the same post in the feed file.
        String title = ((TextView) list.getChildAt(0).findViewById(R.id.auto_txt_title_blog)).getText().toString();
        JsonObject post = post(title);

        tapRow(list, 0);
        pass(Duration.ofSeconds(1));
        BlogDetailsActivity article = launch(next(blog));
        assertEquals(title, ((TextView) article.findViewById(R.id.auto_txt_title_detail_blog)).getText().toString());
        LinearLayout body = article.findViewById(R.id.ln_blog_test);
        settle("the article's text", () -> body.getChildCount() > 0);
        // Jsoup reduces the description's HTML to plain text, which must equal the article's
        // TextViews read in order and joined without separators.
        assertEquals(Jsoup.parse(post.get("description").getAsString()).text(), text(body));
    }

    @Test
    public void aFeedOfThreeArticlesListsTheThird() {
        JsonObject ann = family("blog2")[0];
        StubServers site = blogSite("src/test/resources/blog-three-posts.json");
        // The current value is kept so finally can put it back.
        String blogUrl = System.getProperty("fayr.rss.baseUrl");
        try {
            // The blog site is out of reach while the app starts, so no feed is kept; it is back,
            // with three posts, by the time the blog is opened.
            System.setProperty("fayr.rss.baseUrl", "http://127.0.0.1:1/");
            MenuActivity menu = openMenu(ann);
            System.setProperty("fayr.rss.baseUrl", site.blogBaseUrl());
            BlogActivity blog = tapAndOpen(menu, R.id.ln_blog);
            RecyclerView list = blog.findViewById(R.id.recycler_view_blog);
            settle("the articles listed", () -> list.getAdapter() != null && list.getChildCount() > 0);
            // Exactly one row is expected from the three-post feed, carrying this title.
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals("The first weeks in two homes",
                    ((TextView) list.getChildAt(0).findViewById(R.id.auto_txt_title_blog)).getText().toString());
        } finally {
            System.setProperty("fayr.rss.baseUrl", blogUrl);
            site.stop();
        }
    }

    @Test
    public void theArticleTheListSkipsShowsNothingOfAnother() {
        JsonObject ann = family("blog3")[0];
        StubServers site = blogSite("src/test/resources/blog-holiday.json");
        String blogUrl = System.getProperty("fayr.rss.baseUrl");
        try {
            System.setProperty("fayr.rss.baseUrl", site.blogBaseUrl());
            BlogActivity blog = tapAndOpen(openMenu(ann), R.id.ln_blog);
            RecyclerView list = blog.findViewById(R.id.recycler_view_blog);
            settle("the articles listed", () -> list.getAdapter() != null && list.getChildCount() > 0);
            // Scrolled a little at a time, as a finger does, so the last rows reuse the first ones.
            int last = list.getAdapter().getItemCount() - 1;
            // findViewHolderForAdapterPosition stays null until the last position is laid out;
            // each step scrolls 100 pixels and lets 20 milliseconds of looper time pass.
            while (list.findViewHolderForAdapterPosition(last) == null) {
                list.scrollBy(0, 100);
                pass(Duration.ofMillis(20));
            }
            // The last row's title must be blank, not a title left behind by the row it reused.
            assertEquals("", ((TextView) list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.auto_txt_title_blog)).getText().toString());
        } finally {
            System.setProperty("fayr.rss.baseUrl", blogUrl);
            site.stop();
        }
    }

    /** A second stand-in blog site, serving the feed in this file. */
    private static StubServers blogSite(String feed) {
        // The feed file property is set just for this start and cleared right after, so sites
        // started later are not given it; the caller must stop the returned site.
        System.setProperty(StubServers.BLOG_FILE_PROPERTY, feed);
        StubServers site = StubServers.start(0, 0);
        System.clearProperty(StubServers.BLOG_FILE_PROPERTY);
        return site;
    }

    /** The stand-in blog's post with this title (stubs/server/blog.json). */
    private static JsonObject post(String title) throws IOException {
        // The path is relative to the working directory; the first item whose title matches
        // exactly is returned, and no match fails the test with the title.
        JsonObject blog = JsonParser.parseString(Files.readString(Path.of("stubs/server/blog.json"))).getAsJsonObject();
        for (JsonElement item : blog.getAsJsonArray("items")) {
            if (item.getAsJsonObject().get("title").getAsString().equals(title)) return item.getAsJsonObject();
        }
        throw new AssertionError("the blog has no post " + title);
    }

    private static String text(LinearLayout body) {
        StringBuilder all = new StringBuilder();
        // Only TextView children count; other views in the body add nothing.
        for (int i = 0; i < body.getChildCount(); i++) {
            View child = body.getChildAt(i);
            if (child instanceof TextView) all.append(((TextView) child).getText());
        }
        return all.toString();
    }
}
