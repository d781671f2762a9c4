/*
 * Reply of getAllProtocal: a status, a message and a list of command entries with the same fields
 * as AllManageItem.ResultBean.
 */
package com.cyvatec.customItem;

import java.util.List;

public class ProtocalItem {

    public int status;
    public String message;
    public List<ResultBean> result;

    public static class ResultBean {

        public String user_id;
        public String cmd_id;
        public String type;
        public String name;
        public String protocol;
        public String gateway;
        public String cmd;
    }
}
