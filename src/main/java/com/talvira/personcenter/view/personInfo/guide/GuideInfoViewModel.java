/*
 * Holds one help document's title and HTML text. It implements Serializable, so it can be put in a
 * Bundle or Intent extra; both fields are null until set.
 */
package com.talvira.personcenter.view.personInfo.guide;

import java.io.Serializable;

/**
 * One help document: a title and its HTML content.
 */
public class GuideInfoViewModel implements Serializable {
    private String title;
    private String content;

    public GuideInfoViewModel() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
