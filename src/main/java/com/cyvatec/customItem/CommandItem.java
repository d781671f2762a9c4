package com.cyvatec.customItem;

import java.util.List;

/** The account's objects, as the command screen reads them. */
public class CommandItem {

    public List<ResultBean> result;

    public static class ResultBean {
        public String imei;
        public String name;
        public String protocol;
        public String sim_number;
    }
}
