/*
 * Shows full-screen onboarding overlays: a single-page symptom hint that closes on tap, and a
 * six-page walkthrough. The walkthrough starts at attachmentGuide and moves through doctorGuide,
 * symptomGuide, knowlegeGuide, followGuide and questionGuide. Every page after the first reuses
 * the one Dialog handed along, swapping its content view and rewiring its previous and next
 * buttons, so that dialog is the only state the pages share. Next on the last page dismisses it.
 * Previous on the second page opens a fresh first-page dialog and dismisses the current one.
 */
package com.belnelia.docstudioforpatient.ui.dailog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.belnelia.docstudioforpatient.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 用户引导弹窗
 */

public class GuideDialog {

    // 添加症状界面的引导弹窗
    public static void addSymptonGuide(Context context){
        // The context has to be able to host a dialog window, as an Activity can.
        final Dialog dialog = new Dialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.popwindow_add_symptom);
        ImageView ivClick = (ImageView) dialog.findViewById(R.id.iv_click);
        dialog.show();
        // Width and height are set to MATCH_PARENT on the window's attributes after show(), so the
        // overlay fills the screen instead of wrapping its layout.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        ivClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The isShowing check turns a tap that arrives after the dialog has closed into a
                // no-op.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    // 第一次跳到这个页面的引导弹窗
    public static void attachmentGuide(final Context context){
        // A new Dialog is built on every call, so coming back here from doctorGuide yields a
        // second instance rather than restoring the first one.
        final Dialog dialog = new Dialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.guide_attachment);
        Button btnClick = (Button) dialog.findViewById(R.id.btn_next);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        btnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (dialog != null && dialog.isShowing()) {
                    // This same dialog is passed on, and doctorGuide replaces its content rather
                    // than opening another window, so only one overlay is on screen.
                    doctorGuide(context,dialog);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /** 进入引导的第一个界面*/
    public static void doctorGuide(final Context context,final Dialog dialog){
        // 清除原先布局
        dialog.setContentView(R.layout.guide_doctor);
        // The buttons are looked up again after setContentView because the previous page's views
        // are gone. Every page layout must contain btn_before and btn_next, or these lookups
        // return null and setting the listener throws.
        Button btnBefore = (Button) dialog.findViewById(R.id.btn_before);
        Button btnClick = (Button) dialog.findViewById(R.id.btn_next);
        // Calling show() here keeps the method usable with a dialog that is not yet on screen; the
        // full-screen size is then reapplied for the new content.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        btnBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (dialog != null && dialog.isShowing()) {
                    // Going back to the first page means opening a new dialog through
                    // attachmentGuide before dismissing this one, because attachmentGuide always
                    // builds its own dialog and cannot take an existing one.
                    attachmentGuide(context);
                    dialog.dismiss();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Next keeps the walkthrough on the same dialog, in the order doctor, symptom, knowlege,
        // follow, question.
        btnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (dialog != null && dialog.isShowing()) {
                    symptomGuide(context,dialog);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**第二个界面*/
    public static void symptomGuide(final Context context,final Dialog dialog){
        // 清除原先布局
        dialog.setContentView(R.layout.guide_symptom);
        // Same lookup rule as the other pages: the guide_symptom layout must define both button
        // ids.
        Button btnBefore = (Button) dialog.findViewById(R.id.btn_before);
        Button btnClick = (Button) dialog.findViewById(R.id.btn_next);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // On each middle page, previous and next call the neighbouring page method with the same
        // dialog, so moving back and forth only swaps layouts and listeners.
        btnBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (dialog != null && dialog.isShowing()) {
                    doctorGuide(context,dialog);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Advances to the third page, knowlegeGuide.
        btnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (dialog != null && dialog.isShowing()) {
                    knowlegeGuide(context,dialog);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**第三个界面*/
    public static void knowlegeGuide(final Context context,final Dialog dialog){
        // 清除原先布局
        dialog.setContentView(R.layout.guide_knowlege);
        // Same lookup rule as the other pages: the guide_knowlege layout must define both button
        // ids.
        Button btnBefore = (Button) dialog.findViewById(R.id.btn_before);
        Button btnClick = (Button) dialog.findViewById(R.id.btn_next);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        btnBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (dialog != null && dialog.isShowing()) {
                    symptomGuide(context,dialog);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Advances to the fourth page, followGuide.
        btnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (dialog != null && dialog.isShowing()) {
                    followGuide(context,dialog);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }


    /**第四个界面*/
    public static void followGuide(final Context context,final Dialog dialog){
        // 清除原先布局
        dialog.setContentView(R.layout.guide_follow);
        // Same lookup rule as the other pages: the guide_follow layout must define both button
        // ids.
        Button btnBefore = (Button) dialog.findViewById(R.id.btn_before);
        Button btnClick = (Button) dialog.findViewById(R.id.btn_next);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        btnBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (dialog != null && dialog.isShowing()) {
                    knowlegeGuide(context,dialog);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Advances to the fifth and last page, questionGuide.
        btnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (dialog != null && dialog.isShowing()) {
                    questionGuide(context,dialog);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**第五个界面*/
    public static void questionGuide(final Context context,final Dialog dialog){
        // 清除原先布局
        dialog.setContentView(R.layout.guide_question);
        // On this last page the next button ends the walkthrough instead of loading another
        // layout.
        Button btnBefore = (Button) dialog.findViewById(R.id.btn_before);
        Button btnClick = (Button) dialog.findViewById(R.id.btn_next);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        btnBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (dialog != null && dialog.isShowing()) {
                    followGuide(context,dialog);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Here btn_next finishes the walkthrough instead of advancing.
        btnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (dialog != null && dialog.isShowing()) {
                    // Finishing closes the shared dialog; this method records nothing about the
                    // walkthrough having been completed.
                    dialog.dismiss();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
