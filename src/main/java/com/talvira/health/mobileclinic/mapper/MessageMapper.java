/*
 * Converts message entities for the message list. The type name becomes the item's name, the
 * content becomes its text and the creation time becomes its shown time. The list overload maps
 * each entity in order into a fresh list.
 */
package com.talvira.health.mobileclinic.mapper;

import com.talvira.framework.model.IMapper;
import com.talvira.health.mobileclinic.model.MessageEntity;
import com.talvira.health.mobileclinic.view.message.MessageModel;

import java.util.ArrayList;
import java.util.List;

public class MessageMapper implements IMapper<MessageEntity,MessageModel> {
    @Override
    public MessageModel transform(MessageEntity model) {
        MessageModel message=new MessageModel();
        message.setName(model.getTypeName());
        message.setContext(model.getContent());
        message.setTime(model.getCreateTime());
        return message;
    }

    @Override
    public List<MessageModel> transform(List<MessageEntity> model) {
        List<MessageModel> mList=new ArrayList<>();
        // Requires a non-null list, and a null element fails inside the single-item transform.
        for (MessageEntity entity:model){
            mList.add(transform(entity));
        }

        return mList;
    }
}
