/*
 * Plain data holder for one feedback entry: a title, the content text and a checked flag. The flag
 * can be set, but this class offers no getter for it.
 */
package com.weltario.play.coutomer;

public class FeedbackItem {
    private String title;
    private String content;
    private boolean checked;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
