/*
 * Plain holder for income and order figures: today's, yesterday's, monthly and total settled
 * income, estimated commissions, withdrawable balance, withdrawn total and order and payment
 * counts. Every value is a String, so amounts and counts keep whatever formatting the data source
 * gave them and no arithmetic happens here. The getters and setters only store and return fields,
 * with no checks, so any figure stays null until it is set. Implementing Serializable lets a whole
 * instance be put into an Intent extra or a Bundle.
 */
package com.peltebex.luckycat.common.bean.temp;

import java.io.Serializable;

/**
 * Numbers arrive as text, so a caller that adds or compares figures has to parse them first and
 * decide how to handle null or non-numeric values.
 */
public class Income implements Serializable {
    private String todayIncome;//今日收益
    /**
     * Sits with settlementUpMonth and estimatedCommissionUpMonth as the UpMonth group of figures;
     * no value is derived from another inside this class.
     */
    private String settlementCommissionUpMonth;
    private String totalSettlementIncome;//总计收益
    private String yesterdayIncome;//昨日收益
    /**
     * Has no counterpart computed from the current-month fields; each is set on its own.
     */
    private String settlementUpMonth;
    private String estimatedCurrentMonth;//本月预估收益
    /**
     * Order count kept as text, like the other counts here.
     */
    private String ordernum;
    /**
     * Kept separately from ordernum; nothing here checks that one is no larger than the other.
     */
    private String failordernum;
    private String balance;//可提现金额
    private String thismonSettlementIncom;//本人本月结算收益(元)
    private String thismonOrderCnt;//本人本月订单数
    private String estimatedCommissionCurrentMonth;//本月预估佣金(元)
    /**
     * Forms a pair with estimatedCommissionCurrentMonth, differing only in period.
     */
    private String estimatedCommissionUpMonth;
    /**
     * Read together with otherToday: one is the payment count and the other the pending count for
     * the same day.
     */
    private String paymentCountToday;
    private String otherToday;//今日待支付数量
    /**
     * Yesterday's counterpart of paymentCountToday, paired with otherYesterday.
     */
    private String paymentCountYesterday;
    private String otherYesterday;//昨日待支付数量
    private String withdrawTotalIncome ;//累计提现总额
    private String currentNosettlementIncome  ;//本月未结算收益

    /**
     * Bean name is getOrdernum, all lowercase after "get", matching the field name exactly.
     */
    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public String getFailordernum() {
        return failordernum;
    }

    public void setFailordernum(String failordernum) {
        this.failordernum = failordernum;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTodayIncome() {
        return todayIncome;
    }

    public void setTodayIncome(String todayIncome) {
        this.todayIncome = todayIncome;
    }

    public String getSettlementUpMonth() {
        return settlementUpMonth;
    }

    public void setSettlementUpMonth(String settlementUpMonth) {
        this.settlementUpMonth = settlementUpMonth;
    }

    public String getEstimatedCurrentMonth() {
        return estimatedCurrentMonth;
    }

    public void setEstimatedCurrentMonth(String estimatedCurrentMonth) {
        this.estimatedCurrentMonth = estimatedCurrentMonth;
    }

    public String getTotalSettlementIncome() {
        return totalSettlementIncome;
    }

    public void setTotalSettlementIncome(String totalSettlementIncome) {
        this.totalSettlementIncome = totalSettlementIncome;
    }

    public String getYesterdayIncome() {
        return yesterdayIncome;
    }

    public void setYesterdayIncome(String yesterdayIncome) {
        this.yesterdayIncome = yesterdayIncome;
    }

    public String getSettlementCommissionUpMonth() {
        return settlementCommissionUpMonth;
    }

    public void setSettlementCommissionUpMonth(String settlementCommissionUpMonth) {
        this.settlementCommissionUpMonth = settlementCommissionUpMonth;
    }

    public String getEstimatedCommissionCurrentMonth() {
        return estimatedCommissionCurrentMonth;
    }

    public void setEstimatedCommissionCurrentMonth(String estimatedCommissionCurrentMonth) {
        this.estimatedCommissionCurrentMonth = estimatedCommissionCurrentMonth;
    }

    public String getEstimatedCommissionUpMonth() {
        return estimatedCommissionUpMonth;
    }

    public void setEstimatedCommissionUpMonth(String estimatedCommissionUpMonth) {
        this.estimatedCommissionUpMonth = estimatedCommissionUpMonth;
    }

    public String getPaymentCountToday() {
        return paymentCountToday;
    }

    public void setPaymentCountToday(String paymentCountToday) {
        this.paymentCountToday = paymentCountToday;
    }

    public String getOtherToday() {
        return otherToday;
    }

    public void setOtherToday(String otherToday) {
        this.otherToday = otherToday;
    }

    public String getPaymentCountYesterday() {
        return paymentCountYesterday;
    }

    public void setPaymentCountYesterday(String paymentCountYesterday) {
        this.paymentCountYesterday = paymentCountYesterday;
    }

    public String getOtherYesterday() {
        return otherYesterday;
    }

    public void setOtherYesterday(String otherYesterday) {
        this.otherYesterday = otherYesterday;
    }

    /**
     * The getter keeps the field's spelling, "Incom", so callers must use this exact name.
     */
    public String getThismonSettlementIncom() {
        return thismonSettlementIncom;
    }

    public void setThismonSettlementIncom(String thismonSettlementIncom) {
        this.thismonSettlementIncom = thismonSettlementIncom;
    }

    public String getThismonOrderCnt() {
        return thismonOrderCnt;
    }

    public void setThismonOrderCnt(String thismonOrderCnt) {
        this.thismonOrderCnt = thismonOrderCnt;
    }

    public String getWithdrawTotalIncome() {
        return withdrawTotalIncome;
    }

    public void setWithdrawTotalIncome(String withdrawTotalIncome) {
        this.withdrawTotalIncome = withdrawTotalIncome;
    }

    public String getCurrentNosettlementIncome() {
        return currentNosettlementIncome;
    }

    public void setCurrentNosettlementIncome(String currentNosettlementIncome) {
        this.currentNosettlementIncome = currentNosettlementIncome;
    }
}
