package com.belnelia.docstudioforpatient.ui.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.belnelia.docstudioforpatient.R;
import com.belnelia.docstudioforpatient.ui.adapter.MultiItemCommonAdapter;
import com.belnelia.docstudioforpatient.ui.adapter.ViewHolder;
import com.belnelia.docstudioforpatient.ui.adapter.port.MultiItemTypeSupport;
import com.belnelia.docstudioforpatient.ui.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The shared pieces whose rules the screens rely on: the city picker hands back names and division codes, and the
 * multi-layout adapter asks for a layout by position.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedWidgetsTest {

    private final List<String> picked = new ArrayList<>();

    private SelectCityPopupWindow open(Activity activity, String... current) {
        SelectCityPopupWindow popup = new SelectCityPopupWindow(activity, current[0], current[1], current[2],
                current[3], current[4], current[5]);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popup.setonClick((p, c, d, pz, cz, dz) -> picked.addAll(Arrays.asList(p, c, d, pz, cz, dz)));
        return popup;
    }

    private static void confirm(SelectCityPopupWindow popup) {
        popup.getContentView().findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void cityPickerReturnsNamesAndCodesOfThePick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // An edited address gives only names; confirming unchanged returns them with their codes.
        SelectCityPopupWindow popup = open(activity, "广东省", "深圳市", "南山区", "", "", "");
        confirm(popup);
        assertEquals(Arrays.asList("广东省", "深圳市", "南山区", "440000", "440300", "440305"), picked);

        // Another province resets city and district to its first ones.
        picked.clear();
        ((WheelView) popup.getContentView().findViewById(R.id.wheel_province)).setCurrentItem(0);
        confirm(popup);
        assertEquals(Arrays.asList("北京市", "北京市", "东城区", "110000", "110100", "110101"), picked);
        popup.dismiss();

        // A second opening gets the codes of the last pick, which win over the names.
        picked.clear();
        confirm(open(activity, "", "", "", "110000", "110100", "110108"));
        assertEquals(Arrays.asList("北京市", "北京市", "海淀区", "110000", "110100", "110108"), picked);
    }

    @Test
    public void multiItemAdapterAsksForTheLayoutByPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiItemTypeSupport<String> support = new MultiItemTypeSupport<String>() {
            @Override
            public int getLayoutId(int position, String item) {
                return position == 2 ? R.layout.dialog_symptom : R.layout.dialog_reply;
            }

            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getItemViewType(int position, String item) {
                return position == 2 ? 1 : 0;
            }
        };
        MultiItemCommonAdapter<String> adapter = new MultiItemCommonAdapter<String>(activity,
                Arrays.asList("a", "b", "c"), support) {
            @Override
            public void convert(ViewHolder helper, int position, String item) {
            }
        };
        FrameLayout parent = new FrameLayout(activity);

        View third = adapter.getView(2, null, parent);
        assertNotNull(third.findViewById(R.id.tv_name));
        assertNotNull(adapter.getView(0, null, parent).findViewById(R.id.et_content));
        assertEquals(1, adapter.getItemViewType(2));
    }
}
