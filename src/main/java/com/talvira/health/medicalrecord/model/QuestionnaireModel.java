/*
 * Plain mutable beans for one questionnaire. The outer object holds the header and the doctor's
 * suggestion, each Item holds one question with its type code and options, and each Option holds
 * one answer text. Nothing here parcels or checks values, so any type number and any null list
 * pass through unchanged.
 */
package com.talvira.health.medicalrecord.model;

import java.util.List;

/**
 * A questionnaire from doctor/questionnaire: its header, the doctor's suggestion on a patient's
 * answers, and the questions with their options.
 */
public class QuestionnaireModel {
    private long id;
    private String name;//问卷名
    private String description;//描述
    private String doctorSuggest;//医生建议
    private List<Item> items;//问题

    public QuestionnaireModel() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDoctorSuggest() {
        return doctorSuggest;
    }

    public void setDoctorSuggest(String doctorSuggest) {
        this.doctorSuggest = doctorSuggest;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * One question; type 0 single choice, 1 multiple choice, 2 fill-in, 3 picture.
     */
    public static class Item {
        private String question;
        /**
         * A new Item has type 0, single choice, until setType changes it.
         */
        private int type;
        private List<Option> options;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<Option> getOptions() {
            return options;
        }

        public void setOptions(List<Option> options) {
            this.options = options;
        }
    }

    /**
     * Option declares no constructor, so Java supplies a public no-argument one; its only state is
     * the answer string.
     */
    public static class Option {
        private String answer;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }

}
