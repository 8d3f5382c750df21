package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model;

/**
 * A view model that keeps the network entity it was made from.
 */
public class BaseNativeModel {

    private Object t;

    public Object getT() {
        return t;
    }

    public void setT(Object t) {
        this.t = t;
    }
}
