/*
 * Composes and publishes a post. imagePaths backs the image grid and ends with the ADD_IMAGE cell
 * while fewer than MAX_IMAGES pictures are chosen. The grid opens the multi-image picker or a
 * preview, and onActivityResult rebuilds the list from the picker result. publish checks the
 * inputs, uploads any pictures in one multipart request, and passes the returned server paths to
 * publishArticle. publishArticle sends the post, then broadcasts an event and closes on success.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.http.rest.UploadDataSource;
import com.belnelia.docstudioforpatient.model.entities.PublishArticle;
import com.belnelia.docstudioforpatient.model.event.MessageEvent;
import com.belnelia.docstudioforpatient.model.wrapper.request.PublishArticleBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.ListStringResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.ui.adapter.ConditionImageGridAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.DialogUtils;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.belnelia.docstudioforpatient.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * 在交流圈发帖：标题、内容和最多 9 张图片；图片先上传，再把帖子发表到 groupId 指定的交流圈。
 * 没设置昵称时(发现页记下的 HAVEUSERNICKNAME)先请用户去设置
 */
public class ViewPostsActivity extends BaseActivity {

    /**
     * Sentinel entry in imagePaths that marks the add-picture cell; the code that reads imagePaths
     * tests for it with equals and skips or handles it.
     */
    private static final String ADD_IMAGE = "默认图片";
    /**
     * The picker's limit, and the picture count at which the add cell is no longer appended.
     */
    private static final int MAX_IMAGES = 9;

    /**
     * 图片格子显示的路径，末尾的“默认图片”是添加图片的格子
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * ConditionImageGridAdapter over imagePaths; it is notified after the list changes in place.
     */
    public BaseAdapter mAdapter;

    private EditText mTitleEt;
    private EditText mContentEt;
    /**
     * Target group, taken from the intent or from the saved GROUPID preference; it may stay empty,
     * and publish refuses to send in that case.
     */
    private String mGroupId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_view_posts);
        buttonLeft = getViewById(R.id.button_left);
        buttonLeft.setText("发帖");
        buttonRight = getViewById(R.id.button_right);
        buttonRight.setText("发布");
        mTitleEt = getViewById(R.id.et_title);
        mContentEt = getViewById(R.id.et_content);
        GridView gridView = getViewById(R.id.gridview);
        // The grid starts with only the add cell.
        imagePaths.add(ADD_IMAGE);
        mAdapter = new ConditionImageGridAdapter(this, imagePaths);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The add cell opens the picker; any other cell opens ShowImageActivity on that
                // local file.
                String path = imagePaths.get(position);
                if (ADD_IMAGE.equals(path)) {
                    chooseImages();
                } else {
                    startActivity(new Intent(ViewPostsActivity.this, ShowImageActivity.class)
                            .putExtra("url", "attach").putExtra("path", path));
                }
            }
        });
    }

    @Override
    protected void initData() {
        mGroupId = getIntent().getStringExtra("groupId");
        if (TextUtils.isEmpty(mGroupId)) {
            mGroupId = PreferenceUtils.getString(this, "GROUPID", "");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.button_right) {
            publish();
        }
    }

    private void chooseImages() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", MAX_IMAGES);
        // The current list, sentinel included, is offered as the preselection; the loop in
        // onActivityResult drops the sentinel if it comes back.
        intent.putExtra("default_list", imagePaths);
        intent.putExtra("select_count_mode", 1);
        // Request code 1001 is the one onActivityResult matches.
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // The list is rebuilt rather than merged. Example: picking 4 photos gives 4 paths plus
            // the add cell, 5 grid cells; picking 9 gives 9 cells and no add cell.
            imagePaths.clear();
            for (String path : data.getStringArrayListExtra("select_result")) {
                if (!ADD_IMAGE.equals(path)) {
                    imagePaths.add(path);
                }
            }
            if (imagePaths.size() < MAX_IMAGES) {
                imagePaths.add(ADD_IMAGE);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The checks run in the order title, content, group, nickname flag; the first one that fails
     * shows its message, and nothing is sent.
     */
    private void publish() {
        final String title = mTitleEt.getText().toString().trim();
        final String content = mContentEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.getNormalToast(this, "请输入标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.getNormalToast(this, "请输入内容");
            return;
        }
        if (TextUtils.isEmpty(mGroupId)) {
            ToastUtil.getNormalToast(this, "请先加入交流圈");
            return;
        }
        // A missing flag counts as no nickname; the dialog offers SetNickNameActivity, and the
        // post is not sent whichever button is pressed.
        if (!PreferenceUtils.getBoolean(this, "HAVEUSERNICKNAME", false)) {
            new DialogUtils(this, "提示", "发帖前请先设置昵称", "去设置", "取消", new DialogUtils.DialogClick() {
                @Override
                public void click() {
                    startActivity(new Intent(ViewPostsActivity.this, SetNickNameActivity.class));
                }
            });
            return;
        }
        // Keys differ by list index (index 0 gives post_0.png, index 1 gives post_1.png), so no
        // picture overwrites another in the map.
        Map<String, RequestBody> photos = new HashMap<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            if (!ADD_IMAGE.equals(imagePaths.get(i))) {
                // 同 AddConditionProActivity：键里带上文件名，每张图作为一个 photos 文件分段
                photos.put("photos\"; filename=\"post_" + i + ".png",
                        RequestBody.create(MediaType.parse("multipart/form-data"), new File(imagePaths.get(i))));
            }
        }
        // Without pictures the upload is skipped, and the post goes out with an empty file list.
        if (photos.isEmpty()) {
            publishArticle(title, content, new ArrayList<String>());
            return;
        }
        // The post is sent only after the upload succeeds, using the server paths from the
        // upload's reply.
        new UploadDataSource().uploadMultipartFile(photos).enqueue(new ResponseCallBack<ListStringResponse>(this) {
            @Override
            public void onSuccess(Response<ListStringResponse> response) {
                publishArticle(title, content, response.body().Data);
            }
        });
    }

    /**
     * filePaths 是上传后服务端给的图片地址
     */
    private void publishArticle(String title, String content, List<String> filePaths) {
        PublishArticle article = new PublishArticle();
        article.setArticleTitle(title);
        article.setArticleContext(content);
        article.setGroupId(mGroupId);
        List<PublishArticle.ImageFile> files = new ArrayList<>();
        // Each returned path becomes one ImageFile, in the same order; an empty list sends the
        // post without files.
        for (String path : filePaths) {
            PublishArticle.ImageFile file = new PublishArticle.ImageFile();
            file.setFilePath(path);
            files.add(file);
        }
        article.setArticleFiles(files);
        new AppointmentDataSource().publishArticle(new PublishArticleBody(article)).enqueue(new ResponseCallBack<StringResponse>(this) {
            @Override
            public void onSuccess(Response<StringResponse> response) {
                ToastUtil.getNormalToast(ViewPostsActivity.this, "发布成功");
                // 帖子列表和“我的”页收到后重新加载
                EventBus.getDefault().post(new MessageEvent("publishArticle"));
                // The activity closes only after a successful publish, so until then the typed
                // title, content and chosen pictures remain on screen.
                finish();
            }
        });
    }
}
