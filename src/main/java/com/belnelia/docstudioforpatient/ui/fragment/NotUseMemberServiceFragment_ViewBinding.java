/*
 * Links NotUseMemberServiceFragment's mListview to the R.id.listview view inside the given root
 * view, and clears that link again on unbind.
 */
package com.belnelia.docstudioforpatient.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnelia.docstudioforpatient.R;

public class NotUseMemberServiceFragment_ViewBinding implements Unbinder {
    private NotUseMemberServiceFragment target;

    @UiThread
    public NotUseMemberServiceFragment_ViewBinding(NotUseMemberServiceFragment target, View source) {
        this.target = target;

        // Throws an exception naming the field if no view with this id exists or if the view is
        // not a ListView.
        target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotUseMemberServiceFragment target = this.target;
        // Because target is cleared just after this check, a second unbind call throws instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListview = null;
    }
}
