package com.norrevo.carsourcecompile.common.model;

/**
 * 检测报告的一个项目（数据库 check_item 表）。name 是接口返回中该项目的字段名，
 * extend 里放选项值（select_value）和输入值（inputvalue），合并网络数据时写入。
 */
public class ChackItem {

    private String name;
    private int type;
    private String title;
    private Extend extend = new Extend();

    public ChackItem(String name, int type, String title, String selectValue) {
        this.name = name;
        this.type = type;
        this.title = title;
        extend.option.select_value = selectValue;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public Extend getExtend() {
        return extend;
    }

    public static class Extend {
        private Option option = new Option();
        private Input input = new Input();

        public Option getOption() {
            return option;
        }

        public Input getInput() {
            return input;
        }
    }

    public static class Option {
        private String select_value;

        public String getSelect_value() {
            return select_value;
        }

        public void setSelect_value(String select_value) {
            this.select_value = select_value;
        }
    }

    public static class Input {
        private String inputvalue = "";

        public String getInputvalue() {
            return inputvalue;
        }

        public void setInputvalue(String inputvalue) {
            this.inputvalue = inputvalue;
        }
    }
}
