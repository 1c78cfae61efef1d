/*
 * Lets the user pick symptoms from a server-provided dictionary shown as tappable tags, with
 * earlier choices preselected. initData reads the "dictionaryList" extra and fetches the
 * dictionary. When the dictionary arrives, a tag adapter renders each entry and marks as selected
 * the tags whose text matches a passed-in entry. The selection callbacks keep chooseSymDictionary
 * in step with the tags. Save removes entries that repeat the same text and returns the list as
 * "symDictionary" with RESULT_OK.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.model.entities.SymptomDictionary;
import com.belnelia.docstudioforpatient.model.wrapper.response.SymptomDictionaryResponse;
import com.belnelia.docstudioforpatient.ui.adapter.SymptomDictionaryListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 新症状选择
 */
@NBSInstrumented
public class SymptomDictionaryActivity extends BaseActivity implements TraceFieldInterface {
    private TagFlowLayout mTagFlowLayout;
    /**
     * Full dictionary from the server. Tag positions index into this list, which is null until the
     * response arrives.
     */
    private List<SymptomDictionary> symptomDictionaryList;
    /**
     * Entries chosen through the tag callbacks. It can hold several entries with the same text;
     * save keeps only the first of each.
     */
    private List<SymptomDictionary> chooseSymDictionary;
    /**
     * Entries passed in by the caller; null when the extra is absent.
     */
    private List<SymptomDictionary> dictionaryList;
    private SymptomDictionaryListAdapter adapter;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_symptom_dictionary);
        buttonLeft = (Button) getViewById(R.id.button_left);
        buttonLeft.setText("选择新症状");
        buttonRight = (Button) getViewById(R.id.button_right);
        buttonRight.setVisibility(View.VISIBLE);
        buttonRight.setText("保存");
        mTagFlowLayout = (TagFlowLayout) getViewById(R.id.taglayout);
    }

    @Override
    protected void initData() {
        // Created before the request, so the selection callbacks always have a list to add to.
        chooseSymDictionary = new ArrayList<>();
        // Unchecked cast: it throws ClassCastException if the extra is not a List, and a list of
        // another element type only fails later when its items are used.
        dictionaryList = (List<SymptomDictionary>) getIntent().getSerializableExtra("dictionaryList");
        getSymptomDictionary();
    }

    private void getSymptomDictionary() {
        PersonalDataSource dataSource = new PersonalDataSource();
        Call<SymptomDictionaryResponse> call = dataSource.getSymptomDictionary("SymptomName");
        call.enqueue(new ResponseCallBack<SymptomDictionaryResponse>(SymptomDictionaryActivity.this) {

            @Override
            public void onSuccess(Response<SymptomDictionaryResponse> response) {
                symptomDictionaryList = response.body().Data;

                TagAdapter<SymptomDictionary> tagAdapter = new TagAdapter<SymptomDictionary>(symptomDictionaryList) {
                    @Override
                    public View getView(FlowLayout parent, int position, SymptomDictionary s) {
                        // Each tag is a freshly inflated view showing the entry's text. The
                        // callbacks below cast it back to TextView, so the item layout must be
                        // rooted at a TextView.
                        TextView tv = (TextView) View.inflate(SymptomDictionaryActivity.this,
                                R.layout.item_textview_symptom, null);
                        tv.setText(s.getText());
                        return tv;
                    }

                    @Override
                    public void onSelected(int position, View view) {
                        super.onSelected(position, view);
                        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_selected_group));
                        ((TextView) view).setTextColor(getResources().getColor(R.color.blue));
                        // The adapter was built over symptomDictionaryList, so position indexes
                        // that list.
                        chooseSymDictionary.add(symptomDictionaryList.get(position));
                    }

                    @Override
                    public void unSelected(int position, View view) {
                        super.unSelected(position, view);
                        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_normal_group));
                        ((TextView) view).setTextColor(getResources().getColor(R.color.black_text3));
                        // List.remove(Object) drops the first element equal to this entry.
                        // onSelected added this same object.
                        chooseSymDictionary.remove(symptomDictionaryList.get(position));
                    }
                };
                mTagFlowLayout.setAdapter(tagAdapter);
                // Matching is by text because the caller's entries are separate objects. Example:
                // passed [A] against dictionary [B, A] gives checkSet {1}.
                HashSet<Integer> checkSet = new HashSet<>();
                if (dictionaryList!=null && dictionaryList.size()>0){
                    for (int i = 0; i < dictionaryList.size(); i++) {
                        for (int j = 0; j < symptomDictionaryList.size(); j++) {
                            if (dictionaryList.get(i).getText().equals(symptomDictionaryList.get(j).getText())){
                                checkSet.add(j);
                            }
                        }

                    }
                }
                // Applied after setAdapter, so the indices refer to the installed tags; the set
                // stays empty when nothing was passed in.
                tagAdapter.setSelectedList(checkSet);

            }
        });
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.button_left:
                this.finish();
                break;
            case R.id.button_right:
                // For each i, j walks down from the end to i+1 and removes later entries with the
                // same text. Walking downward means a removal never shifts an index still to be
                // checked. Example: [A, B, A, A] loses index 3, then index 2, leaving [A, B].
                for(int i = 0 ; i < chooseSymDictionary.size() ; i ++ ){
                    for(int j = chooseSymDictionary.size()-1 ; j > i ; j -- ){
                        if(chooseSymDictionary.get(i).getText().equals(chooseSymDictionary.get(j).getText())){
                            chooseSymDictionary.remove(j);
                        }
                    }
                }

                Intent intent = new Intent();
                // The cast lets the list travel as a Serializable extra, and the caller reads the
                // deduplicated list under "symDictionary".
                intent.putExtra("symDictionary", (Serializable) chooseSymDictionary);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
