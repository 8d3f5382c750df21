package com.norrevo.carsourcecompile.main.home.config_inquire.model;

import java.util.List;

/**
 * One group of settings (engine, body, ...): its name and its rows of name and value.
 */
public class CarInfoTableEntity {

    private String table_name;
    private List<Row> rows;

    public String getTable_name() {
        return table_name;
    }

    public List<Row> getRows() {
        return rows;
    }

    public static class Row {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
