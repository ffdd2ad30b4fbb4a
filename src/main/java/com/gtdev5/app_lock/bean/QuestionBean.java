/*
 * A plain holder for one security question and whether it is selected, with no persistence; its
 * field names match the isChecked and question keys in the sample above the fields.
 */
package com.gtdev5.app_lock.bean;

public class QuestionBean {

    /**
     * isChecked : true
     * question : 您爷爷的名字是什么?
     */

    private boolean isChecked;
    private String question;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

}
