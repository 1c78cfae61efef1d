/*
 * Shows the question and answer whose ID matches the "questionId" extra. No single-item request is
 * used here, so initData starts findQuestion at page 1. Each callback either fills the two
 * TextViews, asks for the next page, or shows a not-found toast. Pages are fetched one after
 * another, never in parallel.
 */
package com.belnelia.docstudioforpatient.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.model.entities.QAInfo;
import com.belnelia.docstudioforpatient.model.wrapper.response.QAResponse;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.utils.ToastUtil;

import retrofit2.Response;

/**
 * 常见问题的专家解答。按 questionId 在问题列表中逐页查找该问题，显示问题和解答
 */
public class QAnwserActivity extends BaseActivity {

    /**
     * Serves both as the requested page size and as the "page is full" test in findQuestion, so
     * the two uses stay equal.
     */
    private static final int PAGE_SIZE = 10;

    private TextView textQuestion, textAnswer;
    private String questionId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qa_answer);
        buttonLeft = getViewById(R.id.button_left);
        buttonLeft.setText("问题解答");
        textQuestion = getViewById(R.id.text_question);
        textAnswer = getViewById(R.id.text_answer);
    }

    @Override
    protected void initData() {
        questionId = getIntent().getStringExtra("questionId");
        findQuestion(1);
    }

    /**
     * 在第 pageIndex 页找问题，没有找到且本页是满页时接着找下一页
     */
    private void findQuestion(final int pageIndex) {
        new PersonalDataSource().getQAList("", pageIndex, PAGE_SIZE, -1).enqueue(new ResponseCallBack<QAResponse>(this) {
            @Override
            public void onSuccess(Response<QAResponse> response) {
                for (QAInfo qaInfo : response.body().Data) {
                    if (qaInfo.getID().equals(questionId)) {
                        textQuestion.setText(qaInfo.getQuestion());
                        textAnswer.setText(qaInfo.getAnswer());
                        return;
                    }
                }
                // A full page may have more after it. Example: pages of 10, 10 and 7 items with no
                // match end after the third request with the toast. If the list holds exactly 20
                // items, a third request returns an empty page and ends the search the same way.
                if (response.body().Data.size() >= PAGE_SIZE) {
                    findQuestion(pageIndex + 1);
                } else {
                    ToastUtil.getNormalToast(QAnwserActivity.this, "该问题不存在");
                }
            }
        });
    }
}
