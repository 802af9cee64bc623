/*
 * Holds one integer result, readable through the public field or getResult.
 */
package com.fensazo.feedbacklib.bean;

public class MessageZF {
    public int result;
    public MessageZF(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

}
