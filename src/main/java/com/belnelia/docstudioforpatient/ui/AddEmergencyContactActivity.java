/*
 * Screen for adding a new emergency contact or editing an existing one, chosen by the "type"
 * intent extra, where "add" means create and any other value means edit. initData pre-fills the
 * form from a serialized UserContact when editing. The area popup writes province, city and
 * district names and codes into shared fields. On save, onClick validates the form, setUserContact
 * turns the fields into a fresh UserContact, and addUserContact sends it to the server for both
 * modes. On success it broadcasts an "ADD_ADDRESS" action, shows a toast and closes the screen.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.model.entities.UserContact;
import com.belnelia.docstudioforpatient.model.wrapper.request.UserContactBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.widget.SelectCityPopupWindow;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import retrofit2.Response;

/**
 * 添加紧急联系人
 * 
 */
@NBSInstrumented
public class AddEmergencyContactActivity extends BaseActivity implements TraceFieldInterface {

	private LinearLayout linearAddress;
	private TextView textAddress;
	private EditText editDetailAddress;
	private EditText editName;
	private EditText editPhone;
	private Button buttonSave;
	private Spinner spRelation;
	private SelectCityPopupWindow popupWindow;
	/**
	 * The spinner shows these labels, and the selected position is stored directly as relatedType,
	 * so reordering them changes what index is saved for each relation.
	 */
	private String[] retaionItem = { "亲属", "本人", "朋友" };

	/**
	 * Read once from the intent in initData and compared against "add" in both onClick and the
	 * success callback.
	 */
	private String type;

	/**
	 * Starts at 0, the first spinner entry, and is overwritten only by the spinner's selection
	 * listener.
	 */
	private int relatedType = 0;

	/* 省市区名称及编码 */
	private String province = "";
	private String city = "";
	private String district = "";
	/**
	 * These codes are filled only by the area popup callback, so an empty provinceZipCode means no
	 * area was picked on this screen.
	 */
	private String provinceZipCode = "";
	private String cityZipCode = "";
	private String districtZipCode = "";

	/**
	 * Set only in edit mode; supplies the contact id and the fallback area codes when saving.
	 */
	private UserContact userContact;

	private CustomProgressDialog progressDialog = null;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_emergency_contact);

		buttonLeft = (Button) getViewById(R.id.button_left);

		linearAddress = (LinearLayout) getViewById(R.id.linear_address);
		// Clicks on the area row and the save button are both routed to this activity's onClick
		// switch.
		linearAddress.setOnClickListener(this);

		textAddress = (TextView) getViewById(R.id.text_address);
		editDetailAddress = (EditText) getViewById(R.id.edit_detail_address);
		editName = (EditText) getViewById(R.id.edit_name);
		editPhone = (EditText) getViewById(R.id.edit_phone);
		buttonSave = (Button) getViewById(R.id.button_save);
		spRelation = (Spinner) getViewById(R.id.sp_relation);
		buttonSave.setOnClickListener(this);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, retaionItem);
		spRelation.setAdapter(adapter);

		spRelation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				NBSEventTraceEngine.onItemSelectedEnter(view, position, this);
				// The position is saved as is; no lookup against the label array is done.
				relatedType = position;
				NBSEventTraceEngine.onItemSelectedExit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	protected void initData() {
		progressDialog = new CustomProgressDialog(this);
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		if (type.equals("add")) {
			buttonLeft.setText("新增紧急联系人");
		} else {
			buttonLeft.setText("修改紧急联系人");

			// In edit mode only the area names are copied into the fields, not the codes, so the
			// popup opens with names but empty codes until the user picks again.
			userContact = (UserContact) intent.getSerializableExtra("userContact");

			province = userContact.getUserProvinceName();
			city = userContact.getUserCityName();
			district = userContact.getUserAreaName();

			textAddress.setText(userContact.getUserProvinceName() + userContact.getUserCityName() + userContact.getUserAreaName());
			editDetailAddress.setText(userContact.getUserAddress());
			editPhone.setText(userContact.getMobilePhone());
			editName.setText(userContact.getUserName());
			// The range check keeps a stored relation index outside 0 to 2 from reaching the
			// spinner; in that case the spinner keeps its default first entry.
			if (userContact.getRelatedType() >= 0 && userContact.getRelatedType() < retaionItem.length) {
				spRelation.setSelection(userContact.getRelatedType(), true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Every exit from this method, including each early return in the save checks, calls
		// onClickEventExit to pair with this enter call.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.linear_address:

			// A new popup is built on each tap, seeded with the current names and codes so it can
			// open on the last choice.
			popupWindow = new SelectCityPopupWindow(this, province, city, district, provinceZipCode, cityZipCode, districtZipCode);
			popupWindow.showAtLocation((View) findViewById(R.id.linear), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			popupWindow.setonClick(new SelectCityPopupWindow.SelectCity() {

				@Override
				public void getAddress(String province, String city, String district, String provinceZipCode, String cityZipCode,
						String districtZipCode) {

					AddEmergencyContactActivity.this.province = province;
					AddEmergencyContactActivity.this.city = city;
					AddEmergencyContactActivity.this.district = district;
					AddEmergencyContactActivity.this.provinceZipCode = provinceZipCode;
					AddEmergencyContactActivity.this.cityZipCode = cityZipCode;
					AddEmergencyContactActivity.this.districtZipCode = districtZipCode;

					textAddress.setText(AddEmergencyContactActivity.this.province + AddEmergencyContactActivity.this.city
							+ AddEmergencyContactActivity.this.district);
					popupWindow.dismiss();
				}
			});
			break;

		case R.id.button_save:
			// Validates the displayed area text rather than the codes, which in edit mode is
			// already filled from the stored contact.
			if (StringUtil.isEmpty(textAddress.getText().toString())) {
				ToastUtil.getNormalToast(this, "省市区地址不能为空");
				NBSEventTraceEngine.onClickEventExit();
				return;
			}

			if (StringUtil.isEmpty(editDetailAddress.getText().toString())) {
				ToastUtil.getNormalToast(this, "详细地址不能为空");
				NBSEventTraceEngine.onClickEventExit();
				return;
			}

			if (StringUtil.isEmpty(editName.getText().toString())) {
				ToastUtil.getNormalToast(this, "姓名不能为空");
				NBSEventTraceEngine.onClickEventExit();
				return;
			}

			if (!StringUtil.isPhone(editPhone.getText().toString())) {
				ToastUtil.getNormalToast(this, "联系电话输入格式有误");
				NBSEventTraceEngine.onClickEventExit();
				return;
			}

			if (type.equals("add")) {

				// A new contact is sent with an empty id and the codes chosen in the popup.
				addUserContact(setUserContact("", provinceZipCode, cityZipCode, districtZipCode));
			} else {

				// If the user did not reopen the area picker while editing, provinceZipCode is
				// still "", so the contact's stored codes are sent back unchanged; after a pick,
				// the new codes replace them.
				if (StringUtil.isEmpty(provinceZipCode)) {

					addUserContact(setUserContact(userContact.getUserContactId(), userContact.getUserProvinceCode(), userContact.getUserCityCode(),
							userContact.getUserAreaCode()));

				} else {
					addUserContact(setUserContact(userContact.getUserContactId(), provinceZipCode, cityZipCode, districtZipCode));
				}
			}
			break;

		case R.id.button_left:
			finish();
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 新增或修改用户紧急联系人
	 */
	private void addUserContact(UserContact userContact) {
		PersonalDataSource dataSource = new PersonalDataSource();
		// Both add and edit use the same endpoint; the edit case is told apart only by the
		// non-empty contact id inside the body.
		dataSource.addUserContact(new UserContactBody(userContact)).enqueue(new ResponseCallBack<StringResponse>(this) {
			@Override
			public void onSuccess(Response<StringResponse> response) {
				Intent intent = new Intent();
				// Any receiver registered for this action is told that the contact list changed
				// before this screen closes.
				intent.setAction("ADD_ADDRESS");
				AddEmergencyContactActivity.this.sendBroadcast(intent);
				if (AddEmergencyContactActivity.this.type.equals("add")) {
					ToastUtil.getNormalToast(AddEmergencyContactActivity.this, "添加成功");
				} else {
					ToastUtil.getNormalToast(AddEmergencyContactActivity.this, "更改成功");
				}

				AddEmergencyContactActivity.this.finish();
			}
		});
	}

	/**
	 * Despite their names, the last three parameters are area codes, not display names. The user
	 * id comes from preferences and defaults to "" when none is stored.
	 */
	private UserContact setUserContact(String userContactId, String province, String city, String district) {
		UserContact userContact = new UserContact();
		userContact.setUserId(PreferenceUtils.getString(this, "userId", ""));
		userContact.setUserContactId(userContactId);
		userContact.setUserName(editName.getText().toString());
		userContact.setMobilePhone(editPhone.getText().toString());
		userContact.setUserProvinceCode(province);
		userContact.setUserCityCode(city);
		userContact.setUserAreaCode(district);
		userContact.setUserAddress(editDetailAddress.getText().toString());
		userContact.setRelatedType(relatedType);
		return userContact;
	}

	/**
	 * The lifecycle overrides below only report activity events to the tracing engine and then
	 * defer to the superclass.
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
