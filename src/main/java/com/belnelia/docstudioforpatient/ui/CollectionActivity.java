/*
 * Fetches the patient's collected posts and lists each post's title, author nickname and creation
 * time; tapping a row opens SeeDetailActivity with that article's id. initView only looks up the
 * views. On success, initData either shows the empty-text view or builds a fresh adapter over the
 * returned list. The click listener reads from the same list the adapter was built on, so row
 * positions match the articles.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.CollectionArticle;
import com.belnelia.docstudioforpatient.model.wrapper.response.CollectionArticleResponse;
import com.belnelia.docstudioforpatient.ui.adapter.CommonAdapter;
import com.belnelia.docstudioforpatient.ui.adapter.ViewHolder;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;

import java.util.List;

import retrofit2.Response;

/**
 * 我收藏的帖子，点一行看帖子详情
 */
public class CollectionActivity extends BaseActivity {

    private ListView mCollectionLv;
    private TextView mEmptyTv;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collection);
        buttonLeft = getViewById(R.id.button_left);
        buttonLeft.setText("我的收藏");
        mCollectionLv = getViewById(R.id.lv_collection);
        mEmptyTv = getViewById(R.id.tv_empty);
    }

    @Override
    protected void initData() {
        new AppointmentDataSource().getMyCollectionArticleList().enqueue(new ResponseCallBack<CollectionArticleResponse>(this) {
            @Override
            public void onSuccess(Response<CollectionArticleResponse> response) {
                // Declared final so the anonymous adapter and click listener can both capture this
                // exact list.
                final List<CollectionArticle> articles = response.body().Data;
                // An empty result hides the list and returns before any adapter or click listener
                // is set, so in that case the list view has no adapter.
                if (articles.isEmpty()) {
                    mCollectionLv.setVisibility(View.GONE);
                    mEmptyTv.setVisibility(View.VISIBLE);
                    return;
                }
                mCollectionLv.setAdapter(new CommonAdapter<CollectionArticle>(CollectionActivity.this, articles,
                        R.layout.item_community_collection) {
                    @Override
                    public void convert(ViewHolder helper, int position, CollectionArticle item) {
                        // The time text replaces every "T" with a space, so "yyyy-MM-ddTHH:mm"
                        // shows as "yyyy-MM-dd HH:mm".
                        helper.setText(R.id.tv_title, item.getArticleTitle())
                                .setText(R.id.tv_name, item.getUserNickName())
                                .setText(R.id.tv_time, item.getCreateDateTime().replace("T", " "));
                    }
                });
                mCollectionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        startActivity(new Intent(CollectionActivity.this, SeeDetailActivity.class)
                                .putExtra("articleId", articles.get(position).getArticleId()));
                    }
                });
            }
        });
    }
}
