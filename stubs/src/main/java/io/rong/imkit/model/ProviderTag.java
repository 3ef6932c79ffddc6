package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the io.rong IM kit's ProviderTag: binds a message provider to the content class it
 * draws; showPortrait shows the sender beside the bubble, showSummaryWithName puts the sender's
 * name before the summary in the conversation list.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    boolean showPortrait() default true;

    boolean showSummaryWithName() default true;
}
