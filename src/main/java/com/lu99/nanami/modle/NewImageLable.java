/*
 * Response holder whose data carries a hots_lib list of tags, each with tagname, taglogo, id and
 * p_id plus the isSelect and isRemove flags.
 */
package com.lu99.nanami.modle;

import java.util.List;

public class NewImageLable {

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {
        public List<TagEntity> hots_lib;

        public static class TagEntity {

            public String tagname;
            public String taglogo;
            public int id;
            public int p_id;
            public boolean isSelect;
            public boolean isRemove;//本地使用字段，是否允许被编辑或者删除 true:允许 false：不允许
        }
    }
}
