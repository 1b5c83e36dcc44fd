/*
 * Holder for a list of BankModel entries, filled through its setter.
 */
package com.dorbelor.api.openapi.v1.domain;

import java.util.List;

public class BankResult {
    private List<BankModel> bankList;

    public BankResult() {
    }

    public void setBankList(List<BankModel> bankList) {
        this.bankList = bankList;
    }
}
