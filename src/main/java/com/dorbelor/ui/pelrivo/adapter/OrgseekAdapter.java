package com.dorbelor.ui.pelrivo.adapter;

import android.content.Context;

import com.dorbelor.domain.TranSeekVO;

import java.util.List;

/**
 * 所属团组织（NewOrg 模式）：每行显示上级团组织的名称和编码，选中后返回的正是这个编码
 */
public class OrgseekAdapter extends TransseekAdapter {

    public OrgseekAdapter(Context context, List<TranSeekVO> list) {
        super(context, list);
    }

    @Override
    protected String name(TranSeekVO bean) {
        return bean.getParentOrgName();
    }

    @Override
    protected String code(TranSeekVO bean) {
        return bean.getParentOrgCode();
    }
}
