package com.alnonix.xyewu.Bean.SQL;

/**
 * Entity stored by DevBeanDao in DEV_BEAN. It holds only its key; nothing reads it yet.
 */
public class DevBean {
    private Long id;

    public DevBean(Long id) {
        this.id = id;
    }

    public DevBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
