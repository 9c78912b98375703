package com.zenlera.fayr.models;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One item of the blog's RSS feed. strict = false, so the item's other elements (link, pubDate
 * and so on) are skipped. description is the article's HTML. The same object is also kept as
 * JSON in the preferences.
 */
@Root(name = "item", strict = false)
public class Article {

    @Element(name = "title", required = false)
    String title;

    @Element(name = "description", required = false)
    String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
