/*
 * Holds a feedback type's label and a changeable checked flag, which FeedTypeAdapter shows on its
 * radio button.
 */
package com.gtdev5.app_lock.feedback.tool;

/**
 * 反馈类型，是否选中
 */
public class FeedType {

    private String type;
    private boolean checked;

    public FeedType(String type, boolean checked) {
        this.type = type;
        this.checked = checked;
    }

    public String getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
