/*
 * Plain data holder for AutoBeanDao. The full constructor takes its values in the table's column
 * order, which is how readEntity builds a bean from a cursor row; the no-argument constructor plus
 * the setters serve the other readEntity overload. After an insert, the DAO writes the new row id
 * back through setId.
 */
package com.alnonix.xyewu.Bean.SQL;

/**
 * Entity stored by AutoBeanDao in AUTO_BEAN. A null id means the bean is not yet inserted.
 */
public class AutoBean {
    private Long id;
    private String autoID;
    private String userID;
    private String autoName;
    private String autoType;
    /**
     * Stored in the NOT NULL integer column IS_ENABLE as 1 for true and 0 for false. AutoBeanDao
     * reads it through the getter named getIsEnable.
     */
    private boolean isEnable;
    private String groupID;
    /**
     * This field is primitive, so an unset value is 0 and its column is NOT NULL.
     */
    private int sortNum;

    public AutoBean(Long id, String autoID, String userID, String autoName,
            String autoType, boolean isEnable, String groupID, int sortNum) {
        this.id = id;
        this.autoID = autoID;
        this.userID = userID;
        this.autoName = autoName;
        this.autoType = autoType;
        this.isEnable = isEnable;
        this.groupID = groupID;
        this.sortNum = sortNum;
    }

    public AutoBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAutoID() {
        return this.autoID;
    }

    public void setAutoID(String autoID) {
        this.autoID = autoID;
    }

    public String getUserID() {
        return this.userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getAutoName() {
        return this.autoName;
    }

    public void setAutoName(String autoName) {
        this.autoName = autoName;
    }

    public String getAutoType() {
        return this.autoType;
    }

    public void setAutoType(String autoType) {
        this.autoType = autoType;
    }

    public boolean getIsEnable() {
        return this.isEnable;
    }

    public void setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public String getGroupID() {
        return this.groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public int getSortNum() {
        return this.sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

}
