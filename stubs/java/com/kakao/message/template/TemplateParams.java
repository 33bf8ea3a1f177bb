// Stand-in for the Kakao SDK (not served): what every message template gives to a share.
package com.kakao.message.template;

public abstract class TemplateParams {
    /** The message as plain text: its title, image and link addresses, a line each. */
    public abstract String toText();
}
