/*
 * Holds one bank entry: an English bank code, a logo reference, and an account type kept both as
 * an int and as a display string.
 */
package com.welvevio.kqcj.bean;

public class BankCardBean {

    public String bankEn;
    /**
     * accountType and accountTypeStr are set separately; nothing here keeps them in step.
     */
    public int accountType;
    public String bankLogo;
    public String accountTypeStr;

    public int getAccountType() {
        return accountType;
    }

    public String getAccountTypeStr() {
        return accountTypeStr;
    }

    public String getBankEn() {
        return bankEn;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setAccountTypeStr(String accountTypeStr) {
        this.accountTypeStr = accountTypeStr;
    }

    public void setBankEn(String bankEn) {
        this.bankEn = bankEn;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }
}
