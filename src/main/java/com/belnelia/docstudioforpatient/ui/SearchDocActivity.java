/*
 * Searches doctors by name, page by page. initData fills the search box from the "searchResult"
 * extra and runs a first search. search resets to page 1, onLoadMore moves to the next page, and
 * getDoctors sends the request. Its callback replaces or extends doctorList, which
 * SearchDocAdapter shares, and decides whether load-more stays enabled. Tapping a row opens
 * ExpertDetailActivity with that doctor's ID.
 */
package com.belnelia.docstudioforpatient.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.http.ResponseCallBack;
import com.belnelia.docstudioforpatient.http.rest.AppointmentDataSource;
import com.belnelia.docstudioforpatient.model.entities.DoctorConsult;
import com.belnelia.docstudioforpatient.model.wrapper.response.DoctorConsultResponse;
import com.belnelia.docstudioforpatient.ui.adapter.SearchDocAdapter;
import com.belnelia.docstudioforpatient.ui.base.BaseActivity;
import com.belnelia.docstudioforpatient.ui.widget.SearchEditText;
import com.belnelia.docstudioforpatient.ui.widget.XListView;
import com.belnelia.docstudioforpatient.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 按姓名搜索医生。进入时用 searchResult(可为空)搜索一次，输入框回车或发送重新搜索，
 * 满页时可加载下一页；点击医生进入专家详情(doctorId)
 */
public class SearchDocActivity extends BaseActivity implements XListView.IXListViewListener {

    private static final int PAGE_SIZE = 10;

    private SearchEditText editSearch;
    private XListView listDoc;
    private TextView tvNodata;
    /**
     * The adapter reads this same list, so the callbacks change it in place and then call
     * notifyDataSetChanged instead of handing over a new list.
     */
    private List<DoctorConsult> doctorList = new ArrayList<>();
    private SearchDocAdapter adapter;
    /**
     * docName is the query behind the current result set and pageIndex is the last page requested;
     * refresh reuses docName, and load-more increments pageIndex.
     */
    private String docName = "";
    private int pageIndex = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_doc);
        buttonLeft = getViewById(R.id.button_left);
        buttonLeft.setText("搜索医生");
        editSearch = getViewById(R.id.edit_search);
        tvNodata = getViewById(R.id.tv_nodata);
        listDoc = getViewById(R.id.list_doc);
        // Load-more stays off until a response returns a full page.
        listDoc.setPullLoadEnable(false);
        listDoc.setXListViewListener(this);
        adapter = new SearchDocAdapter(this, doctorList);
        listDoc.setAdapter(adapter);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME search or send actions arrive with a null event, and hardware Enter arrives
                // with a key event. Only the ACTION_DOWN half of a key press runs a search, so one
                // press does not search twice, while true is still returned to consume both
                // halves.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        search(editSearch.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });
        listDoc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchDocActivity.this, ExpertDetailActivity.class);
                intent.putExtra("doctorId", doctorList.get(position).getDoctorID());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        String searchResult = StringUtil.ChangeText(getIntent().getStringExtra("searchResult"));
        editSearch.setText(searchResult);
        search(searchResult);
    }

    private void search(String name) {
        docName = name;
        pageIndex = 1;
        getDoctors();
    }

    @Override
    public void onRefresh() {
        search(docName);
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        getDoctors();
    }

    private void getDoctors() {
        // The page is captured when the request is sent, so the callback judges the page it asked
        // for even if pageIndex changes before the reply.
        final int page = pageIndex;
        new AppointmentDataSource().getConsultDoctor(page, PAGE_SIZE, docName, null, null, null)
                .enqueue(new ResponseCallBack<DoctorConsultResponse>(this) {
                    @Override
                    public void onSuccess(Response<DoctorConsultResponse> response) {
                        List<DoctorConsult> data = response.body().Data;
                        // Page 1 replaces the list; later pages append to it.
                        if (page == 1) {
                            doctorList.clear();
                        }
                        doctorList.addAll(data);
                        adapter.notifyDataSetChanged();
                        listDoc.stopLoadMore();
                        // Example: 10 results keep load-more on for the next page, and 4 results
                        // turn it off. An empty page 1 leaves the list empty and shows tvNodata.
                        listDoc.setPullLoadEnable(data.size() >= PAGE_SIZE);
                        tvNodata.setVisibility(doctorList.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed next page is asked for again on the next load-more.
                        if (page > 1) {
                            pageIndex--;
                            listDoc.stopLoadMore();
                        }
                    }
                });
    }
}
