/*
 * Wraps quota details with a success flag and an error code. The nested classes are inner, so
 * building one by hand needs an enclosing QuotaResponse instance.
 */
package com.taldato.android.models;

public class QuotaResponse {

    public Boolean success;
    public fbMessages quota;
    public String errorCode;

    public class fbMessages {
        public paidPerMessage paidPerMessage;
        public paidPerMonth paidPerMonth;
        public free free;

    }

    public class paidPerMessage {
        public int remainingQuantity;
    }

    private class paidPerMonth{
        public Long expires;
    }

    public class free{
        public Long expires;
        public int remainingQuantity;
    }

}
