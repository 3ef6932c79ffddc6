/*
 * Models the JSON held in the extra string of chat messages: a content string plus two ints,
 * status and type. The two static helpers look only at a conversation's latest message and take
 * the extra from the message types they support. They decode it with Gson into this class, then
 * decode content a second time, so content is JSON nested inside a JSON string. Both helpers
 * swallow every decoding error and fall back to an empty string.
 */
package com.talvira.health.message.entity;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.talvira.health.message.entity.rongMessage.QuestionAnswerMessage;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.HashMap;

/**
 * ImageMessage,TextMessage,VoiceMessage 的extra信息实体
 */

public class MessageExtraEntity {
    /**
     * Nested JSON kept as a string, for example {"applicationId":"A1","patientName":"N"}.
     * getApplicationId reads it as ConsultChatInfoEntity, getPatientName as a map.
     */
    private String content;
    private int status;
    private int type;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 获取会话对应的申请单id
     */
    public static String getApplicationId(@NonNull Conversation c) {
        // If the latest message is null or is not a text, voice, image, DoctorCardMessage or
        // QuestionAnswerMessage, the result is "". Example: an extra of
        // {"content":"{\"applicationId\":\"A1\"}"} gives content {"applicationId":"A1"} and then
        // "A1". If content parses but has no applicationId, Gson leaves the field null and null is
        // returned.
        MessageContent message = c.getLatestMessage();
        String extra = "";
        String id = "";
        if (message instanceof TextMessage) {
            TextMessage content = (TextMessage) message;
            extra = content.getExtra();

            // Gson returns null for a null or empty extra, and throws for one that is no JSON
            // object. entity.getContent() then throws, and id stays "".
            try {
                MessageExtraEntity entity = new Gson().fromJson(extra, MessageExtraEntity.class);
                ConsultChatInfoEntity chatInfoEntity = new Gson().fromJson(entity.getContent(), ConsultChatInfoEntity.class);
                id = chatInfoEntity.getApplicationId();
            } catch (Exception e) {
            }

        } else if (message instanceof VoiceMessage) {
            VoiceMessage content = (VoiceMessage) message;
            extra = content.getExtra();

            try {
                MessageExtraEntity entity = new Gson().fromJson(extra, MessageExtraEntity.class);
                ConsultChatInfoEntity chatInfoEntity = new Gson().fromJson(entity.getContent(), ConsultChatInfoEntity.class);
                id = chatInfoEntity.getApplicationId();
            } catch (Exception e) {
            }

        } else if (message instanceof ImageMessage) {
            ImageMessage content = (ImageMessage) message;
            extra = content.getExtra();

            try {
                MessageExtraEntity entity = new Gson().fromJson(extra, MessageExtraEntity.class);
                ConsultChatInfoEntity chatInfoEntity = new Gson().fromJson(entity.getContent(), ConsultChatInfoEntity.class);
                id = chatInfoEntity.getApplicationId();
            } catch (Exception e) {
            }

        } else if (message instanceof DoctorCardMessage) {
            // Here extra is the card's own field, filled from the "extra" key of its JSON payload.
            DoctorCardMessage content = (DoctorCardMessage) message;
            extra = content.getExtra();

            try {
                MessageExtraEntity entity = new Gson().fromJson(extra, MessageExtraEntity.class);
                ConsultChatInfoEntity chatInfoEntity = new Gson().fromJson(entity.getContent(), ConsultChatInfoEntity.class);
                id = chatInfoEntity.getApplicationId();
            } catch (Exception e) {
            }

        } else if (message instanceof QuestionAnswerMessage) {
            QuestionAnswerMessage content = (QuestionAnswerMessage) message;
            extra = content.getExtra();

            try {
                MessageExtraEntity entity = new Gson().fromJson(extra, MessageExtraEntity.class);
                ConsultChatInfoEntity chatInfoEntity = new Gson().fromJson(entity.getContent(), ConsultChatInfoEntity.class);
                id = chatInfoEntity.getApplicationId();
            } catch (Exception e) {
            }

        }
        return id;
    }

    public static String getPatientName(@NonNull Conversation c) {
        // Covers text, voice, image and QuestionAnswerMessage only; any other latest message,
        // including a DoctorCardMessage or null, gives "". Content is decoded into a raw HashMap
        // because ConsultChatInfoEntity has no patientName field. A missing key yields null. A
        // non-string value such as a number fails the implicit String cast; the catch absorbs that
        // and name stays "".
        MessageContent message = c.getLatestMessage();
        String extra = "";
        String name = "";
        if (message instanceof TextMessage) {
            TextMessage content = (TextMessage) message;
            extra = content.getExtra();

            try {
                MessageExtraEntity entity = new Gson().fromJson(extra, MessageExtraEntity.class);
                HashMap<String, String> map = new Gson().fromJson(entity.getContent(), HashMap.class);
                name = map.get("patientName");
            } catch (Exception e) {
            }

        } else if (message instanceof VoiceMessage) {
            VoiceMessage content = (VoiceMessage) message;
            extra = content.getExtra();

            try {
                MessageExtraEntity entity = new Gson().fromJson(extra, MessageExtraEntity.class);
                HashMap<String, String> map = new Gson().fromJson(entity.getContent(), HashMap.class);
                name = map.get("patientName");
            } catch (Exception e) {
            }

        } else if (message instanceof ImageMessage) {
            ImageMessage content = (ImageMessage) message;
            extra = content.getExtra();

            try {
                MessageExtraEntity entity = new Gson().fromJson(extra, MessageExtraEntity.class);
                HashMap<String, String> map = new Gson().fromJson(entity.getContent(), HashMap.class);
                name = map.get("patientName");
            } catch (Exception e) {
            }

        } else if (message instanceof QuestionAnswerMessage) {
            QuestionAnswerMessage content = (QuestionAnswerMessage) message;
            extra = content.getExtra();

            try {
                MessageExtraEntity entity = new Gson().fromJson(extra, MessageExtraEntity.class);
                HashMap<String, String> map = new Gson().fromJson(entity.getContent(), HashMap.class);
                name = map.get("patientName");
            } catch (Exception e) {
            }

        }
        return name;
    }
}
