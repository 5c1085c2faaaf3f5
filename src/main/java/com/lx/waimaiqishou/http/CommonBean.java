package com.lx.waimaiqishou.http;

/**
 * Fields every server reply carries. result "0" means success; any other value is a failure
 * whose message is resultNote.
 */
public class CommonBean {

    public static final String SUCCESS = "0";

    private String result;
    private String resultNote;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultNote() {
        return resultNote;
    }

    public void setResultNote(String resultNote) {
        this.resultNote = resultNote;
    }
}
