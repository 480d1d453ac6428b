package com.weltario.play.bean;

import java.util.List;

/**
 * Reply of init.do: the access token, which login screen and buttons to show, the Facebook share
 * and invite texts and the user centre's entries. Cached as JSON in prefs "NUTS_USER_BEAN".
 */
public class SDKInit {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String accessToken;
        private boolean showFacebookLogin;
        private boolean showGoogleLogin;
        private String facebookFanpage;
        private int debugMark;
        private String iconBig;
        private String iconSmall;
        private String style_version;
        private FacebookShareInviteInfoBean facebookShareInviteInfo;
        private List<UserCenterComponentListBean> userCenterComponentList;

        public String getAccessToken() {
            return accessToken;
        }

        public boolean isShowFacebookLogin() {
            return showFacebookLogin;
        }

        public boolean isShowGoogleLogin() {
            return showGoogleLogin;
        }

        public String getFacebookFanpage() {
            return facebookFanpage;
        }

        public int getDebugMark() {
            return debugMark;
        }

        public String getIconBig() {
            return iconBig;
        }

        public String getIconSmall() {
            return iconSmall;
        }

        public String getStyle_version() {
            return style_version;
        }

        public FacebookShareInviteInfoBean getFacebookShareInviteInfo() {
            return facebookShareInviteInfo;
        }

        public List<UserCenterComponentListBean> getUserCenterComponentList() {
            return userCenterComponentList;
        }

        public static class FacebookShareInviteInfoBean {
            private String facebookShareTitle;
            private String facebookShareLink;
            private String facebookShareImage;
            private String facebookShareDescription;
            private String facebookInviteTitle;
            private String facebookInviteLink;
            private String facebookInviteImage;
            private String facebookInviteDescription;

            public String getFacebookShareTitle() {
                return facebookShareTitle;
            }

            public String getFacebookShareLink() {
                return facebookShareLink;
            }

            public String getFacebookShareImage() {
                return facebookShareImage;
            }

            public String getFacebookShareDescription() {
                return facebookShareDescription;
            }

            public String getFacebookInviteTitle() {
                return facebookInviteTitle;
            }

            public String getFacebookInviteLink() {
                return facebookInviteLink;
            }

            public String getFacebookInviteImage() {
                return facebookInviteImage;
            }

            public String getFacebookInviteDescription() {
                return facebookInviteDescription;
            }
        }

        public static class UserCenterComponentListBean {
            private String name;
            private int typeCode;
            private boolean show;

            public String getName() {
                return name;
            }

            public int getTypeCode() {
                return typeCode;
            }

            public boolean isShow() {
                return show;
            }
        }
    }
}
