/*
 * Stand-in for the TalkingData game analytics SDK, which can't be had: it records each call with
 * its values through android.util.Log (tag TalkingData). See README.md.
 */
package com.tendcloud.tenddata;

public class TDGAAccount
{
    public enum AccountType
    {
        ANONYMOUS, REGISTERED, SINA_WEIBO, QQ, QQ_WEIBO, ND91,
        TYPE1, TYPE2, TYPE3, TYPE4, TYPE5, TYPE6, TYPE7, TYPE8, TYPE9, TYPE10
    }

    public enum Gender { MALE, FEMALE }

    private final String accountId;

    private TDGAAccount(String accountId)
    {
        this.accountId = accountId;
    }

    /**
     * Returns null for an empty id.
     */
    public static TDGAAccount setAccount(String accountId)
    {
        if (accountId == null || accountId.isEmpty())
        {
            return null;
        }
        TalkingDataGA.record("setAccount", accountId);
        return new TDGAAccount(accountId);
    }

    public void setAccountType(AccountType type)
    {
        TalkingDataGA.record("setAccountType", accountId, type);
    }

    public void setAccountName(String name)
    {
        TalkingDataGA.record("setAccountName", accountId, name);
    }

    public void setLevel(int level)
    {
        TalkingDataGA.record("setLevel", accountId, level);
    }

    public void setGender(Gender gender)
    {
        TalkingDataGA.record("setGender", accountId, gender);
    }

    public void setAge(int age)
    {
        TalkingDataGA.record("setAge", accountId, age);
    }

    public void setGameServer(String server)
    {
        TalkingDataGA.record("setGameServer", accountId, server);
    }
}
