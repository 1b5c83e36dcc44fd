/*
 * The list in result is held by reference and is null until setResult is called; an empty list is
 * allowed.
 */
package com.dorbelor.api.openapi.v1.domain.res;

import java.util.List;

/**
 * One page of a list reply.
 */
public class PageResult<T> {
    private List<T> result;

    public PageResult() {
    }

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }
}
