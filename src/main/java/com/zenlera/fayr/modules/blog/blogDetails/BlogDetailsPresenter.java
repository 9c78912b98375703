/*
 * Fills the blog detail screen from one of two sources, chosen in the constructor by the
 * rssFeedArticals intent flag. With the flag set, the article comes from a JSON list cached in
 * shared preferences and indexed by the selected-article extra; if that cache is empty, the feed
 * is fetched through BlogInteractor, and the Output callbacks render it or report errors once the
 * loading dialog closes. Without the flag, title, image URL and HTML body come straight from
 * intent extras. drawRssFeed parses the HTML with Jsoup and turns each top-level body element into
 * an image, blockquote, heading or paragraph view in the activity's container.
 */
package com.zenlera.fayr.modules.blog.blogDetails;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlera.fayr.customViews.FayrRSS.FayrRssImageLoading;
import com.zenlera.fayr.customViews.FayrRSS.Rssblockquote;
import com.zenlera.fayr.models.Article;
import com.zenlera.fayr.models.RSSFeed;
import com.zenlera.fayr.modules.FayrApplication;
import com.zenlera.fayr.modules.blog.blogMain.BlogInteractor;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.function.UnaryOperator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class BlogDetailsPresenter implements BlogInteractor.Output {

    BlogDetailsActivity view;
    BlogInteractor interactor;
    String description,title, imagesrc;
    boolean notification ;
    /**
     * Index into the cached article list; stays 0 when the intent carries no selected-article
     * extra.
     */
    int articalId = 0;


    public BlogDetailsPresenter(BlogDetailsActivity view) {
        this.view = view;
        interactor = new BlogInteractor(this);


        // The same key names both this intent flag and the preferences entry read in loadRssFeed.
        notification = view.getIntent().getBooleanExtra("rssFeedArticals",false);

        if (notification) {
                List<Article> articalList = loadRssFeed();

                // A null or empty cache starts a network load, and rendering then happens in
                // onRssFeed instead of here.
                if (articalList == null || articalList.isEmpty()) {
                    view.showLoadingDialog();
                    interactor.loadRssFeed();

                } else {
                    articalId = view.getIntent().getIntExtra("rssFeedSelectedArtical",0);
                    // articalId is used as given, so it must lie within the cached list's size.
                    title = articalList.get(articalId).getTitle();
                    description = articalList.get(articalId).getDescription();
                    Log.d("RSSFEED", ""+ description);
                    // An empty image source is passed because drawRssFeed takes the header image
                    // from the HTML when notification is true.
                    drawRssFeed(title,"",description,notification);
                }
        }
        else {

                title = view.getIntent().getStringExtra("title");
                 imagesrc = view.getIntent().getStringExtra("imgsrc");
                 description = view.getIntent().getStringExtra("description");

                drawRssFeed(title,imagesrc,description,notification);
        }
    }


    //render the article title, header image and HTML body into views
    public void drawRssFeed(String title,String imagesrc,String description,boolean notification) {
        //Title
        Typeface arial = Typeface.createFromAsset(view.getAssets(), "fonts/Rubik-Regular.ttf");
        view.auto_txt_title_detail_blog.setTypeface(arial, Typeface.NORMAL);
        view.auto_txt_title_detail_blog.setTextSize(19);
        view.auto_txt_title_detail_blog.setText(title);

        Document document = Jsoup.parse(description);

            // With notification, the header is the first img carrying a src in the HTML; otherwise
            // it is the imgsrc extra.
            if (notification) {
                Uri imgUri = Uri.parse(extractImageUrl(description));
                view.img_detail_blog.imageLoader(imgUri);
            } else {
                Uri imgUri = Uri.parse(imagesrc);
                view.img_detail_blog.imageLoader(imgUri);
            }
        
        // The first img is removed from the body so the header picture is not drawn a second time
        // inside the article.
        if (document != null && document.selectFirst("img") != null) {
            document.selectFirst("img").remove();
        }
        

        // Checks run in order, so an element holding an img anywhere inside renders only as an
        // image, even if it also contains a blockquote, heading or text.
        for(Element element : document.body().children()){

            LinearLayout.LayoutParams linlayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // These 20-unit top and bottom margins are applied only to paragraph views.
            linlayParams.setMargins(0, 20, 0, 20);

            if(element.getElementsByTag("img") != null && !element.getElementsByTag("img").isEmpty()){

                Uri imgUri = Uri.parse(element.getElementsByTag("img").first().attr("src")) ;
                FayrRssImageLoading fayrRssImageLoading = new FayrRssImageLoading(view);
                fayrRssImageLoading.imageLoader(imgUri);
                view.linearLayout.addView(fayrRssImageLoading);
            }

            else if (element.getElementsByTag("blockquote") != null && !element.getElementsByTag("blockquote").isEmpty() ){

                Rssblockquote rssblockquote = new Rssblockquote(view);
                rssblockquote.setText(element.text());
                view.linearLayout.addView(rssblockquote);
            }



            else if(element.getElementsByTag("h3") != null && !element.getElementsByTag("h3").isEmpty() ){

                LinearLayout.LayoutParams h3linelayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Headings get their own 23 top and 25 bottom margins and a medium-weight 14-size
                // font.
                h3linelayParams.setMargins(0, 23, 0, 25);

                TextView contentRss = new TextView(view);
                contentRss.setText(element.text());
                Typeface arialMedium = Typeface.createFromAsset(view.getAssets(), "fonts/Rubik-Medium.ttf");
                contentRss.setTypeface(arialMedium, Typeface.NORMAL);
                contentRss.setTextColor(Color.parseColor("#4a4a4a"));
                contentRss.setTextSize(14);
                contentRss.setLayoutParams(h3linelayParams);

                view.linearLayout.addView(contentRss);

            }else {

                //Rssparagraph
                //check API version
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    // Links become strong so their text renders bold instead of as links; tagName
                    // renames in place and returns the same element, so both branches give the
                    // same result.
                    element.getElementsByTag("a").replaceAll(new UnaryOperator<Element>() {
                        @Override
                        public Element apply(Element t) {
                            return t.tagName("strong");
                        }
                    });
                }else{
                    element.select("a").tagName("strong");
                }


                TextView contentRss = new TextView(view);
                    // FROM_HTML_MODE_COMPACT needs the two-argument fromHtml, used only above API
                    // 23; older versions fall back to the one-argument call.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)
                        contentRss.setText(Html.fromHtml(element.html()));
                    else
                        contentRss.setText(Html.fromHtml(element.html(), Html.FROM_HTML_MODE_COMPACT));

                    Typeface arialLight = Typeface.createFromAsset(view.getAssets(), "fonts/Rubik-Light.ttf");
                    contentRss.setTypeface(arialLight, Typeface.NORMAL);
                    // Adds 2 extra units plus a 1.2 multiplier to each line's height for
                    // readability of long paragraphs.
                    contentRss.setLineSpacing(2, 1.2f);
                    contentRss.setTextColor(Color.parseColor("#4a4a4a"));
                    contentRss.setLayoutParams(linlayParams);
                    view.linearLayout.addView(contentRss);
                }

        }
    }



    public List<Article> loadRssFeed(){
        SharedPreferences settings = FayrApplication.getSharedPreferences();
        String origin = settings.getString("rssFeedArticals", "");
        Type type = new TypeToken<List<Article>>() { }.getType();
        // Gson returns null for the empty default string, so an absent cache reaches the
        // constructor as null and triggers a network load.
        List<Article> articalsList = new Gson().fromJson(origin, type);

        return articalsList;
    }

    /**
     * Returns the src of the first img that has one, or an empty string when none does.
     */
    private String extractImageUrl(String data) {
       Document doc = Jsoup.parse(data);
       Elements images  = doc.select("img");

       for (Element img : images) {
           if (img.hasAttr("src")) {
               return img.attr("src");

           }

       }
        return "";
    }


    @Override
    public void onRssFeed(RSSFeed entries) {
        // Rendering waits until the loading dialog has closed.
        this.view.hideLoadingDialog(() -> {

            List<Article> articals = entries.getArticleList();
            // With at least three articles, two are removed and the first remaining one is shown:
            // [A,B,C,D] becomes [B,C,D] after remove(0), then [B,D] after remove(1), so B is
            // drawn. With fewer than three, nothing is rendered.
            if (articals != null && articals.size() >=3) {
                articals.remove(0);
                articals.remove(1);

                title = articals.get(0).getTitle();
                description = articals.get(0).getDescription();

                // notification is passed as true so the header image is taken from the article's
                // HTML.
                drawRssFeed(title,"",description,true);
            }
        });

    }

    @Override
    public void onRssFeedError(String message) {
        this.view.hideLoadingDialog(() -> {
            // The loading dialog is closed first, then an error dialog shows the interactor's
            // message and its button only dismisses it.
            this.view.showErrorDialog("Error", message,
                    false, false,
                    this.view::hideAlertdialog);
        });
    }

    @Override
    public void onRssNetworkError(String message) {
        this.view.hideLoadingDialog(() -> {
            // Network errors ignore the incoming message and show a fixed connection text instead.
            this.view.showErrorDialog("No Connection", "To use this feature, make sure you are connected to your network or wifi",
                    false, false,
                    this.view::hideAlertdialog);
        });
    }
}
