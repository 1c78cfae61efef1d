/*
 * Pairs the inherited status fields with a list of ProductModel objects held in Data.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import com.belnelia.docstudioforpatient.model.entities.ProductModel;

import java.util.List;

public class ProductListResponse  extends BaseResponse {
    public List<ProductModel> Data;
}
