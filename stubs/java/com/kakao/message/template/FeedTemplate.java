// Stand-in for the Kakao SDK (not served): a message with content and buttons.
package com.kakao.message.template;

import java.util.ArrayList;
import java.util.List;

/**
 * toText shares the image as an address line and each button as a "title: link" line in plain
 * text, whereas a Kakao feed shows the image and tappable buttons.
 */
public class FeedTemplate extends TemplateParams {
    private final ContentObject content;
    private final List<ButtonObject> buttons;

    private FeedTemplate(Builder builder) {
        content = builder.content;
        buttons = builder.buttons;
    }

    public static Builder newBuilder(ContentObject content) {
        return new Builder(content);
    }

    @Override
    public String toText() {
        StringBuilder text = new StringBuilder(content.title).append('\n');
        if (content.imageUrl != null && !content.imageUrl.isEmpty()) {
            text.append(content.imageUrl).append('\n');
        }
        text.append(content.link.toText());
        for (ButtonObject button : buttons) {
            text.append('\n').append(button.title).append(": ").append(button.link.toText());
        }
        return text.toString();
    }

    public static class Builder {
        private final ContentObject content;
        private final List<ButtonObject> buttons = new ArrayList<>();

        Builder(ContentObject content) {
            this.content = content;
        }

        public Builder addButton(ButtonObject button) {
            buttons.add(button);
            return this;
        }

        public FeedTemplate build() {
            return new FeedTemplate(this);
        }
    }
}
