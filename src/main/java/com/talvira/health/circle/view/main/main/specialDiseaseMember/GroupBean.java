package com.talvira.health.circle.view.main.main.specialDiseaseMember;

import java.util.List;

/**
 * One letter group of the member list with the members filed under it.
 */
public class GroupBean {
    private String groupName;
    private List<ChildBean> childList;

    public GroupBean(String groupName, List<ChildBean> childList) {
        this.groupName = groupName;
        this.childList = childList;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<ChildBean> getChildList() {
        return childList;
    }
}
