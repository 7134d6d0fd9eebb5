package com.pelraria.busniess.pig.bean;

/**
 * One pig of the shop: type 0 bought with fortune, 3 with coins, 2 locked, -1 a filler cell. The price rises by
 * increaseRate percent with each of the times bought; is_gold_buy says it is offered for buy_gold coins.
 */
public class PigInfo {
    private int type;
    private String img;
    private String levelStr;
    private String name;
    private double buy;
    private double increaseRate;
    private int times;
    private boolean is_gold_buy;
    private int buy_gold;
    private String realPrice;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public String getLevelStr() {
        return levelStr;
    }

    public String getName() {
        return name;
    }

    public double getBuy() {
        return buy;
    }

    public double getIncreaseRate() {
        return increaseRate;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public boolean isIs_gold_buy() {
        return is_gold_buy;
    }

    public void setIs_gold_buy(boolean is_gold_buy) {
        this.is_gold_buy = is_gold_buy;
    }

    public int getBuy_gold() {
        return buy_gold;
    }

    public void setBuy_gold(int buy_gold) {
        this.buy_gold = buy_gold;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }
}
