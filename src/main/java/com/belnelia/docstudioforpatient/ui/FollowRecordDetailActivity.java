/*
 * Shows a completed follow-up questionnaire one question at a time. initData fetches the
 * questionnaire for the resultId extra. On success, loadQuestion draws the question at
 * (chapterPosition, itemPosition) and picks a single-choice, multi-choice or fill-in adapter by
 * item type, restoring each option's saved state. onClick moves the two indices back or forward
 * across chapters, skipping chapters that have no items, and then calls loadQuestion again.
 * loadHtml parses the question text, with its images, on a worker thread and posts the result to
 * handler on the main thread, where htmlSeq drops results that have been superseded.
 */
package com.belnelia.docstudioforpatient.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.model.entities.FollowQuestion;
import com.belnelia.docstudioforpatient.model.wrapper.response.FollowQuestionResponse;
import com.belnelia.docstudioforpatient.ui.adapter.FollowEditListAdapter;
import com.belnelia.docstudioforpatient.ui.adapter.FollowMultiListAdapter;
import com.belnelia.docstudioforpatient.ui.adapter.FollowSingleListAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.utils.ImageClick;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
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

import org.xml.sax.XMLReader;

import retrofit2.Response;

/**
 * 随访纪录
 * 
 */

@NBSInstrumented
public class FollowRecordDetailActivity extends BaseActivity implements TraceFieldInterface {

	private TextView textChapterName, textChapterDesc,
			textQuestion;
	private ListView listChoolse;
	private Button buttonLast,buttonNext;
	private TextView textNumber;
	/**
	 * Starts as a new instance and is replaced by the response body in initData; every render and
	 * navigation step reads the chapter and item tree from here.
	 */
	private FollowQuestion followQuestion = new FollowQuestion();
	private FollowSingleListAdapter singleAdapter;
	private FollowMultiListAdapter multiAdapter;
	private FollowEditListAdapter editAdapter;
	/**
	 * Zero-based index of the current chapter and of the current item within it. onClick changes
	 * them and loadQuestion reads them, so they must point at an existing item whenever
	 * loadQuestion runs.
	 */
	private int chapterPosition = 0;
	private int itemPosition = 0;
	/**
	 * Number of the latest loadHtml call; results from earlier calls are dropped.
	 */
	private int htmlSeq = 0;
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_follow_record_detail);
		buttonLeft = getViewById(R.id.button_left);
		buttonLeft.setText("随访记录");

		textChapterName = getViewById(R.id.text_chapter_name);
		textChapterDesc = getViewById(R.id.text_chapter_desc);
		textQuestion = getViewById(R.id.text_question);
		listChoolse = getViewById(R.id.list_choose);
		textNumber = getViewById(R.id.text_number);

		buttonLast = getViewById(R.id.button_last);
		buttonLast.setOnClickListener(this);
		buttonNext = getViewById(R.id.button_next);
		buttonNext.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		// This key must match the one FollowResultActivity puts when it opens this screen.
		String result_id = getIntent().getStringExtra("resultId");
		new PersonalDataSource().getFollowQuestion(result_id).enqueue(new ResponseCallBack<FollowQuestionResponse>(this) {
			@Override
			public void onSuccess(Response<FollowQuestionResponse> response) {
				followQuestion = response.body().Data;
				// Only the first chapter is checked because rendering starts at (0, 0). A first
				// chapter with no items shows the toast even when later chapters have items.
				if (followQuestion.getChapterList().size()>0&&followQuestion.getChapterList().get(0).getItemList().size()>0){
					loadQuestion();
				}else {
					ToastUtil.getNormalToast(FollowRecordDetailActivity.this,"无随访记录详细情况");
				}

			}
		});


	}

	/**
	 * Redraws the whole screen for the current indices: header texts, question text through
	 * loadHtml, a new adapter for the answer list, and the enabled state of both buttons. Each
	 * call builds a fresh adapter, so selection marks are rebuilt from the options' isSelected
	 * flags rather than carried over from the previous question.
	 */
	private void loadQuestion() {



		textChapterName.setText("章节"
				+ followQuestion.getChapterList().get(chapterPosition)
				.getOrderNumber());
		textChapterDesc.setText(followQuestion.getChapterList()
				.get(chapterPosition).getChapterDescription());
		// Shows the item's order number followed by a dot, e.g. 3 becomes "3.".
		textNumber.setText(followQuestion.getChapterList().get(chapterPosition)
				.getItemList().get(itemPosition).getOrderNumber() + ".");

		// Starts an asynchronous text load; the question view keeps its old text until handler
		// receives the result of this load.
		loadHtml();

		if (followQuestion.getChapterList().get(chapterPosition)
				.getItemList().get(itemPosition).getItemType() == 0) {// 单选

			singleAdapter = new FollowSingleListAdapter(this, followQuestion,chapterPosition, itemPosition);
			listChoolse.setAdapter(singleAdapter);
			// Copies each option's stored selection into the new adapter's map, keyed by option
			// position; unflagged options get no entry.
			for (int i = 0; i < followQuestion.getChapterList().get(chapterPosition)
					.getItemList().get(itemPosition).getOptionList().size(); i++) {
				if (followQuestion.getChapterList().get(chapterPosition)
						.getItemList().get(itemPosition).getOptionList().get(i).isSelected()) {// 如果选中，则该项设置为true
					singleAdapter.getIsSelected().put(i, true);
				}
			}
			singleAdapter.notifyDataSetChanged();
		} else if (followQuestion.getChapterList().get(chapterPosition)
				.getItemList().get(itemPosition).getItemType() == 1) {// 多选
			multiAdapter = new FollowMultiListAdapter(this, followQuestion,chapterPosition,
					itemPosition);
			listChoolse.setAdapter(multiAdapter);
			for (int i = 0; i < followQuestion.getChapterList().get(chapterPosition)
					.getItemList().get(itemPosition).getOptionList().size(); i++) {
				if (followQuestion.getChapterList().get(chapterPosition)
						.getItemList().get(itemPosition).getOptionList().get(i).isSelected()){// 如果选中，则该项设置为true
					multiAdapter.getIsSelected().put(i, true);
				}
			}
			multiAdapter.notifyDataSetChanged();
		} else if (followQuestion.getChapterList().get(chapterPosition)
				.getItemList().get(itemPosition).getItemType() == 2) {// 填空
			// Fill-in answers are read from the first option's typed input; an item with no
			// options passes an empty string instead.
			String content = "";
			if (followQuestion.getChapterList().get(chapterPosition)
					.getItemList().get(itemPosition).getOptionList().size()>0){
				content = followQuestion.getChapterList()
						.get(chapterPosition).getItemList().get(itemPosition)
						.getOptionList().get(0).getAnswerInput();
			}
			editAdapter = new FollowEditListAdapter(this, followQuestion,chapterPosition,
					itemPosition,content,null);
			listChoolse.setAdapter(editAdapter);
			editAdapter.disableAllItemChoser();
			editAdapter.notifyDataSetChanged();
		}
		// Next is disabled only on the last item of the last chapter. If the last chapter is
		// empty, Next stays enabled and onClick reports the end with a toast instead, e.g.
		// chapters of sizes 2, 3 and 0 at (1, 2).
		if (followQuestion.getChapterList().size() == chapterPosition + 1
				&& followQuestion.getChapterList().get(chapterPosition)
				.getItemList().size() == itemPosition + 1) {
			buttonNext.setEnabled(false);
		} else {
			buttonNext.setEnabled(true);
		}

		// Previous is disabled only at (0, 0); empty chapters in between are stepped over by
		// onClick.
		if (chapterPosition == 0 && itemPosition == 0) {
			buttonLast.setEnabled(false);
		} else {
			buttonLast.setEnabled(true);
		}
	}

	/**
	 * Handling is wrapped in the tracing agent's enter and exit calls; every break in the switch
	 * still reaches the exit call below.
	 */
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button_left:
			finish();
			break;
		case R.id.button_last:
			// The index moves below need a loaded chapter list, so navigation stops here until the
			// data has arrived.
			if (followQuestion == null || followQuestion.getChapterList() == null) {
				ToastUtil.getNormalToast(this, "未获取到数据");
				break;
			}
			if (chapterPosition == 0 && itemPosition == 0) {
				Toast.makeText(this, "第一题", Toast.LENGTH_SHORT).show();
				break;
			}

			// At a chapter's first item, steps back until it reaches a chapter with items, then
			// lands on that chapter's last item. Example: from (3, 0), with chapter 2 empty and
			// chapter 1 holding 4 items, the result is (1, 3). The loop relies on chapter 0 having
			// items, which initData checked before the first render.
			if (itemPosition == 0) {
				do {
					chapterPosition--;
				} while (followQuestion.getChapterList().get(chapterPosition).getItemList().size() == 0);
				itemPosition = followQuestion.getChapterList()
						.get(chapterPosition).getItemList().size() - 1;
			} else {
				itemPosition--;
			}
			loadQuestion();
			break;
		case R.id.button_next:
			if (followQuestion == null || followQuestion.getChapterList() == null) {
				ToastUtil.getNormalToast(this, "未获取到数据");
				break;
			}

			// Moves within the chapter while items remain, e.g. with 5 items index 3 becomes 4,
			// while index 4 falls through to the chapter search.
			if (followQuestion.getChapterList().get(chapterPosition)
					.getItemList().size() - 1 > itemPosition) {
				itemPosition++;
				
			} else {
				// Searches forward for the next chapter that has items. The indices change only if
				// one exists, so on the final question they stay put and nothing is redrawn.
				int nextChapter = chapterPosition + 1;
				while (nextChapter < followQuestion.getChapterList().size()
						&& followQuestion.getChapterList().get(nextChapter).getItemList().size() == 0) {
					nextChapter++;
				}
				if (followQuestion.getChapterList().size() - 1  >= nextChapter) {
					
					itemPosition = 0;
					chapterPosition = nextChapter;
				}else{
					ToastUtil.getNormalToast(this, "最后一题了");
					break;
				}
			}
			loadQuestion();
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	/**
	 * Created on the main thread through a field initializer, so handleMessage runs on that thread
	 * and may update views that the worker thread in loadHtml must not touch.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// 0x101 is the message id loadHtml sends with the parsed question text; other ids, and
			// results of earlier loads, are ignored.
			if (msg.what==0x101 && msg.arg1==htmlSeq){
				textQuestion.setText((CharSequence) msg.obj);
				textQuestion.setClickable(true);
				// A link movement method is what lets clickable spans in the parsed text receive
				// taps.
				textQuestion.setMovementMethod(LinkMovementMethod.getInstance());
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Parses the current item's HTML off the main thread because the image getter downloads each
	 * image synchronously. seq tags the result so handleMessage can drop it once a later call has
	 * incremented htmlSeq. Example: tapping Next twice quickly produces loads 4 and 5, and only
	 * the text from load 5 is shown.
	 */
	private void loadHtml() {
		final String content = followQuestion
				.getChapterList().get(chapterPosition).getItemList().get(itemPosition).getItemContent();
		final int seq = ++htmlSeq;
		Thread t = new Thread(new Runnable() {
			// A single pooled Message is taken when the Runnable is built and sent once when
			// parsing finishes.
			Message msg = Message.obtain();
			public void run() {
				Html.ImageGetter imgGetter = new Html.ImageGetter() {
					// Html.fromHtml calls this on the worker thread for each image source it
					// meets. It returns null when the URL is malformed or the download or decode
					// fails.
					public Drawable getDrawable(String source) {
						Drawable drawable = null;

						try {
							//加载图片
							URL url = new URL(source);
							// Both http and https image sources are opened as plain URL connections.
							URLConnection conn = NBSInstrumentation.openConnection(url.openConnection());
							drawable = Drawable.createFromStream(conn.getInputStream(), null);
							//重新设置图片的尺寸
							if (drawable != null) {
								// A drawable's bounds start empty, so without this the image span
								// would draw nothing. Using the intrinsic size keeps the image at
								// its decoded dimensions.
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
		// The content is read when loadHtml is called, and only the latest load is shown.
		CharSequence test = Html.fromHtml(content, imgGetter,tagHandler);
				msg.what = 0x101;
				msg.arg1 = seq;
				msg.obj = test;
				handler.sendMessage(msg);
			}
		});
		t.start();
	}
	Html.TagHandler tagHandler = new Html.TagHandler() {
		
		@Override
		public void handleTag(boolean opening, String tag, Editable output,
				XMLReader xmlReader) {
			if (tag.toLowerCase().equals("img")) {
				// Reads the source URL of the image span on the last character written so far and
				// covers that same character with an ImageClick span for the URL.
				int len = output.length();
				String imgURL = output.getSpans(len-1, len, ImageSpan.class)[0].getSource();
                output.setSpan(new ImageClick(FollowRecordDetailActivity.this, imgURL), len - 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	};

	/**
	 * These lifecycle overrides report each stage to the tracing agent and otherwise defer to the
	 * superclass.
	 */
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
