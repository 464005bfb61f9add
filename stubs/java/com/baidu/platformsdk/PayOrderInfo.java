/*
 * Stand-in for the Baidu game SDK, a sign-in, billing and ad service that is not rebuilt here: a
 * plain replacement that lets the game's code run. See README.md.
 */
package com.baidu.platformsdk;

public class PayOrderInfo
{
    private String orderSerial;
    private String productName;
    private long totalPriceCent;
    private int ratio;
    private String extInfo;

    public void setCooperatorOrderSerial(String orderSerial)
    {
        this.orderSerial = orderSerial;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public void setTotalPriceCent(long totalPriceCent)
    {
        this.totalPriceCent = totalPriceCent;
    }

    public void setRatio(int ratio)
    {
        this.ratio = ratio;
    }

    public void setExtInfo(String extInfo)
    {
        this.extInfo = extInfo;
    }

    @Override
    public String toString()
    {
        return "order " + orderSerial + ", " + totalPriceCent + " cents, " + productName + ", ratio " + ratio + ", " + extInfo;
    }
}
