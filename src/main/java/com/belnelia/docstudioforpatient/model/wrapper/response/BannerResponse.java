/*
 * Pairs the inherited status fields with a list of Banner entries in Data. Each Banner is a plain
 * holder of an image description, an image URL, an integer order index, a link module and that
 * module's parameter string, read and written only through its getters and setters.
 */
package com.belnelia.docstudioforpatient.model.wrapper.response;

import java.util.List;

public class BannerResponse extends BaseResponse {

    public List<Banner> Data;

    /**
     * Being static, a Banner can be created on its own, without an enclosing BannerResponse
     * instance.
     */
    public static class Banner {
        private String ImageDesc;
        private String ImageUrl;
        /**
         * An int, so it reads 0 when never set, and nothing in this class sorts Data by it.
         */
        private int OrderIndex;
        private String LinkModule;
        /**
         * Kept as one opaque String next to LinkModule, with no parsing done here.
         */
        private String ModuleParams;
        public String getImageDesc() {
            return ImageDesc;
        }
        public void setImageDesc(String imageDesc) {
            ImageDesc = imageDesc;
        }
        public String getImageUrl() {
            return ImageUrl;
        }
        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }
        public int getOrderIndex() {
            return OrderIndex;
        }
        public void setOrderIndex(int orderIndex) {
            OrderIndex = orderIndex;
        }

        public String getLinkModule() {
            return LinkModule;
        }

        public void setLinkModule(String linkModule) {
            LinkModule = linkModule;
        }

        public String getModuleParams() {
            return ModuleParams;
        }

        public void setModuleParams(String moduleParams) {
            ModuleParams = moduleParams;
        }
    }
}
