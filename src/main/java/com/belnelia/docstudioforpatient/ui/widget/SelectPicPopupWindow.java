/*
 * Shows a full-width popup with take-photo, select-photo and cancel buttons. The popup dismisses
 * itself when the cancel button is tapped or when the user taps above the button panel. Both photo
 * buttons share the caller's single listener, so that listener must tell them apart by view id.
 * The window is focusable and sits over a translucent dark background.
 */
package com.belnelia.docstudioforpatient.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.belnelia.docstudioforpatient.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 从底部弹出的popwindow
 */

public class SelectPicPopupWindow extends PopupWindow {

    private Button buttonTakePhoto;
    private Button buttonSelectPhoto;
    private Button buttonCancel;
    private View mMenuView;

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent is passed, so the layout's own root size is ignored; the popup size comes from
        // setWidth and setHeight below.
        mMenuView = inflater.inflate(R.layout.popupwindow_select_pic, null);

        buttonTakePhoto = (Button) mMenuView.findViewById(R.id.button_take_photo);
        buttonSelectPhoto = (Button) mMenuView.findViewById(R.id.button_select_photo);
        buttonCancel = (Button) mMenuView.findViewById(R.id.button_cancel);

        // 取消
        buttonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The enter and exit trace calls bracket the dismiss so the click is recorded as
                // one event.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                SelectPicPopupWindow.this.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // 设置选择图片的OnClickListener
        buttonSelectPhoto.setOnClickListener(itemsOnClick);
        // 设置拍照的OnClickListener
        buttonTakePhoto.setOnClickListener(itemsOnClick);

        // 设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // setAlpha replaces the drawable's alpha with 150 on the 0–255 scale, overriding the alpha
        // in the color above.
        this.getBackground().setAlpha(150);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // getTop gives pop_layout's offset inside mMenuView, and getY is relative to
                // mMenuView too. For example, with a top of 400, a release at y=250 dismisses the
                // popup, while a release at y=500 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every event, including ACTION_DOWN, which keeps the
                // later ACTION_UP coming to this listener.
                return true;
            }
        });

    }

}
