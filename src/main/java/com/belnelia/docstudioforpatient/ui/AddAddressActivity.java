/*
 * Screen for adding a new delivery address or editing an existing one, chosen by the "type" intent
 * extra. initData fills the form from an Address passed in the intent when it is not in add mode.
 * The region picker popup writes province, city and district names plus their zip codes into
 * shared fields. The save click checks the inputs in order and then calls addAddress. addAddress
 * posts the form through PersonalDataSource, and on success it broadcasts an action and closes the
 * screen. Start, stop, post-create and post-resume are wrapped with NBS tracing calls.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.rest.PersonalDataSource;
import com.belnelia.docstudioforpatient.model.entities.Address;
import com.belnelia.docstudioforpatient.model.wrapper.request.AddAddressBody;
import com.belnelia.docstudioforpatient.model.wrapper.response.StringResponse;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.dailog.CustomProgressDialog;
import com.belnelia.docstudioforpatient.ui.widget.SelectCityPopupWindow;
import com.belnelia.docstudioforpatient.utils.LogUtils;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.belnelia.docstudioforpatient.utils.StringUtil;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@NBSInstrumented
public class AddAddressActivity extends BaseActivity implements TraceFieldInterface{

    private TextView textAddress;
    private EditText editDetailAddress;
    private EditText editName;
    private EditText editPhone;
    private EditText editCode;
    private CheckBox checkDefault;
    private Button buttonSave;

    /**
     * Holds the "type" extra. Only "add" means a new address; any other value is treated as
     * editing the address passed in the intent.
     */
    private String type;
    private Address address;

    /**
     * The names and zip codes start out empty. In edit mode only the names are filled from the
     * existing address, so an empty provinceZipCode at save time means the user never picked a
     * region in the popup.
     */
    private String province="";
    private String city ="";
    private String district="";
    private String provinceZipCode="";
    private String cityZipCode="";
    private String districtZipCode="";

    /**
     * Stays null until the checkbox changes state; the listener in initView then sets it to "1" or
     * "0".
     */
    private String isDefault;
    private SelectCityPopupWindow popupWindow;
    private LinearLayout linearAddress;
    private CustomProgressDialog progressDialog=null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_address);
        buttonLeft = (Button) getViewById(R.id.button_left);
        linearAddress = (LinearLayout) getViewById(R.id.linear_address);
        // The region row and the save button both send their clicks to this activity's onClick.
        linearAddress.setOnClickListener(this);
        textAddress = (TextView) getViewById(R.id.text_address);
        editDetailAddress = (EditText) getViewById(R.id.edit_detail_address);
        editName = (EditText) getViewById(R.id.edit_name);
        editPhone = (EditText) getViewById(R.id.edit_phone);
        editCode = (EditText) getViewById(R.id.edit_code);
        checkDefault = (CheckBox) getViewById(R.id.check_default);
        buttonSave = (Button) getViewById(R.id.button_save);
        buttonSave.setOnClickListener(this);

        checkDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    isDefault = "1";
                }else{
                    isDefault = "0";
                }
            }
        });

        // Shows the cursor once the detail-address field is tapped, wrapped in NBS click-trace
        // enter and exit calls.
        editDetailAddress.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                editDetailAddress.setCursorVisible(true);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void initData() {
        progressDialog = new CustomProgressDialog(this);
        Intent intent = getIntent();
        // The intent must carry the "type" extra, because the equals call below runs on this value
        // directly.
        type=intent.getStringExtra("type");
        if(type.equals("add")){
            buttonLeft.setText("新增收货地址");
            address=new Address();
        }else{
            buttonLeft.setText("修改收货地址");
            // In edit mode the intent must also carry a Serializable Address under "address";
            // every getter below reads from it.
            address= (Address) intent.getSerializableExtra("address");
            province=address.getUserProvinceName();
            city=address.getUserCityName();
            district=address.getUserAreaName();
            // The three names are joined with no separator, for example "A" + "B" + "C" gives
            // "ABC".
            textAddress.setText(address.getUserProvinceName()+address.getUserCityName()+address.getUserAreaName());
            editDetailAddress.setText(address.getAddressDetail());
            editPhone.setText(address.getMobileNumber());
            editName.setText(address.getUserName());
            editCode.setText(StringUtil.ChangeText(address.getPostNumber()));

            // setChecked(true) fires the checked-change listener, so isDefault becomes "1" here.
            // An existing non-default address leaves isDefault null until the user toggles the
            // box.
            if(address.getIsDefault().equals("1")){
                checkDefault.setChecked(true);
            }
        }
    }

    @Override
    public void onClick(View view){
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The base class handles the click first. Each early return below calls onClickEventExit
        // itself, so every NBS enter is matched by an exit.
        super.onClick(view);
        switch (view.getId()){
            case R.id.button_left:
                finish();
                break;
            case R.id.linear_address:
                // A new popup is built on every tap and seeded with the current names and codes,
                // so it reopens on the last choice.
                this.popupWindow=new SelectCityPopupWindow(this,province,city,district,provinceZipCode,cityZipCode,districtZipCode);
                popupWindow.showAtLocation((View) AddAddressActivity.this.findViewById(R.id.linear), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                popupWindow.setonClick(new SelectCityPopupWindow.SelectCity() {
                    @Override
                    public void getAddress(String proviceName, String cityName, String districtName,
                                           String provinceZipCode1, String cityZipCode1,
                                           String districtZipCode1) {
                        // The picker hands back both names and zip codes; the names are only for
                        // display, and the codes are what gets saved.
                        province = proviceName;
                        city = cityName;
                        district = districtName;

                        provinceZipCode = provinceZipCode1;
                        cityZipCode = cityZipCode1;
                        districtZipCode = districtZipCode1;

                        textAddress.setText(province+city+district);
                        popupWindow.dismiss();
                    }
                });

                break;
            case R.id.button_save:
                // The checks run in order, and the first one that fails shows its toast and stops
                // the save. An empty region, detail address or name is rejected, and so is a phone
                // number that StringUtil.isPhone does not accept.
                if(StringUtil.isEmpty(textAddress.getText().toString())){
                    ToastUtil.getNormalToast(this,"省市区地址不能为空");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if(StringUtil.isEmpty(editDetailAddress.getText().toString())){
                    ToastUtil.getNormalToast(this,"详细地址不能为空");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if(StringUtil.isEmpty(editName.getText().toString())){
                    ToastUtil.getNormalToast(this,"姓名不能为空");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if(!StringUtil.isPhone(editPhone.getText().toString())){
                    ToastUtil.getNormalToast(this,"联系电话输入格式有误");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // A new address is sent with an empty id and the codes from the picker.
                if(type.equals("add")){
                    addAddress("",provinceZipCode,cityZipCode,districtZipCode);
                }else{
                    // For an edit, an empty provinceZipCode means no new region was picked, so the
                    // codes stored on the existing address are sent again. If the user picked a
                    // region, its three codes replace them.
                    if(StringUtil.isEmpty(provinceZipCode)){
                        addAddress(address.getUserAddressID(),address.getUserProvince(),
                                address.getUserCity(),address.getUserArea());
                    }else{
                        addAddress(address.getUserAddressID(),provinceZipCode,
                                cityZipCode,districtZipCode);
                    }
                }

                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    //添加地址
    private void addAddress(String userAddressId,String province,String city,String district) {
        // The progress dialog is stopped in both callbacks, including when the response body is
        // null.
        progressDialog.createDialog(AddAddressActivity.this);
        new PersonalDataSource().addAddress(new AddAddressBody(userAddressId,
                PreferenceUtils.getString(this,"userId",""),
                isDefault,editName.getText().toString(),
                editCode.getText().toString(),editPhone.getText().toString(),
                province,city,district,
                editDetailAddress.getText().toString()))
                .enqueue(new Callback<StringResponse>() {
                    @Override
                    public void onResponse(Call<StringResponse> call, Response<StringResponse> response) {
                        LogUtils.i("success");
                        // A null body gives no toast; only the dialog is closed.
                        if (response.body() != null) {
                            if (response.body().IsSuccess) {
                                Intent intent = new Intent();
                                // Sends the "ADD_ADDRESS" broadcast before finishing, for both add
                                // and edit.
                                intent.setAction("ADD_ADDRESS");
                                sendBroadcast(intent);
                                if(type.equals("add")){
                                    ToastUtil.getNormalToast(AddAddressActivity.this,"添加成功");
                                }else {
                                    ToastUtil.getNormalToast(AddAddressActivity.this,"更改成功");
                                }
                                finish();
                            } else {
                                // A failed save keeps the screen open and shows the server's error
                                // message.
                                ToastUtil.getNormalToast(AddAddressActivity.this,response.body().ErrorMsg);
                            }
                        }
                        progressDialog.stopProgressDialog();
                    }

                    @Override
                    public void onFailure(Call<StringResponse> call, Throwable t) {
                        LogUtils.i("onFailure");
                        // A network failure shows the generic request-failed string and leaves the
                        // form as it is for another try.
                        ToastUtil.getToast(AddAddressActivity.this, R.string.request_fail);
                        progressDialog.stopProgressDialog();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing starts after the base onCreate has run.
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
        // Start and stop are reported to the NBS state monitor before the base calls run.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
