/*
 * Hosts the blog list screen: it inflates the layout, binds the recycler view and hands all
 * loading and display work to a presenter, whose pending feed request it cancels on destroy.
 */
package com.zenlera.fayr.modules.blog.blogMain;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenlera.fayr.R;
import com.zenlera.fayr.customAdapter.RecycleViewAdapter.BlogRecycleViewerAdapter;
import com.zenlera.fayr.modules.BaseActionbarActivity;

public class BlogActivity extends BaseActionbarActivity {
    BlogPresenter presenter;
    private BlogRecycleViewerAdapter blogRecycleViewerAdapter;

    @BindView(R.id.recycler_view_blog)
    RecyclerView recycler_view_blog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog);
        ButterKnife.bind(this);
        // Created only after binding, because the presenter's constructor may fill
        // recycler_view_blog straight away from cached articles.
        presenter = new BlogPresenter(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
