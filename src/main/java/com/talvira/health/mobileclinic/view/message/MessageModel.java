package com.talvira.health.mobileclinic.view.message;

/**
 * One row of the message type list: the type name, its latest content and time.
 */
public class MessageModel {
    private String name;
    private String context;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
