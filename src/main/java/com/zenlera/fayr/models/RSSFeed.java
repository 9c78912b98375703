package com.zenlera.fayr.models;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * The blog's RSS 2.0 feed, read with SimpleXML: the item elements of rss/channel become the
 * articles. strict = false, so the other channel elements are skipped.
 */
@Root(name = "rss", strict = false)
public class RSSFeed {

    /**
     * Null when the channel has no item at all.
     */
    @Path("channel")
    @ElementList(inline = true, entry = "item", required = false)
    List<Article> articleList;

    public List<Article> getArticleList() {
        return articleList;
    }
}
