package com.norrevo.carsourcecompile.abs;

/**
 * A row's model that keeps the network entity it was made from.
 */
public abstract class AbsModel<T> {

    private T bindModel;

    public T getBindModel() {
        return bindModel;
    }

    public void setBindModel(T bindModel) {
        this.bindModel = bindModel;
    }
}
