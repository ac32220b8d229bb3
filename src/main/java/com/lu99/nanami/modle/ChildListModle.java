/*
 * Response holder with a status code, a message and a list of student records, each carrying ids,
 * a name, a number, rel, a birthday and time strings.
 */
package com.lu99.nanami.modle;

import java.util.List;

public class ChildListModle {

    public String code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String student_name;
        public int student_number;
        public String rel;
        public int uid;
        public String studnet_birthday;
        public String add_time;
        public String update_time;
    }
}
