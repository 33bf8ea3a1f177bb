// Stand-in for the Kakao SDK (not served): a text message with one link button.
package com.kakao.message.template;

/**
 * toText puts the button title before the link as plain text, so the shared message has no
 * tappable button as a Kakao text message would.
 */
public class TextTemplate extends TemplateParams {
    private final String text;
    private final LinkObject link;
    private final String buttonTitle;

    private TextTemplate(Builder builder) {
        text = builder.text;
        link = builder.link;
        buttonTitle = builder.buttonTitle;
    }

    public static Builder newBuilder(String text, LinkObject link) {
        return new Builder(text, link);
    }

    @Override
    public String toText() {
        return text + '\n' + (buttonTitle != null ? buttonTitle + ": " : "") + link.toText();
    }

    public static class Builder {
        private final String text;
        private final LinkObject link;
        private String buttonTitle;

        Builder(String text, LinkObject link) {
            this.text = text;
            this.link = link;
        }

        public Builder setButtonTitle(String buttonTitle) {
            this.buttonTitle = buttonTitle;
            return this;
        }

        public TextTemplate build() {
            return new TextTemplate(this);
        }
    }
}
