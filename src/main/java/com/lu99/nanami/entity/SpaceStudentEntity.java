/*
 * Holds a code, a message and a student list; each entry has ids, a name, an is_join int, a
 * studentnumber and three boolean flags.
 */
package com.lu99.nanami.entity;

import java.util.List;

public class SpaceStudentEntity {
    public String code;
    public List<StudentEntity> data;
    public String message;

    public static class StudentEntity {
        /**
         * id 数据ID，
         space_id 关联的群ID
         name 学生姓名
         is_join 是否参与了孩子收款，0未参与，1参与
         */
        public String id;
        public String space_id;
        public String name;
        public int is_join;
        public String studentnumber;
        /**
         * The three booleans start false since they have no initializer; the Javadoc above covers
         * neither them nor studentnumber.
         */
        public boolean isCheck;

        public boolean isAddUser;
        public boolean isDeleteUser;
    }
}
