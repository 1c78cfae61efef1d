/*
 * Keeps one content view per fragment instance. The first onCreateView runs initView, which must
 * call setContentView. Later calls detach the cached view from its old parent and return it, so
 * views bound in initView stay valid when the fragment's view is recreated.
 */
package com.belnelia.docstudioforpatient.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.BaseApplication;

/**
 * 碎片基类，布局只创建一次(initView 只调用一次)，之后复用 mContentView
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected String TAG = getClass().getSimpleName();
    protected BaseApplication mApp = BaseApplication.getApp();
    protected View mContentView;
    protected TextView mTitleText;
    private LayoutInflater mInflater;
    private ViewGroup mContainer;

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An inflated view attached to an old container would make the framework throw when it is
        // re-added, which is why the else branch detaches it first.
        if (mContentView == null) {
            mInflater = inflater;
            mContainer = container;
            // setContentView only works during this call, because it needs the inflater and
            // container stored just above.
            initView(savedInstanceState);
        } else if (mContentView.getParent() != null) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        // If initView never calls setContentView, this returns null and the fragment shows no
        // view.
        return mContentView;
    }

    protected void setContentView(int layoutResID) {
        mContentView = mInflater.inflate(layoutResID, mContainer, false);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewById(int id) {
        return (T) mContentView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }
}
