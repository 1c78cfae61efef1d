/*
 * Shows the introduction of one follow-up questionnaire, fetched by the "resultId" extra, and
 * caches it in the local database. initData starts the request. onResponse fills the three text
 * views, then writes the questionnaire, its chapters, items and options to DBHelper, with each
 * child row carrying its parent's id. followQuestion starts as an empty object and is replaced
 * only by a successful response. The start button passes it on to FollowQuestionActivity and
 * finishes this screen, but only once its chapter list is non-null.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.dao.DBHelper;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.model.entities.FollowQuestion;
import com.belnelia.docstudioforpatient.model.wrapper.response.FollowQuestionResponse;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.rentania.Chapter;
import com.rentania.Item;
import com.rentania.Option;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 页面名：开始随访页面
 * 功能描述：跳转到随访问卷列表
 */
@NBSInstrumented
public class StartFollowQuestionActivity extends BaseActivity {
    /**
     * Shared between the network callback that sets it and onClick, which forwards it as the
     * "follow" extra.
     */
    private FollowQuestion followQuestion = new FollowQuestion();
    private TextView textName;
    private TextView textFollowName;
    private TextView textFollowDesc;
    /**
     * Questionnaire id from the "resultId" extra, sent as the request parameter.
     */
    private String resultId;
    private DBHelper dbHelper;
    private CustomProgressDialog progressDialog = null;

    @Override
    protected void initView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_start_follow_question);
        buttonLeft = getViewById(R.id.button_left);
        buttonLeft.setText("随访问卷");
        textName = getViewById(R.id.text_name);
        textFollowName = getViewById(R.id.text_follow_name);
        textFollowDesc = getViewById(R.id.text_follow_desc);
        // The start button routes to this activity's onClick.
        getViewById(R.id.button_start).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Created before loadFollowData runs, which shows it while the request is pending.
        progressDialog = new CustomProgressDialog(this);
        resultId = getIntent().getStringExtra("resultId");
        dbHelper = DBHelper.getInstance(StartFollowQuestionActivity.this);
        List<com.rentania.FollowQuestion> followQuestions = dbHelper.loadAllFollowQuestion();
        if (followQuestions.size() > 0) {
        }
        loadFollowData();

    }

    private void loadFollowData() {
        // The dialog is stopped on every outcome: after the success, error and empty-body branches
        // in onResponse, and in onFailure.
        progressDialog.createDialog(this);
        // enqueue runs the call in the background; Retrofit on Android delivers the callbacks on
        // the main thread, so the views can be set directly.
        new PersonalDataSource().getFollowQuestion(resultId).enqueue(new Callback<FollowQuestionResponse>() {
            @Override
            public void onResponse(Call<FollowQuestionResponse> call, Response<FollowQuestionResponse> response) {
                // A null body shows the no-data message and a body with IsSuccess false shows its
                // ErrorMsg; only a success updates the screen and the database.
                if (response.body() != null) {
                    if (response.body().IsSuccess) {
                        followQuestion = response.body().Data;
                        textName.setText(followQuestion.getDiseaseName());
                        textFollowName.setText(followQuestion.getTestPaperName());
                        textFollowDesc.setText(followQuestion.getTestPaperDescription());
                        // Copies the questionnaire header into the database entity before the
                        // chapters are stored.
                        com.rentania.FollowQuestion fQuestion = new com.rentania.FollowQuestion();
                        fQuestion.setResult_id(followQuestion.getResultID());
                        fQuestion.setDisease_name(followQuestion.getDiseaseName());
                        fQuestion.setTest_paper_name(followQuestion.getTestPaperName());
                        fQuestion.setTest_paper_description(followQuestion.getTestPaperDescription());
                        dbHelper.saveFollow(fQuestion);
                        // chapterList lives outside the loop, and saveChapterLists runs after each
                        // add with the whole list so far; three chapters give calls with 1, 2 and
                        // 3 entries.
                        List<Chapter> chapterList = new ArrayList<>();
                        for (int i = 0; i < followQuestion.getChapterList().size(); i++) {
                            Chapter chapter = new Chapter();
                            chapter.setChapter_id(followQuestion.getChapterList().get(i).getChapterID());
                            chapter.setResult_id(followQuestion.getResultID());
                            chapter.setResult_id(followQuestion.getChapterList().get(i).getResultID());
                            chapter.setOrder_number(followQuestion.getChapterList().get(i).getOrderNumber());
                            chapter.setChapter_description(followQuestion.getChapterList().get(i).getChapterDescription());
                            chapterList.add(chapter);
                            dbHelper.saveChapterLists(chapterList);
                            // A fresh item list is created for each chapter and saved the same way
                            // after each item, so its rows carry this chapter's id.
                            List<Item> itemList = new ArrayList<>();
                            for (int j = 0; j < followQuestion.getChapterList().get(i).getItemList().size(); j++) {
                                Item item = new Item();
                                item.setItem_id(followQuestion.getChapterList().get(i).getItemList().get(j).getItemID());
                                item.setChapter_id(followQuestion.getChapterList().get(i).getChapterID());
                                item.setResult_id(followQuestion.getChapterList().get(i).getItemList().get(j).getResultID());
                                item.setOrder_number(followQuestion.getChapterList().get(i).getItemList().get(j).getOrderNumber());
                                item.setItem_content(followQuestion.getChapterList().get(i).getItemList().get(j).getItemContent());
                                itemList.add(item);
                                dbHelper.saveItemLists(itemList);
                                // A fresh option list is created for each item; each option
                                // records its parent item's id and its answer id.
                                List<Option> optionList = new ArrayList<>();
                                for (int k = 0; k < followQuestion.getChapterList().get(i).getItemList().get(j).getOptionList().size(); k++) {
                                    Option option = new Option();
                                    option.setOption_id(followQuestion.getChapterList().get(i).getItemList().get(j).getOptionList().get(k).getOptionID());
                                    option.setItem_id(followQuestion.getChapterList().get(i).getItemList().get(j).getItemID());
                                    option.setOrder_number(followQuestion.getChapterList().get(i).getItemList().get(j).getOptionList().get(k).getOrderNumber());
                                    option.setOption_code(followQuestion.getChapterList().get(i).getItemList().get(j).getOptionList().get(k).getOptionCode());
                                    option.setOption_content(followQuestion.getChapterList().get(i).getItemList().get(j).getOptionList().get(k).getOptionContent());
                                    option.setAnswer_id(followQuestion.getChapterList().get(i).getItemList().get(j).getOptionList().get(k).getAnswerID());
                                    optionList.add(option);
                                    dbHelper.saveOptionLists(optionList);
                                }

                            }

                        }
                    } else {
                        ToastUtil.getNormalToast(StartFollowQuestionActivity.this, response.body().ErrorMsg);
                    }
                } else {
                    ToastUtil.getToast(StartFollowQuestionActivity.this, R.string.request_no_data);
                }
                progressDialog.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<FollowQuestionResponse> call, Throwable t) {
                // On request failure, logs, closes the dialog and shows the generic failure
                // message.
                LogUtils.i("onFailure");
                progressDialog.stopProgressDialog();
                ToastUtil.getToast(StartFollowQuestionActivity.this, R.string.request_fail);

            }
        });

    }

    @Override
    public void onClick(View view) {
        // BaseActivity's handling runs first, then this screen's buttons.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.button_left:
                // Closes the screen when the left title button is clicked.
                finish();
                break;
            case R.id.button_start:
                // Blocks the start while followQuestion has no chapter list, as before data
                // arrives or after a failed request.
                if (followQuestion.getChapterList() != null) {

                    Intent intent = new Intent(StartFollowQuestionActivity.this, FollowQuestionActivity.class);
                    intent.putExtra("follow", followQuestion);
                    startActivity(intent);
                    // Finishing means going back from the questionnaire does not return here.
                    finish();
                } else {
                    ToastUtil.getNormalToast(this, "未获取到随访问卷数据");
                }
                break;
        }
    }
}
