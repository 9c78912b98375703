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
        String title = ((TextView) list.getChildAt(0).findViewById(R.id.auto_txt_title_blog)).getText().toString();
        JsonObject post = post(title);

        tapRow(list, 0);
        pass(Duration.ofSeconds(1));
        BlogDetailsActivity article = launch(next(blog));
        assertEquals(title, ((TextView) article.findViewById(R.id.auto_txt_title_detail_blog)).getText().toString());
        LinearLayout body = article.findViewById(R.id.ln_blog_test);
        settle("the article's text", () -> body.getChildCount() > 0);
        assertEquals(Jsoup.parse(post.get("description").getAsString()).text(), text(body));
    }

    /** The stand-in blog's post with this title (stubs/server/blog.json). */
    private static JsonObject post(String title) throws IOException {
        JsonObject blog = JsonParser.parseString(Files.readString(Path.of("stubs/server/blog.json"))).getAsJsonObject();
        for (JsonElement item : blog.getAsJsonArray("items")) {
            if (item.getAsJsonObject().get("title").getAsString().equals(title)) return item.getAsJsonObject();
        }
        throw new AssertionError("the blog has no post " + title);
    }

    private static String text(LinearLayout body) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < body.getChildCount(); i++) {
            View child = body.getChildAt(i);
            if (child instanceof TextView) all.append(((TextView) child).getText());
        }
        return all.toString();
    }
}
