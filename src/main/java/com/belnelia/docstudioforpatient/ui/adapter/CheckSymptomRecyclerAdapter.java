/*
 * Shows one row per SymptomDictionary entry, each with a seek bar for that symptom's level,
 * followed by mBottomCount footer rows that hold a save button. Positions below the data size are
 * content rows and the rest are footers. Binding sets the bar first from the entry's check value
 * and then from its symptom-level string, and reports a level through OnChoose only when the user
 * lets go of the bar. The owner registers callbacks with the three setters and can lock or unlock
 * all rows; both calls rebind every row through notifyDataSetChanged.
 */
package com.belnelia.docstudioforpatient.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.model.entities.SymptomDictionary;
import com.belnelia.docstudioforpatient.utils.StringUtil;

import java.util.List;

public class CheckSymptomRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;
    private Context context;
    private LayoutInflater inflater;
    private List<SymptomDictionary> symptomDictionaryList;
    private OnChoose onChoose;
    private OnChlick onClick;
    private OnButtonClick onButtonClick;
    private String[] levels = new String[]{"无", "轻微", "中等", "严重"};
    int choosePosition = 0;
    /**
     * Read on every bind; changed only through disableAllItemChoser and enableItemChoser.
     */
    private boolean isAllItemEnable = true;

    /**
     * Number of footer rows after the data: 1 by default, 0 removes the footer.
     */
    private int mBottomCount = 1;

    public CheckSymptomRecyclerAdapter(Context context, List<SymptomDictionary> symptomDictionaryList) {
        this.context = context;
        this.symptomDictionaryList = symptomDictionaryList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the count; the caller has to refresh the adapter for the RecyclerView to see the
     * new item count.
     */
    public int setButtomCount(int count) {
        mBottomCount = count;
        return mBottomCount;
    }

    public int getContentItemCount() {
        return symptomDictionaryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        int dataItemCount = getContentItemCount();
        // With 5 entries and one footer, positions 0 to 4 are content and position 5 is bottom;
        // with mBottomCount 0 every position is content.
        if (mBottomCount != 0 && position >= dataItemCount) {
            //底部View
            return ITEM_TYPE_BOTTOM;
        }

        return ITEM_TYPE_CONTENT;
    }

    public boolean isBottomView(int position) {
        return mBottomCount != 0 && position >= getContentItemCount();
    }

    @Override
    public int getItemCount() {
        // Data rows plus footer rows, e.g. 5 + 1 = 6.
        return getContentItemCount() + mBottomCount;
    }

    /*** 禁止手动选择检查项  ***/
    public void disableAllItemChoser() {
        isAllItemEnable = false;
        notifyDataSetChanged();
    }

    /*** 重新允许选择检查项  ***/
    public void enableItemChoser() {
        isAllItemEnable = true;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_TYPE_CONTENT) {
            return new MyViewHolder(inflater.inflate(R.layout.listview_symptom_level, parent, false));
        } else if (viewType == ITEM_TYPE_BOTTOM) {
            return new BottomViewHolder(inflater.inflate(R.layout.listview_symptom_level_footer, parent, false));
        }
        // getItemViewType yields only the two types handled above.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).seekBar.setProgress(symptomDictionaryList.get(position).getCheckValue());
            ((MyViewHolder) holder).radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (onChoose != null) {
                    }
                }
            });
            // The bar's range is set to 0–3 only for entries whose text is not empty; other
            // entries keep the layout's maximum.
            if (!StringUtil.isEmpty(symptomDictionaryList.get(position).getText())) {
                ((MyViewHolder) holder).textName.setText(symptomDictionaryList.get(position).getText());
                ((MyViewHolder) holder).textSymptom.setText(symptomDictionaryList.get(position).getText());
                ((MyViewHolder) holder).seekBar.setMax(3);
            }

            ((MyViewHolder) holder).seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    ((MyViewHolder) holder).seekBar.setProgress(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                // The level is reported only on release, with the bar's final progress and the
                // position captured at bind time; dragging alone reports nothing.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (onChoose != null) {
                        onChoose.onRadioChoose(seekBar.getProgress(), position);
                    }
                }
            });

            // Compares the level string with "0" through "6"; a match overrides the check value
            // set above, while a null or unmatched level leaves it, e.g. "2" sets progress 2.
            if (symptomDictionaryList.get(position).getSymptomLevel() != null) {
                for (int i = 0; i < 7; i++) {
                    if (symptomDictionaryList.get(position).getSymptomLevel().equals(i + "")) {
                        ((MyViewHolder) holder).seekBar.setProgress(i);
                    }
                }
            }

            ((MyViewHolder) holder).textSymptom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClick != null)
                        onClick.onClick(position);
                }
            });
            // Both branches set the enabled state explicitly, so a recycled holder never keeps the
            // state from its previous item.
            if (!isAllItemEnable) {
                ((MyViewHolder) holder).seekBar.setEnabled(false);
                ((MyViewHolder) holder).textSymptom.setEnabled(false);
            } else {
                ((MyViewHolder) holder).seekBar.setEnabled(true);
                ((MyViewHolder) holder).textSymptom.setEnabled(true);
            }


        } else if (holder instanceof BottomViewHolder) {
            ((BottomViewHolder) holder).btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onButtonClick != null)
                        onButtonClick.onClick(position);
                }
            });
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        RadioGroup radioGroup;
        RadioButton radio1, radio2, radio3, radio4;
        TextView textSymptom, textName;
        SeekBar seekBar;

        /**
         * Looks up the row's views once when the holder is created, so binds skip findViewById.
         */
        public MyViewHolder(View view) {
            super(view);
            radioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
            radio1 = (RadioButton) view.findViewById(R.id.radio1);
            radio2 = (RadioButton) view.findViewById(R.id.radio2);
            radio3 = (RadioButton) view.findViewById(R.id.radio3);
            radio4 = (RadioButton) view.findViewById(R.id.radio4);
            textName = (TextView) view.findViewById(R.id.text_name);
            seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
            textSymptom = (TextView) view.findViewById(R.id.text_symptom);
        }
    }

    class BottomViewHolder extends RecyclerView.ViewHolder {
        Button btnSave;

        public BottomViewHolder(View view) {
            super(view);
            btnSave = (Button) view.findViewById(R.id.btn_save);
        }
    }

    public void setChooseListener(OnChoose onChoose) {
        this.onChoose = onChoose;
    }

    public void setOnButtonListener(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    public void setOnListener(OnChlick onChlick) {
        this.onClick = onChlick;
    }

    /**
     * level is the seek bar's progress on release; position is the content row it came from.
     */
    public interface OnChoose {//OnChecked
        void onRadioChoose(int level, int position);
    }

    public interface OnButtonClick {
        void onClick(int position);
    }

    public interface OnChlick {
        void onClick(int position);
    }
}
