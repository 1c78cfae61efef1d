package com.belnelia.docstudioforpatient.model.wrapper.response;

/**
 * Data holds the order counts: T1 all, T2 unpaid, T3 paid, T4 to evaluate.
 */
public class OrderCountResponse extends BaseResponse {

    /**
     * Data is a public field and nothing here assigns it, so it stays null until set from outside.
     */
    public OrderCount Data;

    public static class OrderCount {
        /**
         * Each count defaults to 0 when never set.
         */
        private int T1;
        private int T2;
        private int T3;
        private int T4;

        public int getT1() {
            return T1;
        }

        public int getT2() {
            return T2;
        }

        public int getT3() {
            return T3;
        }

        public int getT4() {
            return T4;
        }
    }
}
