package com.pelraria.busniess.pig.bean;

import java.util.List;

/** The task list; TaskBean is one task: its progress, its reward (fortune, coins or cards) and status 0 to do, 1 to take, 2 done. */
public class TaskInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TaskBean> list;

        public List<TaskBean> getList() {
            return list;
        }

        public static class TaskBean {
            private String name;
            private int finish_times;
            private int total_times;
            private double fortune;
            private int bonus;
            private int card;
            private int status;
            private String materialid;
            private String type;
            private String key;

            public String getName() {
                return name;
            }

            public int getFinish_times() {
                return finish_times;
            }

            public int getTotal_times() {
                return total_times;
            }

            public double getFortune() {
                return fortune;
            }

            public int getBonus() {
                return bonus;
            }

            public int getCard() {
                return card;
            }

            public int getStatus() {
                return status;
            }

            public String getMaterialid() {
                return materialid;
            }

            public String getType() {
                return type;
            }

            public String getKey() {
                return key;
            }
        }
    }
}
