/*
 * Wraps tracking data in three levels. Logistic holds data, and data holds one CompanyEntity plus
 * a list of LogisticListEntity entries. Every level is null until set, so a read such as
 * getData().getCompany().getLogis_num() must check each step for null.
 */
package com.belnelia.docstudioforpatient.model.entities;

import java.util.List;

public class Logistic {
    private LogisticEntity data;

    public LogisticEntity getData() {
        return data;
    }

    public void setData(LogisticEntity data) {
        this.data = data;
    }

    public static class LogisticEntity {

        private CompanyEntity company;
        /**
         * Entries stay in the order they were set; nothing here sorts them by current_lo_time.
         */
        private List<LogisticListEntity> list;

        public CompanyEntity getCompany() {
            return company;
        }

        public void setCompany(CompanyEntity company) {
            this.company = company;
        }

        public List<LogisticListEntity> getList() {
            return list;
        }

        public void setList(List<LogisticListEntity> list) {
            this.list = list;
        }

        public static class CompanyEntity {

            /**
             * These snake_case names differ from the other entity classes, and the accessors copy
             * that spelling, for example getOrder_id.
             */
            private String order_id;
            private String logis_num;
            private String logis_company;

            public String getLogis_company() {
                return logis_company;
            }

            public void setLogis_company(String logis_company) {
                this.logis_company = logis_company;
            }

            public String getLogis_num() {
                return logis_num;
            }

            public void setLogis_num(String logis_num) {
                this.logis_num = logis_num;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }
        }

        public static class LogisticListEntity {

            private String id;
            /**
             * current_lo_time stays an unparsed String, so ordering or comparing times needs
             * parsing first.
             */
            private String current_lo_time;
            private String addr_info;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCurrent_lo_time() {
                return current_lo_time;
            }

            public void setCurrent_lo_time(String current_lo_time) {
                this.current_lo_time = current_lo_time;
            }

            public String getAddr_info() {
                return addr_info;
            }

            public void setAddr_info(String addr_info) {
                this.addr_info = addr_info;
            }
        }
    }
}
