/*
 * Base class for beans stored with xUtils, supplying the integer _id primary key, which starts at
 * 1.
 */
package com.ly.hengshan.bean;

import com.lidroid.xutils.db.annotation.Id;

public abstract class  EntityBase {

    @Id
    private int _id = 1;

    public int getId() {
        return _id;
    }
    public void setId(int id) {
        this._id = id;
    }
}
