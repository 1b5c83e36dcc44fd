/*
 * A bank name together with the names of its branches, held as a plain bean with getters and
 * setters. The branch list is stored as given and stays null until it is set.
 */
package com.dorbelor.api.openapi.v1.domain;

import java.util.List;

/**
 * A bank and its branches.
 */
public class BankModel {
    private String bankName;
    private List<String> bankBranchList;

    public BankModel() {
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public List<String> getBankBranchList() {
        return bankBranchList;
    }

    public void setBankBranchList(List<String> bankBranchList) {
        this.bankBranchList = bankBranchList;
    }
}
