/*
 * Write-only message record: it has setters and no getters, so it is built in code and then
 * serialized. The top level carries the sender, receiver and timestamp. The payload repeats to and
 * from alongside a list of bodies and an ext block.
 */
package com.belnelia.docstudioforpatient.model.entities;

import java.util.List;

/**
 * 导入服务器的一条聊天消息
 */
public class IMSave {

    private String to;
    private String from;
    private long timestamp;
    private PayloadEntity payload;

    public void setTo(String to) {
        this.to = to;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPayload(PayloadEntity payload) {
        this.payload = payload;
    }

    public static class PayloadEntity {
        private String to;
        private String from;
        /**
         * One message can carry several bodies; a list left null is omitted by default Gson
         * serialization.
         */
        private List<BodyEntity> bodies;
        private ExtEntity ext;

        public void setTo(String to) {
            this.to = to;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setBodies(List<BodyEntity> bodies) {
            this.bodies = bodies;
        }

        public void setExt(ExtEntity ext) {
            this.ext = ext;
        }

        public static class BodyEntity {
            private String msg;
            private String type;

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * The upper-case field names are kept as written, so with default Gson they become the
         * keys DATA, CONDITION_ID and FLAG.
         */
        public static class ExtEntity {
            private String DATA;
            private String CONDITION_ID;
            /**
             * FLAG is an int and reads 0 unless it is set.
             */
            private int FLAG;

            public void setDATA(String DATA) {
                this.DATA = DATA;
            }

            public void setCONDITION_ID(String CONDITION_ID) {
                this.CONDITION_ID = CONDITION_ID;
            }

            public void setFLAG(int FLAG) {
                this.FLAG = FLAG;
            }
        }
    }
}
