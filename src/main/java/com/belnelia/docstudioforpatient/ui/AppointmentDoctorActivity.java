/*
 * Lets a patient request an appointment with a doctor by picking a service and a timeframe,
 * describing the illness and attaching photos. Submitting first sends the order; if photos are
 * attached, large ones are compressed off the main thread, and a Handler message then uploads
 * every collected path together with the form id that the order response returned. imagePaths
 * drives the photo grid and keeps a placeholder entry last after each update, while uploadPahts
 * and pendingCompress track compression until the upload can start. A confirmation dialog closes
 * the activity once the request succeeds.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.http.rest.UploadDataSource;
import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;
import com.belnelia.docstudioforpatient.model.entities.OrderGreenService;
import com.belnelia.docstudioforpatient.model.entities.UserInfo;
import com.belnelia.docstudioforpatient.model.wrapper.request.OrderGreenServiceBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.model.wrapper.response.UploadResponse;
import com.belnelia.docstudioforpatient.ui.adapter.AppointmentDoctorGridAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.dailog.DialogUtils;
import com.belnelia.docstudioforpatient.ui.widget.MyGridView;
import com.belnelia.docstudioforpatient.utils.ACache;
import com.belnelia.docstudioforpatient.utils.FileSizeUtil;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.TimeUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

@NBSInstrumented
public class AppointmentDoctorActivity extends BaseActivity {
	private EditText etService, etDesc;
	private Button btnCommit;
	private TextView tvName;
	private Spinner spService, spTime;
	private DoctorConsult doctorConsult;
	/**
	 * Service spinner labels: only the last entry reveals the free-text field, and it is sent as
	 * code 9 instead of its index.
	 */
	private final String[] SERVICE = { "线下面诊", "预约手术", "多学科专家会诊", "其他" };
	/**
	 * Timeframe spinner labels: the last entry is sent as code 9 instead of its index.
	 */
	private final String[] TIME = { "一周", "一月", "时间待定" };
	private MyGridView gridView;
	private CustomProgressDialog progressDialog = null;
	/**
	 * Reassigned in initView and again on every loadAdpater call, so it always refers to the
	 * adapter currently on the grid.
	 */
	public static AppointmentDoctorGridAdapter gridAdapter;
	/**
	 * Codes sent with the order: the spinner index, except that each last option becomes 9. Both
	 * start at 0, the first option's code.
	 */
	private int orderService = 0, orderTimes = 0;
	/**
	 * Grid contents: picked file paths plus the placeholder string, whose tile opens the image
	 * picker when tapped.
	 */
	private ArrayList<String> imagePaths = new ArrayList<>();
	/**
	 * Paths actually uploaded: small originals are added at once, while compressed outputs are
	 * added as each compression completes.
	 */
	private ArrayList<String> uploadPahts = new ArrayList<>();
	private ACache aCache;
	private UserInfo userInfo;
	/**
	 * Form id taken from the order response and sent as the text part of the photo upload.
	 */
	private String formId = "";
	/**
	 * Number of compressions still running; the upload is triggered when it falls back to zero.
	 */
	private int pendingCompress = 0;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_appointment_doctor);
		buttonLeft = (Button) getViewById(R.id.button_left);
		buttonLeft.setText("预约信息");
		etService = (EditText) getViewById(R.id.et_service);
		etDesc = (EditText) getViewById(R.id.et_desc);
		btnCommit = (Button) getViewById(R.id.btn_commit);
		btnCommit.setOnClickListener(this);
		tvName = (TextView) getViewById(R.id.tv_name);
		spService = (Spinner) getViewById(R.id.sp_service);
		spTime = (Spinner) getViewById(R.id.sp_time);
		gridView = (MyGridView) getViewById(R.id.gridview);
		// Starts the grid with only the placeholder, so the user first sees a single add tile.
		imagePaths.add("默认图片");
		gridAdapter = new AppointmentDoctorGridAdapter(this, imagePaths);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				String imgs = imagePaths.get(position);
				// Placeholder entries are matched with contains rather than equals, as everywhere
				// else in this class.
				if (imgs.contains("默认图片")) {
					intentChooseImage();
				} else {
					// A real path opens ShowImageActivity to preview that picked image.
					startActivity(
							new Intent(AppointmentDoctorActivity.this, ShowImageActivity.class).putExtra("url", "attach")
									.putExtra("path", imgs));
				}
				NBSEventTraceEngine.onItemClickExit();
			}
		});
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		progressDialog = new CustomProgressDialog(this);
		aCache = ACache.get(this);
		// The cached user supplies the user id at submit time.
		userInfo = (UserInfo) aCache.getAsObject("userInfo");
		// The doctor comes from the launching intent; its name is read directly, so the extra must
		// be present.
		doctorConsult = (DoctorConsult) intent.getSerializableExtra("doctorConsult");
		tvName.setText(doctorConsult.getDocName());
		SpinnerAdapter serviceAdapter = new SpinnerAdapter(this, SERVICE);
		spService.setAdapter(serviceAdapter);
		SpinnerAdapter timeAdapter = new SpinnerAdapter(this, TIME);
		spTime.setAdapter(timeAdapter);
		spService.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				NBSEventTraceEngine.onItemSelectedEnter(view, position, this);
				// SERVICE has four entries, so position 3 sets 9 and shows the field, while
				// positions 0 to 2 are sent as they are and hide it.
				if (position == SERVICE.length - 1) {
					etService.setVisibility(View.VISIBLE);
					orderService = 9;
				} else {
					etService.setVisibility(View.GONE);
					orderService = position;
				}
				NBSEventTraceEngine.onItemSelectedExit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				NBSEventTraceEngine.onItemSelectedEnter(view, position, this);
				// TIME has three entries, so position 2 becomes 9, and 0 or 1 pass through.
				if (position == TIME.length - 1) {
					orderTimes = 9;
				} else {
					orderTimes = position;
				}
				NBSEventTraceEngine.onItemSelectedExit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_commit:
			OrderGreenService order = new OrderGreenService();
			String desc = etDesc.getText().toString();
			String service = etService.getText().toString();
			// Each early return calls onClickEventExit first, so every trace enter is paired with
			// an exit.
			if (StringUtils.isEmpty(desc)) {
				ToastUtil.getNormalToast(this, "病情描述不能为空");
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			// The free-text field is required only when the last service option is chosen.
			if (orderService == 9) {
				if (StringUtil.isEmpty(service)) {
					ToastUtil.getNormalToast(this, "其他期望服务时请填写具体");
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
			}
			order.setUserID(userInfo.getUserId());
			order.setDoctorID(doctorConsult.getDoctorID());
			order.setOrderService(orderService);
			// The text field's content is sent whichever service is chosen, even while the field
			// is hidden.
			order.setOtherService(service);
			order.setOrderTimes(orderTimes);
			order.setIllnessDescription(desc);
			addApponitment(order);
			break;
		case R.id.button_left:
			finish();
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	private void addApponitment(OrderGreenService orderGreenService) {
		// The progress dialog stays up across the order request and, when photos are attached, the
		// upload as well.
		progressDialog.createDialog(this);
		new AppointmentDataSource().orderGreenService(new OrderGreenServiceBody(orderGreenService)).enqueue(
				new Callback<StringResponse>() {

					@Override
					public void onResponse(Call<StringResponse> call, Response<StringResponse> response) {
						LogUtils.i("success");
						if (response.body() != null) {
							if (response.body().IsSuccess) {
								// A list that holds only the placeholder means no photos were
								// picked, so success is shown without any upload.
								if (imagePaths.size() == 1 && imagePaths.get(0).contains("默认图片")) {
									showDialog();
								} else {
									// formId must be set before compression starts, because the
									// handler reads the field when it triggers the upload.
									formId = response.body().Data;
									lubanImage(imagePaths);
								}
							} else {
								ToastUtil.getNormalToast(AppointmentDoctorActivity.this, response.body().ErrorMsg);
								progressDialog.stopProgressDialog();
							}
						} else {
							ToastUtil.getNormalToast(AppointmentDoctorActivity.this, "未获取到数据");
							progressDialog.stopProgressDialog();
						}
					}

					@Override
					public void onFailure(Call<StringResponse> call, Throwable t) {
						LogUtils.i("onFailure");
						ToastUtil.getToast(AppointmentDoctorActivity.this, R.string.request_fail);
						progressDialog.stopProgressDialog();
					}
				});
	}

	private void loadImage(ArrayList<String> paths, String formId) {
		Map<String, RequestBody> photos = new HashMap<>();
		// With an empty list, the success dialog is shown without a request.
		if (paths.size() > 0) {
			for (int i = 0; i < paths.size(); i++) {
				// The placeholder is skipped. Each map key closes the part name and adds a
				// filename, so index 2 gives a file named "case", the TimeUtil.getTime() value,
				// "_2.png".
				if (!paths.get(i).contains("默认图片"))
					photos.put("photos\"; filename=\"case" + TimeUtil.getTime() + "_" + i + ".png",
							RequestBody.create(MediaType.parse("multipart/form-data"), new File(paths.get(i))));
			}
			// The form id goes as a text/plain part next to the photo map, tying the photos to the
			// order created earlier.
			new UploadDataSource().upload(RequestBody.create(MediaType.parse("text/plain"), formId), photos)
					.enqueue(new Callback<UploadResponse>() {
						@Override
						public void onResponse(Call<UploadResponse> call, Response<UploadResponse> response) {
							LogUtils.i("success");
							if (response.body() != null) {
								if (response.body().IsSuccess) {
									showDialog();
								} else {
									ToastUtil.getNormalToast(AppointmentDoctorActivity.this, response.body().ErrorMsg);
								}
							} else {
								ToastUtil.getNormalToast(AppointmentDoctorActivity.this, "预约失败");
							}
							// The dialog is stopped after any response, successful or not.
							progressDialog.stopProgressDialog();
						}

						@Override
						public void onFailure(Call<UploadResponse> call, Throwable t) {
							LogUtils.i("onFailure" + t.toString());
							progressDialog.stopProgressDialog();
							ToastUtil.getToast(AppointmentDoctorActivity.this, R.string.request_fail);
						}
					});
		} else {
			showDialog();
		}

	}

	/**
	 * Tapping the confirmation button finishes the activity.
	 */
	private void showDialog() {
		new DialogUtils(this, "", "您的预约绿色通道申请已提交,稍后会有悦医平台客服与您联系,请保持电话畅通", "我知道了", true,
				new DialogUtils.DialogClick() {
					@Override
					public void click() {
						AppointmentDoctorActivity.this.finish();
					}
				});
	}

	/**
	 * Renders the label arrays. getItem returns the position rather than the label, and the
	 * selection listeners use only the position.
	 */
	class SpinnerAdapter extends BaseAdapter {
		private String[] lists;
		private Context context;

		public SpinnerAdapter(Context context, String[] lists) {
			this.context = context;
			this.lists = lists;
		}

		@Override
		public int getCount() {
			return lists.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled views carry their ViewHolder in the tag, so findViewById runs only when a
			// row is inflated.
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.spinner_appointment_doctor, null);
				holder.textName = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			}
			holder.textName.setText(lists[position]);
			return convertView;
		}

		public class ViewHolder {
			TextView textName;
		}
	}

	private void intentChooseImage() {
		Intent intent = new Intent(this, MultiImageSelectorActivity.class);
		intent.putExtra("show_camera", true);
		intent.putExtra("max_select_count", 9);
		// The current list, placeholder included, is passed as the picker's default list so
		// earlier choices appear preselected.
		intent.putExtra("default_list", imagePaths);
		// 1 = multiple selection mode
		intent.putExtra("select_count_mode", 1);
		// Request code 1001 is the one handled in onActivityResult.
		startActivityForResult(intent, 1001);
	}

	private void loadAdpater(ArrayList<String> paths) {
		// Clears in place because imagePaths is the same list object that the click listener and
		// lubanImage read.
		if (imagePaths != null && imagePaths.size() > 0) {
			imagePaths.clear();
		}

		// Strips the placeholder from the returned paths before one is appended, so the add tile
		// ends up last.
		for (int i = 0; i < paths.size(); i++) {
			if (paths.get(i).contains("默认图片")) {
				paths.remove(i);
			}
		}

		paths.add("默认图片");
		imagePaths.addAll(paths);

		// A new adapter is built and set each time rather than the old one being notified.
		gridAdapter = new AppointmentDoctorGridAdapter(this, imagePaths);
		gridView.setAdapter(gridAdapter);

		try {
			// Logs the resulting list as a JSON array.
			JSONArray obj = new JSONArray(imagePaths);
			Log.e("--", NBSJSONArrayInstrumentation.toString(obj));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers return a non-OK result and leave the grid unchanged.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1001:
				ArrayList<String> photoImages = data.getStringArrayListExtra("select_result");
				loadAdpater(photoImages);
				break;
			}
		}
	}

	void lubanImage(ArrayList<String> photoImages) {
		// Cleared at the start of each run, so paths from an earlier submit are not uploaded
		// again.
		uploadPahts.clear();
		for (int i = 0; i < photoImages.size(); i++) {
			File file = new File(photoImages.get(i));
			// size in MB
			double size = FileSizeUtil.getFileOrFilesSize(file.getAbsolutePath(), 3);
			// Files measured at 0.5 or more are compressed, and smaller ones are uploaded as they
			// are. For example, 0.3 goes straight into uploadPahts, while 1.2 increments the
			// counter and starts a compression.
			if (size >= 0.5) {
				pendingCompress++;
				compressWithRx(file);
			} else {
				String filePath = (file.getAbsolutePath());
				uploadPahts.add(filePath);
			}
			LogUtils.d("size", size + "");
		}
		// The upload starts through the handler once every compression has finished.
		if (pendingCompress == 0) {
			// When nothing needed compressing, no completion callback will decrement the counter,
			// so the message is posted here directly.
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Called once for each compression as it ends. With three large files the counter starts at 3,
	 * and the third completion brings it to 0 and posts message 0.
	 */
	private void onCompressFinished() {
		pendingCompress--;
		if (pendingCompress == 0) {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Compression runs on the io scheduler, but results are delivered on the main thread, so
	 * uploadPahts and pendingCompress are only changed there.
	 */
	private void compressWithRx(File file) {
		Luban.get(this).load(file).putGear(3).asObservable().subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).doOnError(new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						throwable.printStackTrace();
					}
				}).onErrorResumeNext(new Func1<Throwable, Observable<? extends File>>() {
					@Override
					public Observable<? extends File> call(Throwable throwable) {
						return Observable.empty();
					}
				}).subscribe(new Action1<File>() {
					@Override
					public void call(File outfile) {
						String filePath = (outfile.getAbsolutePath());
						// Each compressed output file's path is added to the upload list.
						uploadPahts.add(filePath);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						onCompressFinished();
					}
				}, new Action0() {
					@Override
					public void call() {
						onCompressFinished();
					}
				});
	}

	/**
	 * These lifecycle overrides only report each stage to the NBS tracing agent around the
	 * superclass call.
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

	/**
	 * Message 0 is posted only by lubanImage, once every compression has finished. It starts the
	 * photo upload.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The Handler is created on the activity's thread, so the upload is enqueued from the
			// main thread after every compression has ended.
			if (msg.what == 0) {
				loadImage(uploadPahts, formId);
			}
		}
	};
}
