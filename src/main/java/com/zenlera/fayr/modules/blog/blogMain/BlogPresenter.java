/*
 * Drives the blog list: on construction it sets the header, then shows cached articles if there
 * are any, otherwise starts a network fetch behind a loading dialog. As the interactor's listener
 * it trims the fetched articles and fills the activity's recycler view, or turns failures into
 * error dialogs. A tap on a row plays a bounce animation and then opens the details screen with
 * the article's description, first image URL and title.
 */
package com.zenlera.fayr.modules.blog.blogMain;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenlera.fayr.customAdapter.RecycleViewAdapter.BlogRecycleViewerAdapter;
import com.zenlera.fayr.models.Article;
import com.zenlera.fayr.models.RSSFeed;
import com.zenlera.fayr.modules.blog.blogDetails.BlogDetailsActivity;
import com.zenlera.fayr.modules.tutorial.views.RecyclerTouchListener;
import com.zenlera.fayr.utils.FayrAnimations;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class BlogPresenter implements BlogInteractor.Output {
    List<Article> articles;
    BlogRecycleViewerAdapter blogRecycleViewerAdapter;
    private BlogActivity view;
    private BlogInteractor interactor;

    public BlogPresenter(BlogActivity view) {
        this.view = view;
        view.loadheaderWithNoRightAction("Blog");
        interactor = new BlogInteractor(this);
        articles = interactor.loadRssFeed();
        // A null or empty cache falls through to the network request.
        if (articles != null && !articles.isEmpty()) {
            rssFeedRecycleView(articles);
        } else {
            interactor.rssFeed();
            view.showLoadingDialog();
        }
    }

    public void onDestroy() {
        interactor.cancelRssFeed();
    }

    @Override
    public void onRssFeed(RSSFeed rssFeed) {
        // The list is only touched once the loading dialog has closed, through its callback.
        view.hideLoadingDialog(() -> {
            articles = rssFeed.getArticleList();
            // Feeds with fewer than three articles are never shown. From five articles A to E, the
            // first two are dropped, leaving C, D, E, then the item at index 1 goes, leaving C and
            // E.
            if (articles != null && articles.size() >= 3) {
                articles.remove(0);
                articles.remove(0);
                if (articles.size() > 1) {
                    articles.remove(1);
                }
                rssFeedRecycleView(articles);
            }
        });
    }

    @Override
    public void onRssFeedError(String error) {
        view.hideLoadingDialog(() -> view.showErrorDialog("Error", error, false, false, () -> view.hideAlertdialog()));
    }

    @Override
    public void onRssNetworkError(String error) {
        // The error text from the interactor is not used here; a fixed connection message is shown
        // instead.
        view.hideLoadingDialog(() -> view.showErrorDialog("No Connection", "To use this feature, make sure you are connected to your network or wifi", false, false, () -> view.hideAlertdialog()));
    }

    public void rssFeedRecycleView(List<Article> articles) {
        if (articles != null && !articles.isEmpty()) {
            // Builds the adapter, a vertical linear layout and a row touch listener for the
            // activity's recycler view, but only for a non-empty list.
            blogRecycleViewerAdapter = new BlogRecycleViewerAdapter(this.articles, view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(view.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            view.recycler_view_blog.setLayoutManager(layoutManager);
            view.recycler_view_blog.setHasFixedSize(true);
            view.recycler_view_blog.setAdapter(blogRecycleViewerAdapter);
            view.recycler_view_blog.addOnItemTouchListener(new RecyclerTouchListener(view, view.recycler_view_blog, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    Article article = blogRecycleViewerAdapter.getItem(position);
                    new FayrAnimations(BlogPresenter.this.view).scaleBounce(view, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Navigation waits for the bounce animation to end; the description is
                            // sent whole and also parsed for its first image.
                            goToBlogDetails(article.getDescription(), extractImageUrl(article.getDescription()), article.getTitle());
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
        }
    }

    public void goToBlogDetails(String description, String imgsrc, String title) {
        Intent intent = new Intent(view, BlogDetailsActivity.class);
        intent.putExtra("description", description);
        intent.putExtra("imgsrc", imgsrc);
        intent.putExtra("title", title);
        view.startActivity(intent);
    }

    private String extractImageUrl(String element) {
        // Parses the HTML description and returns the src of its first img element, or an empty
        // string when there is none; with two images only the first is used.
        org.jsoup.nodes.Document doc = Jsoup.parse(element);
        Element el = doc.select("img").first();

        if (el != null && el.attr("src") != null) {
            String src = el.attr("src");
            return src;
        }
        return "";
    }
}
