/*
 * Pairs the inherited status fields with a list of GuideLine.DataBean entries, the nested type
 * rather than GuideLine itself.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.GuideLine;

import java.util.List;

public class GuideLineResponse extends BaseResponse {
    public List<GuideLine.DataBean> Data;
}
