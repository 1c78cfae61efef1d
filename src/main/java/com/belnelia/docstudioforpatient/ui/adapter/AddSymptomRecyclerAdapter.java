/*
 * Builds a RecyclerView whose rows are the symptom entries followed by mBottomCount footer rows,
 * each holding a save button. getItemViewType splits positions at the list size,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder wires each row to the
 * listener interfaces the host has set. Levels are only read from the list here. A chosen level
 * goes out through OnChoose with its position, and the host decides what to store. Listeners may
 * be set at any time, because each callback checks for null when it fires.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.SymptomDictionary;

import java.util.List;

/**
 * 新建反馈的症状列表。每行一个症状，拖动进度条选择等级(0 无、1 轻微、2 中等、3 严重)，点症状名看症状说明；
 * 列表末尾是提交按钮
 */
public class AddSymptomRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for a symptom row; ITEM_TYPE_BOTTOM marks a footer row.
     */
    private static final int ITEM_TYPE_CONTENT = 1;
    private static final int ITEM_TYPE_BOTTOM = 2;
    private LayoutInflater inflater;
    private List<SymptomDictionary> symptomDictionaryList;
    private OnChoose onChoose;
    private OnChlick onClick;
    private OnButtonClick onButtonClick;
    /**
     * Number of footer rows added after the symptoms. It starts at 1, so the save button shows by
     * default.
     */
    private int mBottomCount = 1;

    public AddSymptomRecyclerAdapter(Context context, List<SymptomDictionary> symptomDictionaryList) {
        this.symptomDictionaryList = symptomDictionaryList;
        inflater = LayoutInflater.from(context);
    }

    /** 底部提交按钮的个数，0 表示不显示 */
    public void setButtomCount(int count) {
        mBottomCount = count;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Symptoms plus footers: for example, 4 symptoms and one footer give 5 rows.
        return symptomDictionaryList.size() + mBottomCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the list size is a footer; with 4 symptoms, position 4 is the
        // save button.
        return position >= symptomDictionaryList.size() ? ITEM_TYPE_BOTTOM : ITEM_TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_BOTTOM) {
            return new BottomViewHolder(inflater.inflate(R.layout.listview_symptom_level_footer, parent, false));
        }
        return new LevelViewHolder(inflater.inflate(R.layout.listview_symptom_level, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BottomViewHolder) {
            ((BottomViewHolder) holder).btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onButtonClick != null) {
                        // The reported position is the adapter position, which for a footer is at
                        // least the symptom count.
                        onButtonClick.onClick(position);
                    }
                }
            });
            return;
        }
        LevelViewHolder row = (LevelViewHolder) holder;
        SymptomDictionary symptom = symptomDictionaryList.get(position);
        row.textName.setText(symptom.getText());
        row.textSymptom.setText(symptom.getText());
        // The recycled row may still hold a listener bound to an earlier position, so it is
        // removed before the row is reset.
        row.seekBar.setOnSeekBarChangeListener(null);
        // Max is set before progress because setProgress clamps to the current range. A check
        // value of 5 would show as 3, and a negative one as 0.
        row.seekBar.setMax(3);
        row.seekBar.setProgress(symptom.getCheckValue());
        row.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The level is reported only when the user lifts the finger. Neither setProgress
                // during binding nor the steps of a drag fire the callback.
                if (onChoose != null) {
                    onChoose.onRadioChoose(seekBar.getProgress(), position);
                }
            }
        });
        // Tapping the symptom text, not the whole row, asks the host to show that symptom's
        // description.
        row.textSymptom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    onClick.onClick(position);
                }
            }
        });
    }

    /**
     * Holds one symptom row's name label, tappable symptom label and level bar.
     */
    class LevelViewHolder extends RecyclerView.ViewHolder {
        TextView textName, textSymptom;
        SeekBar seekBar;

        LevelViewHolder(View view) {
            super(view);
            textName = (TextView) view.findViewById(R.id.text_name);
            textSymptom = (TextView) view.findViewById(R.id.text_symptom);
            seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
        }
    }

    /**
     * Holds the footer's save button.
     */
    class BottomViewHolder extends RecyclerView.ViewHolder {
        Button btnSave;

        BottomViewHolder(View view) {
            super(view);
            btnSave = (Button) view.findViewById(R.id.btn_save);
        }
    }

    public void setChooseListener(OnChoose onChoose) {
        this.onChoose = onChoose;
    }

    public void setOnListener(OnChlick onChlick) {
        this.onClick = onChlick;
    }

    public void setOnButtonListener(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    public interface OnChoose {
        void onRadioChoose(int value, int position);
    }

    public interface OnChlick {
        void onClick(int position);
    }

    public interface OnButtonClick {
        void onClick(int position);
    }
}
