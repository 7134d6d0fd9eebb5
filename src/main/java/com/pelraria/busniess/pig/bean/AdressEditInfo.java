package com.pelraria.busniess.pig.bean;

import java.io.Serializable;

/**
 * What the address form opens with: the exchange's type and tips, and, when an order's address is changed, the
 * address already given (bean; null for a new exchange).
 */
public class AdressEditInfo implements Serializable {
    public Bean bean;
    public String tips;
    public String type;

    public static class Bean implements Serializable {
        public String id;
        public String real_name;
        public String mobile;
        public String region;
        public String address;
    }
}
