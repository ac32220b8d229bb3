/*
 * Reuses the personal-space form with its own title and type 2, which shows and requires the
 * school name field.
 */
package com.lu99.nanami.view.guanli;

/**
 * 创建学校班级空间（需要审核）：在个人空间的基础上再填写学校名称。
 */
public class SpaceAddClassActivity extends SpaceAddSelfActivity {

    @Override
    protected String getSpaceTitle() {
        return "创建学校班级";
    }

    @Override
    protected int getSpaceTypePid() {
        return 2;
    }
}
