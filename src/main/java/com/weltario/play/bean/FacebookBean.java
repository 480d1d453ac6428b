package com.weltario.play.bean;

import java.util.List;

/**
 * Reply of inviteInfo.do: how many friends the user invited and the bonus levels to claim.
 */
public class FacebookBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int inviteCount;
        private List<BonusListBean> bonusList;

        public int getInviteCount() {
            return inviteCount;
        }

        public List<BonusListBean> getBonusList() {
            return bonusList;
        }

        public static class BonusListBean {
            private int ishown;
            private String description;
            private int level;

            public int getIshown() {
                return ishown;
            }

            public String getDescription() {
                return description;
            }

            public int getLevel() {
                return level;
            }
        }
    }
}
