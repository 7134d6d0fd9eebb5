package com.pelraria.busniess.pig.bean;

/**
 * The task list; TaskBean is one task.
 */
public class TaskInfo {
    public static class DataBean {
        public static class TaskBean {
        }
    }
}
