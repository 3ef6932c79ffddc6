/*
 * Holds a patient archive in two parts. One part is a list of groups, each defining its fields
 * with a display text and a unit. The other is a single flat map from field name to value. A
 * screen shows it by walking the groups, then each group's fields, and looking up each field's
 * name in the value map. A name missing from the map has no value to show. The getters and setters
 * do no checks, so either part may be null when the response leaves it out.
 */
package com.talvira.health.patient.model;

import java.util.List;
import java.util.Map;

/**
 * 健康档案，doctor/dmcontract/{id}/archive 返回：archive 为分组及字段定义，value 为字段名到值的映射。
 * The values are read as Strings, so a numeric JSON value arrives as its text.
 */
public class PatientArchiveModel {
    private List<Archive> archive;
    /**
     * Shared by all groups and keyed by FieldsBean name, so two groups that name the same field
     * read the same value.
     */
    private Map<String, String> value;

    public List<Archive> getArchive() {
        return archive;
    }

    public void setArchive(List<Archive> archive) {
        this.archive = archive;
    }

    public Map<String, String> getValue() {
        return value;
    }

    public void setValue(Map<String, String> value) {
        this.value = value;
    }

    /**
     * One titled group of field definitions; its fields carry no values of their own and depend on
     * the outer value map.
     */
    public static class Archive {
        private String groupName;
        private List<FieldsBean> fields;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public List<FieldsBean> getFields() {
            return fields;
        }

        public void setFields(List<FieldsBean> fields) {
            this.fields = fields;
        }

        public static class FieldsBean {
            private String name;//字段名，value 中的键
            private String text;//显示名
            private String unit;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }
    }
}
