/*
 * Holds one saved bank card as a list row. Server-side values use f_ field names and are all
 * strings, and bankLogo and a local isCheck selection flag sit beside them. Every accessor reads
 * or writes its field directly, with no validation.
 */
package com.welvevio.kqcj.bean;

public class BankCardListBean {

    public String id;
    public String f_sign_mer_tran_no;
    public String f_id_card;
    /**
     * The account type is a String here, while BankCardBean stores accountType as an int, so code
     * moving between the two must convert.
     */
    public String f_account_type;
    public String f_account_name;
    public String f_account_mobile;
    public String f_account_no;
    public String f_sign_token;
    public String f_bank_en;
    public String bankLogo;
    /**
     * A local selection flag that is false by default. By bean naming, isCheck() and
     * setCheck(boolean) describe a property called "check", not "isCheck".
     */
    public boolean isCheck;

    public String getBankLogo() {
        return bankLogo;
    }

    public String getF_account_mobile() {
        return f_account_mobile;
    }

    public String getF_account_name() {
        return f_account_name;
    }

    public String getF_account_no() {
        return f_account_no;
    }

    public String getF_account_type() {
        return f_account_type;
    }

    public String getF_bank_en() {
        return f_bank_en;
    }

    public String getF_id_card() {
        return f_id_card;
    }

    public String getF_sign_mer_tran_no() {
        return f_sign_mer_tran_no;
    }

    public String getF_sign_token() {
        return f_sign_token;
    }

    public String getId() {
        return id;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }

    /**
     * Only this card's flag changes; nothing here clears the flag on other cards, so single
     * selection must be kept by the caller.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setF_account_mobile(String f_account_mobile) {
        this.f_account_mobile = f_account_mobile;
    }

    public void setF_account_name(String f_account_name) {
        this.f_account_name = f_account_name;
    }

    public void setF_account_no(String f_account_no) {
        this.f_account_no = f_account_no;
    }

    public void setF_account_type(String f_account_type) {
        this.f_account_type = f_account_type;
    }

    public void setF_bank_en(String f_bank_en) {
        this.f_bank_en = f_bank_en;
    }

    public void setF_id_card(String f_id_card) {
        this.f_id_card = f_id_card;
    }

    public void setF_sign_mer_tran_no(String f_sign_mer_tran_no) {
        this.f_sign_mer_tran_no = f_sign_mer_tran_no;
    }

    public void setF_sign_token(String f_sign_token) {
        this.f_sign_token = f_sign_token;
    }

    public void setId(String id) {
        this.id = id;
    }
}
