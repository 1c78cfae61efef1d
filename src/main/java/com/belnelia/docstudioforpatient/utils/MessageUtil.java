/*
 * Sends two kinds of messages to a user through the Hyphenate chat manager: a command message
 * whose action is APPLY_MESSAGE, and a text message that carries an order code, a flag and a
 * condition id as extension attributes.
 */
package com.belnelia.docstudioforpatient.utils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

public class MessageUtil {

    public static String APPLY_MESSAGE = "APPLY_MESSAGE";

    public static String FINISH_MESSAGE = "FINISH_MESSAGE";

    private static final int PATIENT_DESC = 0x13B;

    public static void sendMessage(String toUsername) {
        //创建一条命令消息
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        //创建一条cmd消息体
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(APPLY_MESSAGE);
        // createSendMessage takes no recipient, so the command message's target is set here.
        cmdMsg.setReceipt(toUsername);
        cmdMsg.addBody(cmdBody);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    public static void sendMessage(String toUsername, String orderCode, String conditionId) {
        EMMessage message1 = EMMessage.createTxtSendMessage("病情自述", toUsername);
        //设置消息extend
        message1.setAttribute("DATA", orderCode);
        // FLAG holds the fixed PATIENT_DESC value, which marks this text message for the receiving
        // side.
        message1.setAttribute("FLAG", PATIENT_DESC);
        message1.setAttribute("CONDITION_ID", conditionId);
        EMClient.getInstance().chatManager().sendMessage(message1);
    }
}
