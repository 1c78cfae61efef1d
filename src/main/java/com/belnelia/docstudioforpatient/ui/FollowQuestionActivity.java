/*
 * Runs a follow-up questionnaire one item at a time, walking a FollowQuestion passed in the
 * launching Intent through its chapters and their items. loadQuestion does the central work: it
 * renders the current chapter and item, picks a list adapter by item type (0 single choice, 1
 * multiple choice, 2 free text), restores earlier answers from DBHelper and wires the click
 * handling. The Last, Next and Save buttons and the single-choice auto-advance move
 * chapterPosition and itemPosition and then call loadQuestion again. Answers are written to the
 * local database as they are given, each under the questionnaire's result id, and Save sends all
 * of them to the server before opening the result screen. Question text is parsed from HTML on a
 * worker thread and handed back through handler, and htmlSeq drops stale results.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.dao.DBHelper;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.model.entities.FollowQuestion;
import com.belnelia.docstudioforpatient.model.entities.FollowQuestionAnswer;
import com.belnelia.docstudioforpatient.model.wrapper.request.PostFollowQABody;
import com.belnelia.docstudioforpatient.model.wrapper.response.FollowQuestionAnwerResponse;
import com.belnelia.docstudioforpatient.ui.adapter.FollowEditListAdapter;
import com.belnelia.docstudioforpatient.ui.adapter.FollowMultiListAdapter;
import com.belnelia.docstudioforpatient.ui.adapter.FollowSingleListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.utils.ImageClick;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.rentania.Answer;
import com.rentania.Chapter;
import com.rentania.Item;
import com.rentania.Option;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import org.xml.sax.XMLReader;

import retrofit2.Response;

@NBSInstrumented
public class FollowQuestionActivity extends BaseActivity implements TraceFieldInterface {

    private Button buttonLast;
    private Button buttonNext;
    private Button buttonSave;
    private TextView textQuestion;
    private TextView textNumber;
    private ListView listChoolse;
    private TextView textChapterName;//章节
    private TextView textChapterDesc;//章节描述
    /**
     * Placeholder until initData replaces it with the FollowQuestion from the Intent extra
     * "follow". Every position lookup in this class reads through this object.
     */
    private FollowQuestion followQuestion = new FollowQuestion();

    private FollowSingleListAdapter singleAdapter;
    private FollowMultiListAdapter multiAdapter;
    private FollowEditListAdapter editAdapter;

    private List<Chapter> chapterList;
    private List<Item> itemList;
    private List<Option> optionList;
    private List<Answer> anwserList;

    /**
     * chapterPosition and itemPosition together select the current item. They index
     * followQuestion.getChapterList() and then that chapter's getItemList(), and each change to
     * them is followed by loadQuestion.
     */
    private int chapterPosition = 0;  //当前是第几个子标题
    private int itemPosition = 0;  //当前是第几道题
    private FollowQuestionAnswer followQuestionAnswer = new FollowQuestionAnswer();
    private CustomProgressDialog progressDialog = null;
    /**
     * Holds text typed for the current free-text item, set by the FollowEditListAdapter callback.
     * saveEditContent writes it out and then clears it.
     */
    private String mContent;

    private DBHelper dbHelper;

    /**
     * Time in milliseconds of the last single-choice click that was acted on. Clicks that arrive
     * within 800 ms of it are ignored.
     */
    private long preTime = 0;

    /**
     * Number of the latest loadHtml call; results from earlier calls are dropped.
     */
    private int htmlSeq = 0;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_follow_question);
        // buttonLeft is not declared in this class. Here it acts as the back button, and onClick
        // finishes the activity when it is tapped.
        buttonLeft = getViewById(R.id.button_left);
        buttonLeft.setText("随访问卷");
        textChapterName = getViewById(R.id.text_chapter_name);
        textChapterDesc = getViewById(R.id.text_chapter_desc);
        textNumber = getViewById(R.id.text_number);
        textQuestion = getViewById(R.id.text_question);
        listChoolse = getViewById(R.id.list_choose);
        buttonLast = getViewById(R.id.button_last);
        buttonLast.setOnClickListener(this);
        buttonNext = getViewById(R.id.button_next);
        buttonNext.setOnClickListener(this);
        buttonSave = getViewById(R.id.button_save);
        buttonSave.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Must run after initView, because loadQuestion writes to the views found there. It starts
        // at chapter 0, item 0, so the "follow" extra needs a first chapter that holds at least
        // one item.
        progressDialog = new CustomProgressDialog(FollowQuestionActivity.this);
        dbHelper = DBHelper.getInstance(this);
        followQuestion = (FollowQuestion) getIntent().getSerializableExtra("follow");
        chapterList = dbHelper.loadAllChapter();
        itemList = dbHelper.loadAllItem();
        optionList = dbHelper.loadAllOption();
        loadQuestion();
    }

    private void loadQuestion() {
        // Rebuilds the whole screen for the current positions: header texts, question HTML, a new
        // adapter and click listener for the item type, then the button states. An itemType other
        // than 0, 1 or 2 sets no new adapter, so the list keeps the previous one.
        textChapterName.setText("章节" + followQuestion.getChapterList().get(chapterPosition).getOrderNumber());
        textChapterDesc.setText(followQuestion.getChapterList().get(chapterPosition).getChapterDescription());
        textNumber.setText(followQuestion.getChapterList().get(chapterPosition).getItemList().get(itemPosition).getOrderNumber() + ".");
       // Returns at once. The question text appears later, when the worker thread's message
       // reaches handler.
       loadHtml();
        //单选题
        if (followQuestion.getChapterList().get(chapterPosition).getItemList().get(itemPosition).getItemType() == 0) {
            singleAdapter = new FollowSingleListAdapter(FollowQuestionActivity.this, followQuestion, chapterPosition, itemPosition);
            listChoolse.setAdapter(singleAdapter);
            // Restores earlier picks. Option j is marked selected when any stored answer for this
            // result id has the same id as that option's answer id. Example: options with answer
            // ids A, B, C and stored answers B and X mark only index 1.
            List<Answer> answers = dbHelper.loadAllAnswer(followQuestion.getResultID());
            for (int i = 0; i < answers.size(); i++) {
                for (int j = 0; j < followQuestion.getChapterList().get(chapterPosition).getItemList().get(itemPosition).getOptionList().size(); j++) {
                    if (answers.get(i).getId().equals(followQuestion.getChapterList().get(chapterPosition).getItemList().get(itemPosition).getOptionList().get(j).getAnswerID())) {
                        singleAdapter.getIsSelected().put(j, true);
                    }
                }
            }
            singleAdapter.notifyDataSetChanged();
            listChoolse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int checkPos, long id) {
                    NBSEventTraceEngine.onItemClickEnter(view, checkPos, this);
                    // 800ms内的重复点击不处理
                    if (System.currentTimeMillis() - preTime < 800) {
                        ;
                    } else {
                        preTime = System.currentTimeMillis();
                        Answer answer = new Answer();
                        FollowSingleListAdapter.ViewHolder vh = (FollowSingleListAdapter.ViewHolder) view.getTag();
                        // The radio is toggled first, then every map entry is cleared and only
                        // checkPos takes the radio's new state. This leaves at most one option
                        // marked.
                        vh.radio.toggle(); // 在每次获取点击的item时改变radio的状态
                        for (Integer key : singleAdapter.getIsSelected().keySet()) {
                            singleAdapter.getIsSelected().put(key, false);
                        }
                        singleAdapter.getIsSelected().put(checkPos, vh.radio.isChecked());
                        singleAdapter.notifyDataSetChanged();
                        // Deletes every stored answer that belongs to this item's options before
                        // saving the new pick, so the item keeps a single choice. Example: with A
                        // stored, tapping C deletes A and saves C with C's option score.
                        List<Answer> answers = dbHelper.loadAllAnswer(followQuestion.getResultID());
                        for (int i = 0; i < answers.size(); i++) {
                            for (int j = 0; j < followQuestion.getChapterList().get(chapterPosition).getItemList().get(itemPosition).getOptionList().size(); j++) {
                                if (answers.get(i).getId().equals(followQuestion.getChapterList().get(chapterPosition).getItemList().get(itemPosition).getOptionList().get(j).getAnswerID())) {
                                    dbHelper.deleteAnswer(answers.get(i).getId());
                                }
                            }
                        }
                        answer.setId(followQuestion.getChapterList().get(chapterPosition).getItemList().get(itemPosition).getOptionList().get(checkPos).getAnswerID());
                        answer.setResult_id(followQuestion.getResultID());
                        answer.setScore(followQuestion.getChapterList().get(chapterPosition).getItemList().get(itemPosition).getOptionList().get(checkPos).getOptionScore());
                        dbHelper.saveAnswer(answer);
                        // After 200 ms the next item loads automatically, moving in the same order
                        // as the Next button. On the last item of the last chapter with items,
                        // nothing happens. The delay keeps the new selection on screen briefly
                        // before the list is replaced.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if ((followQuestion.getChapterList().get(chapterPosition).getItemList().size() - 1) > itemPosition) {
                                    itemPosition++;
                                    loadQuestion();
                                } else if (nextChapterWithItems() >= 0) {
                                    itemPosition = 0;
                                    chapterPosition = nextChapterWithItems();
                                    loadQuestion();
                                }
                            }
                        }, 200);
                    }
                    NBSEventTraceEngine.onItemClickExit();
                }
            });

            //问答题
        } else if (followQuestion.getChapterList().get(chapterPosition).getItemList().get(itemPosition).getItemType() == 2) {
            // Free-text answers are stored under the item's own id, not under an option answer id.
            // answerId stays empty when the chapter has no items.
            String answerId = "";
            if (followQuestion.getChapterList().get(chapterPosition).getItemList().size() > 0) {
                answerId = followQuestion.getChapterList().get(chapterPosition).getItemList().get(itemPosition).getItemID();
            }
            // queryAnwer yields the stored text answer or null. Text that is found seeds both the
            // adapter and mContent.
            Answer mAnswer = dbHelper.queryAnwer(answerId);
            if (mAnswer != null) {
                mContent = mAnswer.getContent();
                editAdapter = new FollowEditListAdapter(FollowQuestionActivity.this, followQuestion, chapterPosition, itemPosition, mContent, new FollowEditListAdapter.ContentBack() {
                    @Override
                    public void setContent(String content) {
                        mContent = content;
                    }
                });
            } else {
                editAdapter = new FollowEditListAdapter(FollowQuestionActivity.this, followQuestion, chapterPosition, itemPosition, "", new FollowEditListAdapter.ContentBack() {
                    @Override
                    public void setContent(String content) {
                        mContent = content;
                    }
                });
            }
            listChoolse.setAdapter(editAdapter);
            editAdapter.notifyDataSetChanged();
            // Writes any seeded text back under this item's id and clears mContent. From here on,
            // mContent holds only text reported through the adapter's ContentBack callback.
            saveEditContent();
        }

        //多选题
        else if (followQuestion.getChapterList().get(chapterPosition).getItemList().get(itemPosition).getItemType() == 1) {
            multiAdapter = new FollowMultiListAdapter(FollowQuestionActivity.this, followQuestion, chapterPosition, itemPosition);
            listChoolse.setAdapter(multiAdapter);
            // Restores earlier picks with the same id match used for single choice, except that
            // any number of options may end up marked.
            List<Answer> answers = dbHelper.loadAllAnswer(followQuestion.getResultID());
            for (int i = 0; i < answers.size(); i++) {
                for (int j = 0; j < followQuestion.getChapterList().get(chapterPosition).getItemList().get(itemPosition).getOptionList().size(); j++) {
                    if (answers.get(i).getId().equals(followQuestion.getChapterList().get(chapterPosition).getItemList().get(itemPosition).getOptionList().get(j).getAnswerID())) {
                        multiAdapter.getIsSelected().put(j, true);
                    }
                }
            }
            multiAdapter.notifyDataSetChanged();
            listChoolse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int checkPos,
                                        long id) {
                    NBSEventTraceEngine.onItemClickEnter(view, checkPos, this);
                    // Each checkbox toggle saves or deletes that option's answer at once, with
                    // empty content and the option's score. Unlike single choice, there is no
                    // debounce and no auto-advance.
                    Answer answer = new Answer();
                    FollowMultiListAdapter.ViewHolder vh = (FollowMultiListAdapter.ViewHolder) view.getTag();
                    vh.checkBox.toggle();
                    multiAdapter.getIsSelected().put(checkPos, vh.checkBox.isChecked());
                    String anwerId = followQuestion.getChapterList().get(chapterPosition).getItemList().get(itemPosition).getOptionList().get(checkPos).getAnswerID();
                    if (vh.checkBox.isChecked()) {
                        answer.setContent("");
                        answer.setId(anwerId);
                        answer.setResult_id(followQuestion.getResultID());
                        answer.setScore(followQuestion.getChapterList().get(chapterPosition).getItemList().get(itemPosition).getOptionList().get(checkPos).getOptionScore());
                        dbHelper.saveAnswer(answer);
                    } else {
                        dbHelper.deleteAnswer(anwerId);
                    }
                    NBSEventTraceEngine.onItemClickExit();
                }
            });

        }
        // Save is shown and Next disabled only on the last item of the last chapter that has items.
        if (nextChapterWithItems() < 0 && followQuestion.getChapterList().get(chapterPosition).getItemList().size() == itemPosition + 1) {
            buttonSave.setVisibility(View.VISIBLE);
            buttonNext.setEnabled(false);
        } else {
            buttonSave.setVisibility(View.GONE);
            buttonNext.setEnabled(true);
        }
        // Last is disabled only on item 0 of chapter 0. Going back from chapter 0, item 0 would
        // make chapterPosition negative.
        if (chapterPosition == 0 && itemPosition == 0) {
            buttonLast.setEnabled(false);
        } else {
            buttonLast.setEnabled(true);
        }
    }

    /**
     * The next chapter after chapterPosition that has items, or -1 when there is none; chapters
     * without items are passed over.
     */
    private int nextChapterWithItems() {
        // Example: chapters with item counts [2, 0, 3] and chapterPosition 0 check index 1
        // (empty), then return 2.
        for (int i = chapterPosition + 1; i < followQuestion.getChapterList().size(); i++) {
            if (followQuestion.getChapterList().get(i).getItemList().size() > 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * BUtton点击事件
     */
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
            //上一题
            case R.id.button_last:
                if (followQuestion != null && followQuestion.getChapterList() != null) {
                    // Saves free-text content before leaving the item. Otherwise text held only in
                    // mContent would not reach the database for this item.
                    if (followQuestion.getChapterList().get(chapterPosition).getItemList().get(itemPosition).getItemType() == 2) {
                        saveEditContent();
                    }
                    if ((chapterPosition == 0) && (itemPosition == 0)) {
                        Toast.makeText(FollowQuestionActivity.this, "第一题", Toast.LENGTH_SHORT).show();
                        // This break leaves the switch, so loadQuestion is not called and the
                        // screen stays as it is.
                        break;
                    } else {
                        if (itemPosition == 0) {
                            // Going back from item 0 skips empty chapters and lands on the last
                            // item of the nearest earlier chapter that has items. Example: with
                            // counts [2, 0, 3], going back from chapter 2, item 0 passes chapter 1
                            // and stops at chapter 0, item 1.
                            do {
                                chapterPosition--;
                            } while (followQuestion.getChapterList().get(chapterPosition).getItemList().size() == 0);
                            itemPosition = followQuestion.getChapterList().get(chapterPosition).getItemList().size() - 1;
                        } else {
                            itemPosition--;
                        }
                    }
                    loadQuestion();
                }
                break;
            //下一题
            case R.id.button_next:
                if (followQuestion != null && followQuestion.getChapterList() != null) {
                    // Next requires an answer. For choice items that means any true entry in the
                    // adapter's selection map, while free-text items always pass, even when empty.
                    boolean isContain = false;
                    if (followQuestion.getChapterList().get(chapterPosition).getItemList().get(itemPosition).getItemType() == 0) {
                        // singleAdapter and multiAdapter are the ones created by the latest
                        // loadQuestion for this item type, so their maps reflect the current item.
                        for (Map.Entry<Integer, Boolean> entry : singleAdapter.getIsSelected().entrySet()) {
                            if (entry.getValue()) {
                                isContain = true;
                            }
                        }
                    }
                    if (followQuestion.getChapterList().get(chapterPosition).getItemList().get(itemPosition).getItemType() == 1) {
                        for (Map.Entry<Integer, Boolean> entry : multiAdapter.getIsSelected().entrySet()) {
                            if (entry.getValue()) {
                                isContain = true;
                            }
                        }
                    }

                    if (followQuestion.getChapterList().get(chapterPosition).getItemList().get(itemPosition).getItemType() == 2) {
                        isContain = true;
                    }

                    if (!isContain) {
                        ToastUtil.getNormalToast(FollowQuestionActivity.this, "请选择答案");
                    } else {
                        //保存编辑题内容
                        if (followQuestion.getChapterList().get(chapterPosition).getItemList().get(itemPosition).getItemType() == 2) {
                            saveEditContent();
                        }
                        // Advancing moves within the chapter first, then to item 0 of the next
                        // chapter that has items.
                        if ((followQuestion.getChapterList().get(chapterPosition).getItemList().size() - 1) > itemPosition) {
                            itemPosition++;
                            loadQuestion();
                        } else if (nextChapterWithItems() >= 0) {
                            itemPosition = 0;
                            chapterPosition = nextChapterWithItems();
                            loadQuestion();
                        } else {
                            //加入Toast提示
                            Toast.makeText(FollowQuestionActivity.this, "最后一题了", Toast.LENGTH_SHORT).show();
                        }

                    }
                }

                break;
            //保存
            case R.id.button_save: {
                // Saves the current free-text answer first so it is in the database before all
                // answers for the result id are read and sent.
                if (followQuestion.getChapterList().get(chapterPosition).getItemList().get(itemPosition).getItemType() == 2) {
                    saveEditContent();
                }
                anwserList = dbHelper.loadAllAnswer(followQuestion.getResultID());
                followQuestionAnswer.setDate(TimeUtil.getTime());
                followQuestionAnswer.setResultId(followQuestion.getResultID());
                followQuestionAnswer.setItemList(anwserList);
                // The payload is every stored answer for this result id plus the current time from
                // TimeUtil.
                saveFollow(followQuestionAnswer);
            }
            break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Created with the default constructor while the activity is built, so it handles messages on
     * the main thread's Looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Only this code from the latest load is handled; the text view is updated here because
            // views may only be touched on the main thread.
            if (msg.what == 0x101 && msg.arg1 == htmlSeq) {
                textQuestion.setText((CharSequence) msg.obj);
                textQuestion.setClickable(true);
                textQuestion.setMovementMethod(LinkMovementMethod.getInstance());
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 处理题目描述中的图片点击
     */
    Html.TagHandler tagHandler = new Html.TagHandler() {
        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            //判断此标签是否是我们想要的标签
            if (tag.toLowerCase().equals("img")) {
                int len = output.length();
                ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
                String imgURL = images[0].getSource();
                ImageClick spannableString = new ImageClick(FollowQuestionActivity.this, imgURL);
                //将此span作用于图片所在的最后一个字符(SPAN_EXCLUSIVE_EXCLUSIVE)
                output.setSpan(spannableString, len - 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    };

    private void loadHtml() {
        // The content and the new load number are copied into final locals before the thread
        // starts. The worker therefore never reads the positions, which may change while it runs.
        final String content = followQuestion.getChapterList().get(chapterPosition).getItemList().get(itemPosition).getItemContent();
        final int seq = ++htmlSeq;
        // Html.fromHtml calls the ImageGetter for each img while parsing, and that network read
        // cannot run on Android's main thread. For this reason all parsing happens on a new
        // thread.
        Thread t = new Thread(new Runnable() {
            android.os.Message msg = android.os.Message.obtain();

            @Override
            public void run() {
                Html.ImageGetter imageGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        // Returns null when the URL is malformed, the read fails or the stream
                        // does not decode to an image. A decoded image gets bounds at its
                        // intrinsic size, so it is drawn at its natural dimensions.
                        Drawable drawable = null;
                        URL url;
                        try {
                            url = new URL(source);
                            // The connection is used as a plain URLConnection, so both http and
                            // https image sources are read.
                            URLConnection conn = NBSInstrumentation.openConnection(url.openConnection());
                            drawable = Drawable.createFromStream(conn.getInputStream(), null);
                            if (drawable != null) {
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        return drawable;
                    }
                };
                android.text.Spanned test = Html.fromHtml(content, imageGetter, tagHandler);
                // what and arg1 let handleMessage check both the message kind and whether this
                // load is still the latest one.
                msg.what = 0x101;
                msg.arg1 = seq;
                msg.obj = test;
                handler.sendMessage(msg);
            }
        });
        t.start();
    }

    /**
     * @Description 保存随访问卷编辑内容
     */
    private void saveEditContent() {
        // Saves only when StringUtil.isEmpty reports text, using the item's id and item score.
        // mContent is cleared either way, so a later call cannot store the same text under another
        // item.
        if (!StringUtil.isEmpty(mContent)) {
            Answer answer = new Answer();
            answer.setResult_id(followQuestion.getResultID());
            answer.setContent(mContent);
            answer.setId(followQuestion.getChapterList().get(chapterPosition).getItemList().get(itemPosition).getItemID());
            answer.setScore(followQuestion.getChapterList().get(chapterPosition).getItemList().get(itemPosition).getItemScore());
            dbHelper.saveAnswer(answer);
        }
        mContent = "";
    }

    /**
     * @Description 保存随访问卷答案
     */
    private void saveFollow(FollowQuestionAnswer followQuestionAnswer) {
        // Posts the answers through PersonalDataSource and handles only success here. Until a
        // response arrives, the activity stays open.
        new PersonalDataSource().saveFollowQuestion(new PostFollowQABody(2, followQuestionAnswer)).enqueue(new ResponseCallBack<FollowQuestionAnwerResponse>(this) {
            @Override
            public void onSuccess(Response<FollowQuestionAnwerResponse> response) {
                ToastUtil.getNormalToast(FollowQuestionActivity.this, "提交问卷成功");
                Intent intentClose = new Intent();
                // Broadcasts the "CLOSE_TREAMENT" action so receivers registered for it can react
                // once the questionnaire has been submitted.
                intentClose.setAction("CLOSE_TREAMENT");
                FollowQuestionActivity.this.sendBroadcast(intentClose);
                Intent intent = new Intent(FollowQuestionActivity.this, FollowResultActivity.class);
                // The score and message come from the response body's Data. The questionnaire name
                // and result id come from followQuestion, and FollowResultActivity receives all
                // four extras.
                intent.putExtra("score", response.body().Data.getScore());
                intent.putExtra("followName",followQuestion.getTestPaperName());
                intent.putExtra("message", response.body().Data.getMsg());
                intent.putExtra("resultId", followQuestion.getResultID());
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The lifecycle overrides below only report each stage to the tracing library, around the
        // normal superclass calls.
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
