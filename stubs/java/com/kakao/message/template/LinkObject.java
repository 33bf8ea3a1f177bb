// Stand-in for the Kakao SDK (not served): where a message or button leads.
package com.kakao.message.template;

/**
 * Only web and mobile web addresses are kept; toText gives the mobile one when set, else the web
 * one.
 */
public class LinkObject {
    final String webUrl;
    final String mobileWebUrl;

    private LinkObject(Builder builder) {
        webUrl = builder.webUrl;
        mobileWebUrl = builder.mobileWebUrl;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    String toText() {
        return mobileWebUrl != null ? mobileWebUrl : webUrl;
    }

    public static class Builder {
        private String webUrl;
        private String mobileWebUrl;

        public Builder setWebUrl(String webUrl) {
            this.webUrl = webUrl;
            return this;
        }

        public Builder setMobileWebUrl(String mobileWebUrl) {
            this.mobileWebUrl = mobileWebUrl;
            return this;
        }

        public LinkObject build() {
            return new LinkObject(this);
        }
    }
}
