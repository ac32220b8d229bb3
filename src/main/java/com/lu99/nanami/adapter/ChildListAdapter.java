/*
 * Lists students. Each cell shows a numbered heading built from its position, plus the student's
 * name and birthday fields.
 */
package com.lu99.nanami.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.modle.ChildListModle;

import java.util.List;

public class ChildListAdapter extends BaseQuickAdapter<ChildListModle.DataBean, BaseViewHolder> {
    public ChildListAdapter(int layoutResId, List<ChildListModle.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChildListModle.DataBean dataBean) {

        // Positions start at 0, so the first row reads 学生1信息 and the third row reads 学生3信息.
        baseViewHolder.setText(R.id.child_text1,"学生"+String.valueOf(baseViewHolder.getPosition()+1)+"信息");
        baseViewHolder.setText(R.id.child_text2,dataBean.student_name);
        baseViewHolder.setText(R.id.child_text3,dataBean.studnet_birthday);
    }
}
