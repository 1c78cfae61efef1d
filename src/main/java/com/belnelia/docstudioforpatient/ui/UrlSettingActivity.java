/*
 * Lets the user change the server address stored in preferences. A spinner offers labelled
 * presets, and picking one writes both "baseUrl" and "imageBaseUrl" from two parallel arrays at
 * the same index. Alternatively, the user can type an address and confirm it with btn_sure, which
 * replaces "baseUrl" only. When the screen opens, the spinner preselects the preset whose address
 * equals the saved "baseUrl", and the first selection callback for that preset is ignored so that
 * opening the screen writes nothing.
 */
package com.belnelia.docstudioforpatient.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.utils.PreferenceUtils;
import com.belnelia.docstudioforpatient.utils.ToastUtil;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class UrlSettingActivity extends BaseActivity implements TraceFieldInterface {
    private Button btnSure;
    private EditText etUrl;
    private Spinner spinner;

    /**
     * Display labels only. Index i here must match urlAddress[i] and imageUrlAddress[i], so all
     * three arrays must keep the same length (seven) and the same order.
     */
    private String[] url = {"正式环境:prod.example", "开发环境:https://10.2.21.239", "测试环境:https://10.2.21.147",
                            "正式验证环境:https://preview.example", "待发布环境:https://203.0.113.10",
                            "正式环境备份:https://203.0.113.20", "微软云服务器地址:http://cloud.example"};
    /**
     * Values written to "baseUrl" when a preset is picked.
     */
    private String[] urlAddress = {"https://prod.example", "https://10.2.21.239", "https://10.2.21.147",
                                    "https://preview.example", "https://203.0.113.10", "https://203.0.113.20",
                                    "http://cloud.example"};
    /**
     * Values written to "imageBaseUrl" at the same index as the picked preset.
     */
    private String[] imageUrlAddress = {"https://prod.example", "https://10.2.21.239", "https://10.2.21.147",
                                        "https://preview.example", "https://203.0.113.10", "https://203.0.113.20",
                                        "http://cloud.example"};
    ArrayAdapter<String> adapter;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_url_setting);
        buttonLeft = (Button) getViewById(R.id.button_left);
        buttonLeft.setText("切换地址");
        btnSure = (Button) getViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);
        etUrl = (EditText) getViewById(R.id.et_url);
        spinner = (Spinner) getViewById(R.id.spinner);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, url);
        spinner.setAdapter(adapter);

        // The "" default matches no preset, and neither does a typed custom address, so in both
        // cases the spinner stays on its first entry.
        String realUrl = PreferenceUtils.getString(this, "baseUrl", "");
        // There is no break, so if two presets shared an address, the last matching index would
        // win.
        for (int i=0; i<urlAddress.length; i++){
            if (urlAddress[i].equals(realUrl)){
                // Selecting with animate=true can fire onItemSelected once the listener below is
                // attached; the listener ignores that first call for the preselected item.
                spinner.setSelection(i,true);
            }
        }

        // Captured after preselection. For example, if the saved address equals the third preset,
        // this is 2.
        final int initialPosition = spinner.getSelectedItemPosition();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            private boolean initialCallback = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemSelectedEnter(view, position, this);
                // With initialPosition 2, a first callback at 2 writes nothing. If the first
                // callback arrives at any other position, it is a real pick and is saved. Every
                // later callback is saved.
                boolean skip = initialCallback && position == initialPosition;
                initialCallback = false;
                if (!skip) {
                    PreferenceUtils.putString(UrlSettingActivity.this, "baseUrl", urlAddress[position]);
                    PreferenceUtils.putString(UrlSettingActivity.this, "imageBaseUrl", imageUrlAddress[position]);
                }
                NBSEventTraceEngine.onItemSelectedExit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;

            case R.id.btn_sure:
                if(!etUrl.getText().toString().startsWith("http://")
                        && !etUrl.getText().toString().startsWith("https://")){
                    ToastUtil.getNormalToast(UrlSettingActivity.this, "地址输入不正确");
                    break;
                }
                // Only "baseUrl" changes here; "imageBaseUrl" keeps whatever value it had before.
                PreferenceUtils.putString(UrlSettingActivity.this, "baseUrl", etUrl.getText().toString());
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * onCreate starts tracing after super runs. The other overrides report to the tracing agent
     * before calling super.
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
