/*
 * Lets the user rate a set of symptoms and submit them as one feedback entry. On start, the
 * symptom list comes from the "SYSPTOMDATA" cache. When the cache is empty, it comes from the
 * server dictionary, filtered to the built-in default names. Two lists are kept aligned by index:
 * symptomDictionaryList backs the RecyclerView adapter, while symptomList holds the Symptom
 * objects that get sent, and a radio choice copies the chosen level across by position. Picking
 * symptoms in SymptomDictionaryActivity replaces both lists, and a successful submit re-caches the
 * submitted names at level "0" and closes the screen.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.model.entities.Symptom;
import com.belnelia.docstudioforpatient.model.entities.SymptomDictionary;
import com.belnelia.docstudioforpatient.model.wrapper.request.AddSymptomBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.SymptomDictionaryResponse;
import com.belnelia.docstudioforpatient.ui.adapter.AddSymptomRecyclerAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.dailog.GuideDialog;
import com.belnelia.docstudioforpatient.ui.dailog.SymptomDialog;
import com.belnelia.docstudioforpatient.utils.ACache;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @package com.belnelia.docstudioforpatient.ui
 * @类描述： 新建反馈页
 */
@NBSInstrumented
public class AddSymptomFeekbackActivity extends BaseActivity {

    private RecyclerView recyclerSymptomLevel;
    private LinearLayout linearAdd;
    private CustomProgressDialog progressDialog = null;
    private List<SymptomDictionary> symptomDictionaryList;
    private AddSymptomRecyclerAdapter levelListAdapter;
    private String symptomId;
    private ACache aCache;
    /**
     * Preference key that records the add-symptom guide as shown. It is written true just before
     * the guide opens, so later visits skip the guide while the stored value stays true.
     */
    private static final String FIRST_ENTER = "first_enter";
    private boolean firstEnter;
    /**
     * Created along with the activity, so the delayed guide runnable is posted to the thread that
     * built the activity.
     */
    private Handler mHandler = new Handler();
    private List<Symptom> symptomList = new ArrayList<>();
    /**
     * Default symptom names. Only server dictionary entries whose text equals one of these are
     * kept, and the order here sets the order of the rows.
     */
    private String[] defalutSymptom = {"发热", "呼吸困难", "胸痛", "恶心呕吐", "腹泻", "疲劳", "焦虑",
            "便秘", "咳嗽", "体重减轻", "脱发", "腹痛", "口腔黏膜炎"};
    /**
     * Posted 500 ms after the server dictionary arrives. The cache-hit path in initData never
     * posts it, so the guide only shows on a visit that had to fetch the dictionary.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!firstEnter) {
                PreferenceUtils.putBoolean(AddSymptomFeekbackActivity.this, FIRST_ENTER, true);
                GuideDialog.addSymptonGuide(AddSymptomFeekbackActivity.this);
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_symptom_feekback);
        buttonLeft = getViewById(R.id.button_left);
        buttonLeft.setText("新建反馈");
        buttonRight = getViewById(R.id.button_right);
        recyclerSymptomLevel = getViewById(R.id.list_symptom_level);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerSymptomLevel.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerSymptomLevel.setItemAnimator(new DefaultItemAnimator());
        linearAdd = getViewById(R.id.linear_add);
        // Tapping the add row opens the dictionary picker through onClick.
        linearAdd.setOnClickListener(this);
    }

    private SymptomDialog symptomDialog = null;

    @Override
    protected void initData() {
        progressDialog = new CustomProgressDialog(this);
        symptomDialog = new SymptomDialog(this);
        // Read once here; mRunnable checks this snapshot, not the live preference.
        firstEnter = PreferenceUtils.getBoolean(this, FIRST_ENTER, false);
        aCache = ACache.get(this);
        // Holds the list saved by getSymptomDictionary or by a successful addSymptom; null means
        // nothing has been cached yet.
        symptomDictionaryList = (List<SymptomDictionary>) aCache.getAsObject("SYSPTOMDATA");
        if (symptomDictionaryList == null) {
            symptomDictionaryList = new ArrayList<>();
            // The fetch is asynchronous, so adapterInterface below first binds an empty list, and
            // the callback rebuilds the adapter once entries arrive.
            getSymptomDictionary();
        } else {
            // Builds one Symptom per cached entry in the same order, keeping symptomList[i] paired
            // with symptomDictionaryList[i] for addSymptomList.
            for (SymptomDictionary symptomDictionary : symptomDictionaryList) {
                Symptom symptom = new Symptom();
                symptom.setSymptomName(symptomDictionary.getText());
                symptom.setSymptomLevel(symptomDictionary.getSymptomLevel());
                // The stored user id fills the user id slot, and the cached dictionary's node id
                // is used as the dictionary symptom id.
                symptom.setUserId(PreferenceUtils.getString(this, "userId", ""));
                // The date stays empty until a level is chosen; addSymptomList then stamps it with
                // TimeUtil.getTime().
                symptom.setSymptomDate("");
                symptom.setRemark(symptomDictionary.getRemark());
                symptom.setDictsymptomId(symptomDictionary.getNodeId());
                symptomList.add(symptom);
            }
        }
        buttonRight.setVisibility(View.VISIBLE);
        buttonRight.setText("查看反馈");
        adapterInterface();
    }

    /**
     * Sends the current symptoms as one AddSymptomBody with the given id, which the submit button
     * fills with a TimeUtil.getTime() value. On success it signals other screens with a "SYMPTOM"
     * broadcast. It then replaces the cache with the submitted names reset to level "0", so the
     * next visit starts from the same symptoms unrated, and finishes.
     */
    private void addSymptom(List<Symptom> sList, String id) {
        progressDialog.createDialog(this);
        new PersonalDataSource().addSymptom(new AddSymptomBody(symptomList, id))
                .enqueue(new Callback<StringResponse>() {
                    @Override
                    public void onResponse(Call<StringResponse> call, Response<StringResponse> response) {
                        LogUtils.i("success");
                        if (response.body() != null) {
                            if (response.body().IsSuccess) {
                                Intent intent = new Intent();
                                intent.setAction("SYMPTOM");
                                sendBroadcast(intent);
                                ToastUtil.getNormalToast(AddSymptomFeekbackActivity.this, "添加成功");
                                // Removing and then putting replaces the cached list as a whole
                                // rather than merging with the old one.
                                aCache.remove("SYSPTOMDATA");
                                List<SymptomDictionary> symptomDList = new ArrayList<>();
                                for (Symptom symptom : sList) {
                                    SymptomDictionary symptomDictionary = new SymptomDictionary();
                                    symptomDictionary.setText(symptom.getSymptomName());
                                    symptomDictionary.setNodeId(symptom.getDictsymptomId());
                                    symptomDictionary.setRemark(symptom.getRemark());
                                    symptomDictionary.setSymptomLevel("0");
                                    symptomDList.add(symptomDictionary);
                                }
                                aCache.put("SYSPTOMDATA", (Serializable) symptomDList);
                                finish();
                            }
                        } else {
                            // A body whose success flag is false falls through with no message;
                            // only a missing body shows one.
                            ToastUtil.getToast(AddSymptomFeekbackActivity.this, R.string.request_no_data);
                        }
                        // Reached for both null and non-null bodies, so the progress dialog closes
                        // after every response.
                        progressDialog.stopProgressDialog();
                    }

                    @Override
                    public void onFailure(Call<StringResponse> call, Throwable t) {
                        LogUtils.i("onFailure");
                        progressDialog.stopProgressDialog();
                        ToastUtil.getToast(AddSymptomFeekbackActivity.this, R.string.request_fail);
                    }
                });
    }

    /**
     * Loads the symptom-name dictionary. For each default name in order, it keeps every server
     * entry with exactly that text, building a dictionary entry and a matching Symptom at level
     * "0". A name that appears twice in the server data yields two rows, and a default name absent
     * from the server yields none. On failure nothing changes and the screen keeps its empty list.
     */
    private void getSymptomDictionary() {
        new PersonalDataSource().getSymptomDictionary("SymptomName")
                .enqueue(new Callback<SymptomDictionaryResponse>() {
                    @Override
                    public void onResponse(Call<SymptomDictionaryResponse> call, Response<SymptomDictionaryResponse> response) {
                        LogUtils.i("success");
                        if (response.body() != null) {
                            if (response.body().IsSuccess) {
                                for (int i = 0; i < defalutSymptom.length; i++) {
                                    for (SymptomDictionary sDictionary : response.body().Data) {
                                        if (defalutSymptom[i].equals(sDictionary.getText())) {
                                            SymptomDictionary symptomDictionary = new SymptomDictionary();
                                            symptomDictionary.setText(defalutSymptom[i]);
                                            symptomDictionary.setRemark(sDictionary.getRemark());
                                            symptomDictionary.setSymptomLevel("0");
                                            symptomDictionary.setNodeId(sDictionary.getNodeId());
                                            symptomDictionaryList.add(symptomDictionary);
                                            Symptom symptom = new Symptom();
                                            symptom.setSymptomName(defalutSymptom[i]);
                                            symptom.setSymptomLevel("0");
                                            symptom.setSymptomDate("");
                                            symptom.setUserId(PreferenceUtils.getString(AddSymptomFeekbackActivity.this, "userId", ""));
                                            symptom.setDictsymptomId(sDictionary.getNodeId());
                                            symptom.setRemark(sDictionary.getRemark());
                                            symptomList.add(symptom);
                                        }
                                    }
                                }
                                // Caches the filtered list so later visits skip this request.
                                aCache.put("SYSPTOMDATA", (Serializable) symptomDictionaryList);
                                adapterInterface();
                                // The guide is posted only after the adapter has been swapped for
                                // the filled list.
                                mHandler.postDelayed(mRunnable, 500);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SymptomDictionaryResponse> call, Throwable t) {
                        LogUtils.i("onFailure");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.button_right:
                // Opens the feedback list, tagged with "from" set to "add".
                startActivity(new Intent(this, SymptomFeekbackActivity.class).putExtra("from","add"));
                break;
            case R.id.linear_add:
                Intent intent = new Intent(this,SymptomDictionaryActivity.class);
                // Hands the current dictionary list to the picker; its choice comes back in
                // onActivityResult under request code 0.
                intent.putExtra("dictionaryList",(Serializable) symptomDictionaryList);
                startActivityForResult(intent,0);
                break;
        }
    }

    /**
     * Replaces both lists with the picker's choice. symptomDictionaryList becomes the returned
     * "symDictionary", and symptomList is rebuilt entry by entry with today's date and an empty
     * level, keeping the two aligned by index. Any levels chosen before this point are dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK==resultCode &&requestCode==0){
            symptomList.clear();
            symptomDictionaryList = (List<SymptomDictionary>)data.getSerializableExtra("symDictionary");
            // The adapter reads only symptomDictionaryList, so it can be bound before symptomList
            // is refilled.
            adapterInterface();
            for (int i=0;i<symptomDictionaryList.size();i++){
                Symptom symptom = new Symptom();
                symptom.setSymptomName(symptomDictionaryList.get(i).getText());
                symptom.setUserId(PreferenceUtils.getString(this, "userId", ""));
                symptom.setSymptomDate(TimeUtil.getToday());
                symptom.setSymptomLevel("");
                symptom.setDictsymptomId(symptomDictionaryList.get(i).getNodeId());
                symptom.setRemark(symptomDictionaryList.get(i).getRemark());
                symptomList.add(symptom);
            }
        }

    }

    /**
     * Creates a fresh adapter over the current symptomDictionaryList and wires its callbacks. It
     * is called after each step that assigns or fills that list.
     */
    private void adapterInterface() {
        levelListAdapter = new AddSymptomRecyclerAdapter(AddSymptomFeekbackActivity.this, symptomDictionaryList);
        recyclerSymptomLevel.setAdapter(levelListAdapter);
        levelListAdapter.setChooseListener(new AddSymptomRecyclerAdapter.OnChoose() {
            @Override
            public void onRadioChoose(int value, int position) {
                // Stores the choice on the row's dictionary entry as well as in symptomList.
                symptomDictionaryList.get(position).setCheckValue(value);
                addSymptomList(value,position);
            }
        });
        levelListAdapter.setOnListener(new AddSymptomRecyclerAdapter.OnChlick() {
            @Override
            public void onClick(int position) {
                symptomDialog.createDialog(AddSymptomFeekbackActivity.this);
                symptomDialog.setName(symptomDictionaryList.get(position).getText());
                symptomDialog.setContent(symptomDictionaryList.get(position).getRemark());
            }
        });
        levelListAdapter.setOnButtonListener(new AddSymptomRecyclerAdapter.OnButtonClick() {
            @Override
            public void onClick(int position) {
                // The current time string serves as the id passed to addSymptom.
                String time = TimeUtil.getTime();
                addSymptom(symptomList, time);
            }
        });
        // Reached when the dictionary request failed, no default names matched, or the picker
        // returned an empty list.
        if (symptomDictionaryList.size()<=0){
            levelListAdapter.setButtomCount(0);
        }
    }

    /**
     * Records a radio choice by replacing symptomList[position] with a copy that carries value as
     * its level and the current time as its date. It relies on index alignment: the entry is
     * replaced only if some dictionary entry has the same text as symptomList[position]. For
     * example, value 2 at position 3 with a matching name turns level "0" into "2". With no match,
     * the choice is not recorded in symptomList.
     */
    private void addSymptomList(int value,int position) {
        for (SymptomDictionary sym : symptomDictionaryList) {
            if (sym.getText().equals(symptomList.get(position).getSymptomName())) {
                Symptom symptom = new Symptom();
                symptom.setSymptomName(symptomList.get(position).getSymptomName());
                symptom.setSymptomLevel(value + "");
                symptom.setUserId(symptomList.get(position).getUserId());
                symptom.setSymptomDate(TimeUtil.getTime());
                symptom.setDictsymptomId(symptomList.get(position).getDictsymptomId());
                symptom.setRemark(symptomList.get(position).getRemark());
                symptomList.set(position, symptom);
            }
        }
    }
}
