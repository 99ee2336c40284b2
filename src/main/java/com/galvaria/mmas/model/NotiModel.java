/*
 * A notification stored in Realm, the persisted counterpart of Noti with its time fields held as
 * Date. It offers setters only, for filling in a new record.
 */
package com.galvaria.mmas.model;

import java.util.Date;

import io.realm.RealmObject;

public class NotiModel extends RealmObject {
    /**
     * Realm queries name these fields by string, so renaming one breaks any query that uses the
     * old name.
     */
    private int id;
    private String noti_type;
    private String noti_body;
    private int post_id;
    private Date start;
    private Date delete;
    private Date created_at;
    private Date updated_at;

    public void setId(int id) {
        this.id = id;
    }

    public void setNoti_type(String noti_type) {
        this.noti_type = noti_type;
    }

    public void setNoti_body(String noti_body) {
        this.noti_body = noti_body;
    }

    public void setPost_id(int post_id) {
        this.post_id = post_id;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public void setDelete(Date delete) {
        this.delete = delete;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(Date updated_at) {
        this.updated_at = updated_at;
    }
}
