/*
 * Plain serializable holder for a group of counters, rates and lists exposed as public fields,
 * with no behaviour of its own.
 */
package com.pelraria.busniess.pig.bean;

import java.io.Serializable;
import java.util.List;

public class ProfitCatBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable as long as the field
     * set stays compatible.
     */
    private static final long serialVersionUID = 5506270703348651918L;

    public long level;
    public List<String> tips;
    public long user_cat_count;
    public long today_cat_count;
    public long total_get_count;

    public int new_schedule;
    public long surplus_time;

    public long has_div;
    public long has_question;
    public long has_tmp;
    public long has_interjective;
    public long user_is_get_bonus;
    public List<ProfitCatItemInfo> get_has_div_user;
    public long new_invite_num;

    public double video_tribute_rate;
    public double invite_rate;
    public double lv_rate;
    public double today_share_bonus;
    public double umulative_share_bonus;

    public double video_rate;
    public double ytdavgrmb;
    public long diff_cat_count;
}
