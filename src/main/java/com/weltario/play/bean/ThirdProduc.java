package com.weltario.play.bean;

import java.util.List;

/**
 * Reply of thirdProductList.do: the products on sale, each with its name and reference id.
 */
public class ThirdProduc {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String displayName;
        private String referenceId;

        public String getDisplayName() {
            return displayName;
        }

        public String getReferenceId() {
            return referenceId;
        }
    }
}
