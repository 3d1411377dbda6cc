/*
 * A plain entity whose seven fields map one to one onto the DATE_BEAN columns written and read by
 * DateBeanDao. The id is null until the row is inserted, when DateBeanDao writes the generated row
 * id back. hasFinish is stored as 1 or 0. DateBeanSqlUtil splits records on hasFinish and sorts
 * them by dateLevel.
 */
package com.alnonix.xyewu.Bean.SQL;

public class DateBean {
    /**
     * A null id means the bean has not been inserted yet; DateBeanDao.hasKey tests exactly this.
     */
    private Long id;
    private String dateID;
    private String dateDetail;
    private String alarmTime;
    private int dateLevel;
    private boolean hasFinish;
    private String editTime;

    /**
     * The parameter order matches column indices 0 to 6, which readEntity relies on when it builds
     * a bean from a cursor row.
     */
    public DateBean(Long id, String dateID, String dateDetail, String alarmTime,
            int dateLevel, boolean hasFinish, String editTime) {
        this.id = id;
        this.dateID = dateID;
        this.dateDetail = dateDetail;
        this.alarmTime = alarmTime;
        this.dateLevel = dateLevel;
        this.hasFinish = hasFinish;
        this.editTime = editTime;
    }

    /**
     * Leaves id null and the primitives at 0 and false until the setters or readEntity fill them.
     */
    public DateBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDateID() {
        return this.dateID;
    }

    public void setDateID(String dateID) {
        this.dateID = dateID;
    }

    public String getDateDetail() {
        return this.dateDetail;
    }

    public void setDateDetail(String dateDetail) {
        this.dateDetail = dateDetail;
    }

    public String getAlarmTime() {
        return this.alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public int getDateLevel() {
        return this.dateLevel;
    }

    public void setDateLevel(int dateLevel) {
        this.dateLevel = dateLevel;
    }

    public boolean getHasFinish() {
        return this.hasFinish;
    }

    public void setHasFinish(boolean hasFinish) {
        this.hasFinish = hasFinish;
    }

    public String getEditTime() {
        return this.editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

}
