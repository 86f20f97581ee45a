/*
 * Plain holder that the list screen changes through its setters; checked starts false, so a row is
 * unselected until set.
 */
package com.quadatro.lease.entity;

/** One row of the server-address list in ConfigSettingsActivity. */
public class CheckEntity {
    private String title;
    private boolean checked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
