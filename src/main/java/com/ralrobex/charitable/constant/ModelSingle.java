/*
 * Holds one Object in a lazily created instance per process, so one screen can set it and another
 * can read it back; clear drops the reference.
 */
package com.ralrobex.charitable.constant;

/**
 * 用于存储传递数据的类
 */

public class ModelSingle {

    private Object model;

    private static ModelSingle instance = null;
    public static synchronized ModelSingle getInstance() {
        if (instance == null) {
            instance = new ModelSingle();
        }
        return instance;
    }

    public Object getModel() {
        return model;
    }

    public void setModel(Object model) {
        this.model = model;
    }

    public void clear() {
        this.model = null;
    }

}
